package com.huawei.ambp.ability.utils.storage;
// A1 SKELETON
public class StorageUtils {
    public static Object isSdCardMounted(Void... zz) { return null; }
    public static Object ensureDirWritable(Void... zz) { return null; }
    public static Object getAppDataPrefix(Void... zz) { return null; }
}
