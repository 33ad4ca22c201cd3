/*
 * Owns the single sliding menu shared by the app. initialize wires a MenuConfig, its list adapter,
 * the row click listener and the login broadcast receiver into a SlidingMenu attached to the given
 * screen. Row taps reach showActivity, which resolves the row's class and applies login gates and
 * per-screen flags. It then starts the screen inside the hosting activity group and sets that
 * screen's window as the menu's content. initialize must run first, and its context must be both
 * an Activity and an ActivityGroup, because it is cast to each.
 */
package com.music.base.ui.app.main.widget;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.music.base.R;
import com.music.base.ui.account.userinfo.MyActivity;
import com.music.base.ui.account.userpoint.PointsActivity;
import com.music.base.ui.app.main.SlidingMainActivity;
import com.music.base.ui.app.message.MessageActivity;
import com.music.base.ui.app.radio.ThridRadioActivity;
import com.music.base.ui.app.voucher.VoucherActivity;
import com.music.base.ui.music.rbt.RbtActivity;
import com.music.base.util.LoginStarter;

public final class SlidingMenuManager {
    /**
     * Created when the class loads, so the account service is fetched then, before any initialize
     * call.
     */
    private static SlidingMenuManager INSTANCE = new SlidingMenuManager();
    public SlidingMenu slidingMenu;
    public SlidingMenuAdapter menuAdapter;
    public MenuConfig menuConfig;
    private Context context;
    private LoginFinishReceiver loginReceiver;
    /**
     * Simple name of the last row picked, set before the login gates run; LoginFinishReceiver
     * reads it.
     */
    String currentActivityName;
    
    private AccountLogic accountLogic = null;

    private SlidingMenuManager() {
        LogicCenter logicCenter = LogicCenter.getInstance();
        this.accountLogic = (AccountLogic)logicCenter.getLogic(LogicModuleType.AccountLogic);
    }

