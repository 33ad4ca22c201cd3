/*
 * Chooses between the automatic and the manual login screen and starts it; the four public helpers
 * all call startLogin with fixed defaults. The command id and main-page flag travel to the login
 * screen as intent extras, and a request code other than -1 switches to startActivityForResult.
 */
package com.music.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.music.base.ui.account.login.AutoLoginActivity;
import com.music.base.ui.account.login.LoginActivity;

/**
 * 启动登录界面
 */

public abstract class LoginStarter {
    /**
     * 启动登录界面
     *
     * @param context     上下文
     * @param commandId   登录成功马上执行的command
     * @param mainPage    是否跳转大MainActivity
     * @param requestCode 是否需要回调Activity
     */
    public static void startLogin(Context context, String commandId, boolean mainPage, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent;
        // Auto-login needs exactly two non-empty stored credentials and an available network; in
        // every other case the manual login screen opens.
        String[] loginInfo = ((AccountLogic) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic)).getAutoLoginCredentials();
        if (loginInfo != null && loginInfo.length == 2 && !TextUtils.isEmpty(loginInfo[0]) && !TextUtils.isEmpty(loginInfo[1]) && NetworkUtils.isNetworkAvailable(context)) {
            intent = new Intent(context, AutoLoginActivity.class);
        } else {
            intent = new Intent(context, LoginActivity.class);
        }
        // The command extra is left out when empty, while the main-page flag is always sent.
        if (!StringUtils.isEmpty(commandId)) {
            intent.putExtra("key_continue_commandid", commandId);
        }
        intent.putExtra("key_jump_to_main_page", mainPage);
        // -1 means no result is wanted; any other code casts context to Activity, so a context
        // that is not an Activity throws ClassCastException there.
        if (requestCode != -1) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到登陆界面并且登陆成功之后执行某个命令
     *
     * @param context   上下文
     * @param commandId 登陆成功之后需要执行的命令
     */
    public static void startLoginWithCommand(Context context, String commandId) {
        startLogin(context, commandId, false, -1);
    }


    /***
     * 跳转到登陆界面并且登陆成功之后跳转到主页
     * @param context  上下文
     * @param mainPage 是否跳转大MainActivity
     */
    public static void startLoginWithMainPage(Context context, boolean mainPage ) {
        startLogin(context, null, mainPage, -1);
    }

    /***
     * 跳转到登陆默认方式
     *
     * @param context  上下文
     *
     */
    public static void startLoginDefault(Context context ) {
        startLogin(context, null, false, -1);
    }

    /**
     * Same defaults as startLoginDefault, but the result comes back through onActivityResult with
     * requestCode, so context must be an Activity.
     */
    public static void startLoginForResult(Context context, int requestCode) {
        startLogin(context, null, false, requestCode);
    }
}
