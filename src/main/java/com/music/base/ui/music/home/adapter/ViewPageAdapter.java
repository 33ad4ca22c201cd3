/*
 * Backs the home banner carousel: it turns a list of banner items into one page view each and
 * sends a tap on a page to the screen or action that the item's content type asks for. setData
 * builds every page up front. With more than one item it puts a copy of the last item in front and
 * a copy of the first at the end, so the pager can wrap around; getRealCount reports the size
 * without these copies. createView decodes each item's type code and attaches a click listener.
 * The package-visible open and report methods start activities, web pages with account details, or
 * calls to the ColumnActionListener.
 */
package com.music.base.ui.music.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.ColumnInfo;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.club.PushVipServiceActivity;
import com.music.base.ui.app.player.PlayerActivity;
import com.music.base.ui.app.player.PlayerMVActivity;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.detail.SingerDetailActivity;
import com.music.base.ui.music.home.BannerWebViewActivity;
import com.music.base.ui.music.home.model.BannerType;
import com.music.base.ui.music.home.model.OperationType;
import com.music.base.ui.music.home.block.ColumnActionListener;
import com.music.base.util.AppActivityUtil;
import com.music.base.widget.AutoRecycleImageView;
import com.music.base.widget.ColumnNavigator;
import com.music.base.widget.ExScrollView;

import java.util.ArrayList;
import java.util.List;

public class ViewPageAdapter extends PagerAdapter {
    private static final String TAG = "ViewPageAdapter";
    /**
     * Prebuilt pages in pager order, including the wrap-around copies; its size is what getCount
     * reports.
     */
    private List<View> views;
    private ColumnInfo columnInfo;
    private Context context;
    /**
     * The banner items without copies from the last setData call, kept in the adapter's own list
     * so later changes to the caller's list do not reach it.
     */
    private List<ContentSimpleInfo> contents = new ArrayList<>();
    /**
     * Receives the subscribe and play actions from openVipService and openRankPlay; while it is
     * unset, those actions are skipped without any message.
     */
    private ColumnActionListener callback;
    /**
     * Looked up once in the constructor and checked on each web launch to decide whether account
     * and session parameters are added.
     */
    private AccountLogic accountService;

