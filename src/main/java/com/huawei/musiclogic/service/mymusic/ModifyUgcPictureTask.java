/*
 * Replaces the cover picture of an existing work by posting a multipart form to the
 * modifyUgcMusicFile path. It goes straight through HttpClient rather than through a request
 * class. Each run builds a new client with the base URL read from the config key "ose_http_url",
 * an Authorization header built from the stored session id and the request path, and fixed lang
 * and User-Agent headers. The form carries the UgcInfo JSON and the picture file, and the reply
 * goes directly to the caller's IHttpCallback.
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

class ModifyUgcPictureTask
  extends Command
{
  final MyMusicLogic owner;
  final UgcInfo ugcInfoProvider;
  final String pictureFilePath;
  final IHttpCallback callback;
  
  ModifyUgcPictureTask(MyMusicLogic owner, UgcInfo ugcInfo, String pictureFilePath, IHttpCallback callback)
  {
    this.owner = owner;
    this.ugcInfoProvider = ugcInfo;
    this.pictureFilePath = pictureFilePath;
    this.callback = callback;
  }
  
  @Override
  protected void doExecute(Object... args)
  {
    HttpClient client = new HttpClient(ConfigManager.getInstance().getString("ose_http_url"));
    String sid = SettingsManager.getInstance().get("key_sid", true, false);
    // The path signed into this header is the same string set as the request URL below. If one is
    // changed, the other must change with it.
    client.addDefaultHeader("Authorization", AuthHeaderBuilder.getInstance().buildAuthorization(sid, "/pe/restservices/saes_appserver/UGCMusicContentManage/modifyUgcMusicFile"));
    client.addDefaultHeader("lang", "en_US");
    client.addDefaultHeader("User-Agent", HttpHelper.getInstance().getUserAgent());
    FormRequest formRequest = new FormRequest();
    // Only the user id and non-empty fields are present in this JSON, so a UgcInfo holding just a
    // music code sends little more than that code.
    formRequest.addValue("ugcInfo", ugcInfoProvider.buildUgcInfo().toString());
    // The part is labelled JPEG whatever the file at this path holds.
    formRequest.addFile("pictureFile", pictureFilePath, "image/jpeg; charset=ISO-8859-1");
    formRequest.setRequestUrl("/pe/restservices/saes_appserver/UGCMusicContentManage/modifyUgcMusicFile");
    client.runRequest(formRequest, callback);
  }
}
