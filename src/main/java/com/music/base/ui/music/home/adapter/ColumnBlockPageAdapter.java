/*
 * Backs a list of two-column rows. setContents keeps the flat item list and pairs it into rows,
 * getView recycles a row layout, and bindRow fills both cells with a binder chosen from the
 * ContentType matching the position given at construction. Each binder loads a cover, attaches a
 * click listener built from this adapter and the item, and some show a playing animation by
 * comparing the player's current playlist name with playingId or with a radio playlist code.
 * setMusicPlayInfo must be called before song rows are bound while the player holds this page's
 * playlist, because isNowPlaying reads its music code.
 */
package com.music.base.ui.music.home.adapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.app.player.PlayerMVActivity;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.detail.SingerDetailActivity;
import com.music.base.ui.music.home.ColumnBlockActivity;
import com.music.base.ui.music.home.model.ContentType;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.DebugTrace;
import com.music.base.widget.RadioPlayWidget;

import java.util.ArrayList;
import java.util.List;

public class ColumnBlockPageAdapter extends BaseAdapter {
    /**
     * Log tag for the warnings written when an item has no cover URL.
     */
    private static final String KEY_COLUMN_BLOCKPAGE_ADAPTER = "ColumnBlockPageAdapter";

    /**
     * Read only as the id passed to ContentType.fromId in bindRow, so it fixes which binder every
     * row of this adapter uses.
     */
    public int position;
    /**
     * Name of the playlist this page's songs form. playMusic gives it to the new playlist, and the
     * song binder and isNowPlaying compare it with the player's current playlist name.
     */
    private String playingId;

    /**
     * Looked up once from the LogicCenter singleton when the adapter is built. The binders read
     * its playlist name and playing state each time a row is bound.
     */
    private PlayerControl playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
    private ColumnBlockActivity activity;
    /**
     * Paired rows shown by the list; getCount and getItem read only this list.
     */
    private List<ContentSimpleInfoHolder> rows = new ArrayList<ContentSimpleInfoHolder>();
    /**
     * Flat copy of the last list given to setContents, in its original order and without
     * placeholders. collectMusicContents builds the playback queue from it.
     */
    private List<ContentSimpleInfo> contents = new ArrayList<ContentSimpleInfo>();
    /**
     * Handed to each RadioPlayWidget that openPlaylist creates.
     */
    private HostRegistry scheduler;
    /**
     * Current track as reported by the caller; isNowPlaying compares its music code with an
     * item's.
     */
    private MusicPlayInfo musicPlayInfo;

    public ColumnBlockPageAdapter(ColumnBlockActivity activity, int i, HostRegistry hostRegistry) {
        this.activity = activity;
        this.position =i;
        this.scheduler = hostRegistry;
    }

    public void setContents(List<ContentSimpleInfo> list) {
        // Both lists are cleared first, so a null or empty list leaves an empty page; buildRows
        // returns null for empty input, hence the null check before addAll.
        rows.clear();
        contents.clear();
        if (list != null) {
            contents.addAll(list);
            List<ContentSimpleInfoHolder> newList = buildRows(list);
            if (newList != null) {
                rows.addAll(newList);
            }
        }
        // Runs even for a null list, so the list also redraws after being cleared.
        notifyDataSetChanged();
    }

    /**
     * Groups items in pairs. A count of items gives (count + 1) / 2 rows, so 5 items give 3 rows
     * holding (0,1), (2,3) and (4, placeholder). Returns null, not an empty list, for null or
     * empty input.
     */
    public static List<ContentSimpleInfoHolder> buildRows(List<ContentSimpleInfo> list) {
        List<ContentSimpleInfoHolder> pairedRows = null;
        if (list != null && !list.isEmpty()) {
            pairedRows = new ArrayList<ContentSimpleInfoHolder>();
            int count = list.size();
            for (int i = 0; i < (count + 1) / 2; i++) {
                ContentSimpleInfoHolder row = new ContentSimpleInfoHolder();
                row.setFirstInfo(list.get(i * 2));
                if (i * 2 + 1 == count) { // Odd count: the last row has no second item
                    // fill it with a placeholder
                    row.setSecondInfo(createPlaceholder());
                } else {
                    row.setSecondInfo(list.get(i * 2 + 1));
                }
                pairedRows.add(row);
            }
        }
        return pairedRows;
    }

