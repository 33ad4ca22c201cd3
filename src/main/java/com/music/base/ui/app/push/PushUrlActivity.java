package com.music.base.ui.app.push;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;

public class PushUrlActivity extends MusicBaseActivity {

	WebView webView;
	// title of this activity
	private String title;
	private FinishActivityReceiver finishReceiver;

	private void loadFaq(String url) {
		Logger2.debug("PushUrlActivity", "loadFAQ , url = " + url);
		showLoading();
		if (URLUtil.isValidUrl(url)) {
			webView.loadUrl(url);
		} else {
			hideLoading();
			showErrorView();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != this.finishReceiver) {
			this.unregisterReceiver(this.finishReceiver);
		}

	}

	@Override
	protected void initData() {
		this.finishReceiver = new FinishActivityReceiver(this);

		IntentFilter filter = new IntentFilter(
				"pushurlactivity.finishactivity");
		this.registerReceiver(finishReceiver, filter,
				SystemUtil.getBroadcastPermission(), null);
		String url = getIntent().getStringExtra("key_content_id");
		title = getIntent().getStringExtra("key_push_title");
		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.push_title);
		}
		refreshTitle();
		loadFaq(url);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.push_url_main;
	}

	@Override
	protected void initViews(View view) {
		setupWebView();
	}

	protected String getToolbarTitle() {
		return getTitleText();
	}

	@Override
	protected String getTitleText() {
		return title;
	}

	@Override
	protected String getPageName() {
		return "PushUrlActivity";
	}

	@Override
	protected String getLogTag() {
		return "PushUrlActivity";
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupWebView() {
		webView = (WebView) findViewById(R.id.faq_webview);
		// WebView for input keyboard from the input method using reflect
		// when sdk version is between 11 and 16
		// security vunerability
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		

		WebSettings settings = webView.getSettings();
		// Enable JavaScript
		settings.setJavaScriptEnabled(true);
		// Enable DOM storage
		settings.setDomStorageEnabled(true);
		// Disable the application cache
		settings.setAppCacheEnabled(false);
		settings.setAppCacheMaxSize(5 * 1024 * 1024);// 5MB

		// Set the rendering priority
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		// Enable zoom function
		settings.setSupportZoom(true);

		// Use a wide viewport
		settings.setUseWideViewPort(true);

		// Banned access to files
		settings.setAllowFileAccess(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
		// Do not allow to save password
		settings.setSavePassword(false);

		// Configure caching according to the network state
		configureNetworkCache(settings);


		webView.setWebViewClient(new PushUrlWebViewClient(this));
		// Accept cookies
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

	}

	private void configureNetworkCache(WebSettings settings) {
		// Judge network condition
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager
				.getActiveNetworkInfo();

		if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {

			// Network available: do not use the cache
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

			// Whether the network is available
			webView.setNetworkAvailable(true);

		} else {
			// Network unavailable: the cache is not used either
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

			// Set offline mode
			webView.setNetworkAvailable(false);

		}

	}

	@Override
	public void onRetry() {

		setupWebView();
		loadFaq(getIntent().getStringExtra("key_content_id"));
	}

	/**
	 * add sid to url, only on the push page's own host
	 * 
	 * @param url url
	 * @return url with sid
	 */
	String appendSid(String url) {
		String sid = AppTool.encodeUrl(SettingsManager.getInstance().getString(
				"key_sid"));

		// if sid is not empty, append it
		if (!StringUtils.isEmpty(sid) && isSameHost(getIntent().getStringExtra("key_content_id"), url)) {
			if (!url.contains("?")) {
				url += ("?sid=" + sid);
			} else {
				url += ("&sid=" + sid);
			}
		}

		return url;
	}

	private static boolean isSameHost(String currentUrl, String url) {
		if (currentUrl == null || url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(currentUrl).getHost());
	}

}
