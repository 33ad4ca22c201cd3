/*
 * Uploads a new user-generated work whose audio comes from a byte array in memory and whose cover
 * picture comes from a file. Both are posted as a multipart form to the uploadUgcMusicFile path.
 * Headers, base URL and reply handling are set up as in the other form tasks. It differs from
 * UploadMusicFileTask in adding the audio with addData instead of addFile, and in logging the form
 * before sending.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.mymusic.model.UgcInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.ability.util.AuthHeaderBuilder;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.base.util.HttpHelper;
import com.huawei.tep.component.net.http.FormRequest;
import com.huawei.tep.component.net.http.HttpClient;
import com.huawei.tep.component.net.http.IHttpCallback;

class UploadMusicDataTask
  extends Command
{
  final MyMusicLogic owner;
  final UgcInfo ugcInfoProvider;
  /**
   * Only the array reference is kept, so changes made to it before execution change what is
   * uploaded.
   */
  final byte[] musicData;
  final String pictureFilePath;
  final IHttpCallback callback;
  
  UploadMusicDataTask(MyMusicLogic owner, UgcInfo ugcInfo, byte[] musicData, String pictureFilePath, IHttpCallback callback)
  {
    this.owner = owner;
    this.ugcInfoProvider = ugcInfo;
    this.musicData = musicData;
    this.pictureFilePath = pictureFilePath;
    this.callback = callback;
  }
  
  @Override
  protected void doExecute(Object... args)
  {
    HttpClient client = new HttpClient(ConfigManager.getInstance().getString("ose_http_url"));
    // The session id is read each time the task runs, not when it is built.
    String sid = SettingsManager.getInstance().get("key_sid", true, false);
    // The signed path must stay equal to the request URL set below.
    client.addDefaultHeader("Authorization", AuthHeaderBuilder.getInstance().buildAuthorization(sid, "/pe/restservices/saes_appserver/UGCMusicContentManage/uploadUgcMusicFile"));
    client.addDefaultHeader("lang", "en_US");
    client.addDefaultHeader("User-Agent", HttpHelper.getInstance().getUserAgent());
    FormRequest formRequest = new FormRequest();
    formRequest.addValue("ugcInfo", ugcInfoProvider.buildUgcInfo().toString());
    // The bytes are labelled WAV audio whatever format they hold.
    formRequest.addData("musicFile", musicData, "audio/x-wav; charset=ISO-8859-1");
    formRequest.addFile("pictureFile", pictureFilePath, "image/jpeg; charset=ISO-8859-1");
    formRequest.setRequestUrl("/pe/restservices/saes_appserver/UGCMusicContentManage/uploadUgcMusicFile");
    // Logged before the request runs, so the entry appears even when the send fails.
    Logger2.debug("MyMusicLogic", formRequest.toString());
    client.runRequest(formRequest, callback);
  }
}
