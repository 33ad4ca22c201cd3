package com.huawei.crypto.digest;
// A1 SKELETON
public class HashEncoder {
    public static Object encodeToHex(Void... zz) { return null; }
    public static Object digest(Void... zz) { return null; }
}
