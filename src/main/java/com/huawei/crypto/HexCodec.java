package com.huawei.crypto;
// A1 SKELETON
public class HexCodec {
    public static Object encode(Void... zz) { return null; }
    public static Object decode(Void... zz) { return null; }
}
