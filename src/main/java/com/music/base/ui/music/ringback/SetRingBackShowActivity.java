/*
 * Shows the ring-back show setting page in a WebView. initViews takes the start URL and title from
 * the launch Intent, or from ConfigManager when the screen is opened from the sliding menu, adds
 * the encrypted user ID and the music and singer names, and loads the page. handleUrlLoading
 * intercepts later navigations, adds a sid on same-host links and switches the left icon to a quit
 * icon. While that icon shows, the menu and back actions reload the start URL instead of leaving
 * the screen.
 */
package com.music.base.ui.music.ringback;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.crypto.AesUtil;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.music.base.R;
import com.music.base.ui.WebViewBaseActivity;

/**
 * 用于设置彩铃秀的界面
 * 
 */
public class SetRingBackShowActivity extends WebViewBaseActivity {

    private static final String TAG = "SetRingBackShowActivity";

    /**
     * Config key whose value, after AesUtil.padKey, is the key that encrypts the user ID in
     * appendUserParams.
     */
    private static final String RING_BACK_SHOW_KEY = "ringbackshowkey";

    private AccountService accountLogic;

    private WebView webView;

    private String musicName;

    private String singerName;

    /**
     * Start URL. After initViews it carries the user parameters, and that full string is what
     * onPageLoadStarted compares against and what goBack and showSlidingMenu reload.
     */
    private String url;

    private String titleName;
    
    /**
     * When set, the next onPageLoadStarted checks the started URL against url once and then clears
     * this flag.
     */
    private boolean pendingPageStart;

    /**
     * True unless the Intent says otherwise. It selects the config URL and title, the top-level
     * status and the menu icon.
     */
    private boolean fromSlidingMenu = true;

    /**
     * Set after an in-page navigation. It shows the quit icon and makes the menu and back actions
     * return to url.
     */
    private boolean showQuitIcon = false;

    public SetRingBackShowActivity()
    {
    	// 获取账号逻辑服务对象
        accountLogic = (AccountService)LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
    }

