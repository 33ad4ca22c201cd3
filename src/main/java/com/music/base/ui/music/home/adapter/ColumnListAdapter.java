/*
 * Backs a ListView whose rows all share one content kind, fixed by columnType. getView picks a row
 * layout and one bind method per kind; the bind method fills titles, counts and cover images and
 * attaches click listeners that call back into this adapter. Those callbacks open detail screens,
 * start or stop a radio playlist, show more menus, or build a player playlist from the song rows.
 * The contents list, source and playInfo are shared state: setContents fills the rows, while
 * setSource and setPlayInfo feed the playing marker and playback. The player and subscription
 * logic objects come from LogicCenter when the adapter is built.
 */
package com.music.base.ui.music.home.adapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.service.subscription.SubscriptionLogic;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.app.player.PlayerMVActivity;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.detail.SingerDetailActivity;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.ui.music.home.ColumnListActivity;
import com.music.base.ui.music.home.model.ContentType;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.DebugTrace;
import com.music.base.util.DialogUtil;
import com.music.base.widget.RadioPlayWidget;
import com.music.base.widget.dialog.OrderFinishListener;
import com.music.base.widget.dialog.ProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 可复用的关联列表Adapter，不同的模块使用同一个Adapter展示不同的列表
 * 即当位于模块A的列表时，展示模块A的内容，当位于模块B的列表时，展示模块B的内容
 */
public class ColumnListAdapter extends BaseAdapter{
    /**
     * Used as the context for inflation, image loading, resources, dialogs and startActivity.
     */
    private ColumnListActivity activity;
    /**
     * The adapter's own copy of the rows; setContents replaces its elements but never the list
     * itself.
     */
    private List<ContentSimpleInfo> contents = new ArrayList<ContentSimpleInfo>();
    // 整个列表的类型，对应PlaybackState的ContentType
    public int columnType;
    /**
     * Compared with the player's current playlist name in isCurrentPlaying and passed to
     * MusicPlayList.createPlayList in playFromPosition; null until setSource is called.
     */
    private String source;

    /**
     * Stays null until setHandler runs; it is only passed through to MusicMoreManager for the song
     * more menu.
     */
    private Handler handler;
    /**
     * Stays null until setMoreListener runs; it is passed to both more menus and the order dialog.
     */
    private EventInfo moreListener;
    /**
     * Both dialog listeners come from the constructor and are only passed on to DialogUtil and
     * MusicMoreManager.
     */
    private OrderFinishListener orderDialog;
    private ProgressListener confirmDialog;
    /**
     * Looked up from LogicCenter once, when the adapter is constructed; each cast assumes the
     * registry returns that type for its key.
     */
    private PlayerControl playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
    private SubscriptionApi subscriptionLogic = (SubscriptionLogic) LogicCenter.getInstance().getLogic(LogicModuleType.SubscripionLogic);
    AccountService accountLogic = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
    /**
     * Passed to RadioPlayWidget when a radio starts and to the order dialog.
     */
    private HostRegistry loader;
    /**
     * Set by setPlayInfo; isCurrentPlaying reads its music code once the playlist name matches
     * source.
     */
    private MusicPlayInfo playInfo;

    public ColumnListAdapter(ColumnListActivity activity, int columnType, HostRegistry loader,
            ProgressListener confirmDialog, OrderFinishListener orderDialog) {
        this.activity = activity;
        this.columnType = columnType;
        this.loader = loader;
        this.confirmDialog = confirmDialog;
        this.orderDialog = orderDialog;
    }

    /**
     * The rows are copied, so later changes to the caller's list are not shown until setContents
     * runs again, and null simply empties the list. notifyDataSetChanged then makes the ListView
     * call getView again.
     */
    public void setContents(List<ContentSimpleInfo> contents) {
        this.contents.clear();
        if(contents != null){
            this.contents.addAll(contents);
        }
        // 刷新ListView
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contents == null ? 0: contents.size();
    }

