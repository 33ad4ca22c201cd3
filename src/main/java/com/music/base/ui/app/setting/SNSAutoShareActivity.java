/*
 * Shows one Facebook auto-share switch with two option checkboxes (favorite and buy), and keeps
 * three boolean settings in ApplicationLogic in step with them. initViews seeds the three flags
 * from saveSetting calls that use false as the default, then builds the switch row; the switch
 * callback and both checkbox listeners receive this activity. applySharingState turns the master
 * flag into widget state and stored settings. When there is no Facebook access token, it launches
 * FacebookLoginActivity instead, and the result comes back through onActivityResult.
 * resetSharingIfUnused turns the master switch off once neither option is selected.
 */
package com.music.base.ui.app.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.account.login.FacebookLoginActivity;
import com.music.base.widget.SwitchButtonWidget;

public class SNSAutoShareActivity extends MusicBaseActivity {

    /**
     * Fetched from LogicCenter when the activity is constructed; every setting read and write on
     * this screen goes through it.
     */
    ApplicationLogic applicationService = (ApplicationLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.ApplicationLogic);

    @Override
    protected String getPageName() {
        return "SNSAutoShareActivity";
    }

    @Override
    protected String getLogTag() {
        return "SNSAutoShareActivity";
    }

    private RelativeLayout shareOptionsLayout;

    /**
     * Master flag mirrored by facebookToggle and stored under key_auto_sharing_facebook.
     */
    boolean facebookSharing;

    /**
     * Option flag forced to true by applySharingState when the master is on and a token exists,
     * and to false when the master is off.
     */
    boolean favoriteSharing;

    boolean buySharing;

    private CheckBox buyCheckBox;

    private CheckBox favoriteCheckBox;

    private SwitchButtonWidget facebookToggle;

    @Override
    protected int getLayoutId() {
        return R.layout.act_sns_auto_share;
    }

