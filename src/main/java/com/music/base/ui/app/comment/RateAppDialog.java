/*
 * Shows a rating prompt with two buttons. The now button opens the store page for this app, and
 * the later button only closes the dialog. The buttons are bound in onCreate after the layout is
 * set. Each button gets a listener whose analytics category is the rate_app_title string and whose
 * action is that button's own label. openStore prefers the Play Store app when its package is
 * installed and otherwise opens the web store page, using this app's package name as the id in
 * both cases.
 */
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
import com.music.base.R;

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
        setContentView(R.layout.dialog_rate_app);
        initViews();
    }

    private void initViews() {
        this.rateButton = ((Button) findViewById(R.id.rate_app_now));
        this.laterButton = ((Button) findViewById(R.id.rate_app_later));
        // The listeners keep a reference to this dialog so they can dismiss it, and openStore is
        // package-visible so the now listener can call it.
        this.rateButton.setOnClickListener(new RateNowClickListener(this, this.context.getString(R.string.rate_app_title), this.context.getString(R.string.rate_app_now)));
        this.laterButton.setOnClickListener(new LaterClickListener(this, this.context.getString(R.string.rate_app_title), this.context.getString(R.string.rate_app_later)));
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is missing, so the false
     * default only survives in that case.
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

    final void openStore() {
        // The store listing is looked up by this app's package name, so the same code points at
        // whichever app it runs in.
        String packageName = this.context.getApplicationInfo().packageName;
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri;
        if (isPlayStoreInstalled()) {
            uri = Uri.parse("market://details?id=" + packageName);
            // Setting the package sends the market URI straight to the Play Store app rather than
            // to a chooser.
            intent.setPackage("com.android.vending");
        } else {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
        }
        intent.setData(uri);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