    @Override
    public Object getItem(int i) {
        // i must lie in 0..getCount()-1, since ArrayList.get throws outside that range.
        return contents == null ? null : contents.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are plain positions, so they change whenever setContents reorders the rows.
        return i;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * When ListView passes a recycled row, it is reused along with its ViewHolder tag; otherwise
     * getLayoutId() is inflated and tagged. A null item leaves the view as it is. A columnType
     * unknown to ContentType is bound as a song row, which agrees with getLayoutId giving it the
     * song layout.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ContentSimpleInfo item = (ContentSimpleInfo) getItem(position);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        
        if(item != null) {
            // 初始化列表内容
            ContentType type = ContentType.fromId(columnType);
            if (type == null) {
                bindSongView(holder, view, item, position);
                return view;
            }
            // Only song rows use the song layout. Every other kind binds into the album layout, so
            // the ids those bind methods look up must exist there, or findViewById returns null
            // and the setText calls throw.
            switch (type) {
                case song:
                    bindSongView(holder, view, item, position);
                    break;
                case album:
                    bindAlbumView(holder, view, item);
                    break;
                case singer:
                    bindSingerView(holder, view, item);
                    break;
                case radio:
                    bindRadioView(holder, view, item);
                    break;
                case video:
                    bindVideoView(holder, view, item);
                    break;
                case charts:
                    bindChartView(holder, view, item);
                    break;
                default:
                    bindDefaultView(holder, view, item);
                    break;
            }
        }
        return view;
    }

    /**
     * 获取列表项布局，歌曲使用专用布局，其余使用专辑布局
     */
    private int getLayoutId(){
        // Must agree with the bind method that getView picks: song and unknown types read the
        // song_* ids, and all other kinds read title, subtitle, preview_text1 and cover.
        ContentType type = ContentType.fromId(columnType);

        if (type == null) {
            // 未知类型按歌曲绑定，使用歌曲布局
            return R.layout.home_column_detail_item_song;
        }
        switch (type) {
            case song:
                // 首页-套餐-歌单-歌曲
                return R.layout.home_column_detail_item_song;
        }
        // 首页-专辑
        return R.layout.home_column_detail_item_album;
    }
    
