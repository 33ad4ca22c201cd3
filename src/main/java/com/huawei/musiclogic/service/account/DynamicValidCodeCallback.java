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

  DynamicValidCodeCallback(QueryDynamicValidCodeCommand paramQueryDynamicValidCodeCommand, DownloadDispatcher paramDownloadDispatcher)
  {
    super(paramDownloadDispatcher);
    this.command = paramQueryDynamicValidCodeCommand;
  }

  /**
   * Derives a key from the phone number and random code, decrypts the valid code with it and
   * stores both values. Returns the phone number, then the code; both are empty when the response
   * is null.
   */
  @Override
  protected Object[] adjust(BaseRequest paramBaseRequest, DownloadRequest2 paramDownloadRequest2)
  {
    QueryAppDynamicValidCodeRsp localQueryAppDynamicValidCodeRsp = (QueryAppDynamicValidCodeRsp)paramBaseRequest.getResponse();
    Logger2.info("AccountLogic", "onQueryAppDynamicValidCodeSuccess");
    String str10 = "";
    String str2;
    if (localQueryAppDynamicValidCodeRsp != null)
    {
      str10 = localQueryAppDynamicValidCodeRsp.getPhoneNumber();
      // The hashed input wraps the random code in the phone number on both sides: phone P and code
      // R give P+R+P.
      String str11 = str10 + localQueryAppDynamicValidCodeRsp.getRandomCode() + str10;
      String str12 = "";
      try
      {
        str12 = new HashEncoder().encodeToHex(str11.getBytes("UTF-8"));
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        Logger2.error("AccountLogic", localUnsupportedEncodingException.getMessage());
      }
      Logger2.debug("AccountLogic", "tmpKey generated");
      // the decryption key is taken from characters 24..40 of the hex digest
      String str14;
      // A failed encode or a digest shorter than 40 characters gives an empty key. Otherwise the
      // substring yields 16 lowercase characters.
      if ((!StringUtils.isEmpty(str12)) && (str12.length() >= 40))
        str14 = str12.substring(24, 40).toLowerCase(Locale.getDefault());
      else
        str14 = "";
      try
      {
        Logger2.debug("AccountLogic", "decrypting validCode");
        str2 = AesStringDecryptor.decrypt(localQueryAppDynamicValidCodeRsp.getValidCode(), str14);
      }
      catch (Exception localException)
      {
        // A decryption failure is logged and stored as an empty code, so both settings are still
        // overwritten.
        Logger2.warn("AccountLogic", "queryAppDynamicValidCode, exception occurs", localException);
        str2 = "";
      }
      SettingsManager.getInstance().putValue("KEY_AUTO_LOING_NUMBER", str10);
      SettingsManager.getInstance().putValue("key_auto_loing_valid_code", str2);
    }
    else
    {
      str2 = "";
    }
    Logger2.debug("AccountLogic", "phoneNum and dynamicCode resolved");
    return new Object[] { str10, str2 };
  }
}