    public ViewPageAdapter(Context context) {
        this.views = new ArrayList<>();
        this.context = context;
        accountService = (AccountLogic) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    /**
     * Number of real banners without the copies: with 3 items getCount gives 5 but this gives 3;
     * with no data this gives 0 while getCount gives 1 for the placeholder page.
     */
    public int getRealCount() {
        return contents.size();    // 实际图片张数
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page object returned by instantiateItem is the page view itself, so an identity
        // comparison is enough.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view;
        // With no contents, a fresh placeholder is inflated on each call instead of reusing the
        // one setData stored. Otherwise the prebuilt page at this padded position is attached and
        // returned, and destroyItem detaches it again so the same view can be attached later.
        if (contents == null || contents.isEmpty()) {
            view = createView(null);
            ((ViewPager) container).addView(view);
        } else {
            ((ViewPager) container).addView(views.get(position));
            view = views.get(position);
        }
        return view;
    }

    public void setData(List<ContentSimpleInfo> data) {
        // Both lists are cleared first so a second call replaces the data instead of adding to it;
        // a null or empty list leaves exactly one placeholder page and no contents.
        views.clear();
        contents.clear();
        if (data == null || data.isEmpty()) {
            views.add(createView(null));
            return;
        }
        contents.addAll(data);
        // The copies are added only when there is more than one item: for data [A, B, C] the pages
        // become [C, A, B, C, A], five views for three banners, while a single item gets one page
        // and no copies.
        if (data.size() > 1) {
            views.add(createView(data.get(data.size() - 1)));
        }
        for (ContentSimpleInfo contentInfo : data) {
            views.add(createView(contentInfo));
        }

        if (data.size() > 1) {
           views.add(createView(data.get(0)));
        }
        Logger2.debug(TAG, "setData: " + data.size() + ", viewLst size: " + views.size());
    }

    public void setColumnInfo(ColumnInfo info) {
        this.columnInfo = info;
    }

    public void setCallback(ColumnActionListener callback) {
        this.callback = callback;
    }

    private View createView(ContentSimpleInfo contentInfo) {
        // Each call inflates a new page, so the wrap-around copies are separate views with their
        // own listeners bound to the same item.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_viewpage_item, null);
        AutoRecycleImageView homeImg = (AutoRecycleImageView) contentView.findViewById(R.id.home_img_item);

        // A null item only occurs for the placeholder; it shows the local default image and gets
        // no click listener.
        if (contentInfo == null) {
            Logger2.warn(TAG, "createView, contentInfo is null");
            ImageLoader.loadResourceImage(context, R.drawable.peter_img_recommend, homeImg);
        } else {
            homeImg.setOnlineImgUrl(AppTool.getWebIconUrl(contentInfo.getPictureInfo()));
            homeImg.setDefaultImgResId(R.drawable.peter_img_recommend);

            // The context must be an Activity that contains the home scroll view, because it is
            // cast and searched here; the image checks its visibility against that scroll view.
            ExScrollView scrollView = (ExScrollView) (((Activity) context).findViewById(R.id.home_scrollview));
            homeImg.checkVisibility(scrollView);

            // The numeric content type picks the tap behaviour. Codes that BannerType does not
            // know give null, and such a page is shown without any click listener.
            BannerType adsoltType = BannerType.fromValue(contentInfo.getContentType());
            if (adsoltType == null) {
                Logger2.warn(TAG, "createView, contentType is null");
            } else {
                switch (adsoltType) {
                    case album:
                        bindAlbumClick(contentView, contentInfo);
                        break;
                    case playlist:
                        bindPlaylistClick(contentView, contentInfo);
                        break;
                    case song:
                        bindSongClick(contentView, contentInfo);
                        break;
                    case singer:
                        bindSingerClick(contentView, contentInfo);
                        break;
                    case url:
                        bindUrlClick(contentView, contentInfo);
                        break;
                    case video:
                        bindVideoClick(contentView, contentInfo);
                        break;
                    case entry:
                        bindEntryClick(contentView, contentInfo);
                        break;
                    case externalUrl:
                        bindExternalUrlClick(contentView, contentInfo);
                        break;
                    case urlWithSid:
                        bindUrlWithSidClick(contentView, contentInfo);
                        break;
                    case musicBundle:
                        bindMusicBundleClick(contentView, contentInfo);
                        break;
                    case musicRank:
                        bindMusicRankClick(contentView, contentInfo);
                        break;
                    default:
                        Logger2.warn(TAG, "createView, no this contentType: " + adsoltType);
                        break;
                }
            }
        }

        return contentView;
    }

    private void bindAlbumClick(View contentView, ContentSimpleInfo contentInfo) {
        contentView.setOnClickListener(new MarqueeAlbumClickListener(this, contentInfo));
    }

    private void bindPlaylistClick(View contentView, ContentSimpleInfo contentInfo) {
        contentView.setOnClickListener(new MarqueePlaylistClickListener(this, contentInfo));
    }

    private void bindSongClick(View contentView, ContentSimpleInfo contentInfo) {
        contentView.setOnClickListener(new MarqueeSongClickListener(this, contentInfo));
    }

    private void bindSingerClick(View contentView, ContentSimpleInfo contentInfo) {
        contentView.setOnClickListener(new MarqueeSingerClickListener(this, contentInfo));
    }

    private void bindUrlClick(View contentView, ContentSimpleInfo contentInfo) {
        contentView.setOnClickListener(new MarqueeUrlClickListener(this, contentInfo));
    }

    private void bindVideoClick(View contentView, ContentSimpleInfo contentInfo) {
        // Video banners also show the video tag overlay in the page layout before the listener is
        // attached.
        ImageView videoTag = (ImageView) contentView.findViewById(R.id.column_video_tag);
        videoTag.setVisibility(View.VISIBLE);
        contentView.setOnClickListener(new MarqueeVideoClickListener(this, contentInfo));
    }

    private void bindEntryClick(View contentView, ContentSimpleInfo contentInfo) {
        contentView.setOnClickListener(new MarqueeEntryClickListener(this, contentInfo));
    }

    private void bindUrlWithSidClick(View contentView, ContentSimpleInfo contentInfo) {
        contentView.setOnClickListener(new MarqueeRadioClickListener(this, contentInfo));
    }

    private void bindExternalUrlClick(View contentView, ContentSimpleInfo contentInfo) {
        contentView.setOnClickListener(new MarqueeChartClickListener(this, contentInfo));
    }

    private void bindMusicBundleClick(View contentView, ContentSimpleInfo contentInfo) {
        contentView.setOnClickListener(new ViewPageSingerClickListener(this, contentInfo));
    }

    private void bindMusicRankClick(View contentView, ContentSimpleInfo contentInfo) {
        contentView.setOnClickListener(new ViewPageChartClickListener(this, contentInfo));
    }

    /**
     * Adds at most one identity parameter to the URL: the encoded user id as phone when it is not
     * empty, otherwise the encoded nickname as fb, otherwise nothing. The separator is ? unless
     * the URL already contains one. Taking the encoded id to be 123, /a gives /a?phone=123 and
     * /a?b=1 gives /a?b=1&phone=123.
     */
    private String appendAccountParams(String userId, String userNickname, String url) {
        userId = AppTool.encodeUrl(userId);
        userNickname = AppTool.encodeUrl(userNickname);
        if (url.contains("?")) {
            if (!TextUtils.isEmpty(userId)) {
                url += "&phone=" + userId;
            } else if (!TextUtils.isEmpty(userNickname)) {
                url += "&fb=" + userNickname;
            }
        } else {
            if (!TextUtils.isEmpty(userId)) {
                url += "?phone=" + userId;
            } else if (!TextUtils.isEmpty(userNickname)) {
                url += "?fb=" + userNickname;
            }
        }

        return url;
    }

    /**
     * Opens the content id as a URL through the ACTION_VIEW handler instead of the in-app web
     * view, with a logged-in user's id or nickname appended first. An empty id only logs a
     * warning, and the analytics event with the content name is sent only after a launch.
     */
    final void openAdsoltWeb(ContentSimpleInfo contentInfo) {
        String url = contentInfo.getContentID();
        if (TextUtils.isEmpty(url)) {
            Logger2.warn(TAG, "adsolt type = 11, url is null or empty!");
        } else {
            if (accountService.isLoggedIn()) {
                String userId = accountService.getUserId();
                String userNickName = accountService.getNickName();
                url = appendAccountParams(userId, userNickName, url);
            }
            Logger2.debug(TAG, "adsolt type is 11, Banner web url = " + url);
            Uri uri = Uri.parse(url);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(i);
            GaTracker.submitEvent("home_banner_music", contentInfo.getContentName());
        }
    }

    /**
     * Hands off to the shared detail launcher, which needs the context to be a MusicBaseActivity.
     */
    void playContent(ContentSimpleInfo contentInfo, PlayListSource playListSource) {
        AppActivityUtil.startContentDetail(contentInfo, playListSource, (MusicBaseActivity) context);
    }

    /**
     * Starts the singer detail screen with the content id, name and picture URL as extras;
     * openAlbumDetail below does the same for albums under album keys.
     */
    final void openSingerDetail(ContentSimpleInfo contentInfo) {
        String id = contentInfo.getContentID();
        String name = contentInfo.getContentName();
        String singerPicUrl = AppTool.getPictureWebIconUrl(contentInfo.getPictureInfo());
        Intent in = new Intent(context, SingerDetailActivity.class);
        in.putExtra("key_singer_id", id);
        in.putExtra("key_singer_name", name);
        in.putExtra("key_singer_photourl", singerPicUrl);
        context.startActivity(in);
    }

    final void openAlbumDetail(ContentSimpleInfo contentInfo) {
        String id = contentInfo.getContentID();
        String name = contentInfo.getContentName();
        String singerPicUrl = AppTool.getPictureWebIconUrl(contentInfo.getPictureInfo());
        Intent in = new Intent(context, AlbumDetailActivity.class);
        in.putExtra("key_album_id", id);
        in.putExtra("key_album_name", name);
        in.putExtra("key_album_photourl", singerPicUrl);
        context.startActivity(in);
    }

    /**
     * Passes the track as the string produced by JsonUtil, so the player gets a serialized copy
     * instead of the object; openPlayerMV does the same for the video player.
     */
    final void openPlayer(ContentSimpleInfo contentInfo) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("key_musiccontent", JsonUtil.musicContentToStr(contentInfo.getMusicContent()));
        context.startActivity(intent);
    }