    /**
     * 初始化列表项-专辑
     */
    private void bindAlbumView(ViewHolder holder, final View view, final ContentSimpleInfo item) {
        // Each bind looks its views up again with findViewById and stores them in the holder, so
        // the holder is refreshed on every bind, not only at inflation.
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.previewView1 = (TextView) view.findViewById(R.id.preview_text1);
        holder.subtitleView = (TextView) view.findViewById(R.id.subtitle);

        holder.titleView.setText(item.getContentName());
        // The listen count is formatted by AppTool.formatCount and followed by the literal text "
        // views".
        holder.subtitleView.setText(AppTool.formatCount(item.getListenTimes())+" views");
        holder.previewView1.setText(item.getContentDesc());
        holder.coverView = (ImageView) view.findViewById(R.id.cover);

        // An empty icon URL loads the default disc image directly; otherwise that image is the
        // placeholder while the URL loads.
        String pictureUrl = AppTool.getMiddleWapIconUrl(item.getPictureInfo());
        // 判空
        if (StringUtils.isEmpty(pictureUrl)) {
            Logger2.warn("HomeColumnDetailAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(activity, R.mipmap.default_disc_img, holder.coverView);
        } else {
            ImageLoader.loadImage(activity, pictureUrl, holder.coverView, R.mipmap.default_disc_img);
        }

        // 设置点击事件，专辑列表没有more按钮，直接点击条目即可
        view.setOnClickListener(new AlbumItemClickListener(this, item));
    }

    /**
     * 初始化列表项-榜单，歌单
     */
    private void bindCompactView(ViewHolder holder, final View view, final ContentSimpleInfo item, int defaultImage) {
        // Shared by chart and default rows. defaultImage picks the fallback cover:
        // default_chart_img for charts and default_channel_img for every other kind that reaches
        // bindDefaultView.
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
        holder.titleView.setText(item.getContentName());
        holder.subtitleView.setText(AppTool.formatCount(item.getListenTimes())+" views");

        // 该视图不显示preview_text1
        TextView previewView2 = (TextView) view.findViewById(R.id.preview_text1);
        previewView2.setVisibility(View.GONE);

        holder.coverView = (ImageView) view.findViewById(R.id.cover);

        String pictureUrl = AppTool.getMiddleWapIconUrl(item.getPictureInfo());
        // 判空
        if (StringUtils.isEmpty(pictureUrl)) {
            Logger2.warn("HomeColumnDetailAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(activity, defaultImage, holder.coverView);
        } else {
            ImageLoader.loadImage(activity, pictureUrl, holder.coverView, defaultImage);
        }
    }

    /**
     * 初始化列表项-歌手
     */
    private void bindSingerView(ViewHolder holder, final View view, final ContentSimpleInfo item) {
        // Unlike the other kinds, singer covers go through the cropped loaders with
        // default_singer_img, and an empty URL is not logged.
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.titleView.setText(item.getContentName());

        // 该视图前两个preview均为空，直接隐藏
        TextView previewView1 = (TextView) view.findViewById(R.id.preview_text1);
        previewView1.setVisibility(View.GONE);

        TextView previewView2 = (TextView) view.findViewById(R.id.subtitle);
        previewView2.setVisibility(View.GONE);

        holder.coverView = (ImageView) view.findViewById(R.id.cover);

        String pictureUrl = AppTool.getMiddleWapIconUrl(item.getPictureInfo());
        // 判空
        if (StringUtils.isEmpty(pictureUrl)) {
            ImageLoader.loadResourceImageCropped(activity, R.mipmap.default_singer_img, holder.coverView);
        } else {
            ImageLoader.loadImageCropped(activity, pictureUrl, holder.coverView, R.mipmap.default_singer_img);
        }

        // 设置点击事件，歌手列表没有more按钮，直接点击条目即可
        view.setOnClickListener(new SingerItemClickListener(this, item));
    }

    /**
     * 初始化列表项-榜单
     */
    private void bindChartView(ViewHolder holder, final View view, final ContentSimpleInfo item){
        // Tap goes through ChartItemClickListener to playContent with PlayListSource.thirdlist;
        // default rows differ only in their fallback image and in passing musiclist.
        bindCompactView(holder, view, item, R.mipmap.default_chart_img);
        // 设置点击事件
        view.setOnClickListener(new ChartItemClickListener(this, item));
    }

    /**
     * 初始化列表项-默认
     * 其余类型均按歌单展示
     */
    private void bindDefaultView(ViewHolder holder, final View view, final ContentSimpleInfo item) {
        bindCompactView(holder, view, item, R.mipmap.default_channel_img);
        // 设置点击事件，直接进列表
        view.setOnClickListener(new PlaylistItemClickListener(this, item));
    }

    /**
     * 初始化列表项-视频
     */
    private void bindVideoView(ViewHolder holder, final View view, final ContentSimpleInfo item) {
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.previewView1 = (TextView) view.findViewById(R.id.preview_text1);
        TextView previewView2 = (TextView) view.findViewById(R.id.subtitle);

        holder.titleView.setText(item.getContentName());
        holder.previewView1.setText(item.getContentDesc());

        // content may be null; the duration then shows 00:00, and both more listeners ignore taps.
        MusicContent content = item.getMusicContent();
        // 判空
        if (content == null) {
            previewView2.setText("00:00");
        } else {
            // An empty duration string also shows 00:00; otherwise
            // TimeFormatter.formatSecondsAsClock formats it.
            previewView2.setText(StringUtils.isEmpty(content.getDuration()) ? "00:00" : TimeFormatter.formatSecondsAsClock(content.getDuration()));
        }
        // 显示视频标识
        ImageView playlist = (ImageView) view.findViewById(R.id.prompt_img_layout);
        playlist.setVisibility(View.VISIBLE);

        holder.coverView = (ImageView) view.findViewById(R.id.cover);

        // 视频显示more按钮
        RelativeLayout moreLayout = (RelativeLayout) view.findViewById(R.id.more_layout);
        ImageView more = (ImageView) view.findViewById(R.id.more);
        moreLayout.setVisibility(View.VISIBLE);

        // 赋图片
        String pictureUrl = AppTool.getMiddleWapIconUrl(item.getPictureInfo());
        // 判空
        if (StringUtils.isEmpty(pictureUrl)) {
            Logger2.warn("HomeColumnDetailAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(activity, R.mipmap.default_video_img, holder.coverView);
        } else {
            ImageLoader.loadImage(activity, pictureUrl, holder.coverView, R.mipmap.default_video_img);
        }

        // 设置点击事件
        moreLayout.setOnClickListener(new VideoMoreClickListener2(this, content, item));
        // The icon and its container each get their own listener, and both call onVideoMoreClick;
        // a tap on the row itself opens the MV player.
        more.setOnClickListener(new VideoMoreClickListener(this, content, item));
        view.setOnClickListener(new VideoItemClickListener(this, item));
    }

    /**
     * Behaves like the top-level VideoMoreClickListener; this one is bound to the more_layout
     * container.
     */
    private class VideoMoreClickListener2 implements View.OnClickListener{
        final ColumnListAdapter adapter;
        final MusicContent content;
        final ContentSimpleInfo info;

        VideoMoreClickListener2(ColumnListAdapter adapter, MusicContent content, ContentSimpleInfo info){
            this.adapter = adapter;
            this.content = content;
            this.info = info;
        }

        @Override
        public void onClick(View view) {
            Logger2.debug("HomeColumnDetailAdapter", "initListVideoItem, video moreLayout onClick");
            if(content != null) {
                adapter.onVideoMoreClick(info);
            }
        }
    }

    /**
     * Reads the MusicContent from info again rather than using the listener's copy; both listeners
     * have already checked that it is non-null.
     */
    void onVideoMoreClick(ContentSimpleInfo info){
        Logger2.debug("HomeColumnDetailAdapter", "doClickVideoMoreLayout: " + info.getContentName());
        MusicMoreManager.getInstance().showPlayMusicMore(activity, info.getMusicContent(), moreListener);
    }

    /**
     * 初始化列表项-电台
     */
    private void bindRadioView(ViewHolder holder, final View view, final ContentSimpleInfo item) {
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.subtitleView = (TextView) view.findViewById(R.id.subtitle);

        // 该视图preview1返回空，直接隐藏
        TextView previewView1 = (TextView) view.findViewById(R.id.preview_text1);
        previewView1.setVisibility(View.GONE);

        //电台专用播放频谱图
        ImageView promptImgView = (ImageView) view.findViewById(R.id.prompt_img_layout);
        promptImgView.setBackgroundColor(activity.getResources().getColor(R.color.music_color_4));

        // 启用动画效果
        promptImgView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.state_view_loading_animation));
        // The cast requires the drawable of prompt_img_layout in the album layout to be an
        // AnimationDrawable; any other drawable throws ClassCastException here.
        final AnimationDrawable frameAnimation = (AnimationDrawable)promptImgView.getDrawable();

        holder.titleView.setText(item.getContentName());
        holder.subtitleView.setText(AppTool.formatCount(item.getListenTimes())+" views");

        holder.coverView = (ImageView) view.findViewById(R.id.cover);

        // 赋图片
        String pictureUrl = AppTool.getMiddleWapIconUrl(item.getPictureInfo());
        // 判空
        if (StringUtils.isEmpty(pictureUrl)) {
            Logger2.warn("HomeColumnDetailAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(activity, R.mipmap.default_radio_img, holder.coverView);
        } else {
            ImageLoader.loadImage(activity, pictureUrl, holder.coverView, R.mipmap.default_radio_img);
        }

        // 设置item点击事件
        view.setOnClickListener(new RadioItemClickListener(this, item));

        // The current playlist name is read on every bind, so the indicator reflects the player
        // only as of the last time getView ran.
        String oldPlayListName = playerLogic.getPlayListName();
        DebugTrace.traceFirst();
        // 播放和动画控制
        String limPlayListName = "radio_playlist_type_" + item.getContentName() + "_" + item.getContentID();
        // The indicator shows only when the player's playlist name equals the name this row would
        // create. For a radio named Jazz with id 42 that name is radio_playlist_type_Jazz_42, the
        // same format that toggleRadioPlaylist builds.
        if (StringUtils.isEmpty(oldPlayListName) || !oldPlayListName.equals(limPlayListName)) {
            promptImgView.setVisibility(View.GONE);
        } else {
            // The frame animation follows the player: it is started while playing and stopped
            // while paused.
            promptImgView.setVisibility(View.VISIBLE);
            // 根据播放还是暂停的状态决定切换动画
            if(playerLogic.isPlaying()){
                frameAnimation.start();
            }else{
                frameAnimation.stop();
            }
        }
    }

    /**
     * A tap toggles the radio: it requests this radio if another playlist is current, or releases
     * the player if this radio is already the playlist.
     */
    private class RadioItemClickListener implements View.OnClickListener{
        final ColumnListAdapter adapter;
        final ContentSimpleInfo info;

        RadioItemClickListener(ColumnListAdapter adapter, ContentSimpleInfo info){
            this.adapter = adapter;
            this.info = info;
        }

        @Override
        public void onClick(View view) {
            Logger2.debug("HomeColumnDetailAdapter", "initListRadioItem, item onClick");
            adapter.toggleRadioPlaylist(info);
        }
    }

    /**
     * 初始化列表项-歌曲
     */
    private void bindSongView(ViewHolder holder, final View view, final ContentSimpleInfo item, final int position) {
        if(null == item) {
            return;
        }

        // content is captured for the row click, so rows without MusicContent ignore taps.
        MusicContent content = item.getMusicContent();
        holder.titleView = (TextView) view.findViewById(R.id.song_title);
        holder.previewView1 = (TextView) view.findViewById(R.id.song_desc);
        // 歌曲列表首位的是序号，不是图片
        holder.previewView2 = (TextView) view.findViewById(R.id.preview_text2);

        holder.titleView.setText(item.getContentName());
        holder.previewView1.setText(item.getContentDesc());
        // Rows are numbered from 1, so position 0 shows 1 and position 9 shows 10.
        holder.previewView2.setText(String.valueOf(position+1));

        // playlist_icon通常不显示，为正播放内容专用
        ImageView promptImg = (ImageView) view.findViewById(R.id.playlist_icon);
        RelativeLayout moreLayout = (RelativeLayout) view.findViewById(R.id.song_more_layout);
        ImageView more = (ImageView) view.findViewById(R.id.song_more);

        holder.coverView = (ImageView) view.findViewById(R.id.song_cover);

        // 歌曲列表独有的，用以标识VIP歌曲
        ImageView superImg = (ImageView) view.findViewById(R.id.super_icon);

        // Free-online takes priority: a song flagged both free and club exclusive shows ic_free.
        // The title's max width comes from computeLargeScreenOffset when a badge is shown and from
        // computeSmallScreenOffset when it is not.
        if (item.getMusicContent() != null && item.getMusicContent().isCurFreeOnline()) {
            superImg.setImageResource(R.mipmap.ic_free);
            superImg.setVisibility(View.VISIBLE);
            holder.titleView.setMaxWidth(AppTool.computeLargeScreenOffset(false, false));
        } else if (item.getMusicContent() != null && !item.getMusicContent().isCurFreeOnline()
                && item.getMusicContent().isClubExclusiveFlag()) {
            superImg.setImageResource(R.mipmap.ic_super);
            superImg.setVisibility(View.VISIBLE);
            holder.titleView.setMaxWidth(AppTool.computeLargeScreenOffset(false, false));
        } else {
            superImg.setVisibility(View.GONE);
            holder.titleView.setMaxWidth(AppTool.computeSmallScreenOffset(false, false));
        }

        // 赋图片
        String pictureUrl = AppTool.getMiddleWapIconUrl(item.getPictureInfo());
        if (StringUtils.isEmpty(pictureUrl)) {
            Logger2.warn("HomeColumnDetailAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(activity, R.mipmap.theme_def_bg_music, holder.coverView);
        } else {
            ImageLoader.loadImage(activity, pictureUrl, holder.coverView, R.mipmap.theme_def_bg_music);
        }

        // 播放标识
        boolean shouldShow = isCurrentPlaying(item);
        // The marker depends on isCurrentPlaying, which uses source and playInfo, and it is only
        // updated when the row is bound again.
        promptImg.setVisibility(shouldShow ? View.VISIBLE : View.GONE);

        // 设置more和item点击事件
        moreLayout.setOnClickListener(new SongMoreClickListener(this, item));
        // The container uses the top-level SongMoreClickListener and the icon uses the inner
        // SongMoreClickListener2; both call onSongMoreClick.
        more.setOnClickListener(new SongMoreClickListener2(this, item));
        // playFromPosition maps the position to an index into getMusicContents(), which drops
        // items without MusicContent.
        view.setOnClickListener(new SongItemClickListener(this, content, position));
    }

    private class SongMoreClickListener2 implements View.OnClickListener{
        final ColumnListAdapter adapter;
        final ContentSimpleInfo info;

        SongMoreClickListener2(ColumnListAdapter adapter, ContentSimpleInfo info){
            this.adapter = adapter;
            this.info = info;
        }

        @Override
        public void onClick(View view) {
            Logger2.debug("HomeColumnDetailAdapter", "initListSongItem, song more onClick");
            adapter.onSongMoreClick(info);
        }
    }

    /**
     * position is the row's index in contents, not a song index; playOrOrder passes it on
     * unchanged.
     */
    private class SongItemClickListener implements View.OnClickListener{
        final ColumnListAdapter adapter;
        final MusicContent content;
        final int position;

        SongItemClickListener(ColumnListAdapter adapter, MusicContent content, int position){
            this.adapter = adapter;
            this.content = content;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Logger2.debug("HomeColumnDetailAdapter", "initListSongItem, item onClick");
            if (content != null) {
                adapter.playOrOrder(position);
            }
        }
    }

    /**
     * Passes handler, confirmDialog and moreListener through to the online-music more menu for the
     * item's MusicContent.
     */
    void onSongMoreClick(ContentSimpleInfo info){
        Logger2.debug("HomeColumnDetailAdapter", "doClickSongMoreLayout: " + info.getContentName());
        MusicMoreManager.getInstance().showOnlineMusicMore(activity, info.getMusicContent(), handler, confirmDialog, moreListener);
    }

    /**
     * Hands the item and list source to AppActivityUtil.startContentDetail with the activity as
     * context; chart rows pass thirdlist and default rows pass musiclist.
     */
    void playContent(ContentSimpleInfo info, PlayListSource listSource){
        AppActivityUtil.startContentDetail(info, listSource, activity);
    }

    /**
     * The id, name and photo URL travel as key_singer_id, key_singer_name and key_singer_photourl
     * extras, so renaming a key changes what the detail screen receives.
     */
    protected void openSingerDetail(ContentSimpleInfo info) {
        String strSingerId = info.getContentID();
        String strSingerName = info.getContentName();
        // Uses getPictureWebIconUrl, not the getMiddleWapIconUrl used for the list cover.
        String strPhotoUrl = AppTool.getPictureWebIconUrl(info.getPictureInfo());
        Intent intent = new Intent(activity, SingerDetailActivity.class);
        intent.putExtra("key_singer_id", strSingerId);
        intent.putExtra("key_singer_name", strSingerName);
        intent.putExtra("key_singer_photourl", strPhotoUrl);
        activity.startActivity(intent);
    }

    /**
     * Mirrors openSingerDetail with key_album_* extras and AlbumDetailActivity as the target.
     */
    protected void openAlbumDetail(ContentSimpleInfo info) {
        String strAlbumId = info.getContentID();
        String strAlbumName = info.getContentName();
        String strPhotoUrl = AppTool.getPictureWebIconUrl(info.getPictureInfo());
        Intent intent = new Intent(activity, AlbumDetailActivity.class);
        intent.putExtra("key_album_id", strAlbumId);
        intent.putExtra("key_album_name", strAlbumName);
        intent.putExtra("key_album_photourl", strPhotoUrl);
        activity.startActivity(intent);
    }

    /**
     * Turns a row position into an index in the filtered song list by counting the earlier rows
     * that have MusicContent. Example: for rows [A song, B without content, C song] and position
     * 2, only A is counted, so index is 1 and playback starts at C in [A, C]. When there are no
     * songs at all, nothing is set on the player.
     */
    protected void playFromPosition(int position){
        List<MusicContent> songs = getMusicContents();
        MusicPlayList playlist = null;
        if(!songs.isEmpty()) {
            int index = 0;
            // The i < contents.size() bound stops the count at the end of the list if position
            // lies past it.
            for (int i = 0; i < position && i < contents.size(); i++) {
                ContentSimpleInfo simple = contents.get(i);
                if (simple != null && simple.getMusicContent() != null) {
                    index++;
                }
            }
            playlist = MusicPlayList.createPlayList(source, songs, index);
            playerLogic.setPlayList(playlist);
        }
    }

    /**
     * The name format must match the one built in bindRadioView; if they differ, a playing radio
     * is never recognised, and a second tap requests it again instead of releasing the player.
     */
    protected void toggleRadioPlaylist(ContentSimpleInfo info) {
        String playListName = "radio_playlist_type_"+ info.getContentName() + "_" + info.getContentID() ;
        String oldPlayListName = playerLogic.getPlayListName();

        if (StringUtils.isEmpty(oldPlayListName) || !oldPlayListName.equals(playListName)) {
            RadioPlayWidget widget = new RadioPlayWidget(loader, playListName, info.getContentName());
            // 保存电台播放相关信息
            widget.requestRadio(info.getContentID());
        } else {
            // 正在播放该Radio列表则停止播放
            playerLogic.release();
        }
    }

    /**
     * The MusicContent is serialised with JsonUtil.musicContentToStr into the key_musiccontent
     * extra.
     */
    protected void openMvPlayer(ContentSimpleInfo info) {
        MusicContent content = info.getMusicContent();
        Intent intent = new Intent(activity, PlayerMVActivity.class);
        intent.putExtra("key_musiccontent", JsonUtil.musicContentToStr(content));
        activity.startActivity(intent);
    }

    /**
     * Builds a new list on each call, skipping null rows and rows without MusicContent, so its
     * indices differ from row positions whenever such rows exist.
     */
    public List<MusicContent> getMusicContents() {
        List<MusicContent> contentlists = new ArrayList<MusicContent>();
        if (contents == null || contents.isEmpty()) {
            return contentlists;
        }

        ContentSimpleInfo simple = null;
        for (int i = 0; i < contents.size(); i++) {
            simple = contents.get(i);
            if (simple == null) {
                continue;
            }

            MusicContent content = simple.getMusicContent();
            if (content != null) {
                contentlists.add(content);
            }
        }

        return contentlists;
    }

    public void setPlayInfo(MusicPlayInfo playInfo){
        this.playInfo = playInfo;
    }

    /**
     * Returns true only when the player's playlist name is non-empty and equals source, and the
     * item's music code equals that of playInfo; an item without MusicContent is never marked as
     * playing. playInfo is read only after the name check passes.
     */
    private boolean isCurrentPlaying(ContentSimpleInfo info){
        String oldPlayListName = playerLogic.getPlayListName();
        return StringUtils.isEmpty(oldPlayListName) || !oldPlayListName.equals(source)
                ? false: ((info == null || info.getMusicContent() == null)? false
                : playInfo.getMusicCode().equals(info.getMusicContent().getMusicCode()));
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setMoreListener(EventInfo moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * When subscriptionLogic reports no pending query, the order dialog is shown and playback
     * waits for its button; while a query is pending, playback starts at once.
     */
    private void playOrOrder(final int position) {
        if (!subscriptionLogic.isQueryPending()) {
            showOrderDialog(position);
        } else {
            playFromPosition(position);
        }
    }

    void showOrderDialog(final int position) {
        // The title and message come from ConfigManager keys. The click listener gets the title
        // again and "Cancel" as its event id, and it plays the row when clicked.
        String mTitle = ConfigManager.getInstance().getString("second_confirm_title");
        DialogUtil.showDialogWithVipCallbacks(activity, mTitle,
                ConfigManager.getInstance().getString("order_international_package"),
                new OrderDialogClickListener(this, ConfigManager.getInstance().getString("second_confirm_title"), "Cancel", position), orderDialog, confirmDialog, moreListener,
                this.loader);
    }

}
