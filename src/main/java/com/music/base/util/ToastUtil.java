/*
 * Shows toasts built from custom inflated layouts, using the context held by SdkConfig. The
 * result-toast methods read the message from a DownloadRequest2's fileName. showResultToast also
 * fills in placeholders and falls back to a default error tip, while the duration variant shows
 * the text as is and reports whether it had any. The plain, resource, retention and club variants
 * differ in layout, content and gravity. showTipForPath looks a tip up by request type and a path
 * cut down by shortenPath. Most show methods stop early, often with a log warning, when the
 * message is empty or no context is available.
 */
package com.music.base.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.ambp.ability.display.DensityUtil;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.TipResourceManager;
import com.music.ui.common.R;

import java.util.Vector;

/**
 * Toast Utility class
 *
 */
public abstract class ToastUtil
{
    /**
     * Display toast, when user operate action, to notify operation result
     *
     * @param output operation resultCode and resultMessage(toast message)
     * @param titleInfo TitleInfo
     */
    public static void showResultToast(DownloadRequest2 output, TitleInfo titleInfo)
    {
        // The message comes from fileName. Whenever a step leaves it empty, the default error tip
        // is used instead, unless the request succeeded, in which case nothing is shown.
        if (null == output)
        {
            Logger2.warn("ToastUtil", "showToast, output is null");
            return;
        }
        Logger2.debug("ToastUtil", "showToast, resultCode = " + output.savePath + ", actionName = " + output.url + ", resultMessage = "
                + output.fileName);
        // The message text is read from fileName; valid decides only whether an empty message is
        // dropped silently instead of replaced.
        String msg = output.fileName;
        if (StringUtils.isEmpty(msg))
        {
            if (output.valid)
            {
                return;
            }
            msg = TipResourceManager.getInstance().getDefaultErrorTips();
        }
        // A %localnotify% marker replaces the whole message, not just the marker, with the
        // ConfigManager string keyed by the title's subtitle, or keyed by "" when titleInfo is
        // null.
        if (msg.indexOf("%localnotify%") > -1)
        {
            String notify = titleInfo == null ? "" : titleInfo.getSubtitle();
            msg = ConfigManager.getInstance().getString(notify);
        }
        // The configured string can itself be empty, so the fallback is checked again before the
        // title substitution.
        if (StringUtils.isEmpty(msg))
        {
            if (output.valid)
            {
                return;
            }
            msg = TipResourceManager.getInstance().getDefaultErrorTips();
        }
        // Only the %contentname% marker is swapped, for the title passed through
        // StringUtils.safeString, or for "" when titleInfo is null.
        if (msg.indexOf("%contentname%") > -1)
        {
            msg = msg.replace("%contentname%",
                    titleInfo == null ? "" : StringUtils.safeString(titleInfo.getTitle()));
        }
        // A message made only of the marker can end up empty here; for example "%contentname%"
        // with a null titleInfo becomes "", which shows nothing when valid and the default error
        // tip otherwise.
        if (StringUtils.isEmpty(msg))
        {
            if (output.valid)
            {
                return;
            }
            msg = TipResourceManager.getInstance().getDefaultErrorTips();
        }
        // Shown with Toast.LENGTH_LONG through showToast, which also handles a missing context.
        showToast(msg);
    }

