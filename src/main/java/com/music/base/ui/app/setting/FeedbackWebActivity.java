/*
 * Loads the feedback web page from the "feedbackurl" config value with the user's phone number
 * attached as sid, and keeps the WebView's network flag in step with connectivity. initViews sets
 * up the WebView and its settings, applies the current network state, then registers a
 * connectivity receiver. initData builds the URL and loads it. onDestroy blanks the page and
 * unregisters the receiver.
 */
package com.music.base.ui.app.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;

public class FeedbackWebActivity extends MusicBaseActivity
{
	/**
	 * Kept as a field so updateNetworkState can change the cache mode after initViews.
	 */
	private WebSettings webSettings;

	private WebView webView;

	/**
	 * Non-null only while registered; unregisterNetworkReceiver clears it, so a second call does
	 * nothing.
	 */
	private NetworkReceiver networkReceiver;

	@Override
	protected String getLogTag()
	{
		return "FeedbackWebActivity";
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.feedback_web_layout;
	}

	@Override
	protected boolean allowsBack()
	{
		return false;
	}

	@Override
	protected int getActionIconResId()
	{
		return R.drawable.bg_login_button_selector;
	}

	@Override
	protected int getTitleResId()
	{
		return R.string.setting_set_feedback_title;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initViews(View rootView)
	{
		webView = (WebView) rootView.findViewById(R.id.feedback_webview);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			// Remove the built-in JavaScript interfaces of older WebView versions
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		webView.setWebChromeClient(new FeedbackWebChromeClient(this));

		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 可用JS
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);// 可以读取文件缓存
		webSettings.setAppCacheEnabled(true);
		// 5 * 1024 * 1024 sets the app cache limit to 5 MiB.
		webSettings.setAppCacheMaxSize(5 * 1024 * 1024);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setSupportZoom(true);// 支持缩放
		webSettings.setUseWideViewPort(true);// 适应分辨率

		webSettings.setSavePassword(false);
		// This later call overrides the earlier true, so file access ends disabled.
		webSettings.setAllowFileAccess(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}

		// Must run after webSettings is assigned, because updateNetworkState uses it.
		updateNetworkState();

		webView.setWebViewClient(new FeedbackWebViewClient());
		registerNetworkReceiver();
	}

	final void updateNetworkState()
	{
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
		// Both branches set LOAD_NO_CACHE; only the network-available flag given to the WebView
		// differs.
		if (mNetworkInfo != null && mNetworkInfo.isAvailable())
		{
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.setNetworkAvailable(true);
		}
		else
		{
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.setNetworkAvailable(false);
		}
	}

	@Override
	protected void initData()
	{
		String feedbackUrl = ConfigManager.getInstance().getString("feedbackurl");
		// An empty config value shows a blank page without calling appendSessionId.
		if (StringUtils.isEmpty(feedbackUrl))
		{
			webView.loadUrl("about:blank");
		}
		else
		{
			feedbackUrl = appendSessionId(feedbackUrl);
			webView.loadUrl(feedbackUrl);
		}
	}

	private String appendSessionId(String url)
	{
		AccountService accountLogic = (AccountService) LogicCenter.getInstance().getLogic(
				LogicModuleType.AccountLogic);
		String sid = accountLogic.getPhoneNumber();
		// The phone number is URL-encoded before it goes into the query string.
		sid = AppTool.encodeUrl(sid);
		String feedbackUrl;
		// Replace the sid placeholder, or append sid as a query parameter
		if (url.contains("sid=xxxxx"))
		{
			// replace changes every occurrence of the placeholder. Otherwise "page?x=1" becomes
			// "page?x=1&sid=<encoded>" and "page" becomes "page?sid=<encoded>".
			feedbackUrl = url.replace("sid=xxxxx", "sid=" + sid);
		}
		else if (url.contains("?"))
		{
			feedbackUrl = url + "&sid=" + sid;
		}
		else
		{
			feedbackUrl = url + "?sid=" + sid;
		}
		return feedbackUrl;
	}

	private void registerNetworkReceiver()
	{
		networkReceiver = new NetworkReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Listens for connectivity broadcasts, and only from senders that hold the permission from
		// SystemUtil.
		registerReceiver(networkReceiver, filter, SystemUtil.getBroadcastPermission(), null);
	}

	private void unregisterNetworkReceiver()
	{
		if (networkReceiver != null)
		{
			unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		webView.loadUrl("about:blank");
		unregisterNetworkReceiver();
	}
}