    public static SlidingMenuManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context;
        // The broadcast manager would keep the previous menu, and its screen, through its inbox
        // receiver.
        if (this.menuAdapter != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this.menuAdapter.inboxReceiver);
        }
        // A fresh adapter and config replace any earlier ones, so a second initialize builds the
        // menu again from the current navigation pages.
        this.menuAdapter = new SlidingMenuAdapter(context);
        this.menuConfig = new MenuConfig(context);
        this.menuAdapter.setMenuData(this.menuConfig);
        
        View menuView = LayoutInflater.from(context).inflate(R.layout.sliding_menu, null);
        ListView menuListView = (ListView)menuView.findViewById(R.id.menu_items);
        menuListView.setAdapter(this.menuAdapter);
        menuListView.setOnItemClickListener(new ItemClickListener(this));
        
        // Registered for the same action it checks, so it fires on each local "onfinshlogin"
        // broadcast until unregisterReceiver2 runs.
        this.loginReceiver = new LoginFinishReceiver(this);
        IntentFilter filter = new IntentFilter("onfinshlogin");
        
        LocalBroadcastManager.getInstance(this.context)
                .registerReceiver(this.loginReceiver, filter);

        this.slidingMenu = new SlidingMenu(context);
        this.slidingMenu.setTouchModeAbove(1);
        this.slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        this.slidingMenu.setShadowDrawable(R.drawable.shadow);
        this.slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        this.slidingMenu.setBehindScrollScale(0.0F);
        this.slidingMenu.setFadeDegree(0.35F);
        // Throws ClassCastException unless the context is an Activity.
        this.slidingMenu.attachToActivity((Activity)this.context, 1);
        this.slidingMenu.setMenu(menuView);
        this.slidingMenu.setMode(0);
    }

    /**
     * Does nothing until a config exists. Rows with no class (spacers, dividers, Share, sns) and
     * out-of-range positions are logged and ignored.
     */
    public void showActivity(int index) {
        if (this.menuConfig != null) {
            Class activityClass = this.menuConfig.getMenuClass(index);
            MenuItem menuItem = this.menuConfig.getMenuItem(index);
            if (activityClass == null) {
                Logger2.warn("SlidingMenuMgr",
                        "showActivity no class, position: " + index);
            }
            else {
                if (menuItem == null) {
                    Logger2.warn("SlidingMenuMgr",
                            "showActivity no menu, position: " + index);
                }
                else {
                    
                    // Set before the login checks, so a tap blocked by login still records its
                    // target. For VoucherActivity, LoginFinishReceiver then calls back here with
                    // the same row once login finishes.
                    this.currentActivityName = activityClass
                            .getSimpleName();
                    Intent intent = new Intent(this.context, activityClass);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    // The "my" page is reached from two menu entries; only the user info entry needs a login.
                    if (activityClass.getSimpleName().equals(MyActivity.class.getSimpleName())) {
                        // The My Music row shares MyActivity with the user info row and is told
                        // apart only by its type.
                        if (menuItem.getType() == MenuType.MyMusicActivity) {
                            
                            SlidingMainActivity.getInstance().setContentMenuShowing(true);
                        } else {
                            if (!this.accountLogic.isLoggedIn()) {
                                showLoginRequired();
                                return;
                            }
                            SlidingMainActivity.getInstance().setContentMenuShowing(false);
                        }
                    }

                    /* Ringback tones need a login. */
                    if (activityClass.getSimpleName().equals(RbtActivity.class.getSimpleName()))
                    {
                        if (!this.accountLogic.isLoggedIn()) {
                            showLoginRequired();
                            return;
                        } else {
                            // Written only after the login check has passed.
                            SettingsManager.getInstance().putString("is_from_slidingmenu", String.valueOf(true));
                        }
                    }
                    
                    if(activityClass.getSimpleName().equals(ThridRadioActivity.class.getSimpleName())){

                        if (!this.accountLogic.isLoggedIn()) {
                            showLoginRequired();
                            return;
                        } 
                    }
                    
                  //if jump to messageactivity, ask it to reset its current tab.
                    if (activityClass.getSimpleName().equals(MessageActivity.class
                            .getSimpleName())) {
                        SettingsManager.getInstance().putString("is_need_reset_currenttab", String.valueOf(true));
                    }
                    
                    if (activityClass.getSimpleName().equals(
                            VoucherActivity.class.getSimpleName())) {
                        if (!this.accountLogic.isLoggedIn()) {
                            showLoginRequired();
                            return;
                            
                        }
                    }
                    
                    if(activityClass.getSimpleName().equals(PointsActivity.class.getSimpleName())){
                        if (!this.accountLogic.isLoggedIn()) {
                            showLoginRequired();
                            return;
                        }
                    }
                    
                    // Reached only when no gate returned, so a blocked tap leaves the highlighted
                    // row unchanged.
                    this.menuAdapter.setSelectedPosition(index);
		    LocalActivityManager localActivityManager = ((ActivityGroup) this.context)
                            .getLocalActivityManager();
                    // The simple class name serves as the embedded activity's id, so the two
                    // MyActivity rows share one id.
                    View contentView = localActivityManager.startActivity(activityClass
                            .getSimpleName(), intent).getDecorView();
                    
                    this.slidingMenu.setContent(contentView);
                }
            }
        }
    }
    
    private void showLoginRequired(){
        LoginStarter.startLoginDefault(this.context);
    }

    public SlidingMenu getSlidingMenu() {
        return this.slidingMenu;
    }

    /**
     * False until initialize has created the menu.
     */
    public boolean isMenuShowing() {
        return this.slidingMenu != null ? this.slidingMenu.isMenuShowing() : false;
    }

    public void showMenu() {
        Logger2.debug("SlidingMenuMgr", "showMenu , mSlidingMenu = "
                + this.slidingMenu);
        if (this.slidingMenu != null)
            this.slidingMenu.showMenu();
    }
    
    /**
     * show the page of the given MenuType.
     * */
    public void showMenuType(MenuType type) {
        // menuAdapter and menuConfig are set together in initialize, so checking one guards both.
        // An unmatched type resolves to position 0, where showActivity only logs.
        if (menuAdapter != null) {
            int index = menuConfig.indexOfMenuType(type);
            showActivity(index);
        }
    }

    /**
     * Removes only the login receiver; the inbox receiver is removed by the next initialize call.
     */
    public void unregisterReceiver2() {
        if ((this.loginReceiver != null) && (this.context != null))
            LocalBroadcastManager.getInstance(this.context)
                    .unregisterReceiver(this.loginReceiver);
    }

    /**
     * Rebuilds the rows inside the same MenuConfig object the adapter was given, then tells the
     * adapter that its data changed.
     */
    public void refreshMenus() {
        if (this.menuAdapter != null) {
            this.menuConfig.buildMenus();
            this.menuAdapter.notifyDataSetChanged();
        }
    }

    public void refreshAdapter() {
        if (this.menuAdapter != null)
            this.menuAdapter.notifyDataSetChanged();
    }

    public void setTouchMode(int mode) {
        if (this.slidingMenu != null)
            this.slidingMenu.setTouchModeAbove(mode);
    }

    /**
     * Returns an empty string before initialize, but the config returns null for out-of-range
     * positions and untitled rows, so callers can get either.
     */
    public String getItemTitle(int position) {
        return this.menuConfig != null ? this.menuConfig
                .getMenuTitle(position) : "";
    }

    public String getTitleByClass(Class<?> activityClass) {
        return this.menuConfig != null ? this.menuConfig
                .getTitleByClass(activityClass) : "";
    }
}
