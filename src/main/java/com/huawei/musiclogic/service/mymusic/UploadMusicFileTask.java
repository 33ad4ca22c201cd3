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

/**
 * Uploads a user-made song as one multipart form through HttpClient: the ugcInfo JSON, the audio
 * file and a cover picture.
 */
class UploadMusicFileTask
  extends Command
{
  final MyMusicLogic owner;
  final UgcInfo ugcInfoProvider;
  final String musicFilePath;
  final String pictureFilePath;
  final IHttpCallback callback;
  
  UploadMusicFileTask(MyMusicLogic paramMyMusicLogic, UgcInfo paramUgcInfo, String paramString1, String paramString2, IHttpCallback paramIHttpCallback)
  {
    this.owner = paramMyMusicLogic;
    this.ugcInfoProvider = paramUgcInfo;
    this.musicFilePath = paramString1;
    this.pictureFilePath = paramString2;
    this.callback = paramIHttpCallback;
  }
  
  @Override
  protected void doExecute(Object... paramVarArgs)
  {
    HttpClient localHttpClient = new HttpClient(ConfigManager.getInstance().getString("ose_http_url"));
    String str = SettingsManager.getInstance().get("key_sid", true, false);
    // The path signed into the Authorization header is the same as the request URL set below.
    // Change both together.
    localHttpClient.addDefaultHeader("Authorization", AuthHeaderBuilder.getInstance().buildAuthorization(str, "/pe/restservices/saes_appserver/UGCMusicContentManage/uploadUgcMusicFile"));
    localHttpClient.addDefaultHeader("lang", "en_US");
    localHttpClient.addDefaultHeader("User-Agent", HttpHelper.getInstance().getUserAgent());
    FormRequest localFormRequest = new FormRequest();
    // The JSON is built when the command runs. The user ID and fields therefore come from the
    // settings at that moment, not from when the task was created.
    localFormRequest.addValue("ugcInfo", ugcInfoProvider.buildUgcInfo().toString());
    localFormRequest.addFile("musicFile", musicFilePath, "audio/x-wav; charset=ISO-8859-1");
    localFormRequest.addFile("pictureFile", pictureFilePath, "image/jpeg; charset=ISO-8859-1");
    localFormRequest.setRequestUrl("/pe/restservices/saes_appserver/UGCMusicContentManage/uploadUgcMusicFile");
    localHttpClient.runRequest(localFormRequest, callback);
  }
}