    /**
     * 获取界面布局ID
     * 
     * @return 布局文件ID
     */
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_ring_back_show;
    }

    /**
     * 获取标题栏资源ID
     * 
     * @return 标题栏资源ID
     */
    @Override
    protected int getRightIconResId()
    {
        return -1;
    }

    /**
     * Returns the field set in initViews, so it is null before that call or when no URL was given.
     */
    @Override
    protected WebView createWebView()
    {
        return webView;
    }

    /**
     * 子类实现：加载内容。
     */
    @Override
    @TargetApi(11)
    protected void initViews(View view) {
    	
        // Runs first because it fills url, titleName and the music and singer names that the steps
        // below read.
        configureNetworkCache();
        
        if (!StringUtils.isEmpty(url)){
        	
            handleNoPlayerUrl(url);
            
            // 设置页面标题.
    		setTitle(titleName);
    		
    		// Other entry points refresh the icon here, which gives them the back icon because
    		// showQuitIcon is still false.
    		if (!fromSlidingMenu)
    		{
    			// 更新退出图标.
        		refreshLeftIcon();
    		}
            
            // 初始化WebView.
    		webView = (WebView)findViewById(R.id.webView8);
    		
    		initWebView();
    		
            // 在URL中添加用户多加密参数部分
            url = appendUserParams(url);
            
            webView.loadUrl(url);
        }
    }

    /**
     * Reads the launch extras. When the screen comes from the sliding menu (the default),
     * ConfigManager's title and URL replace the Intent's values, while the music and singer names
     * still come from the Intent. A null Intent changes nothing.
     */
    private void configureNetworkCache() {
        Intent intent = getIntent();
        if (intent != null) {
            musicName = intent.getStringExtra("key_music_name");
            singerName = intent.getStringExtra("key_singer_name");
            titleName = intent.getStringExtra("key_title_name");
            url = intent.getStringExtra("key_url");
            Logger2.debug(TAG, "mMusicName = " + musicName + ", mSingerName = " + singerName);
            fromSlidingMenu = intent.getBooleanExtra("key_is_from_sliding_menu", true);
            if (fromSlidingMenu) {
            	titleName = ConfigManager.getInstance().getString("ringbackshowname");
            	url = ConfigManager.getInstance().getString("ringbackshowURL");
            }
        }
    }

    /**
     * 子类实现：获取界面标题。
     * 
     * @return title text.
     */
    @Override
    protected String getTitleText()
    {
        return getDefaultTitle();
    }

    @Override
    protected void initData() {

    }

    /**
     * 当试图连接将要被加载时，调用此方法。<br>
     * 本地类如果想根据URL连接重载加载逻辑，可以重载这个方法<br>
     * 
     * @param view WebView
     * @param url 即将加载的URL
     * @return true url已被处理，无需接受进一步处理;false 需进一步处理
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
     */
    @Override
    public boolean handleUrlLoading(WebView view, String url) {
        // True when this method loaded the URL itself, false to let the WebView carry on with its
        // own handling.
        boolean result = true;
        WebView.HitTestResult hit = view.getHitTestResult();
        // With no hit result, the sid is added, the quit icon is cleared, and the URL is loaded
        // through the webView field rather than the view argument.
        if (hit == null)
        {
        	Logger2.info(TAG, "no hit result");
            String urlWithUser = appendSidParam(url);
            showQuitIcon = false;
    		refreshLeftIcon();
            webView.loadUrl(urlWithUser);
        }
        else 
        {
        	// Any hit result shows the quit icon, even for hit types that end up returning false.
        	showQuitIcon = true;
        	refreshLeftIcon();
            int hitType = hit.getType();

            // Anchor links load unchanged, unknown types get the sid first, and other types return
            // false.
            if (hitType == WebView.HitTestResult.SRC_ANCHOR_TYPE)
            {
                Logger2.debug(TAG, "loadUrl, HitTestResult.SRC_ANCHOR_TYPE");
                view.loadUrl(url);
            }
            else if (hitType == WebView.HitTestResult.UNKNOWN_TYPE)
            {
                Logger2.info(TAG, "loadUrl, HitTestResult.UNKNOWN_TYPE");
                String urlWithUser = appendSidParam(url);
                view.loadUrl(urlWithUser);
            }
            else
            {
                Logger2.debug(TAG, "shouldOverrideUrlLoading | " + 11);
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onPageLoadStarted(WebView view, String url, Bitmap favicon) {
    	// The check runs once per setting of the flag. Landing on url again hides the quit icon,
    	// so the menu or back action leaves the screen instead of reloading.
    	if (pendingPageStart)
    	{
    		// 如果是刚设置，立即返回首页，则不允许返回.
	        if (SetRingBackShowActivity.this.url != null && SetRingBackShowActivity.this.url.equals(url))
			{
				// 当回到刚进入的页面时，隐藏退出键.
				Logger2.debug(TAG, "onPageStarted cannot go back");
				showQuitIcon = false;
				refreshLeftIcon();
			}
	        else
	        {
	        	Logger2.debug(TAG, "onPageStarted can go back");
	        }
        
	        pendingPageStart = false;
    	}
    }

    /**
     * 在URL中添加用户多加密参数部分,包括手机号/音乐名/歌手名
     * 
     * @param url 需要添加的URL
     * @return String
     */
    private String appendUserParams(String url) {
        String userId = accountLogic.getUserId();
        String encryptKey = ConfigManager.getInstance().getString(RING_BACK_SHOW_KEY);
        try
        {
            // Empty IDs stay unencrypted. An encryption exception sets userId to null, so no phone
            // parameter is added.
            if (!StringUtils.isEmpty(userId))
            {
                userId = AesUtil.encrypt(userId, AesUtil.padKey(encryptKey));
            }
        }
        catch (Exception e)
        {
            Logger2.error(TAG, "getPhoneNumberWithEncrypt", e);
            userId = null;
        }
        // With an existing query, every present parameter is appended with '&', in the order
        // phone, music, player.
        if (url.contains("?"))
        {
            if (!TextUtils.isEmpty(userId))
            {
                url = url + "&phone=" + AppTool.encodeUrl(userId);
            }
            if (!TextUtils.isEmpty(musicName))
            {
                url = url + "&music=" + AppTool.encodeUrl(musicName);
            }
            if (!TextUtils.isEmpty(singerName))
            {
                url = url + "&player=" + AppTool.encodeUrl(singerName);
            }
        }
        else
        {
            // Otherwise the first present parameter opens the query with '?' and later ones use
            // '&'. For example, with no user ID, the URL gets '?music=' plus the encoded name,
            // then '&player=' plus the encoded singer.
            if (!TextUtils.isEmpty(userId))
            {
                url = url + "?phone=" + AppTool.encodeUrl(userId);
            }
            if (!TextUtils.isEmpty(musicName))
            {
                if (url.contains("?"))
                {
                    url = url + "&music=" + AppTool.encodeUrl(musicName);
                }
                else
                {
                    url = url + "?music=" + AppTool.encodeUrl(musicName);
                }
            }
            if (!TextUtils.isEmpty(singerName))
            {
                if (url.contains("?"))
                {
                    url = url + "&player=" + AppTool.encodeUrl(singerName);
                }
                else
                {
                    url = url + "?player=" + AppTool.encodeUrl(singerName);
                }
            }
        }

        Logger2.debug(TAG, "url = " + url);
        return url;
    }
    
    /**
     * Adds the stored sid only if its encoded value is non-empty, the URL has no sid parameter
     * yet, url is set, and both URLs have the same host as parsed by Uri (two null hosts count as
     * equal). '?sid=' is used when the URL has no '?', otherwise '&sid='.
     */
    private String appendSidParam(String url) {
    	// add sid to url.
    	String sid = AppTool.encodeUrl(SettingsManager.getInstance().getString("key_sid"));
    	if (!StringUtils.isEmpty(sid) && !url.contains("?sid=") && !url.contains("&sid=")
    			&& this.url != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(this.url).getHost()))
    	{
    		if (!url.contains("?"))
    		{
    			url = url + "?sid=" + sid;
    		}
    		else
    		{
    			url = url + "&sid=" + sid;
    		}
    	}
    	return url;
    }
    
    @Override
    public boolean isTopLevel()
    {
    	return fromSlidingMenu;
    }

    @Override
    protected void refreshLeftIcon()
    {
    	// The quit icon wins whenever showQuitIcon is set. Otherwise top-level screens get the
    	// menu icon and other screens the back icon.
    	if(fromSlidingMenu)
    	{
    		titleBar.setLeftIcon(showQuitIcon ? R.drawable.title_quit_icon : R.drawable.title_menu);
    	}
    	else
    	{
    		titleBar.setLeftIcon(showQuitIcon ? R.drawable.title_quit_icon : R.drawable.title_back);
    	}
    }

    @Override
    protected void showSlidingMenu() {
		Logger2.debug(TAG, "isShowQuitIcon:" + showQuitIcon);
		// With the quit icon shown, the menu action stops loading and reloads url instead of
		// opening the menu, then restores the normal icon.
		if (showQuitIcon)
    	{
    		webView.stopLoading();
    	
	        if (!StringUtils.isEmpty(url))
	        {
	        	webView.loadUrl(url);
	        }
    	
	        showQuitIcon = false;
	        refreshLeftIcon();
    	}
    	else
    	{
    		// 返回上一个页面.
    		super.showSlidingMenu();
    	}
    }

    @Override
    protected void goBack()
    {
    	// Works like showSlidingMenu: with the quit icon shown, back returns the WebView to url.
    	// Otherwise the superclass method handles it.
    	if (showQuitIcon)
    	{
    		webView.stopLoading();
    	
	        if (!StringUtils.isEmpty(url))
	        {
	        	webView.loadUrl(url);
	        }
	        
	        showQuitIcon = false;
	        refreshLeftIcon();
    	}
    	else
    	{
	    	// 返回上一个页面.
	    	super.goBack();
    	}
    }

	@Override
	protected String getLogTag() 
	{
		return TAG;
	}
}
