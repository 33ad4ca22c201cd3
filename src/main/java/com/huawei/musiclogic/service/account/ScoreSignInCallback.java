/*
 * Handles a score sign-in. A valid reply records the sign-in time in the cache and returns [score,
 * continuousTimes]. After server success, a "getUserProfile" step is bound before the command
 * continues.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.CacheManager;
import com.huawei.musicsdk.request.useroper.scoresignin.ScoreSignInRsp;

class ScoreSignInCallback extends SimpleCallbackBridge
{
  final ScoreSignInCommand command;

  ScoreSignInCallback(ScoreSignInCommand command, DownloadDispatcher dispatcher, CommandType type)
  {
    super(dispatcher, type);
    this.command = command;
  }

  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    if (!result.valid)
      return super.adjust(request, result);
    ScoreSignInRsp response = (ScoreSignInRsp)request.getResponse();
    // The flag holds the current time in milliseconds since the epoch, written as a decimal
    // string, and is set only for valid replies.
    CacheManager.getInstance().putCache("key_score_sign_in_flag", String.valueOf(System.currentTimeMillis()));
    return new Object[] { response.getScore(), response.getContinuousTimes() };
  }

  @Override
  protected void postServerSuccess()
  {
    // The inherited handling runs first, then bindTo, then executeNext with no arguments.
    super.postServerSuccess();
    this.command.accountLogic.bindTo(this.command.context, "getUserProfile");
    this.command.executeNext(new Object[0]);
  }
}