    /**
     * Fills the right cell of the last row when the count is odd. bindRow recognises it by the
     * content id "-1".
     */
    private static ContentSimpleInfo createPlaceholder() {
        ContentSimpleInfo info = new ContentSimpleInfo();
        info.setContentID("-1");
        info.setContentName("waiting"); // It is not shown in page.
        return info;
    }

    public void setPlayingId(String playingId) {
        // Does not refresh the list; the new value takes effect the next time rows are bound.
        this.playingId = playingId;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BlockItemViewHolder holder;
        // Inflates only when there is no view to recycle, and keeps all child lookups in a holder
        // stored as the view's tag. A recycled view reuses that holder, so any property one
        // binding sets stays on the view until a later binding sets it again.
        if (view == null) {
            holder = new BlockItemViewHolder();
            // Inflated without a parent, so the root's layout parameters from the XML are not
            // applied.
            view = LayoutInflater.from(this.activity).inflate(R.layout.item_column_list_block, null);
            // Left cell: container is its click target, and cover, playIcon, title, subtitle,
            // tagText and menuIcon show its item.
            holder.container = view.findViewById(R.id.first_item_container);
            holder.cover = (ImageView) view.findViewById(R.id.first_cover);
            holder.playIcon = (ImageView) view.findViewById(R.id.item_playing_icon);
            holder.title = (TextView) view.findViewById(R.id.item_list_name);
            holder.subtitle = (TextView) view.findViewById(R.id.item_list_desc);
            holder.tagText = (TextView) view.findViewById(R.id.first_earphone_icon);
            holder.menuIcon = (ImageView) view.findViewById(R.id.item_list_menu);
            // Right cell starts here: the divider view serves as its click target, and badgeImage,
            // downloadIcon, countText, timeText, durationText and moreIcon show its item.
            holder.divider = view.findViewById(R.id.divider);
            holder.badgeImage = (ImageView) view.findViewById(R.id.secondpic);
            holder.downloadIcon = (ImageView) view.findViewById(R.id.second_download);
            holder.countText = (TextView) view.findViewById(R.id.second_name);
            holder.timeText = (TextView) view.findViewById(R.id.desc);
            holder.durationText = (TextView) view.findViewById(R.id.second_earphone);
            holder.moreIcon = (ImageView) view.findViewById(R.id.second_more);
            view.setTag(holder);
        } else {
            holder = (BlockItemViewHolder) view.getTag();
        }
        bindRow(i, holder);
        return view;
    }

    private void bindRow(int i, BlockItemViewHolder holder) {
        // The left cell shows the row's first item and the right cell its second. Name,
        // description and listen count are set the same way for every type; only covers, listeners
        // and icons depend on the ContentType.
        ContentSimpleInfoHolder infoHolder = (ContentSimpleInfoHolder) getItem(i);
        if (infoHolder != null) {
            ContentSimpleInfo info = infoHolder.getFirstInfo();
            ContentSimpleInfo secondInfo = infoHolder.getSecondInfo();
            holder.title.setText(info.getContentName());
            holder.subtitle.setText(info.getContentDesc());
            holder.tagText.setText(AppTool.formatCount(info.getListenTimes()));
            // A placeholder right cell keeps its space, but its click target turns invisible. It
            // is set back to VISIBLE for real items because this view may have been recycled from
            // a placeholder row.
            if("-1".equals(secondInfo.getContentID())) {
                holder.divider.setVisibility(View.INVISIBLE);
            }else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            holder.countText.setText(secondInfo.getContentName());
            holder.timeText.setText(secondInfo.getContentDesc());
            holder.durationText.setText(AppTool.formatCount(secondInfo.getListenTimes()));
            // Each ContentType maps to the binder under its case: album rows use bindSingerCell,
            // charts rows use bindAlbumCell and singer rows use bindMvCell. An id with no match
            // uses bindPlaylistCell.
            ContentType type = ContentType.fromId(this.position);
            if(type == null) {
                bindPlaylistCell(holder, info, 0);
                bindPlaylistCell(holder, secondInfo, 1);
            } else {
                switch (type) {
                    case song:
                        bindPlaylistCell(holder, info, 0);
                        bindPlaylistCell(holder, secondInfo, 1);
                        break;
                    case video:
                        bindVideoCell(holder, info, 0);
                        bindVideoCell(holder, secondInfo, 1);
                        break;
                    case album:
                        bindSingerCell(holder, info, 0);
                        bindSingerCell(holder, secondInfo, 1);
                        break;
                    case charts:
                        bindAlbumCell(holder, info, 0);
                        bindAlbumCell(holder, secondInfo, 1);
                        break;
                    case radio:
                        bindRadioCell(holder, info, 0);
                        bindRadioCell(holder, secondInfo, 1);
                        break;
                    case singer:
                        bindMvCell(holder, info, 0);
                        bindMvCell(holder, secondInfo, 1);
                        break;
                    // Any other ContentType value uses bindPlayCell.
                    default:
                        bindPlayCell(holder, info, 0);
                        bindPlayCell(holder, secondInfo, 1);
                        break;
                }
            }
        }
    }