    @Override
    protected void initViews(View v) {
        View facebookView = v.findViewById(R.id.sns_facebook_view);

        TextView title = (TextView) facebookView.findViewById(R.id.tv_title);
        title.setText(R.string.facebook);
        View small = facebookView.findViewById(R.id.iv_arrow);
        small.setVisibility(View.GONE);
        RelativeLayout container = (RelativeLayout) facebookView.findViewById(R.id.switcher_container);
        container.setVisibility(View.VISIBLE);
        // The returned boolean, with false passed as the default argument, is the switch's
        // starting state; the favorite and buy flags below are seeded the same way.
        facebookSharing = applicationService
                .saveSetting("key_auto_sharing_facebook", false);
        // ShareSwitchCallback receives this activity; the event info carries the page title.
        facebookToggle = new SwitchButtonWidget(this, facebookSharing, new ShareSwitchCallback(this), false,
                getString(R.string.facebook), null, EventInfo.create(null, getTitleText(), null));
        container.addView(facebookToggle.createView());

        shareOptionsLayout = (RelativeLayout) v.findViewById(R.id.sns_share_options_layout);
        // The option row is visible only while the master switch starts on.
        if (facebookSharing) {
            shareOptionsLayout.setVisibility(View.VISIBLE);
        } else {
            shareOptionsLayout.setVisibility(View.GONE);
        }

        favoriteSharing = applicationService
                .saveSetting("key_auto_sharing_favorite_facebook", false);
        buySharing = applicationService
                .saveSetting("key_auto_sharing_buy_facebook", false);

        buyCheckBox = (CheckBox) v.findViewById(R.id.option_buy_check_box);
        favoriteCheckBox = (CheckBox) v.findViewById(R.id.option_favorite_check_box);
        // The checkboxes are set before their listeners are attached, so these initial setChecked
        // calls do not reach FacebookFavoriteCheckListener or FacebookBuyCheckListener.
        buyCheckBox.setChecked(buySharing);
        favoriteCheckBox.setChecked(favoriteSharing);

        favoriteCheckBox.setOnCheckedChangeListener(new FacebookFavoriteCheckListener(this));
        buyCheckBox.setOnCheckedChangeListener(new FacebookBuyCheckListener(this));

        // The whole Facebook row is hidden when the sns_twitter_consumer_key string resource is
        // empty, whatever the stored sharing state is.
        if (TextUtils.isEmpty(getString(R.string.sns_twitter_consumer_key))) {
            facebookView.setVisibility(View.GONE);
        } else {
            facebookView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getTitleText() {
        return getDefaultTitle();
    }

    @Override
    protected int getTitleResId() {
        return R.string.sns_auto_share_title;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    @Override
    protected int getRightIconResId() {
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.debug("SNSAutoShareActivity", "onActivityResult, requestCode: " + requestCode
                + ", resultCode: " + resultCode);

        // 77825 is the request code startFacebookLogin uses, and only a result of 77826 for it
        // turns sharing on. Any other result reapplies the current flag. That flag is false after
        // a login was started, so the switch falls back to off and all three keys are stored as
        // false.
        if (requestCode == 77825
                && resultCode == 77826) {
            Logger2.info("SNSAutoShareActivity",
                    "onActivityResult, after bind phone or facebook, start refresh userProfile");
            facebookSharing = true;
            applySharingState();
        } else {
            applySharingState();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Drives the switch, the option row, both checkboxes and the three stored keys from
     * facebookSharing. Example: flag true with a current token gives switch on, options visible,
     * both boxes checked and all three keys stored true; flag false turns everything off and
     * stores false.
     */
    final void applySharingState() {
        if (facebookSharing) {
            // sharing needs a Facebook login first
            if (AccessToken.getCurrentAccessToken() == null) {
                Logger2.info("SNSAutoShareActivity", "accessToken is null");
                // Records that the login was started from this screen before launching it; the
                // login intent also carries isFromSNSAuto.
                applicationService.updateSetting("isFromSNSLogin",
                        true);
                startFacebookLogin();
                // Cleared, with an early return, so nothing is persisted until the login result
                // arrives in onActivityResult.
                this.facebookSharing = false;
                return;
            } else {
                facebookToggle.setSwitched(true);
                shareOptionsLayout.setVisibility(View.VISIBLE);
                this.favoriteSharing = true;
                this.buySharing = true;
            }
        } else {
            facebookToggle.setSwitched(false);
            shareOptionsLayout.setVisibility(View.GONE);
            this.favoriteSharing = false;
            this.buySharing = false;
        }

        // These setChecked calls notify the listeners attached in initViews whenever the checked
        // state actually changes.
        buyCheckBox.setChecked(this.buySharing);
        favoriteCheckBox.setChecked(this.favoriteSharing);
        applicationService.updateSetting("key_auto_sharing_facebook",
                facebookSharing);
        applicationService.updateSetting(
                "key_auto_sharing_favorite_facebook", favoriteSharing);
        applicationService
                .updateSetting("key_auto_sharing_buy_facebook", buySharing);
    }

    /**
     * Uses request code 77825, which onActivityResult matches.
     */
    private void startFacebookLogin() {
        Intent intent = new Intent(this, FacebookLoginActivity.class);
        intent.putExtra("isFromSNSAuto", true);
        startActivityForResult(intent, 77825);
    }

    /**
     * Acts only when both option flags are false. Example: favorite=false and buy=false turns the
     * master off, hides the option row, unchecks both boxes and stores false for all three keys;
     * buySharing is stored as is because the condition already guarantees it is false. With either
     * option true, nothing changes.
     */
    final void resetSharingIfUnused() {
        if (!(favoriteSharing || buySharing)) {
            this.facebookSharing = false;
            shareOptionsLayout.setVisibility(View.GONE);
            buyCheckBox.setChecked(false);
            favoriteCheckBox.setChecked(false);
            this.favoriteSharing = false;
            facebookToggle.setSwitched(false);
            applicationService.updateSetting("key_auto_sharing_facebook",
                    facebookSharing);
            applicationService.updateSetting(
                    "key_auto_sharing_favorite_facebook", favoriteSharing);
            applicationService.updateSetting(
                    "key_auto_sharing_buy_facebook", buySharing);
        }
    }
}
