/*
 * Abstract base for one column block on the home screen: the constructor inflates the subclass
 * layout and calls initViews, which writes the column name into the header and hands the view to
 * the subclass's setupContent. Column data comes from the ColumnInfoEx given at construction;
 * getColumnType, getFilteredContents and getTotalCount read it and tolerate its absence. Click
 * helpers turn a ContentSimpleInfo into an activity launch, a play list handed to the player, a
 * radio request or a menu, and most then call reportClick for analytics. musicContents and listId
 * are shared state that subclasses fill and that playSong, indexOfContent and isPlaying read.
 */
package com.music.base.ui.music.home.block;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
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
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.ColumnInfo;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.app.player.PlayerMVActivity;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.detail.ChartDetailActivity;
import com.music.base.ui.music.detail.ListDetailActivity;
import com.music.base.ui.music.detail.SingerDetailActivity;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.ui.music.home.model.ContentType;
import com.music.base.util.DebugTrace;
import com.music.base.util.DialogUtil;
import com.music.base.widget.ColumnNavigator;
import com.music.base.widget.ExScrollView;
import com.music.base.widget.RadioPlayWidget;
import com.music.base.widget.dialog.ProgressListener;

import java.util.ArrayList;
import java.util.List;

public abstract class ColumnWidget {
    protected Context context;

    /**
     * Songs of this column in display order; playSong builds the play list from it, and
     * refreshView swaps it for a new empty list for song columns before rebuilding.
     */
    protected List<MusicContent> musicContents = new ArrayList<MusicContent>();

    /**
     * Set only through setHandler and passed on to the more-menu in openMore, so it is null there
     * until setHandler has been called.
     */
    protected Handler handler;

    /**
     * Progress listener handed to the more-menu and to the order dialog.
     */
    protected ProgressListener dialog;

    private ColumnInfoEx columnInfoEx;

    private View contentView;

    /**
     * Play list name this column plays under; isPlaying compares it with the player's current play
     * list name, and playSong gives it to the new play list.
     */
    protected String listId;

    protected ColumnActionListener listener;

    /**
     * Player, account and subscription services are looked up from LogicCenter by each widget as
     * its fields are initialised, before either constructor body runs.
     */
    protected PlayerControl playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(
            LogicModuleType.PlayerLogic);

    protected AccountService accountLogic = (AccountService) LogicCenter.getInstance().getLogic(
            LogicModuleType.AccountLogic);

    protected SubscriptionApi subscriptionLogic = (SubscriptionLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.SubscripionLogic);

    protected HostRegistry scheduler;

