/*
 * Manages four panels inside one inflated layout: a message panel with title, subtitle, icon and
 * retry button, an empty-list view, an error view and a loading view with an animation. createView
 * must be called first, because it inflates the layout, caches every view and attaches the retry
 * and reload click listeners that call back into the EmptyStateListener stored here. Each show
 * method calls hideAll before revealing its panel, so after any show call only that panel is
 * visible, and the loading animation is stopped whenever the loading view is hidden.
 */
package com.music.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.R;

/**
 * 空状态的widget
 */
public class EmptyStateWidget {

    /**
     * Package-private so the retry and reload listeners can read it at click time; when it is
     * null, a click runs only the inherited handling.
     */
    EmptyStateListener listener;

    private View messageView;
    private TextView messageTitle;
    private ColorStateList messageTitleColors;
    private TextView messageSubtitle;
    private ImageView messageIcon;
    private Button retryButton;

    private View emptyView;

    private View errorView;

    private View loadingView;
    private TextView loadingText;
    private LoadingAnimationWidget loadingAnimation;

    private Context context;

    private EventInfo statsReporter;

    public View createView(Context context,
            EmptyStateListener l,
            EventInfo info) {
        this.context = context;
        listener = l;
        statsReporter = info;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = inflater.inflate(R.layout.widget_empty_state, null);

        messageView = rootView.findViewById(R.id.message);
        messageTitle = (TextView) rootView.findViewById(R.id.message_title);
        // The layout's original title colors, put back by showMessage whenever a subtitle is
        // shown.
        messageTitleColors = messageTitle.getTextColors();
        messageSubtitle = (TextView) rootView.findViewById(R.id.message_subtitle);
        messageIcon = (ImageView) rootView.findViewById(R.id.message_icon);

        retryButton = (Button) rootView.findViewById(R.id.retry_load);
        // The event id is the button's text at this moment, or "" if it has none; text set later
        // by showMessage does not change it.
        retryButton.setOnClickListener(new EmptyRetryClickListener(this, retryButton.getText() == null ? "" : retryButton.getText().toString(),
                GaTracker.getAction(statsReporter), GaTracker.getLabel(statsReporter)));

        emptyView = rootView.findViewById(R.id.list_empty);

        errorView = rootView.findViewById(R.id.list_error);

        // The whole error view is clickable and leads to onReload.
        errorView.setOnClickListener(new EmptyReloadClickListener(this, "reload", 
                GaTracker.getAction(statsReporter), GaTracker.getLabel(statsReporter)));

        loadingView = rootView.findViewById(R.id.loader_loading);
        loadingText = (TextView)loadingView.findViewById(R.id.loader_loading_text);
        // Built over loadingView, so it finds its spinner parts inside that view.
        loadingAnimation = new LoadingAnimationWidget(context, loadingView);

        return rootView;

    }

    /**
     * 关闭所有状态显示
     */
    public void hideAll() {
        hideMessageView();
        hideEmptyView();
        hideErrorView();
        hideLoadingView();
    }

    /**
     * 显示提示View，隐藏其他View
     */
    public void showMessageOnly() {
        hideAll();
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示列表为空View，隐藏其他View
     */
    public void showEmptyOnly() {
        hideAll();
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭提示View
     */
    public void hideMessageView() {
        messageView.setVisibility(View.GONE);
    }

    /**
     * 关闭列表为空View
     */
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 显示错误提示View，隐藏其他
     */
    public void showErrorView() {
        hideAll();
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭错误提示View
     */
    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * 显示加载View，隐藏其他
     */
    public void showLoadingView() {
        hideAll();
        // hideAll, called just before, has already stopped any running animation, so each call
        // restarts it from the beginning.
        loadingAnimation.startAnimation();
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭加载View
     */
    public void hideLoadingView() {
        loadingAnimation.stopAnimation();
        loadingView.setVisibility(View.GONE);
    }
    
    /**
     * 设置加载描述
     */
    public void setLoadingText(String text) {
        loadingText.setText(text);
    }

    public void showMessage(String title, String subtitle, int buttonTextId, boolean canRetry) {
        hideAll();

        messageView.setVisibility(View.VISIBLE);

        // Only null falls back to the default message string; an empty string is shown as given.
        messageTitle.setText(title == null ? context.getString(R.string.empty_message_title)
                : title);

        // With a subtitle the title keeps its layout colors; without one the title takes
        // empty_message_title_color and the subtitle is removed from layout.
        if (subtitle != null) {
            messageTitle.setTextColor(messageTitleColors);
            messageSubtitle.setVisibility(View.VISIBLE);
            messageSubtitle.setText(subtitle);
        } else {
            messageTitle.setTextColor(context.getResources().getColor(R.color.empty_message_title_color));
            messageSubtitle.setVisibility(View.GONE);
        }
        // 设置显示按钮的名称
        retryButton.setText(buttonTextId <= 0 ? R.string.retry : buttonTextId);

        // Example: showMessage(null, null, 0, false) shows the default title in the alternate
        // color, resets the button text to R.string.retry and hides the button.
        retryButton.setVisibility(canRetry ? View.VISIBLE : View.GONE);
    }

    public void showMessageWithIcon(int iconResId, String title, 
            String subtitle, int buttonTextId, boolean canRetry) {
        showMessage(title, subtitle, buttonTextId, canRetry);
        // An id of 0 or less falls back to the default empty state icon; showMessage by itself
        // leaves whatever icon was set before.
        if (iconResId > 0) {
            messageIcon.setImageResource(iconResId);
        } else {
            messageIcon.setImageResource(R.drawable.empty_state_icon);
        }
    }
}
