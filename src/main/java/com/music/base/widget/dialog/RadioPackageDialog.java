/*
 * Shows a list of order packages with an optional title and subtitle from config, and hands the
 * confirmed choice to the caller's Handler. All views are bound in onCreate. The adapter, handler,
 * context and radio mode are package-visible so that RadioPackageConfirmClickListener can read
 * them when confirm is clicked.
 */
package com.music.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.music.base.R;
import com.music.base.widget.dialog.adapter.RadioPkgAdapter;

import java.util.List;

public class RadioPackageDialog extends Dialog {

    Context context;

    private TextView titleView;

    private TextView subtitleView;

    private ListView listView;

    private Button confirmButton;

    RadioPkgAdapter adapter;

    /**
     * Decides which plan type the confirm listener puts in the message's arg1.
     */
    boolean radioMode;

    private List<UserOrderServiceInfo> orders;

    /**
     * Receives the confirm message; this dialog only sends to it and never handles messages
     * itself.
     */
    Handler handler;

    public RadioPackageDialog(
            final Context context,
            final int theme,
            final List<UserOrderServiceInfo> orders,
            final Handler handler,
            boolean radioMode) {
        super(context, theme);
        this.context = context;
        this.orders = orders;
        this.handler = handler;
        this.radioMode = radioMode;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radio_package_dialog);

        titleView = (TextView) findViewById(R.id.radio_pkg_title);
        subtitleView = (TextView) findViewById(R.id.radio_pkg_subtitle);
        listView = (ListView) findViewById(R.id.radio_pkg_list);
        confirmButton = (Button) findViewById(R.id.radio_pkg_confirm);
        adapter = new RadioPkgAdapter(context);
        // The order list from the constructor is handed to the adapter once, in onCreate.
        adapter.setData(orders);
        listView.setAdapter(adapter);
        // 设置订购按钮监听
        confirmButton.setOnClickListener(new RadioPackageConfirmClickListener(this));
        String title =
                ConfigManager.getInstance().getString("choose_radio_pkg_dialog_title");
        String subTitle =
                ConfigManager.getInstance().getString("choose_radio_pkg_dialog_subtitle");
        // A null or empty config title hides the title view; the subtitle below follows the same
        // rule, so with neither key set only the list and button show.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (TextUtils.isEmpty(subTitle)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subTitle);
        }
    }
}