    /**
     * Bind view holder to album datas.
     *
     * @param holder Objects for display views.
     * @param info Datas for displaying in holder.
     */
    private void bindSingerCell(BlockItemViewHolder holder, ContentSimpleInfo info, int column) {
        // column selects the cell: 0 for the left one, 1 for the right one. Any other value leaves
        // the row untouched.
        String url = AppTool.getXLargeWapIconUrl(info.getPictureInfo());
        // A new listener is made on every bind, so it always holds the item now shown in that
        // cell.
        ColumnAlbumClickListener listener = new ColumnAlbumClickListener(this, info);
        if(column == 0) {
            holder.container.setOnClickListener(listener);
            // An empty cover URL logs a warning and shows the bundled icon. Otherwise the URL is
            // loaded, with the same icon passed as its default.
            if (StringUtils.isEmpty(url)) {
                Logger2.warn(KEY_COLUMN_BLOCKPAGE_ADAPTER, "initView, pictureInfo or url is null");
                ImageLoader.loadResourceImage(this.activity, R.mipmap.singer_default_icon, holder.cover);
            } else {
                ImageLoader.loadImage(this.activity, url, holder.cover, R.mipmap.singer_default_icon);
            }
        }else if (column == 1) {
            holder.divider.setOnClickListener(listener);
            if (StringUtils.isEmpty(url)) {
                Logger2.warn(KEY_COLUMN_BLOCKPAGE_ADAPTER, "initView, pictureInfo or url is null");
                ImageLoader.loadResourceImage(this.activity, R.mipmap.singer_default_icon, holder.badgeImage);
            } else {
                ImageLoader.loadImage(this.activity, url, holder.badgeImage, R.mipmap.singer_default_icon);
            }
        }
    }
    /**
     * Used for charts rows. It hides the cell's description (subtitle on the left, timeText on the
     * right) and uses the chart icon as the default cover.
     */
    private  void bindAlbumCell(BlockItemViewHolder holder, ContentSimpleInfo info, int column) {
        String url = AppTool.getXLargeWapIconUrl(info.getPictureInfo());
        ColumnChartClickListener listener = new ColumnChartClickListener(this, info);
        if(column == 0) {
            holder.subtitle.setVisibility(View.GONE);
            holder.container.setOnClickListener(listener);

            if (StringUtils.isEmpty(url)) {
                Logger2.warn(KEY_COLUMN_BLOCKPAGE_ADAPTER, "initView, pictureInfo or url is null");
                ImageLoader.loadResourceImage(this.activity, R.mipmap.list_chart, holder.cover);
            } else {
                ImageLoader.loadImage(this.activity, url, holder.cover, R.mipmap.list_chart);
            }

        }else if (column == 1) {
            holder.timeText.setVisibility(View.GONE);
            holder.divider.setOnClickListener(listener);

            if (StringUtils.isEmpty(url)) {
                Logger2.warn(KEY_COLUMN_BLOCKPAGE_ADAPTER, "initView, pictureInfo or url is null");
                ImageLoader.loadResourceImage(this.activity, R.mipmap.list_chart, holder.badgeImage);
            } else {
                ImageLoader.loadImage(this.activity, url, holder.badgeImage, R.mipmap.list_chart);
            }
        }
    }

