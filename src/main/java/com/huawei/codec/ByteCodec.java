package com.huawei.codec;
// A1 SKELETON
public class ByteCodec {
    public static Object encode(Void... zz) { return null; }
    public static Object decode(Void... zz) { return null; }
}
