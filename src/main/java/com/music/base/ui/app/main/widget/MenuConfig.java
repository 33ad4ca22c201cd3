/*
 * Builds and serves the ordered rows of the sliding menu. The constructor fetches the account and
 * subscription services, makes the shared spacer and divider rows and a map from page keys to
 * ready-made rows, then calls buildMenus. buildMenus fills the menus array from the navigation
 * page list or, when that list is null or empty, from createDefaultMenus. The index-based getters
 * then read that array by position, and the lookup methods map an activity or menu type back to a
 * position. Every build starts with a spacer at index 0 and the user info row at index 1.
 */
package com.music.base.ui.app.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.NavigationMenuProvider;
import com.huawei.musiclogic.tools.tip.resource.PageInfo;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.music.base.R;
import com.music.base.ui.account.userinfo.MyActivity;
import com.music.base.ui.account.userpoint.PointsActivity;
import com.music.base.ui.app.club.MusicClubActivity;
import com.music.base.ui.app.message.MessageActivity;
import com.music.base.ui.app.radio.ThridRadioActivity;
import com.music.base.ui.app.setting.SettingActivity;
import com.music.base.ui.app.voucher.VoucherActivity;
import com.music.base.ui.music.fuse.FuseActivity;
import com.music.base.ui.music.genres.GenresActivity;
import com.music.base.ui.music.home.MusicHomeActivity;
import com.music.base.ui.music.list.DiscoveryPlaylistMainActvity;
import com.music.base.ui.music.rbt.RbtActivity;
import com.music.base.ui.music.ringback.SetRingBackShowActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuConfig {

    /**
     * Rows in display order. Each buildMenus call replaces the whole array, so a position held
     * from before a rebuild may point at a different row.
     */
    public MenuItem[] menus;
    private AccountService accountLogic;
    private SubscriptionApi subscriptionLogic;
    /**
     * Keys are the page names the navigation provider returns. The same MenuItem objects are
     * reused across every rebuild, so titles set on them persist.
     */
    private Map<String, MenuItem> menuMap;
    private MenuItem dividerItem;
    private MenuItem socialDividerItem;
    /**
     * The shared rows can appear at many positions at once; for example, the one spacer instance
     * sits before every configured page.
     */
    private MenuItem spacerItem;
    LayoutInflater inflater;

    public MenuConfig(Context context) {
        menus = null;
        LogicCenter logicCenter = LogicCenter.getInstance();
        accountLogic = (AccountService) logicCenter
                .getLogic(LogicModuleType.AccountLogic);
        subscriptionLogic = (SubscriptionApi) logicCenter
                .getLogic(LogicModuleType.SubscripionLogic);
        menuMap = new HashMap();
        // Rows with a null activity class and a null type are layout-only: getMenuView inflates
        // them without setting text, and showActivity refuses to open them.
        dividerItem = new MenuItem(this, null, R.layout.slide_divider,
                R.layout.slide_divider, null);
        socialDividerItem = new MenuItem(this, null,
                R.layout.slide_social_divider, R.layout.slide_social_divider,
                null);
        spacerItem = new MenuItem(this, null, R.layout.slide_spacer,
                R.layout.slide_spacer, null);

        this.inflater = LayoutInflater.from(context);
        // Each entry pairs a normal and a selected layout. The title is left unset here and filled
        // in by buildMenus from the page's display name.
        this.menuMap.put("home", new MenuItem(this,
                MusicHomeActivity.class, R.layout.slidemenu_indi_home,
                R.layout.slidemenu_item_home, MenuType.MusicHomeActivity));
        this.menuMap.put("playlist", new MenuItem(this,
                DiscoveryPlaylistMainActvity.class,
                R.layout.slidemenu_item_discovery,
                R.layout.slidemenu_indi_disc_slt,
                MenuType.DiscoveryPlaylistActivity));
        this.menuMap.put("subscribe", new MenuItem(this,
                MusicClubActivity.class, R.layout.slidemenu_indi_mc_nml,
                R.layout.slidemenu_item_ugc_slt,
                MenuType.MusicClubActivity));
        this.menuMap.put("blog", new MenuItem(this,
                FuseActivity.class, R.layout.slidemenu_indi_fuse,
                R.layout.slidemenu_indi_fuse_slt, MenuType.FuseActivity));
        this.menuMap.put("voucher", new MenuItem(this,
                VoucherActivity.class, R.layout.slidemenu_indi_voucher,
                R.layout.slidemenu_indi_voucher_slt,
                MenuType.VoucherActivity));
        this.menuMap.put("inbox", new MenuItem(this,
                MessageActivity.class, R.layout.slidemenu_indi_inbox,
                R.layout.slidemenu_item_inbox, MenuType.MessageActivity));
        this.menuMap.put("exchange bonus points", new MenuItem(this,
                PointsActivity.class, R.layout.slidemenu_indi_points,
                R.layout.slidemenu_indi_points_slt, MenuType.PointsActivity));
        this.menuMap.put("3rdradio", new MenuItem(this,
                ThridRadioActivity.class, R.layout.slidemenu_indi_3rd_radio_nml,
                R.layout.slidemenu_item_3rd_radio_dif_slt,
                MenuType.ThridRadioActivity));

        this.menuMap.put("My Music", new MenuItem(this,
                MyActivity.class, R.layout.slidemenu_indi_mymusic_nml,
                R.layout.slidemenu_item_mymusic_slt,
                MenuType.MyMusicActivity));
        this.menuMap.put("My Callertunez", new MenuItem(this,
                RbtActivity.class, R.layout.slidemenu_indi_cw_nml,
                R.layout.slidemenu_item_cw_slt, MenuType.RbtActivity));
        this.menuMap.put("My CallerFeel", new MenuItem(this,
                SetRingBackShowActivity.class,
                R.layout.slidemenu_indi_cf_nml,
                R.layout.slidemenu_item_cf_slt,
                MenuType.SetRingBackShowActivity));
        // Share App and sns carry a type but no activity class, so showActivity logs and ignores
        // them, while getMenuView still inflates their layouts.
        this.menuMap.put("Share App", new MenuItem(this, null,
                R.layout.slidemenu_indi_share, R.layout.slidemenu_indi_share_slt,
                MenuType.ShareActivity));
        this.menuMap.put("Setting", new MenuItem(this, SettingActivity.class,
                R.layout.slidemenu_indi_setting,
                R.layout.slidemenu_indi_setting_slt,
                MenuType.SettingActivity));
        this.menuMap.put("sns", new MenuItem(this, null,
                R.layout.social_shape_visit, R.layout.social_shape_visit,
                MenuType.SNSVisitActivity));

        Logger2.debug("SlidingMenus", "SlidingMenus, init");
        // Runs last so that menuMap and the shared rows exist before any of them are placed.
        buildMenus();
    }

    /**
     * Rebuilds menus from scratch on each call. Example: the pages home, Setting and
     * custom_divider give spacer, user info, spacer, home, spacer, Setting, spacer and divider,
     * eight rows in all. The last divider is the social one when any social link is set.
     */
    public void buildMenus() {
        final List<MenuItem> list = new ArrayList<MenuItem>();
        list.add(spacerItem);
        // Created anew on every build and never given a title, so getMenuView keeps its layout's
        // own text.
        list.add(new MenuItem(this, MyActivity.class,
                R.layout.slidemenu_logged_menu,
                R.layout.slidemenu_logged_menu_slt, MenuType.UserInfoActivity));

        List<PageInfo> pages = NavigationMenuProvider.getInstance()
                .getMenuItems();
        if ((pages != null) && (!pages.isEmpty())) {
            String lastPage = null;
            for (PageInfo page : pages) {
                // Null pages and pages with a null key add nothing and leave lastPage unchanged.
                if (page != null) {
                    String key = page.getPage();
                    if (key == null) {
                        continue;
                    }
                    // Every page with a key gets a leading spacer. A key that matches neither the
                    // map nor custom_divider therefore adds only the spacer.
                    list.add(spacerItem);
                    MenuItem menuItem = menuMap.get(key);
                    if (menuItem != null) {
                        // Mutates the shared map entry. If a key appears twice, both positions
                        // hold the same object and show the later display name.
                        menuItem.setTitle(page.getDisplayName());
                        list.add(menuItem);
                    } else if ("custom_divider".equals(page.getPage())) {
                        // The divider right after the Setting page becomes the social divider when
                        // at least one of the three social link settings is non-empty. Every other
                        // custom_divider uses the plain shared divider.
                        if ("Setting".equals(lastPage)) {
                            String fbLink = SettingsManager.getInstance().getString(
                                    "key_sysconfig_facebookbbs");
                            String twLink = SettingsManager.getInstance().getString(
                                    "key_sysconfig_twitterbbs");
                            String lgLink = SettingsManager
                                    .getInstance()
                                    .getString("key_sysconfig_instagrambbs");
                            if ((!TextUtils.isEmpty(fbLink))
                                    || (!TextUtils.isEmpty(twLink))
                                    || (!TextUtils.isEmpty(lgLink)))
                                list.add(socialDividerItem);
                            else {
                                list.add(dividerItem);
                            }
                        } else {
                            list.add(dividerItem);
                        }
                    }
                    // Recorded even for unmatched keys, so any page between Setting and the
                    // divider turns off the social check.
                    lastPage = key;
                }
            }
        } else {
            Logger2.debug("SlidingMenus",
                    "addMenus, no menu got from config, use default menus");
            // The fallback rows are appended after the spacer and user info row rather than
            // replacing them.
            list.addAll(createDefaultMenus());
        }

        // The array is swapped in only after the list is complete.
        this.menus = new MenuItem[list.size()];
        list.toArray(this.menus);
    }

    /**
     * Zero before the first build. The other index-based getters read menus.length directly and
     * rely on the constructor having built the array.
     */
    public int getMenuCount() {
        return this.menus == null ? 0 : this.menus.length;
    }

    /**
     * Out-of-range positions, including negatives, log an error and give null instead of throwing.
     */
    public MenuItem getMenuItem(int position) {
        MenuItem menuItem;
        if ((position < 0) || (position >= this.menus.length)) {
            Logger2.error("SlidingMenus",
                    "get menu, i < 0 || i >= mMenus.length");
            menuItem = null;
        } else
            menuItem = this.menus[position];
        return menuItem;
    }

    /**
     * Returns -1 for an out-of-range position; getMenuView treats any value of 0 or below as no
     * layout.
     */
    private int getNormalLayoutRes(int position) {
        int layoutRes;
        if ((position < 0) || (position >= this.menus.length)) {
            Logger2.error("SlidingMenus",
                    "get menu, i < 0 || i >= mMenus.length");
            layoutRes = -1;
        } else
            layoutRes = this.menus[position].getIconRes();
        return layoutRes;
    }

    private int getSelectedLayoutRes(int position) {
        int layoutRes;
        if ((position < 0) || (position >= this.menus.length)) {
            Logger2.error("SlidingMenus",
                    "get menu, i < 0 || i >= mMenus.length");
            layoutRes = -1;
        } else
            layoutRes = this.menus[position].getSelectedIconRes();
        return layoutRes;
    }

    /**
     * Null both for an out-of-range position and for rows whose title was never set, such as
     * spacers, dividers and the user info row.
     */
    public String getMenuTitle(int position) {
        String title;
        if ((position < 0) || (position >= this.menus.length)) {
            Logger2.error("SlidingMenus",
                    "get menu, i < 0 || i >= mMenus.length");
            title = null;
        } else
            title = this.menus[position].getTitle();
        return title;
    }

    /**
     * Matches on simple class name and returns the title of the first matching row, or null.
     * MyActivity is also the class of the user info row at index 1, which always comes first and
     * has no title, so a lookup by MyActivity yields null.
     */
    public String getTitleByClass(Class<?> activityClass) {
        String title = null;
        if ((activityClass != null) && (this.menus != null)) {
            for (MenuItem menuItem : this.menus)
                if (menuItem.getActivityClass() != null) {
                    if (activityClass.getSimpleName().equals(
                            menuItem.getActivityClass().getSimpleName())) {
                        title = menuItem.getTitle();
                        break;
                    }
                }
        }

        return title;
    }

    /**
     * convertView is the recycled row view, and selected picks the selected layout. When a
     * layout exists it is inflated anew on every call, and the recycled view is ignored. An
     * out-of-range index returns null.
     */
    public View getMenuView(View convertView, int position, boolean selected) {
        View menuView = null;
        if ((position < 0) || (position >= this.menus.length))
            Logger2.error("SlidingMenus",
                    "get menu, i < 0 || i >= mMenus.length");
        else {
            // The position was already range-checked above, so -1 cannot come from the index here.
            int layoutResID = selected ? getSelectedLayoutRes(position)
                    : getNormalLayoutRes(position);
            // Only rows with an activity class get their title written into menu_text. Layout-only
            // rows show the layout as inflated, and an empty title leaves the layout's own text.
            if (layoutResID > 0) {
                menuView = this.inflater.inflate(layoutResID, null);
                if (menus[position].getActivityClass() != null) {
                    // The cast requires every activity-row layout to contain a TextView with the
                    // id menu_text.
                    TextView textView = (TextView) menuView
                            .findViewById(R.id.menu_text);
                    String title = menus[position].getTitle();
                    if (!StringUtils.isEmpty(title))
                        textView.setText(title);
                }
            } else {
                // Without a layout, the activity may build its own menu view.
                if (menus[position].getActivityClass() != null) {
                    try {
                        // Looks up a static getSlideMenuView(View, Boolean) on the activity class.
                        // The second parameter must be declared as the Boolean wrapper type for
                        // the lookup to find it, and invoke gets null as its target because the
                        // method is static.
                        return (View) menus[position].getActivityClass()
                                .getMethod("getSlideMenuView",
                                        new Class[] { View.class, Boolean.class })
                                .invoke(null,
                                        new Object[] {
                                        convertView, Boolean.valueOf(selected) });
                    } catch (NoSuchMethodException e) {
                        // Each of these failures is logged, and the method then falls through to
                        // return convertView unchanged.
                        Logger2.warn("SlidingMenus",
                                "getMenuView, Exception occurs, e =", e);
                    } catch (IllegalAccessException e) {
                        Logger2.warn("SlidingMenus",
                                "getMenuView, Exception occurs, e =", e);
                    } catch (InvocationTargetException e) {

                        Logger2.warn("SlidingMenus",
                                "getMenuView, Exception occurs, e =", e);
                    }
                }
                // Reached for a row without an activity class, or after a failed reflective call.
                menuView = convertView;
            }
        }
        return menuView;
    }

    /**
     * Returns the first position whose class has this simple name, else 0. Position 0 is always
     * the spacer, so showActivity on a miss only logs. For MyActivity, the user info row at 1 wins
     * over My Music.
     */
    public int indexOfActivity(String simpleName) {
        int index = 0;
        for (int i = 0; i < menus.length; i++) {
            if (menus[i].getActivityClass() != null
                    && menus[i].getActivityClass().getSimpleName()
                            .equals(simpleName)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Returns 0 for a null type or no match, which, as with indexOfActivity, lands on the
     * class-less spacer at position 0.
     */
    public int indexOfMenuType(MenuType menuType) {
        int menuIndex = 0;
        if (menuType == null) {
            return menuIndex;
        }

        for (int i = 0; i < menus.length; i++) {
            if (menus[i].getType() != null && menus[i].getType() == menuType) {
                menuIndex = i;
                break;
            }
        }

        return menuIndex;
    }

    /**
     * Null both for an out-of-range position and for layout-only rows; showActivity treats either
     * as nothing to open.
     */
    public Class<?> getMenuClass(int position) {
        Class<?> menuClass;
        if ((position < 0) || (position >= this.menus.length)) {
            Logger2.error("SlidingMenus",
                    "get menu, i < 0 || i >= mMenus.length");
            menuClass = null;
        } else
            menuClass = this.menus[position].getActivityClass();
        return menuClass;
    }

    /**
     * Makes fresh rows on every call, separate from menuMap, and none of them gets a title.
     * Example: logged in, no ordered packages and issupportrbt equal to "1" gives music club,
     * home, genres, divider, ringback, divider and setting, seven rows. Logged out with any other
     * value gives five.
     */
    private List<MenuItem> createDefaultMenus() {
        List<MenuItem> list = new ArrayList<MenuItem>();
        List<UserOrderServiceInfo> subscripionList = this.subscriptionLogic
                .getOrderedPackages();
        boolean hasSubscription = (subscripionList != null)
                && (!subscripionList.isEmpty());
        // Music club is offered only to a logged-in user whose ordered package list is null or
        // empty.
        if ((this.accountLogic.isLoggedIn()) && (!hasSubscription)) {
            list.add(new MenuItem(this, MusicClubActivity.class,
                    R.layout.slidemenu_indi_mc_nml,
                    R.layout.slidemenu_item_ugc_slt,
                    MenuType.MusicClubActivity));
        }
        list.add(new MenuItem(this, MusicHomeActivity.class,
                R.layout.slidemenu_indi_home,
                R.layout.slidemenu_item_home,
                MenuType.MusicHomeActivity));

        list.add(new MenuItem(this, GenresActivity.class,
                R.layout.slidemenu_indi_gestures,
                R.layout.slidemenu_indi_gestratessel,
                MenuType.GenresActivity));

        list.add(new MenuItem(this, null, R.layout.slide_divider,
                R.layout.slide_divider, null));
        // Only the exact string "1" adds the ringback row. For null or any other value the row is
        // left out, yet both dividers are still added, so they end up next to each other.
        String status = ConfigManager.getInstance().getString("issupportrbt");
        Logger2.debug("SlidingMenus", "addMenus , issupportrbt = " + status);

        if ("1".equals(status)) {

            list.add(new MenuItem(this, RbtActivity.class,
                    R.layout.slidemenu_indi_cw_nml,
                    R.layout.slidemenu_item_cw_slt,
                    MenuType.RbtActivity));
        }

        list.add(new MenuItem(this, null, R.layout.slide_divider,
                R.layout.slide_divider, null));

        list.add(new MenuItem(this, SettingActivity.class,
                R.layout.slidemenu_indi_setting,
                R.layout.slidemenu_indi_setting_slt,
                MenuType.SettingActivity));
        return list;
    }
}