    final void openPlayerMV(ContentSimpleInfo contentInfo) {
        Intent intent = new Intent(context, PlayerMVActivity.class);
        intent.putExtra("key_musiccontent", JsonUtil.musicContentToStr(contentInfo.getMusicContent()));
        context.startActivity(intent);
    }

    /**
     * A new ColumnNavigator does the navigation, using whatever column was last passed to
     * setColumnInfo.
     */
    protected void showInfoDialog(ContentSimpleInfo contentInfo) {
        new ColumnNavigator(context).navigateToContent(contentInfo, columnInfo);
    }

    /**
     * In-app web launch for banners that carry a session. For a logged-in user the identity
     * parameter is appended first and the encoded stored session id after it, so the sid separator
     * is chosen against the URL that already has the identity parameter. Taking the encoded values
     * to be 7 and s, /p becomes /p?phone=7&sid=s. key_need_sid is true only when a non-empty
     * session id was appended; a logged-out user gets the bare URL and false.
     */
    final void openBannerWebWithSid(ContentSimpleInfo contentInfo) {
        String url = contentInfo.getContentID();
        String name = contentInfo.getContentName();

        if (TextUtils.isEmpty(url)) {
            Logger2.warn(TAG, "adsolt type = 13, url is null or empty!");
        } else {
            boolean isNeedSID = false;
            if (accountService.isLoggedIn()) {
                String sid = SettingsManager.getInstance().getString("key_sid");
                sid = AppTool.encodeUrl(sid);
                String userId = accountService.getUserId();
                String userNickName = accountService.getNickName();
                url = appendAccountParams(userId, userNickName, url);
                if (!TextUtils.isEmpty(sid)) {
                    isNeedSID = true;
                    if (url.contains("?")) {
                        url += "&sid=" + sid;
                    } else {
                        url += "?sid=" + sid;
                    }
                }
            }
            // the url may carry the session id, so it is not logged
            Logger2.debug(TAG, "adsolt type is 13, open banner web, need sid: " + isNeedSID);
            Intent i = new Intent();
            i.setClass(context, BannerWebViewActivity.class);
            i.putExtra("key_web_url", url);
            i.putExtra("key_need_sid", isNeedSID);
            i.putExtra("key_web_name", name);
            context.startActivity(i);
        }
    }

