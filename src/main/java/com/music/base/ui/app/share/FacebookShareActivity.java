/*
 * Shares a link to Facebook as a screen driven by the base activity's template hooks. initData
 * copies the title, description, link and image URL extras from the launching intent into the
 * inherited share fields, then starts the share with this activity. getFacebookType marks the
 * screen as a share rather than a login, and initViews adds nothing beyond the layout.
 */
package com.music.base.ui.app.share;

import android.view.View;

import com.music.base.R;
import com.music.base.ui.account.login.FacebookBaseActivity;
import com.music.base.ui.account.login.LoginOrShare;

/**
 * Facebook分享页面
 *
 */
public class FacebookShareActivity extends FacebookBaseActivity {

    @Override
    protected String getLogTag() {
        return "FacebookShareActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.facebook_share;
    }

    @Override
    protected void initViews(View savedInstanceState) {

    }

    @Override
    protected int getTitleResId() {
        return R.string.facebook_share_info;
    }

    @Override
    protected String getTitleText() {
        return getDefaultTitle();
    }

    //开始分享
    @Override
    protected void initData() {
        shareTitle = getIntent().getStringExtra("param_share_name");
        shareDescription = getIntent().getStringExtra("param_share_desc");
        shareLinkUrl = getIntent().getStringExtra("param_share_url");
        shareImageUrl = getIntent().getStringExtra("param_share_picture");
        // This is called only after all four share fields are filled; a missing extra leaves its
        // field null.
        shareByFacebook(this);
    }

    @Override
    protected LoginOrShare getFacebookType() {
        return LoginOrShare.share;
    }

}
