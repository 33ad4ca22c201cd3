/*
 * Builds the app's file paths from one storage root: external storage plus the app_storage_path
 * suffix when the SD card is mounted, otherwise the app data area. Most getters call getBaseDir,
 * which resolves the root again through getStorageRoot and creates it on every call. They then
 * append a suffix read from ConfigManager or a fixed segment. The new...FilePath methods add a
 * timestamp file name to one of those directories, and per-user directories end in the ID from
 * getUserId.
 */
package com.huawei.musiclogic.tools.client;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.store.SettingsManager;

import java.io.File;

public final class StoragePaths
{
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static StoragePaths instance = new StoragePaths();

    public static StoragePaths getInstance()
    {
        return instance;
    }

    private StoragePaths()
    {

    }

    /**
     * Uses the context held by SdkConfig; with a null context and no mounted SD card, the root is
     * an empty string.
     */
    public String getBaseDir()
    {
        return getStorageRoot((Context) SdkConfig.getInstance().getContext());
    }

    /**
     * With a mounted SD card, returns the external storage path plus the configured suffix
     * unchanged. Otherwise, with a non-null context, it appends the suffix to the app data prefix,
     * but only if ensureDirWritable accepts it. When neither applies the buffer stays empty and an
     * empty string is returned, so callers' paths begin with their own suffix.
     */
    public String getStorageRoot(Context context)
    {
        StringBuffer storageRoot = new StringBuffer();
        String savePath = ConfigManager.getInstance().getString("app_storage_path");

        if (com.huawei.ambp.ability.utils.system.SystemUtil.isSdCardMounted())
        {
            storageRoot.append(Environment.getExternalStorageDirectory().getPath());
            storageRoot.append(savePath);
        }
        else if (context != null)
        {
            // Turns the suffix into a single name, e.g. '/music/' becomes 'music', before it is
            // checked and appended to the data prefix.
            if (savePath.contains(File.separator))
            {
                savePath = savePath.replace(File.separator, "");
            }

            if (com.huawei.ambp.ability.utils.system.SystemUtil.ensureDirWritable(context, savePath))
            {
                storageRoot.append(com.huawei.ambp.ability.utils.system.SystemUtil.getAppDataPrefix(context))
                        .append(savePath);
            }
        }
        // Runs on every call, even when the root is empty, so each path lookup also touches the
        // filesystem.
        FileUtils2.createDirs(storageRoot.toString());
        return storageRoot.toString();
    }

    /**
     * Takes the caller's context instead of the SdkConfig one; the log directory itself is not
     * created here.
     */
    public String getLogDir(Context context)
    {
        StringBuffer logDir = new StringBuffer();
        logDir.append(getStorageRoot(context)).append(
                ConfigManager.getInstance().getString("log_sdcard_save_dir"));
        return logDir.toString();
    }

    /**
     * Ends in the user ID with no trailing separator, and this directory is not created here.
     */
    public String getUserHeadPicDir()
    {
        final String userId = getUserId();
        StringBuffer userHeadPicDir = new StringBuffer();
        userHeadPicDir.append(getBaseDir())
                .append(ConfigManager.getInstance().getString("user_head_pic_save_dir"))
                .append(userId);

        return userHeadPicDir.toString();
    }

    public String getResourceDir()
    {
        StringBuffer resourceDir = new StringBuffer();
        resourceDir.append(getBaseDir())
                .append(ConfigManager.getInstance().getString("resource_dir"));
        // Unlike most getters here, this one also creates the resource directory itself.
        FileUtils2.createDirs(resourceDir.toString());
        return resourceDir.toString();
    }

    public String getExternalAppDir()
    {
        return Environment.getExternalStorageDirectory().getPath()
                + "/Android/data/" + SystemUtil.getPackageName2();
    }

    /**
     * Names the file '.<millis>.ec' in the music cache directory, which makes it a dot file; two
     * calls in the same millisecond return the same path.
     */
    public String newEcFilePath()
    {
        final String path = getMusicCacheDir();
        final StringBuilder sb = new StringBuilder(path);
        if (!path.endsWith(File.separator))
        {
            sb.append(File.separator);
        }
        sb.append('.').append(System.currentTimeMillis()).append(".ec");
        return sb.toString();
    }

