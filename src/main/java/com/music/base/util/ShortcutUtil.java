package com.music.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musiclogic.tools.util.SystemUtil;

/**
 * 添加桌面快捷方式的工具类
 */

public final class ShortcutUtil
{
    private static final String TAG = "ShortCutUtil";

    /**
     * 添加快捷方式
     * @param context 上下文对象，不能为空
     * @param targetClass 指定activity类
     * @param iconResId 自定义的图标
     * @param shortcutName 自定义的快捷方式名字
     */
    public static void addShortcut(Context context, String targetClass, int iconResId, String shortcutName)
    {
        Logger2.debug(TAG, "addShortcut");
        // Legacy launcher broadcast; whether a shortcut appears is up to the launcher.
        Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        // Create the Intent that does the launching
        Intent appLaunchIntent = new Intent("android.intent.action.MAIN");
        appLaunchIntent.setClassName(context, targetClass);
        appLaunchIntent.addCategory("android.intent.category.LAUNCHER");
        appLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Specify the launcher intent in the shortcut intent
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, appLaunchIntent);

        // Provide a name for the shortcut
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);

        // Duplicate shortcuts are not allowed
        addShortcutIntent.putExtra("duplicate", false);

        // Assign the resource ID for your app icon from your drawable directory
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, iconResId));

        // Send the broadcast with the shortcut Intent
        context.sendBroadcast(addShortcutIntent, SystemUtil.getBroadcastPermission());

        // Records the shortcut as added as soon as the broadcast is sent, without any confirmation
        // from the launcher. hasShortcut checks this setting first.
        SettingsManager.getInstance().putSetting("key_has_add_shortcut", "true");
    }

    /**
     * 快捷方式是否已经存在
     * @param context 上下文对象，不能为空
     * @param shortcutName 自定义的快捷方式名字
     * @return true, 存在; false, 不存在
     */
    public static boolean hasShortcut(Context context, String shortcutName)
    {
        boolean exists = false;
        // A stored "true" skips the launcher query entirely.
        String value = SettingsManager.getInstance().getSetting("key_has_add_shortcut");
        if (!StringUtils.isEmpty(value) && Boolean.parseBoolean(value))
        {
            exists = true;
        }
        else
        {
            StringBuilder uriStr = new StringBuilder();
            String uriStrLauncher1 = "content://com.android.launcher.settings";
            String uriStrLauncher2 = "content://com.android.launcher2.settings";
            // SDK 8 and above query the launcher2 provider; older versions query the original
            // launcher provider.
            if (Build.VERSION.SDK_INT >= 8)
            {
                uriStr.append(uriStrLauncher2);
            }
            else
            {
                uriStr.append(uriStrLauncher1);
            }
            uriStr.append("/favorites?notify=true");

            Uri CONTENT_URI = Uri.parse(uriStr.toString());
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor;
            // Matches on the exact title, and any matching row counts as present. A null cursor
            // counts as absent.
            cursor = resolver.query(CONTENT_URI, new String[]{ "title", "iconResource" }, "title=?", new String[]{ shortcutName }, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                exists = true;
            }
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return exists;
    }

}
