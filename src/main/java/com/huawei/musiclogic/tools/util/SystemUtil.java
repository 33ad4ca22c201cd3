/*
 * Static helpers that read facts about the app package, the device, storage space and network
 * hardware, mostly through the Android Context obtained from SdkConfig.getInstance(). Most lookups
 * catch their expected exceptions and return a fixed fallback: an empty string, a string of zeros,
 * -1 or 0. The storage methods prefer the external storage figures and fall back to the data
 * directory. getClientIdHash depends on getClientId, which creates a random identifier on first
 * use and saves it in SettingsManager, so later calls and the hash stay the same across calls.
 */
package com.huawei.musiclogic.tools.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.softclient.common.audioplayer.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Final class with only static members; callers use it without creating instances.
 */
public final class SystemUtil {
    /**
     *  getVersionName
     *
     * @return String
     */
    public static String getVersionName() {
        // Only NameNotFoundException is caught, so callers get an empty string when the package
        // lookup fails; any other exception, such as one from the context lookup, reaches the
        // caller.
        String versionName = "";
        try {
            Context context = (Context) SdkConfig.getInstance().getContext();
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            // getPackageInfo 返回与包相关的信息
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error("SystemUtil", "getVersionName, exception occurs", e);
        }
        return versionName;
    }

    /**
     *  getPackageName
     *
     * @return String
     */
    public static String getPackageName2() {
        Context context = (Context) SdkConfig.getInstance().getContext();
        return context.getPackageName();
    }

    /**
     *  getDeviceId
     *
     * @return String
     */
    public static String getDeviceId2() {
        // Any Exception is caught, including a SecurityException when the phone-state permission
        // is not granted, so the result falls back to an empty string; a null returned by the
        // platform is passed through unchanged.
        String deviceId = "";
        try {
            TelephonyManager manager = (TelephonyManager) ((Context) SdkConfig.getInstance().getContext())
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = manager.getDeviceId();
        } catch (Exception e) {
            Logger2.error("SystemUtil", "getDeviceId, exception occurs", e);
        }
        return deviceId;
    }

    /**
     *  获取手机卡号
     *
     * @return String
     */
    public static String getSubscriberId2() {
        // Same pattern as getDeviceId2: an empty string when the lookup throws, and the platform
        // value (possibly null) otherwise.
        String subscriberId = "";
        try {
            TelephonyManager manager = (TelephonyManager) ((Context) SdkConfig.getInstance().getContext())
                    .getSystemService(Context.TELEPHONY_SERVICE);
            subscriberId = manager.getSubscriberId();
        } catch (Exception e) {
            Logger2.error("SystemUtil", "getSubscriberId, exception occurs", e);
        }
        return subscriberId;
    }

    /**
     *  获取AndroidId
     *
     * @return String
     */
    public static String getAndroidId() {
        String androidId = "";
        try {
            // Settings.Secure.getString may return null, which is returned as is; only a thrown
            // exception yields the empty string.
            androidId = Settings.Secure.getString(((Context) SdkConfig.getInstance().getContext()).getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger2.error("SystemUtil", "getPhoneId, exception occurs", e);
        }

        return androidId;
    }

    /**
     *  getInstallDate
     *
     * @return String
     */
    public static String getInstallUtcDate() {
        String installUtcDate = "";
        try {
            Context context = (Context) SdkConfig.getInstance().getContext();
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            // getPackageInfo 返回与包相关的信息
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            long installTime = packageInfo.firstInstallTime;
            // The 14-character yyyyMMddHHmmss pattern orders digits from year to second, so these
            // strings sort the same way as the times they encode.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date installDate = new Date(installTime);
            // The install Date is first passed through TimeFormatter.toUtcDate, and the formatter
            // is then applied to that result rather than to the raw install time.
            Date installUTCDate = TimeFormatter.toUtcDate(installDate);
            installUtcDate = sdf.format(installUTCDate);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error("SystemUtil", "getInstallDate, exception occurs", e);
        }

        // The result is logged even when it is empty because the package lookup failed.
        Logger2.debug("SystemUtil", "installUTCDate is " + installUtcDate);
        return installUtcDate;
    }

    /**
     * Formats the same firstInstallTime as getInstallUtcDate, but as an 8-digit yyyyMMdd string in
     * the device's default time zone, with no UTC conversion; returns an empty string when the
     * package is not found.
     */
    public static String getInstallDate() {
        String installDate = "";
        try {
            Context context = (Context) SdkConfig.getInstance().getContext();
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            // getPackageInfo 返回与包相关的信息
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            long installTime = packageInfo.firstInstallTime;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date date = new Date(installTime);
            installDate = sdf.format(date);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error("SystemUtil", "getInstallDate, exception occurs", e);
        }

        return installDate;
    }

    /**
     * Returns the external storage total when it is positive. Otherwise it returns block size
     * times block count of the data directory; for example, 4096-byte blocks times 1,000,000
     * blocks gives 4,096,000,000 bytes.
     */
    public static long getTotalRomSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // getTotalSdCardSize returns -1 when external storage is unavailable, which this check
        // turns into the data-directory fallback.
        long totalRomSize = getTotalSdCardSize();
        if (totalRomSize <= 0) {
            totalRomSize = blockSize * totalBlocks;
        }
        return totalRomSize;
    }

