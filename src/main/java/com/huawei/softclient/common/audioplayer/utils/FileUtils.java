/*
 * Small static checks on external storage state and on whether a file path exists.
 */
package com.huawei.softclient.common.audioplayer.utils;

import android.os.Environment;

import java.io.File;

/**
 * file operation tools
 */

public final class FileUtils
{
    private FileUtils()
    {

    }

    public static boolean checkSDCardavailable()
    {
        // Read-only mounted storage reports a different state, so it yields false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isFileExist(String fileName)
    {
        // A null path yields false instead of reaching the File constructor.
        if (fileName == null)
        {
            return false;
        }
        File file = new File(fileName);
        return file.exists();
    }

}
