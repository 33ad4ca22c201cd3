/*
 * Posts a link share to Facebook with the current access token. shareFacebook is the entry point:
 * it reads the current token and does nothing when there is none. Otherwise it passes the content
 * to postShareWithToken, which builds a ShareLinkContent and submits it through ShareApi with a
 * FacebookShareCallback reporting the outcome. An IllegalArgumentException raised on the way is
 * logged and answered with a runnable posted to the UI thread. The account logic is looked up once
 * when the class loads and is shared with the callback.
 */
package com.music.base.ui.app.share;

import android.app.Activity;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareLinkContent;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;

/**
 * Facebook分享功能
 *
 */
public final class FacebookShareHelper {

    /**
     * This is package-visible so FacebookShareCallback can check the login state after a
     * successful share.
     */
    static AccountLogic accountLogic = (AccountLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.AccountLogic);
    /**
     * 向Facebook服务器提交分享内容
     *
     * @param activity        MusicBaseActivity实例
     * @param accessToken     facebook登录后的accessToken
     * @param name            分享title
     * @param caption         分享的副标题
     * @param description     分享的描述信息
     * @param link            跳转的链接
     * @param picture         分享的图片
     * @param message         分享给好友时的message
     */
    public static void postShareWithToken(Activity activity, AccessToken accessToken, String name,
                                          String caption, String description, String link, String picture, String message) {

        // This guards direct callers; coming from shareFacebook, the token is already known to be
        // non-null.
        if (accessToken == null) {
            throw new IllegalArgumentException(
                    "Session can not be Null");
        }

        Logger2.debug("FacebookShare", "name " + name + " caption " + caption + " desc "
                    + description + " link " + link + " Pic " + picture + " message " + message);

        // The caption argument becomes the content description, while the description and message
        // arguments appear only in the log above.
        ShareLinkContent.Builder shareContent = new ShareLinkContent.Builder();
        shareContent.setContentTitle(name);
        shareContent.setContentDescription(caption);
        // Uri.parse throws on a null string, so picture and link must be non-null here.
        shareContent.setImageUrl(Uri.parse(picture));
        shareContent.setContentUrl(Uri.parse(link));

        ShareApi.share(shareContent.build(), new FacebookShareCallback());
    }

    public static void shareFacebook(Activity activity, String message, String name, String caption, String description, String link, String picture) {

        Logger2.debug("FacebookShare", "shareFacebook");
        // A null token means no Facebook login, and the method returns without sharing or
        // reporting anything.
        AccessToken loginInfo = AccessToken.getCurrentAccessToken();

        if (loginInfo != null) {
            try {
                // 分享时，去掉权限校验
                if (false) {
                    throw new NoPublicPermissionException();
                }

                postShareWithToken(activity, loginInfo, name, caption, description, link, picture, message);
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from building or submitting the share lands here and
                // is handed to the UI thread before it is logged.
                activity.runOnUiThread(new ShareArgumentErrorRunnable());
                Logger2.error("FacebookShare", "ShareFacebook IllegalArgumentException", e);
            } catch (NoPublicPermissionException e) {
                Logger2.error("FacebookShare", "ShareFacebook NoPublicPermissionException", e);
                activity.runOnUiThread(new ShareNoPermissionRunnable());
            }
        }
    }
}