    public static long getTotalSdCardSize() {
        // -1 marks external storage as unavailable; callers compare against it rather than
        // expecting 0.
        long sdCardSize = -1;
        if (FileUtils.checkSDCardavailable()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blocSize = sf.getBlockSize();
            long availCount = sf.getBlockCount();
            // Total capacity, counting all blocks, as opposed to getAvailableSdCardSize, which
            // counts only available blocks.
            sdCardSize = blocSize * availCount;
        }
        return sdCardSize;
    }

    /**
     * Mirrors getTotalRomSize but counts free blocks. The data-directory figure is computed first
     * and used only when the external result falls to the threshold below.
     */
    public static long getAvailableRomSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long availableRomSize = getAvailableSdCardSize();
        // The fallback triggers at 1 or less, so an external reading of exactly 1 byte is also
        // replaced by the data-directory figure, and so is the -1 sentinel.
        if (availableRomSize <= 1) {
            availableRomSize = blockSize * availableBlocks;
        }
        return availableRomSize;
    }

    public static long getAvailableSdCardSize() {
        long sdCardSize = -1;
        if (FileUtils.checkSDCardavailable()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blocSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            sdCardSize = blocSize * availCount;
        }
        return sdCardSize;
    }

    /**
     * Recursive sum of file lengths in bytes. It returns 0 for a null or empty path, a path that
     * does not exist, or one whose listFiles yields null; a plain file path therefore gives 0, not
     * its own length.
     */
    public static long getDirectorySize(String dir) {
        long size = 0;
        if (!StringUtils.isEmpty(dir)) {
            File dirFile = new File(dir);
            if (dirFile.exists()) {
                File[] files = dirFile.listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.isDirectory()) {
                            // Recursion passes absolute paths, so every nested directory is
                            // measured with the same empty and missing checks.
                            size += getDirectorySize(f.getAbsolutePath());
                        } else {
                            size += f.length();
                        }
                    }
                }
            }
        }
        return size;
    }

    public static String getCpuSerial() {
        // Sixteen zeros is the result when no line containing "Serial" is read or the command
        // fails.
        String cpuSerial = "0000000000000000";
        InputStreamReader ir = null;
        LineNumberReader input = null;
        try {
            Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            ir = new InputStreamReader(pp.getInputStream(), "UTF-8");
            input = new LineNumberReader(ir);
            String str;
            // At most 99 lines are read (i runs from 1 to 99), and the loop also stops at end of
            // output.
            for (int i = 1; i < 100; i++) {
                str = input.readLine();
                if (str != null) {
                    // Matches "Serial" anywhere in the line. The value is the trimmed text after
                    // the first colon; for example, "Serial : 00ab12" gives "00ab12". With no
                    // colon, indexOf gives -1, so the whole line is kept.
                    if (str.indexOf("Serial") > -1) {
                        cpuSerial = str.substring(str.indexOf(":") + 1,
                                str.length()).trim();
                        break;
                    }
                } else {
                    break;
                }
            }
        } catch (IOException e) {
            // An IOException is logged at debug level only, and the zero default is returned.
            Logger2.debug("SystemUtil", e);
        } finally {
            // Both readers are closed in one try, so a failure closing the outer reader skips
            // closing the inner one and is only logged.
            try {
                if (null != input) {
                    input.close();
                }

                if (null != ir) {
                    ir.close();
                }
            } catch (IOException e) {
                Logger2.error("SystemUtil", e.getMessage(), e);
            }
        }

        return cpuSerial;
    }

    public static String getMacAddress() {
        // Twelve zeros is returned when neither interface exists, the address is null or a
        // SocketException occurs.
        String macSerial = "000000000000";
        StringBuffer strB = new StringBuffer();

        try {
            // eth1 is tried first; wlan0 is consulted only when eth1 is absent.
            NetworkInterface network = NetworkInterface.getByName("eth1");
            if (null == network) {
                network = NetworkInterface.getByName("wlan0");
            }

            if (null != network) {
                byte[] address = network.getHardwareAddress();
                if (null == address) {
                    // This early return skips the debug log at the end.
                    return macSerial;
                }
                for (byte b : address) {
                    // Formatter treats a negative byte as unsigned, so each byte becomes two
                    // uppercase hex digits; for example, 0x0A then 0xBC gives "0A:BC:", trimmed to
                    // "0A:BC" and then "0ABC".
                    strB.append(String.format("%02X:", b));
                }

                if (strB.length() > 0) {
                    strB.deleteCharAt(strB.length() - 1);
                }

                // All colons are removed, so a 6-byte address yields 12 uppercase hex characters.
                macSerial = strB.toString().replace(":", "");
            }
        } catch (SocketException e) {
            Logger2.error("SystemUtil", "getMacAddress, Exception ", e);
            macSerial = "000000000000";
        }

        Logger2.debug("SystemUtil", "MacAddress is " + macSerial);
        return macSerial;
    }

    /**
     * download remote file to locale
     *
     * @param remoteUrl remote url of the file
     * @param localUrl  local file name with dir
     * @return true - download success, false - download failed
     */
    public static boolean downloadFile(String remoteUrl, String localUrl) {
        // Returns true only after the whole stream has been copied and flushed; any caught failure
        // leaves it false.
        boolean isSuccess = false;

        if (!StringUtils.isEmpty(remoteUrl)) {
            // A null localUrl makes the File constructor throw a NullPointerException, which is
            // not caught here.
            File file = new File(localUrl);
            if (file.exists()) {
                // Any existing file is deleted first and the result is only logged; if deletion
                // fails, the FileOutputStream below still truncates the file.
                boolean isDelSucess = file.delete();
                Logger2.debug("SystemUtil",
                        "downloadFile, file exists, delete it: "
                                + localUrl + ", isSuccess" + isDelSucess);
            }

            InputStream inputStream = null;
            FileOutputStream localStream = null;
            try {
                inputStream = (new URL(remoteUrl)).openConnection().getInputStream();
                // The copy uses a 1024-byte buffer. If an IOException occurs midway, the partly
                // written file stays on disk while the method returns false.
                byte[] buf = new byte[1024];
                int readLength;
                localStream = new FileOutputStream(localUrl);
                while ((readLength = inputStream.read(buf)) != -1) {
                    localStream.write(buf, 0, readLength);
                }
                localStream.flush();
                isSuccess = true;
            } catch (FileNotFoundException e) {
                Logger2.error("SystemUtil", "startDownloadFile, Exception ", e);
            } catch (MalformedURLException e) {
                Logger2.error("SystemUtil", "startDownloadFile, Exception ", e);
            } catch (IOException e) {
                Logger2.error("SystemUtil", "startDownloadFile, Exception ", e);
            } finally {
                // Each stream is closed in its own try, so a failure closing the input stream
                // still lets the output stream close.
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                        Logger2.error("SystemUtil", "startDownloadFile, Exception ", ex);
                    }
                }
                if (null != localStream) {
                    try {
                        localStream.close();
                    } catch (IOException ex) {
                        Logger2.error("SystemUtil", "startDownloadFile, Exception ", ex);
                    }
                }
            }
        } else {
            Logger2.warn("SystemUtil", "remoteUrl is empty ");
        }
        return isSuccess;
    }

    /**
     * Returns 0 when the client id is null or MD5 is unavailable; otherwise the MD5 digest of the
     * id's UTF-8 bytes is reduced to an int by AppTool.bytesToInt.
     */
    public static int getClientIdHash() {
        int hash = 0;
        String clientId = SystemUtil.getClientId();
        if (clientId == null) {
            return hash;
        }

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Logger2.error("SystemUtil", "getUnicodeInt, exception occurs", e);
        }
        // If UTF-8 encoding throws, the buffer stays empty and the digest of empty input is hashed
        // instead of skipping the hash.
        byte[] clientIdBuffer = new byte[0];
        try {
            clientIdBuffer = clientId.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger2.error("SystemUtil", "getUnicodeInt, exception occurs", e);
        }

        if (md5 != null) {
            md5.update(clientIdBuffer);
            byte[] md5Code = md5.digest();
            hash = AppTool.bytesToInt(md5Code);
        }
        return hash;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    /**
     * Returns the same Build.MODEL value as getModel.
     */
    public static String getModelName() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBuildTags() {
        return Build.TAGS;
    }

    /**
     * 获取全局ID
     *
     * @return CLIENTID
     */
    public static String getClientId() {
        // The id is read from SettingsManager under the key "generateClientId". When it is empty,
        // a random UUID is generated and stored, so later calls return the stored value.
        String clientId = SettingsManager.getInstance().getString("generateClientId");
        if (StringUtils.isEmpty(clientId)) {
            // Locale.US makes the lowercase mapping independent of the device locale.
            clientId = UUID.randomUUID().toString().toLowerCase(Locale.US);
            SettingsManager.getInstance().putString("generateClientId", clientId);
        }
        return clientId;
    }

    /**
     * Appends a fixed suffix to the package name; for example, package "com.example.app" gives
     * "com.example.app.permission.broadcast".
     */
    public static String getBroadcastPermission() {
        return getPackageName2() + ".permission.broadcast";
    }
}
