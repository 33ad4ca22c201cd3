/*
 * Shows an FAQ-style page in a WebView. Its address comes from config, and the "key_faq_url_type"
 * intent extra decides which config key is used. initViews reads that type, sets up the WebView
 * and its clients, and calls loadFaqPage, which picks the key, checks the URL and either loads it
 * or shows the empty or error view. Back handling rests on two flags: dispatchKeyEvent reloads the
 * stored faqUrl when isFaqPage is false, and goBack reloads it when needReload is true; otherwise
 * goBack blanks the WebView and leaves.
 */
package com.music.base.ui.app.setting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.ambp.appcheck.IntentHelper;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;

public class FAQActivity extends MusicBaseActivity
{
	String faqUrl;
	WebView webView;
	/**
	 * Read by dispatchKeyEvent; when false, the back key reloads faqUrl instead of leaving.
	 */
	Boolean isFaqPage = true;
	/**
	 * When true, goBack reloads faqUrl and the title bar shows the refresh icon instead of the
	 * back arrow.
	 */
	boolean needReload = false;
	String fallbackUrl;
	private int urlType;

	@Override
	protected String getLogTag()
	{
		return "FAQActivity";
	}

	@Override
	protected int getTitleResId()
	{
		return R.string.setting_set_faq_title;
	}

	@Override
	protected boolean allowsBack()
	{
		return false;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.faq_layout;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initViews(View rootView)
	{
		try
		{
			Intent intent = IntentHelper.getActivityIntent(this);
			// Defaults to 0, and stays 0 if reading the intent throws; loadFaqPage then uses the
			// general "faqpageurl" key.
			urlType = IntentHelper.getIntExtraOrDefault(intent, "key_faq_url_type", 0);
		}
		catch (Exception e)
		{
			Logger2.error("FAQActivity", e.getMessage());
		}
		showLoading();
		webView = (WebView) findViewById(R.id.webview);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			// Remove the built-in JavaScript interfaces of older WebView versions
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setAllowFileAccess(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			webView.getSettings().setAllowFileAccessFromFileURLs(false);
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		}
		webView.setWebViewClient(new FaqWebViewClient(this));
		webView.setWebChromeClient(new FaqWebChromeClient(this));
		loadFaqPage();
	}

	private void loadFaqPage()
	{
		// This local shadows the field, and the field is overwritten only when the looked-up URL
		// is non-empty, so back and reload keep the last usable address.
		String faqUrl;
		switch (urlType)
		{
			case 1:
				faqUrl = ConfigManager.getInstance().getString("faq_support_contact_url");
				break;
			case 2:
				faqUrl = ConfigManager.getInstance().getString("fag_unsubscribe_package_url");
				break;
			default:
				faqUrl = ConfigManager.getInstance().getString("faqpageurl");
				break;
		}

		// An empty config value shows the empty view, and a non-empty but invalid URL hides the
		// loading indicator and shows the error view. Only a valid URL is loaded, and the loading
		// indicator stays on.
		if (!StringUtils.isEmpty(faqUrl))
		{
			this.faqUrl = faqUrl;
			Logger2.debug("FAQActivity", "mFAQUrl = " + this.faqUrl);
			if (URLUtil.isValidUrl(this.faqUrl))
			{
				webView.loadUrl(this.faqUrl);
			}
			else
			{
				hideLoading();
				showErrorView();
			}
		}
		else
		{
			showEmptyView();
		}
	}

	@Override
	protected void initData()
	{
	}

	@Override
	public void onRetry()
	{
		// Repeats the whole lookup, including the choice of config key by urlType.
		loadFaqPage();
	}

	@Override
	protected void refreshLeftIcon()
	{
		Logger2.debug("FAQActivity", "refreshTitleLeftIconResId");
		titleBar.setLeftIcon(needReload ? R.drawable.ic_top_refresh : R.drawable.ic_top_arrow);
	}

	@Override
	protected String getPageName()
	{
		return getTitleText();
	}

	@Override
	protected void goBack()
	{
		if (needReload)
		{
			// needReload and the icon are reset right after the reload, so the next back press
			// leaves the page.
			webView.stopLoading();
			Logger2.debug("FAQActivity", "Load:" + faqUrl);
			webView.loadUrl(faqUrl);
			needReload = false;
			refreshLeftIcon();
		}
		else
		{
			if (webView != null)
			{
				webView.loadUrl("about:blank");
			}
			super.goBack();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		final int keyCode = event.getKeyCode();
		final int action = event.getAction();

		// Only the first down event of the back key is handled here; repeats and the up event go
		// straight to the default dispatch.
		if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0)
		{
			// 在网页中点击返回
			if (isFaqPage == false)
			{
				Logger2.debug("FAQActivity", "back | is not faqPage");
				webView.stopLoading();
				webView.loadUrl(faqUrl);
				needReload = false;
				refreshLeftIcon();
				// Consumes the event so the activity does not also go back.
				return true;
			}
			else
			{
				Logger2.debug("FAQActivity", "back | is faqPage");
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean isTopLevel()
	{
		return false;
	}
}