    /**
     * show debug toast
     *
     * @param output
     */
    public static void showResultToastIfAppActive(DownloadRequest2 output)
    {
        // The toast appears only when the application logic reports debug mode, and the boolean
        // result of showResultToastShort is discarded.
        ApplicationLogic app = (ApplicationLogic) LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);
        if (app.isDebugMode())
        {
            showResultToastShort(output);
        }
    }

    /**
     * display result toast with duration 1
     *
     * @param output
     */
    public static boolean showResultToastShort(DownloadRequest2 output)
    {
        // 1 is the value of Toast.LENGTH_LONG, the same duration showToast uses.
        return showResultToastWithDuration(output, 1);
    }

    /**
     * display result toast
     *
     * @param output
     * @param duration
     */
    public static boolean showResultToastWithDuration(DownloadRequest2 output, int duration)
    {
        if (null == output)
        {
            Logger2.warn("ToastUtil", "showToast, output is null");
            return false;
        }
        Logger2.debug("ToastUtil", "showToast, resultCode = " + output.savePath + ", actionName = " + output.url + ", resultMessage = "
                + output.fileName);
        // Unlike showResultToast, no placeholders are filled and no default tip is used; true is
        // returned whenever fileName has text, even if showToastWithDuration later returns early
        // for lack of a context.
        String msg = output.fileName;
        //displayToast
        if (!StringUtils.isEmpty(msg))
        {
            showToastWithDuration(msg, duration);
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * @param resId
     */
    public static void showToastRes(int resId)
    {
        // The SDK context is needed to resolve the string resource; without it nothing is shown.
        Context context = (Context) SdkConfig.getInstance().getContext();
        if (null == context)
        {
            Logger2.warn("ToastUtil", "showToast, context is null");
            return;
        }

        String msgs = context.getString(resId);
        showToast(msgs);
    }

    /**
     * Display toast
     *
     * @param msg, toast info
     */
    public static void showToastWithDuration(String msg, int duration)
    {
        // Empty text is rejected before any layout work, so callers may pass unchecked strings.
        if (StringUtils.isEmpty(msg))
        {
            Logger2.warn("ToastUtil", "showToast, message is null or empty");
            return;
        }

        Context context = (Context) SdkConfig.getInstance().getContext();
        if (null == context)
        {
            Logger2.warn("ToastUtil", "showToast, context is null");
            return;
        }

        //content to be displayed
        View view = LayoutInflater.from(context).inflate(R.layout.toast_default_layout, null);
        // The layout is inflated with no parent, so its root gets no layout params from a
        // container; the view with id text receives the message.
        TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setText(msg);
        Toast toast = new Toast(context.getApplicationContext());
        float unit = (float)68;
        // 68 dp converted to pixels by DensityUtil becomes the vertical offset from the bottom
        // edge for the Gravity.BOTTOM placement below.
        int offset = DensityUtil.dipToPx(context, unit);
        // The caller's duration is set unchecked; showToast passes Toast.LENGTH_LONG.
        toast.setDuration(duration); /*The controller display time*/
        toast.setGravity(Gravity.BOTTOM, 0, offset); /*Display location*/
        toast.setView(view); /*Display content*/
        toast.show();
    }

    /**
     * Display toast
     *
     * @param msg, toast info
     */
    public static void showToast(String msg)
    {
        showToastWithDuration(msg, Toast.LENGTH_LONG);
    }

    /**
     * Display toast
     *
     * @param msg, toast info
     * @param imageId, such as: R.drawable.icon.gif
     */
    public static void showRetentionToast(String msg, int imageId)
    {
        // Empty text returns silently, without the warning the other show methods log.
        if (StringUtils.isEmpty(msg))
        {
            return;
        }

        Context context = (Context) SdkConfig.getInstance().getContext();
        if (null == context)
        {
            Logger2.warn("ToastUtil", "showToast, context is null");
            return;
        }
        //content to be displayed
        View view = LayoutInflater.from(context).inflate(R.layout.toast_retention_layout, null);
        //Image displayed
        ImageView imageView = (ImageView) view.findViewById(R.id.toast_retention_success_image);
        imageView.setImageResource(imageId);
        //text displayed
        TextView retentionText = (TextView) view.findViewById(R.id.toast_retention_content_msg);
        retentionText.setText(msg);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG); /*The controller display time*/
        // Centered vertically with no offset, unlike the bottom-anchored plain toast.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0); /*Display location, the default center*/
        toast.setView(view); /*Display content*/
        toast.show(); //Display
    }

    /**
     * show music club toast
     *
     * @param msg
     * @param imageId
     */
    public static void showClubToast(String msg, int imageId)
    {
        if (StringUtils.isEmpty(msg))
        {
            Logger2.warn("ToastUtil", "showToast, message is null or empty");
            return;
        }

        Context context = (Context) SdkConfig.getInstance().getContext();
        if (null == context)
        {
            Logger2.warn("ToastUtil", "showToast, context is null");
            return;
        }
        //content to be displayed
        View view = LayoutInflater.from(context).inflate(R.layout.toast_music_club_layout, null);
        //Image displayed
        ImageView imageView = (ImageView) view.findViewById(R.id.toast_success_image);
        imageView.setImageResource(imageId);
        //text displayed
        TextView retentionText = (TextView) view.findViewById(R.id.toast_content_tv);
        TextView mFristMsg = (TextView) view.findViewById(R.id.toast_content_frist_msg);
        TextView mSecondMsg = (TextView) view.findViewById(R.id.toast_content_second_msg);
        TextView mThridMsg = (TextView) view.findViewById(R.id.toast_content_thrid_msg);
        TextView mOPT_OUTMsg = (TextView) view.findViewById(R.id.toast_content_OPT_OUT);

        // msg is split on "&&", which has no regex metacharacters and so matches literally; the
        // last piece becomes the opt-out line and the first piece carries the body.
        String mStr = "&&";
        String[] mStrs = msg.split(mStr);
        if (msg.contains(mStr))
        {
            mOPT_OUTMsg.setText(mStrs[mStrs.length - 1]);
            // A body of exactly three #-separated parts fills three lines, e.g. "A#B#C&&Stop"
            // shows the configured toast_confirm_success text plus " A", then B, then C, with Stop
            // as the opt-out line.
            String[] myStr = mStrs[0].split("#");
            if (myStr.length == 3)
            {
                ConfigManager mConfig = ConfigManager.getInstance();
                mFristMsg.setText(mConfig.get("toast_confirm_success") + " " + myStr[0]);
                mSecondMsg.setText(myStr[1]);
                mThridMsg.setText(myStr[2]);

                retentionText.setVisibility(View.GONE);
                mFristMsg.setVisibility(View.VISIBLE);
                mSecondMsg.setVisibility(View.VISIBLE);
                mThridMsg.setVisibility(View.VISIBLE);
                mOPT_OUTMsg.setVisibility(View.VISIBLE);
            }
            else
            {
                // Any other part count puts the whole first piece, # signs included, on the first
                // line, so "A#B&&Stop" shows "A#B" there and hides the second and third lines.
                retentionText.setVisibility(View.GONE);
                mFristMsg.setText(mStrs[0]);
                mFristMsg.setVisibility(View.VISIBLE);
                mSecondMsg.setVisibility(View.GONE);
                mThridMsg.setVisibility(View.GONE);
                mOPT_OUTMsg.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // Without "&&" the text goes unsplit into the single content view and all multi-line
            // views are hidden.
            retentionText.setText(msg);
            retentionText.setVisibility(View.VISIBLE);
            mFristMsg.setVisibility(View.GONE);
            mSecondMsg.setVisibility(View.GONE);
            mThridMsg.setVisibility(View.GONE);
            mOPT_OUTMsg.setVisibility(View.GONE);
        }
        // Same long, vertically centered presentation as showRetentionToast.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG); /*The controller display time*/
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0); /*Display location, the default center*/
        toast.setView(view); /*Display content*/
        toast.show(); //Display
    }

    /**
     * show toast according to path and request type
     *
     * @param path request path
     * @param requestType request type
     */
    public static void showTipForPath(String path, String requestType)
    {
        // The context is checked first so no tip is looked up when a toast could not be shown.
        Context context = (Context) SdkConfig.getInstance().getContext();
        if (null == context)
        {
            Logger2.warn("ToastUtil", "showToast, context is null");
            return;
        }
        if (StringUtils.isEmpty(path) || StringUtils.isEmpty(requestType))
        {
            return;
        }
        // shortenPath returns null for paths with three or fewer split elements, and that null is
        // passed on to getTips.
        path = shortenPath(path);
        String msg = TipResourceManager.getInstance().getTips(path, requestType);
        if (!StringUtils.isEmpty(msg))
        {
            showToast(msg);
        }
    }

    /**
     * @param path eliminate first part from </dbm/a/b/c> to </a/b/c>
     * @return shortened path String or null
     */
    public static String shortenPath(String path)
    {
        // Keeps only the last three elements from StringUtils.split, each behind a slash. If the
        // split yields dbm, a, b, c, the result is /a/b/c.
        if (StringUtils.isEmpty(path))
        {
            return null;
        }

        // A path without any slash cannot be shortened and yields null.
        if (path.indexOf("/") != -1)
        {
            Vector<String> vs = StringUtils.split(path, "/");
            int count = vs.size();
            // Three or fewer elements yield null rather than the input path, so only longer paths
            // keep a value.
            if (count > 3)
            {
                // Joins the last three elements, each preceded by a slash, with no trailing slash.
                StringBuffer sb = new StringBuffer();
                sb.append('/');
                sb.append(vs.elementAt(count - 3));
                sb.append('/');
                sb.append(vs.elementAt(count - 2));
                sb.append('/');
                sb.append(vs.elementAt(count - 1));
                path = sb.toString();
            }
            else
            {
                path = null;
            }
        }
        else
        {
            path = null;
        }

        return path;
    }
    
}
