/*
 * Static helpers that build and immediately show the app's dialogs; each call creates a new
 * dialog, and DialogUtil itself holds no fields. Most text dialogs go through DialogBuilder,
 * chaining title, message, negative and positive buttons and an EventInfo, then create and show. A
 * few inflate a layout into a plain Dialog and wire its buttons to this package's
 * PopMenuClickListener subclasses, which run the base click handling and then forward to the
 * caller's callback or dismiss. The rest configure a dedicated dialog class through setters before
 * show. showMusicMoreMenu is the one case that hands the dialog to another object after showing
 * it.
 */
package com.music.base.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.CardPaymentInfo;
import com.huawei.musicsdk.request.bean.ProjectInfo;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.ui.app.comment.RateAppDialog;
import com.music.base.ui.music.detail.more.PhotoMoreList;
import com.music.base.widget.popup.PopupMenuDialog;
import com.music.base.widget.dialog.AgreementDialog;
import com.music.base.widget.dialog.DialogActionListener;
import com.music.base.widget.dialog.DialogBuilder;
import com.music.base.widget.dialog.DialogBuilder2;
import com.music.base.widget.dialog.DismissAwareDialog;
import com.music.base.widget.dialog.FreeSongDialog;
import com.music.base.widget.dialog.InternationalPackageDialog;
import com.music.base.widget.dialog.LoginPromptDialog;
import com.music.base.widget.dialog.MusicClubDialog;
import com.music.base.widget.dialog.OrderFinishListener;
import com.music.base.widget.dialog.MusicClubDialog2;
import com.music.base.widget.dialog.PointsDialog;
import com.music.base.widget.dialog.PointsDialog2;
import com.music.base.widget.dialog.ProgressListener;
import com.music.base.widget.dialog.ProjectChoiceDialog;
import com.music.base.widget.dialog.ProjectSelectListener;
import com.music.base.widget.dialog.RadioPackageDialog;
import com.music.base.widget.dialog.SignInDialog;

import java.util.List;

/**
 * This is responsible for common functionality relating to dialogs.
 */
public abstract class DialogUtil {

