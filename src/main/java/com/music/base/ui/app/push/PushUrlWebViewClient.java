/*
 * Routes navigation for PushUrlActivity's WebView. Links with the custom scheme are parsed into a
 * type and an id and open screens of the app, while other links are loaded again in a WebView,
 * with appendSid adding the sid for unknown-type or untested navigations. It also hides the
 * activity's loading view when a page finishes and strips JavaScript interfaces at each page start
 * on the older API levels. It shares the activity's webView field and its loading methods.
 */
package com.music.base.ui.app.push;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.ui.app.player.PlayerActivity;
import com.music.base.ui.music.detail.SingerDetailActivity;
import com.music.base.ui.musicshow.UGCNewUploadedActivity;

class PushUrlWebViewClient extends WebViewClient {

	final PushUrlActivity activity;

	/**
	 * Default Constructor
	 * 
	 * @param activity PushUrlActivity
	 */
	PushUrlWebViewClient(PushUrlActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returning true stops the WebView from loading the url itself; false lets it load normally.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger2.debug("PushUrlActivity", "shouldOverrideUrlLoading url:" + url);
		// If the address specified starts with the custom protocol
		if (url.startsWith("sampleapp:")) {
			Logger2.debug("PushUrlActivity", "shouldOverrideUrlLoading | url = " + url);
			String urlPath = url.substring("sampleapp:"
					.length());
			Logger2.debug("PushUrlActivity", "shouldOverrideUrlLoading | specificPart = "
					+ urlPath);
			// Stays -1 when the path matches no known prefix; then no screen opens, but the url is
			// still consumed below.
			int pullType = -1;
			if (urlPath.startsWith("//song?")) {
				pullType = 1;
			} else if (urlPath.startsWith("//album?")) {
				pullType = 2;
			} else if (urlPath.startsWith("//myplaylist?")) {
				pullType = 4;
			} else if (urlPath.startsWith("//singer?")) {
				pullType = 3;
			} else if (urlPath.startsWith("//sysplaylist?")) {
				pullType = 5;
			} else if (urlPath.startsWith("//page?")) {
				pullType = 6;
			}
			
			int idIndex = url.indexOf("?id=");
			Logger2.debug("PushUrlActivity", "shouldOverrideUrlLoading | idIndex = " + idIndex);
			if (idIndex == -1) {
				idIndex = url.indexOf("&id=");
			}
			// Stays empty if neither marker is found, and the empty id is still passed on.
			String outPullId = "";
			if (idIndex > -1) {
				// skip the "?id=" or "&id=" marker
				outPullId = url.substring(idIndex
					+ 4);
				if (outPullId.contains("&")) {
					outPullId = outPullId.substring(0, outPullId.indexOf("&"));
				}
			}
			Logger2.debug("PushUrlActivity", "shouldOverrideUrlLoading | outPullId = " + outPullId);
			
			// A page link opens a screen only for id "ugc"; any other page id is consumed with no
			// action.
			if (pullType == 6) {
				if ("ugc".equals(outPullId)) {
					Intent intent = new Intent(activity, UGCNewUploadedActivity.class);
					activity.startActivity(intent);
				}
				return true;
			}
			// Singer links pass the id under "key_singer_id"; every other known type goes to
			// PlayerActivity with both the id and the type.
			if (pullType == 3) {
				Intent intent = new Intent(activity, SingerDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("key_singer_id", outPullId);
				intent.putExtras(bundle);
				activity.startActivity(intent);	
			} else if (pullType != -1) {
				Intent intent = new Intent(activity, PlayerActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("pullId", outPullId);
				bundle.putInt("pullType", pullType);
				intent.putExtras(bundle);
				activity.startActivity(intent);	
			}

			return true;
		}
		// With no hit-test result, the sid-appended url is loaded through the activity's own
		// webView field.
		WebView.HitTestResult result = view.getHitTestResult();
		if (null == result) {
			Logger2.debug("PushUrlActivity", "no hit result");
			String urlNew= activity.appendSid(url);
			activity.webView.loadUrl(urlNew);
			return true;
		}
		switch (result.getType()) {
		// A link: open the address in the current WebView
		case WebView.HitTestResult.SRC_ANCHOR_TYPE:
			Logger2.debug("PushUrlActivity", "shouldOverrideUrlLoading | 7");
			view.loadUrl(url);
			return true;
			// Unknown type: open the address; the sid is appended only on the push page's host
		case WebView.HitTestResult.UNKNOWN_TYPE:

			Logger2.debug("PushUrlActivity", "shouldOverrideUrlLoading | 0");
			url= activity.appendSid(url);
			view.loadUrl(url);
			return true;
		// Any other hit type returns false, so the WebView loads the url itself without the sid.
		default:
			Logger2.debug("PushUrlActivity", "shouldOverrideUrlLoading | 11");
			return false;
		}
	}



	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		Logger2.debug("PushUrlActivity", "onPageStarted url=" + url);
		// WebView for input keyboard from the input method using reflection
		// security vunerability
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			view.removeJavascriptInterface("searchBoxJavaBridge_");
			view.removeJavascriptInterface("accessibility");
			view.removeJavascriptInterface("accessibilityTraversal");
		}

		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger2.debug("PushUrlActivity", "onPageFinished url=" + url);
		// Pairs with the showLoading call in the activity's loadFaq.
		activity.hideLoading();
		super.onPageFinished(view, url);
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		// scale changes are ignored
	}

}