    /**
     * Used for ContentType values without their own case. It hides descriptions like
     * bindAlbumCell, but uses a playlist listener and the list style icon.
     */
    private  void bindPlayCell(BlockItemViewHolder holder, ContentSimpleInfo info, int column) {
        String url = AppTool.getXLargeWapIconUrl(info.getPictureInfo());
        ColumnPlaylistClickListener listener = new ColumnPlaylistClickListener(this, info);
        if(column == 0) {
            holder.subtitle.setVisibility(View.GONE);
            holder.container.setOnClickListener(listener);

            if (StringUtils.isEmpty(url)) {
                Logger2.warn(KEY_COLUMN_BLOCKPAGE_ADAPTER, "initView, pictureInfo or url is null");
                ImageLoader.loadResourceImage(this.activity, R.mipmap.list_style_icon, holder.cover);
            } else {
                ImageLoader.loadImage(this.activity, url, holder.cover, R.mipmap.list_style_icon);
            }

        }else if (column == 1) {
            holder.timeText.setVisibility(View.GONE);
            holder.divider.setOnClickListener(listener);

            if (StringUtils.isEmpty(url)) {
                Logger2.warn(KEY_COLUMN_BLOCKPAGE_ADAPTER, "initView, pictureInfo or url is null");
                ImageLoader.loadResourceImage(this.activity, R.mipmap.list_style_icon, holder.badgeImage);
            } else {
                ImageLoader.loadImage(this.activity, url, holder.badgeImage, R.mipmap.list_style_icon);
            }
        }
    }

    /**
     * Used for singer rows. It hides descriptions, attaches a ColumnSingerClickListener and uses
     * the MV default cover.
     */
    private  void bindMvCell(BlockItemViewHolder holder, ContentSimpleInfo info, int column) {
        String url = AppTool.getXLargeWapIconUrl(info.getPictureInfo());
        ColumnSingerClickListener listener = new ColumnSingerClickListener(this, info);
        if(column == 0) {
            holder.subtitle.setVisibility(View.GONE);
            holder.container.setOnClickListener(listener);

            if (StringUtils.isEmpty(url)) {
                Logger2.warn(KEY_COLUMN_BLOCKPAGE_ADAPTER, "initView, pictureInfo or url is null");
                ImageLoader.loadResourceImage(this.activity, R.mipmap.columnpage_mv_default, holder.cover);
            } else {
                ImageLoader.loadImage(this.activity, url, holder.cover, R.mipmap.columnpage_mv_default);
            }
        }else if (column == 1) {
            holder.timeText.setVisibility(View.GONE);
            holder.divider.setOnClickListener(listener);

            if (StringUtils.isEmpty(url)) {
                Logger2.warn(KEY_COLUMN_BLOCKPAGE_ADAPTER, "initView, pictureInfo or url is null");
                ImageLoader.loadResourceImage(this.activity, R.mipmap.columnpage_mv_default, holder.badgeImage);
            } else {
                ImageLoader.loadImage(this.activity, url, holder.badgeImage, R.mipmap.columnpage_mv_default);
            }

        }
    }