    public String getDownloadDir()
    {
        final String userId = getUserId();
        StringBuffer downloadDir = new StringBuffer();
        downloadDir.append(getBaseDir()).append("/download/")
                .append(userId);
        return downloadDir.toString();
    }

    public String getLyricDir()
    {
        StringBuffer lyricDir = new StringBuffer();
        lyricDir.append(getBaseDir()).append("/download/lyric/");
        return lyricDir.toString();
    }

    /**
     * Adds a separator only when it is missing. getDownloadDir ends in the user ID, so with ID
     * 'nouid' and a clock of 123 this gives '<base>/download/nouid/123.mp3'.
     */
    public String newMp3FilePath()
    {
        final String path = getDownloadDir();
        final StringBuilder sb = new StringBuilder(path);
        if (!path.endsWith(File.separator))
        {
            sb.append(File.separator);
        }
        sb.append(System.currentTimeMillis()).append(".mp3");
        return sb.toString();
    }

    public String getOfflineCacheDir()
    {
        StringBuffer offlineCache = new StringBuffer();
        offlineCache.append(getBaseDir()).append("/.offlinecache/");
        return offlineCache.toString();
    }

    /**
     * getOfflineCacheDir already ends in '/', so no separator is added and the result is
     * '<base>/.offlinecache/<millis>.ec'.
     */
    public String newOfflineFilePath()
    {
        final String path = getOfflineCacheDir();
        final StringBuilder sb = new StringBuilder(path);
        if (!path.endsWith(File.separator))
        {
            sb.append(File.separator);
        }
        sb.append(System.currentTimeMillis()).append(".ec");
        return sb.toString();
    }

    public String getApkDownloadDir()
    {
        StringBuffer apkDownloadDir = new StringBuffer();
        apkDownloadDir.append(getBaseDir()).append("/download/");

        return apkDownloadDir.toString();
    }

    public String newApkFilePath()
    {
        final String path = getApkDownloadDir();
        final StringBuilder sb = new StringBuilder(path);
        if (!path.endsWith(File.separator))
        {
            sb.append(File.separator);
        }
        sb.append(System.currentTimeMillis()).append(".apk");
        return sb.toString();
    }

    /**
     * Joins the name and suffix with a dot, so ('song', 'lrc') gives
     * '<base>/download/lyric/song.lrc'.
     */
    public String buildLyricFilePath(String fileName, String fileSuffix)
    {
        String lyricPath = getLyricDir();
        final StringBuilder sb = new StringBuilder(lyricPath);
        if (!lyricPath.endsWith(File.separator))
        {
            sb.append(File.separator);
        }
        sb.append(fileName).append('.').append(fileSuffix);
        return sb.toString();
    }

    public String getMusicCacheDir()
    {
        StringBuffer musicCacheDir = new StringBuffer();
        musicCacheDir.append(getBaseDir())
                .append(ConfigManager.getInstance().getString("music_cache_path"));
        return musicCacheDir.toString();
    }

    public String getPromotionImageDir()
    {
        StringBuffer path = new StringBuffer();
        path.append(getBaseDir())
                .append(ConfigManager.getInstance().getString("sale_promotion_image_dir"));
        FileUtils2.createDirs(path.toString());

        return path.toString();
    }

    /**
     * Matches '.dm' anywhere in the path, not only at the end, so 'a.dmx/b' is also true; null or
     * empty gives false.
     */
    public boolean isDmFile(String path)
    {
        return !TextUtils.isEmpty(path) && path.indexOf(".dm") >= 0;
    }

    public boolean isEcFile(String path)
    {
        return !TextUtils.isEmpty(path) && path.indexOf(".ec") >= 0;
    }

    /**
     * Falls back to 'nouid' when the stored ID is empty, so per-user paths always end in a
     * non-empty segment.
     */
    private String getUserId()
    {
        String usrID = StringUtils.safeString(SettingsManager.getInstance().getString(
                "key_internalUserID", true, false, false));
        if (StringUtils.isEmpty(usrID))
        {
            usrID = "nouid";
        }

        return usrID;
    }
}
