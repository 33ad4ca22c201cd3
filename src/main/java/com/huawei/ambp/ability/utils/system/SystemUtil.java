/*
 * Collects static Android helpers: storage state, the app's private directory path, screen size,
 * directory permissions set through a chmod process, keyboard hiding, SDK level and a sleep that
 * respects interrupts. ensureDirWritable chains getDir, getAppDataPrefix and changeFileMode. It
 * depends on getDir creating its directory under the same prefix that getAppDataPrefix builds.
 */
package com.huawei.ambp.ability.utils.system;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.huawei.ambp.ability.logging.Logger2;

import java.io.File;
import java.io.IOException;

/**
 * 系统基础信息工具类
 */
public final class SystemUtil {
    /**
     * 检查是否有SD卡
     * 
     * @return 外部存储已挂载时返回true
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取应用在/data/data/pkgname/下的应用数据目录的前缀 /data/data/packagename/app_
     * 
     * @param context 上下文环境
     * @return 目录前缀
     */
    public static String getAppDataPrefix(Context context) {
        StringBuilder resultBuffer = new StringBuilder();
        // Mirrors where Context.getDir puts directories. For example, package a.b and dir logs
        // give /data/data/a.b/app_logs.
        resultBuffer.append("/data/data/").append(context.getPackageName()).append("/app_");
        return resultBuffer.toString();
    }

    /**
     * 获取屏幕高度
     * 
     * @param activity 当前Activity
     * @return 屏幕高度(像素)
     */
    public static int getScreenHeight(final Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取屏幕宽度
     * 
     * @param activity 当前Activity
     * @return 屏幕宽度(像素)
     */
    public static int getScreenWidth(final Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 确保目录可写,如果不存在,创建
     * 
     * @param context 上下文环境
     * @param dirName 目录名
     * @return 如果存在并且可写,返回true,否则返回false
     */
    public static boolean ensureDirWritable(Context context, String dirName) {
        // 创建
        context.getDir(dirName, Context.MODE_PRIVATE);
        // 获取
        String path = getAppDataPrefix(context) + dirName;
        // 判断是否存在
        File testPath = new File(path);
        // Returns true only when the directory exists and chmod 700 exits with status 0. Mode 700
        // gives the owner read, write and execute, and gives everyone else nothing.
        return testPath.exists() && changeFileMode(path, "700");
    }

    /**
     * 修改文件或目录权限<br>
     * <lu>
     * <li>r（读取） 4</li>
     * <li>w （写入）2 </li>
     * <li>x （执行）1</li>
     * </lu>
     * 
     * @param path
     *            目标路径
     * @param mode
     *            权限(如 777)
     * @return 是否成功
     *
     */
    public static boolean changeFileMode(String path, String mode) {
        String command = "chmod";
        String[] cmd = new String[3];
        cmd[0] = command;
        cmd[1] = mode;
        cmd[2] = path;
        // The argument array runs chmod without a shell, so a path that contains spaces stays one
        // argument.
        ProcessBuilder cmdBuilder = new ProcessBuilder(cmd);
        try {
            // Blocks until chmod ends. Any non-zero exit status, such as for a missing path, gives
            // false.
            return cmdBuilder.start().waitFor() == 0;
        } catch (IOException e) {
            Logger2.error("SystemUtil", "changeFileMode fail", e);
            return false;
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the InterruptedException cleared, so callers can
            // still see the interruption.
            Thread.currentThread().interrupt();
            Logger2.error("SystemUtil", "changeFileMode fail", e);
            return false;
        }
    }

    /**
     * 隐藏输入法键盘
     * 
     * @param context 上下文环境
     * @param editText 输入框
     */
    public static void hideSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 sets no condition on hiding. The window token ties the request to the window that
        // holds the field.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 获取SDK版本
     * 
     * @return SDK版本，获取失败时返回-1
     */
    public static int getSdkVersion() {
        // 获取系统版本
        int sdkVersion = -1;
        try {
            // The field holds the API level as a string, so "28" becomes 28. A non-numeric value
            // leaves the result at -1.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            Logger2.error("SystemUtil", "error on get sdk version", e);
        }
        return sdkVersion;
    }

    /**
     * 睡眠毫秒数
     * 
     * @param millis 毫秒数
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            // The sleep may have ended early. Restoring the interrupt flag lets callers notice
            // that.
            Thread.currentThread().interrupt();
            Logger2.warn("SystemUtil", ex.toString());
        }
    }

}
