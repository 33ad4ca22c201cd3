/*
 * Resolves a phone number and a dynamic valid code from a QueryAppDynamicValidCodeRsp and saves
 * both for auto login. The code is decrypted with a key derived from the response itself: the
 * phone number, the random code and the phone number again are hashed, and part of the hex digest
 * becomes the key. adjust always returns [phoneNumber, validCode]. A null response gives an empty
 * number and code and writes nothing to settings.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.crypto.AesStringDecryptor;
import com.huawei.crypto.digest.HashEncoder;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.login.queryappdynamicvalidcode.QueryAppDynamicValidCodeRsp;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

class DynamicValidCodeCallback extends SDKCallbackBridge
{
  final QueryDynamicValidCodeCommand command;

  DynamicValidCodeCallback(QueryDynamicValidCodeCommand command, DownloadDispatcher dispatcher)
  {
    super(dispatcher);
    this.command = command;
  }

  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    QueryAppDynamicValidCodeRsp response = (QueryAppDynamicValidCodeRsp)request.getResponse();
    Logger2.info("AccountLogic", "onQueryAppDynamicValidCodeSuccess");
    String phoneNumber = "";
    String validCode;
    if (response != null)
    {
      phoneNumber = response.getPhoneNumber();
      // For phone "P" and random code "R", the hashed text is "PRP", encoded as UTF-8 bytes.
      String hashInput = phoneNumber + response.getRandomCode() + phoneNumber;
      String digest = "";
      try
      {
        digest = new HashEncoder().encodeToHex(hashInput.getBytes("UTF-8"));
      }
      catch (UnsupportedEncodingException e)
      {
        Logger2.error("AccountLogic", e.getMessage());
      }
      Logger2.debug("AccountLogic", "tmpKey generated");
      // the decryption key is taken from characters 24..40 of the hex digest
      String key;
      // An empty digest, or one shorter than 40 hex characters, gives an empty key instead of
      // calling substring with an out-of-range end index.
      if ((!StringUtils.isEmpty(digest)) && (digest.length() >= 40))
        key = digest.substring(24, 40).toLowerCase(Locale.getDefault());
      else
        key = "";
      try
      {
        Logger2.debug("AccountLogic", "decrypting validCode");
        validCode = AesStringDecryptor.decrypt(response.getValidCode(), key);
      }
      catch (Exception e)
      {
        Logger2.warn("AccountLogic", "queryAppDynamicValidCode, exception occurs", e);
        validCode = "";
      }
      SettingsManager.getInstance().putValue("KEY_AUTO_LOING_NUMBER", phoneNumber);
      SettingsManager.getInstance().putValue("key_auto_loing_valid_code", validCode);
    }
    else
    {
      validCode = "";
    }
    Logger2.debug("AccountLogic", "phoneNum and dynamicCode resolved");
    return new Object[] { phoneNumber, validCode };
  }
}
