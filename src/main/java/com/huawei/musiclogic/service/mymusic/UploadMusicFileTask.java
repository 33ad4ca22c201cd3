/*
 * Uploads a new user-generated work whose audio and cover picture are both named by file paths.
 * They are posted as a multipart form to the uploadUgcMusicFile path. Each run builds a new
 * HttpClient with the configured base URL, an Authorization header signed for that path from the
 * stored session id, and fixed lang and User-Agent headers. The form parts are ugcInfo, musicFile
 * and pictureFile, the same names UploadMusicDataTask uses. The reply goes straight to the
 * caller's IHttpCallback.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.mymusic.model.UgcInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.ability.util.AuthHeaderBuilder;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.base.util.HttpHelper;
import com.huawei.tep.component.net.http.FormRequest;
import com.huawei.tep.component.net.http.HttpClient;
import com.huawei.tep.component.net.http.IHttpCallback;

class UploadMusicFileTask
  extends Command
{
  final MyMusicLogic owner;
  final UgcInfo ugcInfoProvider;
  final String musicFilePath;
  final String pictureFilePath;
  final IHttpCallback callback;
  
  /**
   * The paths are only stored, and nothing here checks that the files exist.
   */
  UploadMusicFileTask(MyMusicLogic owner, UgcInfo ugcInfo, String musicFilePath, String pictureFilePath, IHttpCallback callback)
  {
    this.owner = owner;
    this.ugcInfoProvider = ugcInfo;
    this.musicFilePath = musicFilePath;
    this.pictureFilePath = pictureFilePath;
    this.callback = callback;
  }
  
  @Override
  protected void doExecute(Object... args)
  {
    HttpClient client = new HttpClient(ConfigManager.getInstance().getString("ose_http_url"));
    String sid = SettingsManager.getInstance().get("key_sid", true, false);
    // The header is signed for the same path that is set as the request URL below. Keep the two
    // equal.
    client.addDefaultHeader("Authorization", AuthHeaderBuilder.getInstance().buildAuthorization(sid, "/pe/restservices/saes_appserver/UGCMusicContentManage/uploadUgcMusicFile"));
    client.addDefaultHeader("lang", "en_US");
    client.addDefaultHeader("User-Agent", HttpHelper.getInstance().getUserAgent());
    FormRequest formRequest = new FormRequest();
    formRequest.addValue("ugcInfo", ugcInfoProvider.buildUgcInfo().toString());
    // The music file is labelled WAV and the picture JPEG, whatever the files contain.
    formRequest.addFile("musicFile", musicFilePath, "audio/x-wav; charset=ISO-8859-1");
    formRequest.addFile("pictureFile", pictureFilePath, "image/jpeg; charset=ISO-8859-1");
    formRequest.setRequestUrl("/pe/restservices/saes_appserver/UGCMusicContentManage/uploadUgcMusicFile");
    client.runRequest(formRequest, callback);
  }
}