    /**
     * Bind view holder to SONG datas.
     *
     * @param holder Objects for display views.
     * @param info Datas for displaying in holder.
     */
    private void bindPlaylistCell(BlockItemViewHolder holder, ContentSimpleInfo info, int column) {
        String url = AppTool.getXLargeWapIconUrl(info.getPictureInfo());
        // Read once per cell, so the indicator checks below compare against the same name.
        String playListNameShown = playerLogic.getPlayListName();
        ColumnSongClickListener listener = new ColumnSongClickListener(this, info);
        if(column == 0) {
            // The left cell shows menuIcon and uses playIcon as its playing indicator; the right
            // cell below shows moreIcon and uses downloadIcon instead.
            holder.menuIcon.setVisibility(View.VISIBLE);
            holder.container.setOnClickListener(listener);

            if (StringUtils.isEmpty(url)) {
                Logger2.warn(KEY_COLUMN_BLOCKPAGE_ADAPTER, "initView, pictureInfo or url is null");
                ImageLoader.loadResourceImage(this.activity, R.mipmap.column_song_default, holder.cover);
            } else {
                ImageLoader.loadImage(this.activity, url, holder.cover, R.mipmap.column_song_default);
            }

            // The indicator shows only when the player's playlist is this page's playlist and the
            // item's music code matches musicPlayInfo. Its animation then runs or stops with the
            // player's state, and every branch sets visibility so a recycled view keeps no stale
            // indicator.
            if (StringUtils.isEmpty(playListNameShown)
                    || !playListNameShown.equals(playingId)) {
                holder.playIcon.setVisibility(View.GONE);
            } else {

                if (isNowPlaying(info.getMusicContent())) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                    // Relies on the layout giving this icon an AnimationDrawable, because the cast
                    // needs one.
                    AnimationDrawable animation = (AnimationDrawable) holder.playIcon
                            .getDrawable();
                    if (playerLogic.isPlaying()) {
                        animation.start();
                    } else {
                        animation.stop();
                    }
                } else {
                    holder.playIcon.setVisibility(View.GONE);
                }
            }

        }else if (column == 1) {
                holder.moreIcon.setVisibility(View.VISIBLE);
                holder.divider.setOnClickListener(listener);
                if (StringUtils.isEmpty(url)) {
                    Logger2.warn(KEY_COLUMN_BLOCKPAGE_ADAPTER, "initView, pictureInfo or url is null");
                    ImageLoader.loadResourceImage(this.activity, R.mipmap.column_song_default, holder.badgeImage);
                } else {
                    ImageLoader.loadImage(this.activity, url, holder.badgeImage, R.mipmap.column_song_default);
                }
                if (StringUtils.isEmpty(playListNameShown)
                        || !playListNameShown.equals(playingId)) {
                    holder.downloadIcon.setVisibility(View.GONE);
                } else {
                    if (isNowPlaying(info.getMusicContent())) {
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                        AnimationDrawable animation = (AnimationDrawable) holder.downloadIcon
                                .getDrawable();
                        if (playerLogic.isPlaying()) {
                            animation.start();
                        } else {
                            animation.stop();
                        }
                    } else {
                        holder.downloadIcon.setVisibility(View.GONE);
                    }
                }
            }
        }



    /**
     * Bind view holder to radio datas.
     *
     * @param holder Objects for display views.
     * @param info Datas for displaying in holder.
     */
    private void bindRadioCell(BlockItemViewHolder holder, ContentSimpleInfo info, int column) {
        String playListNameShown = playerLogic.getPlayListName();
        // Built the same way as playListCode in openPlaylist, so a cell shows as playing exactly
        // when the player holds the playlist that tapping it would start. For example, name "Jazz"
        // and id "12" give "radio_playlist_type_Jazz_12".
        String radioPlaylistName = "radio_playlist_type_" + info.getContentName() + "_" + info.getContentID();
        String url = AppTool.getXLargeWapIconUrl(info.getPictureInfo());
        ColumnRadioClickListener listener = new ColumnRadioClickListener(this, info);
        if(column == 0) {
            holder.container.setOnClickListener(listener);

            if (StringUtils.isEmpty(url)) {
                Logger2.warn(KEY_COLUMN_BLOCKPAGE_ADAPTER, "initRadioItem, pictureInfo or url is null, playListName: "
                        + radioPlaylistName);
                ImageLoader.loadResourceImage(this.activity, R.mipmap.hot_columnpage_radio_list_icon, holder.cover);
            } else {
                ImageLoader.loadImage(this.activity, url, holder.cover, R.mipmap.hot_columnpage_radio_list_icon);
            }

            // Unlike songs, there is no per-track check: the whole radio cell is marked as playing
            // when its code matches.
            if (StringUtils.isEmpty(playListNameShown)
                    || !playListNameShown.equals(radioPlaylistName)) {
                holder.playIcon.setVisibility(View.GONE);

            } else {
                holder.playIcon.setVisibility(View.VISIBLE);
                AnimationDrawable animation = (AnimationDrawable) holder.playIcon
                        .getDrawable();
                if (playerLogic.isPlaying()) {
                    animation.start();
                } else {
                    animation.stop();
                }
            }
        }else if (column == 1) {
            holder.divider.setOnClickListener(listener);

            if (StringUtils.isEmpty(url)) {
                Logger2.warn(KEY_COLUMN_BLOCKPAGE_ADAPTER, "initRadioItem, pictureInfo or url is null, playListName: "
                        + radioPlaylistName);
                ImageLoader.loadResourceImage(this.activity, R.mipmap.hot_columnpage_radio_list_icon, holder.badgeImage);
            } else {
                ImageLoader.loadImage(this.activity, url, holder.badgeImage, R.mipmap.hot_columnpage_radio_list_icon);
            }

            if (StringUtils.isEmpty(playListNameShown)
                    || !playListNameShown.equals(radioPlaylistName)) {
                holder.downloadIcon.setVisibility(View.GONE);

            } else {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                AnimationDrawable animation = (AnimationDrawable) holder.downloadIcon
                        .getDrawable();
                if (playerLogic.isPlaying()) {
                    animation.start();
                } else {
                    animation.stop();
                }
            }
        }
    }

    /**
     * Bind view holder to video datas.
     *
     * @param holder Objects for display views.
     * @param info Datas for displaying in holder.
     */
    private void bindVideoCell(BlockItemViewHolder holder, ContentSimpleInfo info, int column) {
        String url = AppTool.getXLargeWapIconUrl(info.getPictureInfo());
        // These four are hidden on every call, whichever column is bound. Counts use INVISIBLE
        // rather than GONE, so the row keeps its layout.
        holder.menuIcon.setVisibility(View.GONE);
        holder.moreIcon.setVisibility(View.GONE);
        holder.tagText.setVisibility(View.INVISIBLE);
        holder.durationText.setVisibility(View.INVISIBLE);
        ColumnVideoClickListener listener = new ColumnVideoClickListener(this, info);
        if(column == 0) {
            // The playing indicator view is reused here as a fixed video badge that is always
            // visible.
            holder.playIcon.setImageResource(R.mipmap.hot_columnpage_vod);
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.container.setOnClickListener(listener);
            if (StringUtils.isEmpty(url)) {
                Logger2.warn(KEY_COLUMN_BLOCKPAGE_ADAPTER, "initView, pictureInfo or url is null");
                ImageLoader.loadResourceImage(this.activity, R.mipmap.new_columnpage_video_default_icon, holder.cover);
            } else {
                ImageLoader.loadImage(this.activity, url, holder.cover, R.mipmap.new_columnpage_video_default_icon);
            }
        }else if (column == 1) {
            holder.downloadIcon.setImageResource(R.mipmap.hot_columnpage_vod);
            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.divider.setOnClickListener(listener);
            if (StringUtils.isEmpty(url)) {
                Logger2.warn(KEY_COLUMN_BLOCKPAGE_ADAPTER, "initView, pictureInfo or url is null");
                ImageLoader.loadResourceImage(this.activity, R.mipmap.new_columnpage_video_default_icon, holder.badgeImage);
            } else {
                ImageLoader.loadImage(this.activity, url, holder.badgeImage, R.mipmap.new_columnpage_video_default_icon);
            }
        }
    }

    /**
     * Click to open singer detail.
     *
     * @param info Datas for singer.
     */
    protected void openSingerDetail(ContentSimpleInfo info) {
        String singerId = info.getContentID();
        String name = info.getContentName();
        // The detail screen receives the web icon URL, not the extra-large one used for the cover
        // here.
        String picUrl = AppTool.getPictureWebIconUrl(
                info.getPictureInfo());
        DebugTrace.traceFirst();
        Intent intent = new Intent(this.activity, SingerDetailActivity.class);
        intent.putExtra("key_singer_id", singerId);
        intent.putExtra("key_singer_name", name);
        intent.putExtra("key_singer_photourl", picUrl);
        activity.startActivity(intent);
    }

    /**
     * Click to open album detail.
     *
     * @param info Datas for album.
     */
    protected void openAlbumDetail(ContentSimpleInfo info) {
        String albumId = info.getContentID();
        String name = info.getContentName();
        String picUrl = AppTool.getPictureWebIconUrl(
                info.getPictureInfo());
        DebugTrace.traceFirst();
        Intent intent = new Intent(this.activity,
                AlbumDetailActivity.class);
        // Id, name and web icon URL are passed under these extra keys.
        intent.putExtra("key_album_id", albumId);
        intent.putExtra("key_album_name", name);
        intent.putExtra("key_album_photourl", picUrl);
        activity.startActivity(intent);
    }

    /**
     * Click to play song.
     *
     * @param info Datas for song.
     */
    protected void playSong(ContentSimpleInfo info) {
        // An item without a MusicContent is ignored, so tapping it does nothing.
        if (info != null) {
            MusicContent content = info.getMusicContent();
            if (content != null) {
                this.playMusic(content);
            }
        }
    }

    /**
     * Click to play a radio; when that radio is already the current playlist,
     * the player is released instead.
     *
     * @param info Datas for radio.
     */
    protected void openPlaylist(ContentSimpleInfo info) {
        String radioCode = info.getContentID();
        String radioName = info.getContentName();
        String playListCode = "radio_playlist_type_" + radioName + "_"
                + radioCode;
        String curPlayListName = playerLogic.getPlayListName();
        // Works as a toggle. Tapping a radio that is not the current playlist requests it through
        // a new RadioPlayWidget, and tapping the current one releases the player.
        if (StringUtils.isEmpty(curPlayListName)
                || !curPlayListName.equals(playListCode)) {
            RadioPlayWidget widget = new RadioPlayWidget(scheduler, playListCode,
                    radioName);
            widget.requestRadio(radioCode);
        } else {
            playerLogic.release();
        }
    }

    /**
     * Click to open mv player.
     *
     * @param info Datas for mv.
     */
    protected void openMvPlayer(ContentSimpleInfo info) {
        MusicContent content = info.getMusicContent();
        Intent intent = new Intent(this.activity, PlayerMVActivity.class);
        // The content is passed as the string that JsonUtil.musicContentToStr produces.
        intent.putExtra("key_musiccontent",
                JsonUtil.musicContentToStr(content));
        activity.startActivity(intent);
    }

    @Override
    public int getCount() {
        // Counts paired rows, so 5 items report 3.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns a ContentSimpleInfoHolder row; an index outside rows makes List.get throw.
        return rows == null ? null : rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index serves as the id.
        return i;
    }

    /**
     * Set music play info for current music.
     *
     * @param info Datas for music play.
     */
    public void setMusicPlayInfo(MusicPlayInfo info) {
        // Does not refresh the list; isNowPlaying uses it the next time rows are bound.
        this.musicPlayInfo = info;
    }

    public void playMusic(MusicContent content) {
        // The queue holds every item's MusicContent in page order, so playback can continue
        // through the page after the tapped song.
        List<MusicContent> playList = collectMusicContents();
        if (!playList.isEmpty()) {
            // Starts at the first track when no code matches. For example, items A, X without
            // content, and C give the queue [A, C], and tapping C starts at index 1.
            int number = 0;
            for (int i = 0; i < playList.size(); i++) {
                if (playList.get(i).getMusicCode().equals(content.getMusicCode())) {
                    number = i;
                    break;
                }
            }

            // The playlist takes playingId as its name, which is how the song binder later
            // recognises it as this page's playlist.
            MusicPlayList playListInfo =
                    MusicPlayList.createPlayList(playingId, playList, number);

            playerLogic.setPlayList(playListInfo);
        }
    }

    /**
     * Collect music info from datas in holder.
     *
     * @return MusicContentList
     */
    public List<MusicContent> collectMusicContents() {
        List<MusicContent> list = new ArrayList<MusicContent>();

        // Skips null items and items without a MusicContent, so queue indices can differ from row
        // positions.
        if (this.contents != null && !contents.isEmpty()) {

            for (int i = 0; i < contents.size(); i++) {
                ContentSimpleInfo info = this.contents.get(i);
                if (info != null) {
                    MusicContent content = info.getMusicContent();
                    if (content != null) {
                        list.add(content);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Check current music is playing.
     *
     * @param content MusicContent
     * @return playing flag
     */
    private boolean isNowPlaying(MusicContent content) {
        boolean isPlaying = false;

        String playListNameShown = playerLogic.getPlayListName();
        // Repeats the playlist check made in bindPlaylistCell. Once it passes, musicPlayInfo must
        // be set, because its code is read without a null check.
        if (!StringUtils.isEmpty(playListNameShown) && playListNameShown.equals(playingId)) {
            if (content != null) {
                if (musicPlayInfo.getMusicCode().equals(content.getMusicCode())) {
                    isPlaying = true;
                }
            }
        }
        return isPlaying;
    }

    void startPlayback(ContentSimpleInfo info,
                               PlayListSource source) {
        // Delegates fully to AppActivityUtil, with this adapter's activity as the context.
        AppActivityUtil.startContentDetail(info, source, activity);

    }
}
