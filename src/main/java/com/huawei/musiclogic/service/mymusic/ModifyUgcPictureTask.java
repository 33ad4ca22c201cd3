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
 * Replaces the picture of an existing user-made song. It sends no audio part and targets the
 * modify endpoint, not the upload one.
 */
class ModifyUgcPictureTask
  extends Command
{
  final MyMusicLogic owner;
  final UgcInfo ugcInfoProvider;
  final String pictureFilePath;
  final IHttpCallback callback;
  
  ModifyUgcPictureTask(MyMusicLogic paramMyMusicLogic, UgcInfo paramUgcInfo, String paramString, IHttpCallback paramIHttpCallback)
  {
    this.owner = paramMyMusicLogic;
    this.ugcInfoProvider = paramUgcInfo;
    this.pictureFilePath = paramString;
    this.callback = paramIHttpCallback;
  }
  
  @Override
  protected void doExecute(Object... paramVarArgs)
  {
    HttpClient localHttpClient = new HttpClient(ConfigManager.getInstance().getString("ose_http_url"));
    String str = SettingsManager.getInstance().get("key_sid", true, false);
    // This signed path must equal the modify URL set below, not the upload path used by the other
    // form tasks.
    localHttpClient.addDefaultHeader("Authorization", AuthHeaderBuilder.getInstance().buildAuthorization(str, "/pe/restservices/saes_appserver/UGCMusicContentManage/modifyUgcMusicFile"));
    localHttpClient.addDefaultHeader("lang", "en_US");
    localHttpClient.addDefaultHeader("User-Agent", HttpHelper.getInstance().getUserAgent());
    FormRequest localFormRequest = new FormRequest();
    // buildUgcInfo leaves out an empty musicCode. A UgcInfo without one sends no song identifier
    // in this form.
    localFormRequest.addValue("ugcInfo", ugcInfoProvider.buildUgcInfo().toString());
    localFormRequest.addFile("pictureFile", pictureFilePath, "image/jpeg; charset=ISO-8859-1");
    localFormRequest.setRequestUrl("/pe/restservices/saes_appserver/UGCMusicContentManage/modifyUgcMusicFile");
    localHttpClient.runRequest(localFormRequest, callback);
  }
}
