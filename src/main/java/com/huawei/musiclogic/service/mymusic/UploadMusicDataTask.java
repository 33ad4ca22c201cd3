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

/**
 * Same upload and endpoint as UploadMusicFileTask, but the audio comes from an in-memory byte
 * array. The picture is still read from a file path.
 */
class UploadMusicDataTask
  extends Command
{
  final MyMusicLogic owner;
  final UgcInfo ugcInfoProvider;
  final byte[] musicData;
  final String pictureFilePath;
  final IHttpCallback callback;
  
  UploadMusicDataTask(MyMusicLogic paramMyMusicLogic, UgcInfo paramUgcInfo, byte[] paramArrayOfByte, String paramString, IHttpCallback paramIHttpCallback)
  {
    this.owner = paramMyMusicLogic;
    this.ugcInfoProvider = paramUgcInfo;
    // The array is stored as given, not copied. Changes the caller makes before the command runs
    // alter what is sent.
    this.musicData = paramArrayOfByte;
    this.pictureFilePath = paramString;
    this.callback = paramIHttpCallback;
  }
  
  @Override
  protected void doExecute(Object... paramVarArgs)
  {
    HttpClient localHttpClient = new HttpClient(ConfigManager.getInstance().getString("ose_http_url"));
    String str = SettingsManager.getInstance().get("key_sid", true, false);
    // The signed path matches the URL set on the form below. Keep them identical.
    localHttpClient.addDefaultHeader("Authorization", AuthHeaderBuilder.getInstance().buildAuthorization(str, "/pe/restservices/saes_appserver/UGCMusicContentManage/uploadUgcMusicFile"));
    localHttpClient.addDefaultHeader("lang", "en_US");
    localHttpClient.addDefaultHeader("User-Agent", HttpHelper.getInstance().getUserAgent());
    FormRequest localFormRequest = new FormRequest();
    localFormRequest.addValue("ugcInfo", ugcInfoProvider.buildUgcInfo().toString());
    // addData carries the bytes directly, with the same part name and content type as the file
    // variant.
    localFormRequest.addData("musicFile", musicData, "audio/x-wav; charset=ISO-8859-1");
    localFormRequest.addFile("pictureFile", pictureFilePath, "image/jpeg; charset=ISO-8859-1");
    localFormRequest.setRequestUrl("/pe/restservices/saes_appserver/UGCMusicContentManage/uploadUgcMusicFile");
    Logger2.debug("MyMusicLogic", localFormRequest.toString());
    localHttpClient.runRequest(localFormRequest, callback);
  }
}
