/*
 * Names the two work keys: code indexes WorkKeyManager's in-memory cache, and prefKey, also
 * returned by toString, names the SharedPreferences entry that holds the stored key.
 */
package com.huawei.musicsdk.crypto;

enum KeyType
{
  Common(1, "AES_EN_WORKKEY_COMMON"),  User(2, "AES_EN_WORKKEY_USER");
  
  private int code;
  private String prefKey;
  
  private KeyType(int code, String prefKey)
  {
    this.code = code;
    this.prefKey = prefKey;
  }
  
  int getCode()
  {
    return this.code;
  }
  
  String getPrefKey()
  {
    return this.prefKey;
  }
  
  @Override
  public String toString()
  {
    return this.prefKey;
  }
}
