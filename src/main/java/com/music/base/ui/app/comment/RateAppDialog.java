package com.music.base.ui.app.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * Dialog with a rate button that opens this app's store page and a later button. Both buttons
 * dismiss the dialog.
 */
public class RateAppDialog extends Dialog {
    private Context context;
    private Button laterButton;
    private Button rateButton;

    public RateAppDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903218);
        initViews();
    }

    private void initViews() {
        this.rateButton = ((Button) findViewById(2131493832));
        this.laterButton = ((Button) findViewById(2131493833));
        this.rateButton.setOnClickListener(new RateNowClickListener(this, this.context.getString(2131165508), this.context.getString(2131165507)));
        this.laterButton.setOnClickListener(new LaterClickListener(this, this.context.getString(2131165508), this.context.getString(2131165505)));
    }

    /**
     * True only when the package "com.android.vending" is found. A failed lookup counts as not
     * installed.
     */
    private boolean isPlayStoreInstalled() {
        boolean isInstalled = false;
        try {
            ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo("com.android.vending", 0);
            Logger2.info("Google Play Store", "Google Play Store" + applicationInfo);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isInstalled;
    }

    /**
     * Opens this app's own package page. When the Play Store is present, it uses the market scheme
     * pinned to that package. Otherwise it uses the web URL, which any handler can open.
     */
    final void openStore() {
        String packageName = this.context.getApplicationInfo().packageName;
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri;
        if (isPlayStoreInstalled()) {
            uri = Uri.parse("market://details?id=" + packageName);
            intent.setPackage("com.android.vending");
        } else {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
        }
        intent.setData(uri);
        intent.addFlags(268435456);
        context.startActivity(intent);
    }
}