    /**
     * Single-button notice: the OK button only closes the dialog through
     * DismissDialogClickListener, and there is no caller callback. Its EventInfo gets the label
     * "ok" via GaTracker.setLabel.
     */
    public static void showSingleButtonDialog(Context context, String message, EventInfo eventInfo) {
        final Dialog osDialog = new Dialog(context, R.style.basic_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_single_button, null);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.single_dialog_message);
        tvMessage.setText(message);
        Button btnOK = (Button) contentView.findViewById(R.id.single_dialog_ok);
        btnOK.setOnClickListener(new DismissDialogClickListener(GaTracker.setLabel(eventInfo,
                "ok"), osDialog));
        // Touches outside the dialog do not close it, but the back key still cancels it because
        // cancelable keeps its Dialog default of true.
        osDialog.setCanceledOnTouchOutside(false);
        osDialog.setContentView(contentView);
        osDialog.show();
    }

    /**
     * Show a dialog with "Cancel" and "OK" buttons.
     * 
     * @param c The {@code Context} which this dialog is upon with.
     * @param message The content message
     * @param okLabelResId The label of "OK" button
     * @param callback The callback on "OK" button click
     */
    public static void showConfirmDialog(Context c, String message, int okLabelResId,
            OnClickListener callback, EventInfo eventInfo) {
        // The title is explicitly null and the Cancel button gets no listener, so what Cancel does
        // beyond the builder's own handling is up to DialogBuilder.
        new DialogBuilder(c)
                .setTitle(null)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(okLabelResId, callback).setContentProvider(eventInfo).create().show();
    }

    /**
     * Like showConfirmDialog, but the caller supplies both button labels and both listeners.
     */
    public static void showDialogWithButtons(Context c, String message, int posLabelResId,
            int negLabelResId, OnClickListener posicb, OnClickListener neg, EventInfo eventInfo) {
        new DialogBuilder(c)
                .setTitle(null)
                .setMessage(message)
                .setNegativeButton(negLabelResId, neg)
                .setPositiveButton(posLabelResId, posicb).setContentProvider(eventInfo).create().show();
    }

    /**
     * The message is a CharSequence, so styled text keeps its spans. ExternalUrlUtil uses this
     * method with a CallbackClickListener on OK.
     */
    public static void showMessageDialog(Context c, String title, CharSequence message,
            OnClickListener callback, EventInfo eventInfo) {
        new DialogBuilder(c).setTitle(title).setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.dialog_ok_label, callback).setContentProvider(eventInfo).create().show();
    }

    /**
     * Builds a single-button dialog, with OK only, whose cancel behaviour is chosen by the caller.
     */
    public static void showCancelableDialog(Context c, String title, CharSequence message,
            OnClickListener callback, EventInfo eventInfo, boolean cancelable) {

        DismissAwareDialog dia = new DialogBuilder(c).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.dialog_ok_label, callback).setContentProvider(eventInfo).create();

        if (!cancelable) {
            // In order to disable the Cancel key
            dia.setOnKeyListener(null);
        }
        // setCancelable is applied in both cases; with true, the builder's key listener is kept as
        // it was.
        dia.setCancelable(cancelable);
        dia.show();
    }

    /**
     * Unlike the show-only helpers, this returns the shown dialog so that the caller can dismiss
     * it or add listeners later.
     */
    public static DismissAwareDialog showDialogWithSequence(Context c, CharSequence message,
            int cancelLabelResId, int okLabelResId, OnClickListener cancel, OnClickListener callback,
            EventInfo eventInfo) {

        DismissAwareDialog dia = new DialogBuilder(c)
                .setTitle(null)
                .setMessage(message)
                .setNegativeButton(cancelLabelResId, cancel)
                .setPositiveButton(okLabelResId, callback).setContentProvider(eventInfo).create();
        dia.show();
        return dia;
    }

    /**
     * Same cancel handling as showCancelableDialog, but the title and message come from resource
     * ids and there are two buttons.
     */
    public static void showCancelableTwoButtonDialog(Context c, int titleResId, int messageResId,
            int cancelLabelResId, int okLabelResId, OnClickListener cancel, OnClickListener callback,
            EventInfo eventInfo, boolean cancelable) {

        // setTitleRes and setMessageRes take the resource ids, rather than strings, for the title
        // and message.
        DismissAwareDialog dia = new DialogBuilder(c).setTitleRes(titleResId)
                .setMessageRes(messageResId).setNegativeButton(cancelLabelResId, cancel)
                .setPositiveButton(okLabelResId, callback).setContentProvider(eventInfo).create();

        if (!cancelable) {
            // In order to disable the Cancel key
            dia.setOnKeyListener(null);
        }
        dia.setCancelable(cancelable);
        dia.show();
    }

    public static void showTitledDialog(Context c, int titleResId, String message,
            int cancelLabelResId, int okLabelResId, OnClickListener cancel, OnClickListener callback,
            EventInfo eventInfo) {
        // Called before the dialog is built, so it runs even if building the dialog fails.
        DebugTrace.traceThird();
        new DialogBuilder(c).setTitleRes(titleResId).setMessage(message)
                .setNegativeButton(cancelLabelResId, cancel)
                .setPositiveButton(okLabelResId, callback).setContentProvider(eventInfo).create().show();
    }

    public static void showHtmlDialog(Context c, String title, String message, int okLabelResId,
            OnClickListener callback, EventInfo eventInfo) {

        // The message is parsed as HTML into a Spanned, so markup in the string is rendered
        // instead of shown literally.
        Spanned html = Html.fromHtml(message);
        new DialogBuilder(c).setTitle(title).setMessage(html)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(okLabelResId, callback).setContentProvider(eventInfo).create().show();
    }

    public static void showSimpleDialog(Context c, String message, int cancelLabelResId,
            int okLabelResId, OnClickListener cancel, OnClickListener callback) {
        // No EventInfo is set on this builder, unlike the other DialogBuilder helpers.
        new DialogBuilder(c).setMessage(message).setTitle(null)
                .setNegativeButton(cancelLabelResId, cancel)
                .setPositiveButton(okLabelResId, callback).create().show();
    }

    /**
     * Shows a RateAppDialog in the basic_dialog style with no further setup.
     */
    public static void showCommentDialog(Context context) {
        RateAppDialog dialog = new RateAppDialog(context, R.style.basic_dialog);
        dialog.show();

    }

    public static void showChoiceDialog(Context context, String message, String okLabel,
            String cancelLabel, DialogActionListener listener, EventInfo eventInfo) {
        LoginPromptDialog dialog = new LoginPromptDialog(context,
                R.style.basic_dialog);
        dialog.setListener(listener);
        // The argument order is message, then the OK label, then the cancel label.
        dialog.setTexts(message, okLabel, cancelLabel);
        dialog.setReportInfo(eventInfo);
        dialog.show();
    }

    public static void showSimpleMessageDialog(Context context, String message, EventInfo eventInfo) {
        // Shows a FreeSongDialog with the given message and EventInfo.
        FreeSongDialog freeSongDialog = new FreeSongDialog(context,
                R.style.basic_dialog);
        freeSongDialog.setMessage(message);
        freeSongDialog.setReportInfo(eventInfo);
        freeSongDialog.show();
    }

    public static void showUpdateToVipDialog(Context context, String message,
            OrderFinishListener listener, ProgressListener progressListener, boolean isFromOnlineStreaming,
            boolean isFirstLevel, HostRegistry callbackHolder, EventInfo eventInfo) {
        Logger2.debug("DialogUtil", "showUpdateToVIPDialog, isFromOnlineStreaming = "
                + isFromOnlineStreaming);
        // Source "other" and label "tips" are set on GaTracker before the dialog is created, so
        // they are in place before anything in the dialog runs.
        GaTracker.updateSource("other");
        GaTracker.updateLabel("tips");
        MusicClubDialog dialog = new MusicClubDialog(context,
                R.style.basic_dialog, isFirstLevel);
        dialog.setMessage(message);
        dialog.setFinishListener(listener);
        dialog.setProgressListener(progressListener);
        // isFromOnlineStreaming decides whether the free-song notice is shown.
        dialog.setShowFreeSongAttention(isFromOnlineStreaming);
        dialog.setCallbackHolder(callbackHolder);
        dialog.setOrderParams(eventInfo);
        dialog.show();
    }

    public static void showPaymentDialog(Context context, UserOrderServiceInfo orderInfo,
            CardPaymentInfo cardInfo, String offerId) {
        // This dialog takes no style resource, unlike the other dialogs here.
        MusicClubDialog2 dialog = new MusicClubDialog2(context, orderInfo, cardInfo, offerId);
        dialog.show();
    }

    public static void showChooseProjectDialog(final Context context,
            final List<ProjectInfo> projects, ProjectSelectListener listener) {
        Logger2.debug("DialogUtil", "showChooseProjectDialog");
        ProjectChoiceDialog projectChoiceDialog = new ProjectChoiceDialog(context,
                R.style.basic_dialog);
        projectChoiceDialog.setProjects(projects);
        projectChoiceDialog.setSelectListener(listener);
        // setCancelable(false) blocks both the back key and outside touches, so the dialog closes
        // only through its own controls.
        projectChoiceDialog.setCancelable(false);
        projectChoiceDialog.show();
    }

    public static void showMusicMoreMenu(Context context) {
    // The menu title string becomes the first EventInfo field, and the other two fields are null.
    EventInfo eventInfo = EventInfo.create(context.getString(R.string.photo_menu_title), null, null);
    PhotoMoreList pml = new PhotoMoreList(context, eventInfo);

    PopupMenuDialog pop = new PopupMenuDialog(context);
    pop.updateItems(pml.getMenuItems());
    pop.show();
    // The menu list receives its dialog only after show, so nothing in it can reach the dialog
    // before it is visible.
    pml.setDialog(pop);
    }

    public static void showOkDialog(Context context, String message,
            OnClickListener callback, EventInfo eventInfo) {
        // Like showSingleButtonDialog, but OK goes to OkDialogClickListener: a non-null callback
        // receives BUTTON_POSITIVE and must close the dialog itself, while a null callback just
        // dismisses it.
        final Dialog osDialog = new Dialog(context, R.style.basic_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_ok, null);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.ok_dialog_message);
        tvMessage.setText(message);
        Button btnOK = (Button) contentView.findViewById(R.id.ok_dialog_button);
        btnOK.setOnClickListener(new OkDialogClickListener(GaTracker.setLabel(eventInfo,
                "ok"), callback, osDialog));
        osDialog.setCanceledOnTouchOutside(false);
        osDialog.setContentView(contentView);
        osDialog.show();
    }

    public static void showDialogWithCustomButtons(Context context, String title, String message,
            int negativeButtonTextId, int positiveButtonTextId, OnClickListener cancelCallback,
            OnClickListener confirmCallback, EventInfo eventInfo) {
        // A titled two-button dialog where the caller supplies the labels and listeners for both
        // buttons.
        new DialogBuilder(context).setTitle(title).setMessage(message)
                .setNegativeButton(negativeButtonTextId, cancelCallback)
                .setPositiveButton(positiveButtonTextId, confirmCallback)
                .setContentProvider(eventInfo).create().show();
    }

    public static void showSequenceDialog(Context c, String title, CharSequence message, 
            int cancelLabelResId, int okLabelResId, OnClickListener cancel, OnClickListener callback,
            EventInfo eventInfo) {
        // The DebugTrace call runs before the builder chain; otherwise this matches
        // showDialogWithCustomButtons with a CharSequence message.
        DebugTrace.traceFirst();
        new DialogBuilder(c)
                .setTitle(title).setMessage(message)
                .setNegativeButton(cancelLabelResId, cancel)
                .setPositiveButton(okLabelResId, callback).setContentProvider(eventInfo).create().show();
    }

    public static void showDialogWithKeyListener(Context c, String title, String message,
            int cancelLabelResId, int okLabelResId, OnClickListener cancel, OnClickListener callback,
            OnKeyListener keyCallback, EventInfo eventInfo) {
        new DialogBuilder(c).setTitle(title).setMessage(message)
                .setNegativeButton(cancelLabelResId, cancel)
                .setPositiveButton(okLabelResId, callback).setKeyListener(keyCallback)
                .setContentProvider(eventInfo).create().show();
    }

    public static void showPromptDialog(Context context, String message, EventInfo eventInfo) {
        // Shows a PointsDialog carrying the message and EventInfo.
        PointsDialog prompt = new PointsDialog(
                context, R.style.basic_dialog);
        prompt.setMessage(message);
        prompt.setOrderParams(eventInfo);
        prompt.show();
    }

    public static void showNoticeDialog(Context context, String points, EventInfo eventInfo) {
        PointsDialog2 pointsDialog2 = new PointsDialog2(context,
                R.style.basic_dialog);
        // points is passed through as text and is not parsed as a number.
        pointsDialog2.setPointsText(points);
        pointsDialog2.setReportInfo(eventInfo);
        pointsDialog2.show();
    }

    public static void showBackToHomeDialog(Context context, String message,
            OnClickListener callback, EventInfo eventInfo) {
        final Dialog osDialog = new Dialog(context, R.style.basic_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_single_button, null);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.single_dialog_message);
        tvMessage.setText(message);
        Button btnOK = (Button) contentView.findViewById(R.id.single_dialog_ok);
        // The button text comes from the config key "back_to_home_btn", and the same key is read
        // again below for the analytics label, so both use that config value.
        String okLabel = ConfigManager.getInstance().getString("back_to_home_btn");
        btnOK.setText(okLabel);
        btnOK.setOnClickListener(new BackToHomeClickListener(GaTracker.setLabel(eventInfo,
                ConfigManager.getInstance().getString("back_to_home_btn")), callback, osDialog));
        osDialog.setCanceledOnTouchOutside(false);
        osDialog.setContentView(contentView);
        osDialog.show();
    }

    public static void showBasicDialog(Context context, EventInfo eventInfo) {
        SignInDialog basicDialog = new SignInDialog(context, R.style.basic_dialog);
        basicDialog.setInfo(eventInfo);
        basicDialog.show();
    }

    public static void showActionDialog(Context context, String title, String message,
            String subTitle, String global, PopMenuClickListener callback) {
        final Dialog osDialog = new Dialog(context, R.style.basic_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_action, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.action_dialog_title);
        tvTitle.setText(title);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.action_dialog_message);
        tvMessage.setText(message);
        TextView tvSubTitle = (TextView) contentView.findViewById(R.id.action_dialog_subtitle);
        tvSubTitle.setText(subTitle);
        TextView detailgloadTextView = (TextView) contentView.findViewById(R.id.action_dialog_extra);
        // The extra line is hidden with GONE when global is empty, so it takes no space in the
        // layout.
        if (StringUtils.isEmpty(global)) {
            detailgloadTextView.setVisibility(View.GONE);
        } else {
            detailgloadTextView.setVisibility(View.VISIBLE);
            detailgloadTextView.setText(global);
        }

        Button ok = (Button) contentView.findViewById(R.id.action_dialog_ok);
        Button cancel = (Button) contentView.findViewById(R.id.action_dialog_cancel);
        // The OK action name is the button text as inflated from the layout. The title serves as
        // the catalog. OK forwards to the callback or dismisses, while Cancel below only
        // dismisses.
        ok.setOnClickListener(new ActionClickListener(title, ok.getText().toString(), callback,
                osDialog));
        cancel.setOnClickListener(new DismissButtonClickListener(title, cancel.getText()
                .toString(), osDialog));
        osDialog.setCanceledOnTouchOutside(false);
        osDialog.setContentView(contentView);
        osDialog.show();
    }

    public static void showImageDialog(Context context, int imgResId, String title,
            String message, String actionLabel, PopMenuClickListener callback) {
        final Dialog osDialog = new Dialog(context, R.style.basic_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_image, null);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.image_dialog_image);
        imageView.setImageResource(imgResId);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.action_dialog_title);
        tvTitle.setText(title);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.action_dialog_subtitle);
        tvMessage.setText(message);
        Button ok = (Button) contentView.findViewById(R.id.action_dialog_ok);
        // The label is set before ok.getText() is read, so the action name recorded is actionLabel
        // itself.
        ok.setText(actionLabel);
        ok.setOnClickListener(new ActionWithImageClickListener(title, ok
            .getText().toString(), callback, osDialog));
        osDialog.setCanceledOnTouchOutside(false);
        osDialog.setContentView(contentView);
        osDialog.show();
    }

    public static void showAttentionDialog(final Context context, final String duri,
            EventInfo eventInfo) {
        // The message text comes from the config key "cp_selected_music_attention" instead of from
        // the caller.
        String message = ConfigManager.getInstance().getString("cp_selected_music_attention");
        // Both listeners use GaTracker.getAction(eventInfo) as their category. The "not now"
        // button records its own label as the action and then dismisses.
        OnClickListener negativeListener = new DismissAfterClickListener(GaTracker
                .getAction(eventInfo), context.getString(R.string.attention_not_now));
        // The action is the empty string. On click it opens duri in a viewer when duri is not
        // empty, and dismisses the dialog in either case.
        UrlOpenClickListener posicb = new UrlOpenClickListener(GaTracker.getAction(eventInfo),
                "", duri, context);
        new DialogBuilder2(context).setTitle(R.string.tip).setMessage(message)
                .setNegativeButton(R.string.attention_not_now, negativeListener)
                .setPositiveButton(R.string.attention_open, posicb)
                .setReportInfo(eventInfo).create().show();
    }

    public static void showDialogWithCancelFlag(Context c, String message, 
            OnClickListener posicb, OnClickListener neg, EventInfo eventInfo, boolean isShowTitle) {
        // Passes a null handler, so the dialog gets no cancel listener.
        showDialogWithCancelHandler(c, message, posicb, neg, eventInfo, isShowTitle, null);
    }

    public static void showDialogWithCancelHandler(Context context, String message,
            OnClickListener positiveliener, OnClickListener negativeliener, 
            EventInfo eventInfo, boolean showTitle,Handler cancelHandler) {
        AgreementDialog dialog = new AgreementDialog(context, R.style.basic_dialog);
        dialog.setMessage(message);
        dialog.setContentProvider(eventInfo);
        dialog.setShowTitleNext(showTitle);
        dialog.setPositiveListener(positiveliener);
        dialog.setNegativeListener(negativeliener);
        // The cancel listener is attached only when a handler is given; it sends the handler a
        // message when the user cancels.
        if (cancelHandler != null) {
            OnCancelListener ocl = new CancelMessageListener(cancelHandler);
            dialog.setOnCancelListener(ocl);
        }
        dialog.show();
    }

    public static void showClubDialog(Context context, EventInfo eventInfo) {
        // The positive button dismisses the dialog and opens MusicClubActivity; Cancel has no
        // listener.
        MusicClubClickListener positiveliener = new MusicClubClickListener(context);
        new DialogBuilder(context).setTitle(context.getString(R.string.tip))
                .setMessage(ConfigManager.getInstance().getString("packagewatisync"))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.join_music_club, positiveliener)
                .setContentProvider(eventInfo).create().show();
    }

    public static void showOrderListDialog(final Context context, final List<UserOrderServiceInfo> orders,
            Handler handler, boolean isFirstLevel) {
        RadioPackageDialog radioPackageDialog = new RadioPackageDialog(context,
                R.style.basic_dialog, orders, handler, isFirstLevel);
        // These GaTracker updates run after the dialog is constructed, unlike in
        // showUpdateToVipDialog, where they come first.
        GaTracker.updateSource("liveradio");
        GaTracker.updateLabel("tips");
        // A dismiss listener also runs when the dialog is cancelled, so the handler gets its
        // message on every close. A null handler throws NullPointerException at that point.
        OnDismissListener dismixssListener = new DismissMessageListener(handler);
        radioPackageDialog.setOnDismissListener(dismixssListener);
        radioPackageDialog.show();

    }

    public static void showDialogWithVipCallbacks(Context context, String title, String message, 
            OnClickListener negativeListener, OrderFinishListener finishlistener,
            ProgressListener progressListener, EventInfo eventInfo, HostRegistry callbackHolder) {
        // Shows an InternationalPackageDialog configured with the title, message, listeners,
        // EventInfo and callback holder.
        InternationalPackageDialog internationalPackageDialog = new InternationalPackageDialog(context);
        internationalPackageDialog.setTitle(title);
        internationalPackageDialog.setMessage(message);
        internationalPackageDialog.setNegativeListener(negativeListener);
        internationalPackageDialog.setFinishListener(finishlistener);
        internationalPackageDialog.setProgressListener(progressListener);
        internationalPackageDialog.setOrderParams(eventInfo);
        internationalPackageDialog.setCallbackHolder(callbackHolder);
        internationalPackageDialog.show();
    }

}