    /**
     * When context is null the constructor logs and returns early, leaving the layout uninflated,
     * so getView returns null and no view is built. Otherwise the layout is inflated with no
     * parent and initViews runs at once; because this happens inside the superclass constructor,
     * subclass overrides of getLayoutId, setupContent and setTitle run before the subclass's own
     * fields are initialised.
     */
    public ColumnWidget(Context context, ColumnInfoEx columnInfoEx, HostRegistry scheduler, ProgressListener dialog) {
        if (context == null) {
            Logger2.warn(getLogTag(), "new HomeBaseWidget, mContext is null");
            return;
        }

        this.context = context;
        this.columnInfoEx = columnInfoEx;
        this.scheduler = scheduler;
        DebugTrace.traceFirst();
        this.contentView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                getLayoutId(), null);
        this.dialog = dialog;
        initViews(contentView);
    }

    /**
     * Same as the other constructor, but also stores the action listener; it does not call
     * DebugTrace.traceFirst.
     */
    public ColumnWidget(Context context, ColumnInfoEx columnInfoEx, HostRegistry scheduler, ProgressListener dialog,
            ColumnActionListener listener) {
        if (context == null) {
            Logger2.warn(getLogTag(), "new HomeBaseWidget, mContext is null");
            return;
        }

        this.context = context;
        this.columnInfoEx = columnInfoEx;
        this.scheduler = scheduler;
        this.contentView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                getLayoutId(), null);
        this.dialog = dialog;
        this.listener = listener;
        initViews(contentView);
    }

    /**
     * Tag for the warnings logged by the constructors and the column getters.
     */
    protected abstract String getLogTag();

    /**
     * Builds the column body inside the inflated view; called from initViews at construction and
     * on each refreshView.
     */
    protected abstract void setupContent(View parent);

    /**
     * Layout resource inflated by the constructor; bindTitle expects a TextView with id
     * header_text in it.
     */
    protected abstract int getLayoutId();

    /**
     * Receives a label built as column name, underscore, column id, e.g. name Hits and id 12 give
     * Hits_12.
     */
    protected abstract void setTitle(String title);

    public View getView() {
        return contentView;
    }

    /**
     * Rebuilds into the same view object rather than inflating a new one; only song columns drop
     * their previous song list first, so their setupContent starts from an empty list.
     */
    public View refreshView() {
        ContentType type = getColumnType();
        if (ContentType.song == type) {
            musicContents = new ArrayList<MusicContent>();
        }
        initViews(contentView);
        return contentView;
    }

    /**
     * Only song and radio columns rebuild when shown; other types and a missing column info leave
     * the view as it is.
     */
    public void refreshOnShow() {
        ContentType type = getColumnType();
        if (type != null && (type == ContentType.song || type == ContentType.radio)) {
            refreshView();
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns null when column info is missing; otherwise maps the numeric column type through
     * ContentType.fromId.
     */
    protected ContentType getColumnType() {
        ContentType ret = null;
        ColumnInfo columnInfo = getColumnInfo();
        if (columnInfo == null) {
            Logger2.warn(getLogTag(), "getColumnType, columnInfo is null");
        } else {
            ret = ContentType.fromId(columnInfo.getColumnType());
        }
        return ret;
    }

    protected ColumnInfo getColumnInfo() {
        ColumnInfo ret = null;
        if (columnInfoEx == null) {
            Logger2.warn(getLogTag(), "getColumnInfo, mColumnInfoEx is null");
        } else {
            ret = columnInfoEx.getColumnInfo();
        }
        return ret;
    }

    /**
     * Returns the column's items, dropping entries whose content id is ugc when UGC is not
     * supported and liveradio when live radio is not supported; null entries are dropped too, but
     * only when a filter applies. With both features supported the list is returned as is, and it
     * may be null. Example: with UGC off and live radio on, items ugc, A, liveradio become A,
     * liveradio.
     */
    protected List<ContentSimpleInfo> getFilteredContents() {
        List<ContentSimpleInfo> ret = null;
        if (columnInfoEx == null) {
            Logger2.warn(getLogTag(), "getColumnInfo, mColumnInfoEx is null");
        } else {
            ret = columnInfoEx.getContentSimpleInfos();
            if ((!AppTool.isSupportUgc() || !AppTool.isSupportLiveRadio()) && ret != null && !ret.isEmpty()) {
                List<ContentSimpleInfo> filterList = new ArrayList<ContentSimpleInfo>();
                for (ContentSimpleInfo info : ret) {
                    if (null == info) {
                        continue;
                    }
                    if (AppTool.isSupportUgc() || !"ugc".equals(info.getContentID())) {
                        if (AppTool.isSupportLiveRadio() || !"liveradio".equals(info.getContentID())) {
                            filterList.add(info);
                        }
                    }
                }
                ret = filterList;
            }
        }
        return ret;
    }

    /**
     * Total content count from the column data, or 0 when there is no column info.
     */
    protected int getTotalCount() {
        int totalCount = 0;
        if (columnInfoEx == null) {
            Logger2.warn(getLogTag(), "getColumnInfo, mColumnInfoEx is null");
        } else {
            totalCount = columnInfoEx.getTotalContentCount();
        }

        return totalCount;
    }

    /**
     * Title first, then content, so setTitle has already been called when setupContent runs.
     */
    protected void initViews(View contentView) {
        bindTitle(contentView);
        setupContent(contentView);
    }

    /**
     * Without column info the header keeps its layout text and setTitle is not called.
     */
    protected void bindTitle(View contentView) {
        TextView titleView = (TextView) contentView.findViewById(R.id.header_text);
        ColumnInfo column = getColumnInfo();
        if (column == null) {
            return;
        }
        setTitle(column.getColumnName() + "_" + column.getColumnID());
        titleView.setText(column.getColumnName());
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    /**
     * Every cell gets a listener that opens the may-like list screen, whatever item the cell
     * shows.
     */
    protected void bindClick(View cellView, ContentSimpleInfo contentSimpleInfo) {
        cellView.setOnClickListener(new MayLikeClickListener(this));
    }

    /**
     * Chart lists (thirdlist source) open the chart detail screen; any other source opens the
     * generic list detail with the source value, a refresh flag and creator display, so listSource
     * must not be null there. The click is reported after the activity starts.
     */
    protected void openList(ContentSimpleInfo contentSimple, PlayListSource listSource) {
        String listId = contentSimple.getContentID();
        String listName = contentSimple.getContentName();
        String listUrl = AppTool.getPictureWebIconUrl(contentSimple.getPictureInfo());
        if (PlayListSource.thirdlist == listSource) {
            Intent intent = new Intent(context, ChartDetailActivity.class);
            intent.putExtra("key_list_id", listId);
            intent.putExtra("key_list_name", listName);
            intent.putExtra("key_list_photourl", listUrl);
            intent.putExtra("key_list_listen_times", contentSimple.getListenTimes());
            context.startActivity(intent);
        } else {// 列表是非榜单的
            Intent intent = new Intent(context, ListDetailActivity.class);
            intent.putExtra("key_list_id", listId);
            intent.putExtra("key_list_name", listName);
            intent.putExtra("key_list_photourl", listUrl);
            intent.putExtra("key_list_type", listSource.getValue());
            intent.putExtra("key_list_listen_times", contentSimple.getListenTimes());// 播放次数
            intent.putExtra("key_need_refresh_listinfo", true);
            intent.putExtra("key_show_creator", true);
            context.startActivity(intent);
        }

        reportClick(listName);
    }

    /**
     * Analytics for one click: for columns other than song, radio and video the tracking source is
     * first set to home:normal: plus the column name, then a home_column event is sent with the
     * item name as label. Nothing is sent without column info.
     */
    private void reportClick(String label) {
        ColumnInfo columnInfo = getColumnInfo();
        if (null != columnInfo) {
            // 如果不是金刚位的话才上报
            if (ContentType.song.getId() != columnInfo.getColumnType()
                    && ContentType.radio.getId() != columnInfo.getColumnType()
                    && ContentType.video.getId() != columnInfo.getColumnType()) {
                GaTracker.updateSource("home:normal:" + columnInfo.getColumnName());
            }
            GaTracker.submitEventWithLabel("home_column", label, columnInfo.getColumnName());
        }
    }

    /**
     * Singer and album screens get id, name and icon URL; unlike openList, the click is reported
     * before the activity starts.
     */
    protected void openSinger(ContentSimpleInfo contentSimple) {
        String singerId = contentSimple.getContentID();
        String singerName = contentSimple.getContentName();
        String singerUrl = AppTool.getPictureWebIconUrl(contentSimple.getPictureInfo());
        Intent intent = new Intent(context, SingerDetailActivity.class);
        intent.putExtra("key_singer_id", singerId);
        intent.putExtra("key_singer_name", singerName);
        intent.putExtra("key_singer_photourl", singerUrl);

        reportClick(singerName);

        context.startActivity(intent);
    }

    protected void openAlbum(ContentSimpleInfo contentSimple) {
        String albumId = contentSimple.getContentID();
        String albumName = contentSimple.getContentName();
        String albumUrl = AppTool.getPictureWebIconUrl(contentSimple.getPictureInfo());

        Intent intent = new Intent(context, AlbumDetailActivity.class);
        intent.putExtra("key_album_id", albumId);
        intent.putExtra("key_album_name", albumName);
        intent.putExtra("key_album_photourl", albumUrl);

        reportClick(albumName);

        context.startActivity(intent);
    }

    /**
     * Plays the clicked song within the whole column: the play list is built from musicContents
     * starting at the clicked song's position. An item without music content does nothing; with an
     * empty musicContents no play list is set but the click is still reported.
     */
    protected void playSong(ContentSimpleInfo contentSimple) {
        MusicContent clickMusicContent = contentSimple.getMusicContent();

        if (clickMusicContent != null) {
            int index = indexOfContent(clickMusicContent);

            if (musicContents != null && !musicContents.isEmpty()) {
                MusicPlayList playList = MusicPlayList.createPlayList(listId, musicContents, index);

                playerLogic.setPlayList(playList);
            }

            reportClick(contentSimple.getContentName());
        }

    }

    /**
     * Linear search by music code; the first match wins and a song not in the list gives 0, so
     * play then starts from the first song. Example: codes A, B, C with clicked B gives 1, clicked
     * D gives 0.
     */
    protected int indexOfContent(MusicContent musicContent) {
        int index = 0;
        if (musicContents != null && !musicContents.isEmpty()) {
            for (int i = 0; i < musicContents.size(); i++) {
                if (musicContents.get(i).getMusicCode().equals(musicContent.getMusicCode())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Radio play list name is radio_playlist_type_ plus name, underscore and id, e.g. name Jazz
     * and id 7 give radio_playlist_type_Jazz_7. If the player already holds that list the player
     * is released and no click is reported; otherwise a new radio widget requests the station and
     * the click is reported.
     */
    protected void playRadio(ContentSimpleInfo contentSimple) {
        String radioListId = "radio_playlist_type_" + contentSimple.getContentName() + "_"
                + contentSimple.getContentID();
        String playlistName = playerLogic.getPlayListName();
        if (!StringUtils.isEmpty(playlistName) && playlistName.equals(radioListId)) {
            playerLogic.release();
        } else {
            RadioPlayWidget radioWidget = new RadioPlayWidget(scheduler, radioListId, contentSimple.getContentName());
            radioWidget.requestRadio(contentSimple.getContentID());

            reportClick(contentSimple.getContentName());
        }
    }

    /**
     * The MV's content goes to the player screen as a JSON string under key_musiccontent.
     */
    protected void openMv(ContentSimpleInfo contentSimple) {
        MusicContent content = contentSimple.getMusicContent();
        Intent intent = new Intent(context, PlayerMVActivity.class);
        String objStr = JsonUtil.musicContentToStr(content);
        intent.putExtra("key_musiccontent", objStr);

        reportClick(contentSimple.getContentName());

        context.startActivity(intent);
    }

    /**
     * ColumnNavigator decides where to go from the item and its column info.
     */
    protected void showMenu(ContentSimpleInfo contentSimple) {
        ColumnNavigator navigator = new ColumnNavigator(context);
        navigator.navigateToContent(contentSimple, getColumnInfo());
    }

    /**
     * Passes the widget's handler, which is null until setHandler is called, and its progress
     * listener to the online more-menu for the item's song, with a home event.
     */
    protected void openMore(ContentSimpleInfo contentSimple) {
        Logger2.debug("HomeBaseWidget", "doClickMoreLayout: " + contentSimple.getContentName());
        EventInfo eventInfo = EventInfo.create(null, "home", null);
        MusicMoreManager.getInstance().showOnlineMusicMore(context, contentSimple.getMusicContent(), handler, dialog,
                eventInfo);
    }

    /**
     * Opens the full column and sends a Home_Board event with the column name; column info must be
     * present, since its name is read without a null check.
     */
    protected void showBoard() {
        ColumnNavigator navigator = new ColumnNavigator(context);
        navigator.navigateToColumn(columnInfoEx);
        GaTracker.submitEvent("Home_Board", columnInfoEx.getColumnInfo().getColumnName());
    }

    /**
     * True only when the player's current play list is this column's listId and the current song's
     * music code equals the item's; an empty play list name, missing current info or an item
     * without music content give false.
     */
    protected boolean isPlaying(ContentSimpleInfo contentSimpleInfo) {
        String playlistName = playerLogic.getPlayListName();
        MusicPlayInfo musicPlayInfo = playerLogic.getCurrentInfo();
        if (!StringUtils.isEmpty(playlistName) && playlistName.equals(listId) && musicPlayInfo != null
                && contentSimpleInfo != null && contentSimpleInfo.getMusicContent() != null) {
            if (musicPlayInfo.getMusicCode().equals(contentSimpleInfo.getMusicContent().getMusicCode())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Assumes context is an Activity whose layout holds parent_layout; a non-Activity context
     * fails the cast.
     */
    protected ExScrollView getScrollView() {
        return (ExScrollView) ((Activity) context).findViewById(R.id.parent_layout);
    }

    /**
     * 
     * onContentClick
     * 
     * @param contentSimple
     *            点击的内容
     */
    protected void onContentClick(ContentSimpleInfo contentSimple) {
        // While no subscription query is pending the order dialog is shown first and its confirm
        // button plays the song; while one is pending the song plays at once.
        if (!subscriptionLogic.isQueryPending()) {
            showOrderDialog(contentSimple);
        } else {
            playSong(contentSimple);
        }
    }

    /**
     * 
     * showOrderDialog
     * 
     * @param contentSimple
     *            选择的内容
     */
    private void showOrderDialog(ContentSimpleInfo contentSimple) {
        // Title and message text come from ConfigManager keys; the confirm listener carries this
        // widget and the item so confirming calls playSong, and reports with the same title string
        // as action and Cancel as label.
        DialogUtil.showDialogWithVipCallbacks(context, ConfigManager.getInstance().getString("second_confirm_title"),
                ConfigManager.getInstance().getString("order_international_package"), new ConfirmDialogListener(this,
                        ConfigManager.getInstance().getString("second_confirm_title"), "Cancel",
                        contentSimple), null, dialog, null, scheduler);
    }

}
