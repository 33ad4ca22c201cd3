package com.huawei.ambp.ability.bitmap;
// A1 SKELETON
public class BitmapUtils {
    public static Object copyBitmap(Void... zz) { return null; }
    public static Object scaleBitmap(Void... zz) { return null; }
    public static Object rotateBitmap(Void... zz) { return null; }
    public static Object decodeFile(Void... zz) { return null; }
    public static Object createIconBitmap(Void... zz) { return null; }
    public static Object toRoundCorner(Void... zz) { return null; }
}
