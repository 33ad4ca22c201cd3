/*
 * Checks whether an APK archive file is signed with an expected certificate and whether the
 * running app has an expected package name. verifySignature is the only public entry. It checks
 * the names first. Then it reads the archive's first signature through PackageManager, hashes the
 * certificate bytes with SHA-256 and turns the digest into uppercase hex for a string comparison
 * with the caller's value. A missing package name, archive path, archive or signature is reported
 * as IllegalAccessException. A null expected signature or context gives false instead.
 */
package com.huawei.ambp.appcheck;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class ApkSignatureVerifier {

    /**
     * 读取apk签名数据
     *
     * @param context
     *            APP上下文环境
     * @param apkArchivePath
     *            apk存档路径
     * @return 签名的二进制数据
     * @throws IllegalAccessException
     */
    private static byte[] getApkSignature(Context context,
            String apkArchivePath) throws IllegalAccessException {

        PackageInfo apkPackageInfo;
        // An empty or null path is rejected here, before PackageManager is asked to parse
        // anything.
        if (apkArchivePath == null || apkArchivePath.length() == 0)
            throw new IllegalAccessException("Archive Apk not defined");

        // getPackageArchiveInfo parses the file at the path rather than an installed package, and
        // GET_SIGNATURES asks it to fill the signatures array. A null result means the file could
        // not be read as a package.
        apkPackageInfo = context.getPackageManager().getPackageArchiveInfo(
                apkArchivePath, PackageManager.GET_SIGNATURES);
        // check if package exists
        if (apkPackageInfo == null)
            throw new IllegalAccessException("Archive Apk not exist");

        // check if signature exist
        if (apkPackageInfo.signatures == null || apkPackageInfo.signatures.length == 0)
            throw new IllegalAccessException("signature does not exist");
        // Only the first signer is used, so any further signatures in the archive play no part in
        // the check.
        Signature signature = apkPackageInfo.signatures[0];

        if (signature == null)
            throw new IllegalAccessException("signature does not exist");
        // These encoded certificate bytes are what sha256Hex hashes.
        return signature.toByteArray();

    }

    /**
     * 读出apk签名的SHA-256摘要,并转换为16进制字符串
     *
     * @param context
     *            APP上下文环境
     * @return apk签名
     */
    private static String getApkSignatureDigest(Context context,
            String apkArchivePath) throws IllegalAccessException,
            NoSuchAlgorithmException {
        String sigdata = null;
        byte[] signature = getApkSignature(context, apkArchivePath);
        // An empty signature array yields null instead of a digest.
        if (signature != null && signature.length > 0) {
            sigdata = sha256Hex(signature);
        }
        return sigdata;
    }

    /**
     * 使用sha256编码算法
     */
    private static String sha256Hex(byte[] data) throws NoSuchAlgorithmException {
        // SHA-256 always produces 32 bytes, so the hex string built from it is 64 characters long.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        return toHexString(digest.digest(data));
    }

    /**
     *
     * 将byte[] 转换成16进制
     *
     */

    private static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        int len = bytes.length;
        StringBuffer sb = new StringBuffer();
        for (int j = 0; j < len; j++) {
            // The mask turns a signed byte into 0..255, for example byte -1 into 255, which gives
            // "ff". Values below 16 get a leading zero so that every byte gives two digits, for
            // example 0x0A gives "0a" rather than "a".
            if ((bytes[j] & 0xFF) < 16) {
                sb.append("0" + Integer.toHexString(bytes[j] & 0xFF));
            } else {
                sb.append(Integer.toHexString(bytes[j] & 0xFF));
            }
        }

        // The result is uppercased so that it can be compared with the expected value in
        // verifySignature, for example "0a" becomes "0A".
        return sb.toString().toUpperCase(Locale.getDefault());
    }

    /**
     * 检查APK存档的签名和当前包名与给定的签名、包名是否一样
     *
     * @return 如果相同返回T，否则返回F
     */

    public static boolean verifySignature(Context context, String sign,
            String archiveApk, String packageName)
            throws IllegalAccessException, NoSuchAlgorithmException {

        // The package name is checked first, so an empty name throws even when sign or context is
        // null.
        if (packageName == null || packageName.length() == 0) {
            throw new IllegalAccessException("Package Name not defined");
        }

        if (sign == null || context == null) {
            return false;
        }
        // This is the running app's package name, not the name declared inside the archive.
        String contextClass = context.getPackageName();

        if (!TextUtils.isEmpty(contextClass) &&
                contextClass.equals(packageName)) {
            // The archive is only read when the names match. equals is case-sensitive, so the
            // expected value must be uppercase hex to match.
            if (sign.equals(getApkSignatureDigest(context, archiveApk)
                    .toUpperCase(Locale.getDefault()))) {
                return true;
            }
        }
        return false;
    }

}