    /**
     * Plain in-app web launch: no account or session parameters are added, and an empty URL only
     * logs a warning.
     */
    final void openBannerWeb(ContentSimpleInfo contentInfo) {
        String url = contentInfo.getContentID();
        String name = contentInfo.getContentName();

        if (TextUtils.isEmpty(url)) {
            Logger2.warn(TAG, "adsolt type = 4, url is null or empty!");
        } else {
            Logger2.debug(TAG, "adsolt type is 4, Banner web url = " + url);
            Intent i = new Intent();
            i.setClass(context, BannerWebViewActivity.class);
            i.putExtra("key_web_url", url);
            i.putExtra("key_web_name", name);
            context.startActivity(i);
        }
    }

    /**
     * Acts on the item's operation type string. Browse ("1") opens the VIP service screen with the
     * package id, title and description. Order ("2") first records the current UTC timestamp as
     * the primary code, then logs an analytics event and reports the package through the callback.
     * Any other operation type, or order with no callback set, does nothing.
     */
    final void openVipService(ContentSimpleInfo contentInfo) {
        String packageId = contentInfo.getContentID();
        String title = contentInfo.getContentName();

        if (TextUtils.isEmpty(packageId)) {
            Logger2.warn(TAG, "adsolt type = 14, packageID is null or empty!");
        } else if (OperationType.browse.getValue().equals(contentInfo.getOperationType())) {
            Intent intent = new Intent(context, PushVipServiceActivity.class);
            intent.putExtra("key_package_id", packageId);
            intent.putExtra("key_push_title", title);
            intent.putExtra("key_push_desc", contentInfo.getContentDesc());
            context.startActivity(intent);
        } else if (OperationType.order.getValue().equals(contentInfo.getOperationType())) {
            if (callback != null) {
                String now = TimeFormatter.utcNowTimestamp();
                AppTool.setPrimaryCode(now);
                GaTracker.logFirebaseEvent(context, "clicksubbutton", packageId, title);
                callback.onItemReport(packageId, title);
            }
        }
    }

    /**
     * Browse opens the content detail with the thirdlist source, and play ("4") passes the rank id
     * and title to the callback with the same source. Other operation types, or play without a
     * callback, do nothing.
     */
    final void openRankPlay(ContentSimpleInfo contentInfo) {
        String rankID = contentInfo.getContentID();
        String title = contentInfo.getContentName();

        if (TextUtils.isEmpty(rankID)) {
            Logger2.warn(TAG, "adsolt type = 15, rankID is null or empty!");
        } else if (OperationType.browse.getValue().equals(contentInfo.getOperationType())) {
            AppActivityUtil.startContentDetail(contentInfo, PlayListSource.thirdlist, (MusicBaseActivity) context);
        } else if (OperationType.play.getValue().equals(contentInfo.getOperationType())) {
            if (callback != null) {
                callback.onItemAction(rankID, title, PlayListSource.thirdlist);
            }
        }
    }

    /**
     * setColumnInfo must be called before this, because columnInfo is used without a null check
     * and a null value would throw NullPointerException.
     */
    final void reportColumnClick(ContentSimpleInfo contentInfo) {
        String column = columnInfo.getColumnName();
        String content = contentInfo.getContentName();
        GaTracker.submitEventWithLabel("home_column", content, column);
    }
}
