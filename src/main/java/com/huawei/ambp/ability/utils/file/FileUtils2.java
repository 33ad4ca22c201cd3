package com.huawei.ambp.ability.utils.file;
// A1 SKELETON
public class FileUtils2 {
    public static Object createDirs(Void... zz) { return null; }
    public static Object closeQuietly(Void... zz) { return null; }
    public static Object makeDirs(Void... zz) { return null; }
    public static Object isFileExist(Void... zz) { return null; }
    public static Object fileExists(Void... zz) { return null; }
    public static Object delete(Void... zz) { return null; }
    public static Object deleteFile(Void... zz) { return null; }
    public static Object isFileExists(Void... zz) { return null; }
    public static Object getParentPath(Void... zz) { return null; }
    public static Object exists(Void... zz) { return null; }
    public static Object createFile(Void... zz) { return null; }
    public static Object copyFile(Void... zz) { return null; }
    public static Object writeFile(Void... zz) { return null; }
    public static Object readFile(Void... zz) { return null; }
    public static Object getFileNameFromUrl(Void... zz) { return null; }
    public static Object getFile(Void... zz) { return null; }
    public static Object deleteFileByPath(Void... zz) { return null; }
    public static Object deleteDir(Void... zz) { return null; }
    public static Object close(Void... zz) { return null; }
    public static Object createDirectory(Void... zz) { return null; }
    public static Object writeBytes(Void... zz) { return null; }
    public static Object readBytes(Void... zz) { return null; }
}
