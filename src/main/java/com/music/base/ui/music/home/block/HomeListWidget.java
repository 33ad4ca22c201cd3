/*
 * Builds one home-page column as a vertical list of rows. setupContent finds the more link and the
 * item container, then either adds a single placeholder row for the ulike type or inflates one row
 * per non-null content entry. createItemView picks the row layout through getItemLayoutId and a
 * bind method by column type. Each bind method fills the texts, registers a cover image with the
 * scroll view and attaches a click listener that calls back into this widget. Song rows share
 * state: setupContent resets songCount and musicContents before the loop, and bindSongItem then
 * grows both in row order. The more link shows only when the column's total count exceeds its view
 * count.
 */
package com.music.base.ui.music.home.block;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.music.home.model.ContentType;
import com.music.base.widget.AutoRecycleImageView;
import com.music.base.widget.ExScrollView;
import com.music.base.widget.dialog.ProgressListener;

import java.util.List;

/**
 * Home column shown as a vertical list of items.
 */
public class HomeListWidget extends ColumnWidget {
    /**
     * Link to the full column; its listener and visibility are set in setupContent, and it is
     * hidden for the ulike type.
     */
    private TextView moreView;

    /**
     * One-based number of the latest song row. It is reset to 0 before each rebuild and raised
     * once per song row, so the third song row shows 3.
     */
    private int songCount;

    public HomeListWidget(final Context context, final ColumnInfoEx columnInfo, final HostRegistry hostRegistry,
                          ProgressListener progressListener) {
        super(context, columnInfo, hostRegistry, progressListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ohos_column_list;
    }

    @Override
    protected String getLogTag() {
        return "HomeListWidget";
    }

    /**
     * Removes old rows before adding new ones, so repeated calls replace the list rather than
     * stack duplicate rows.
     */
    @Override
    protected void setupContent(final View parentView) {
        moreView = parentView.findViewById(R.id.more);
        ContentType columnType = getColumnType();
        // The ulike column ignores the content list and shows one row bound to an empty
        // ContentSimpleInfo. isLast is false here, and that type sets no divider anyway.
        if (columnType == ContentType.ulike) {
            LinearLayout contentParent = parentView.findViewById(R.id.itemList);
            contentParent.removeAllViews();
            View itemView = createItemView(new ContentSimpleInfo(), false);
            contentParent.addView(itemView);
            moreView.setVisibility(View.GONE);
        } else {
            List<ContentSimpleInfo> contentLst = getFilteredContents();
            // Nothing is cleared on this path, so rows, songCount, musicContents and the more link
            // left by an earlier call stay as they were.
            if (contentLst == null || contentLst.isEmpty()) {
                Logger2.warn(getLogTag(), "initContent, contentLst is null or empty");
            } else {
                LinearLayout contentParent = parentView.findViewById(R.id.itemList);
                contentParent.removeAllViews();
                // Song state is reset before the loop because bindSongItem appends to
                // musicContents and numbers rows from songCount. Without the reset, a second call
                // would keep counting and add the songs a second time.
                songCount = 0;
                musicContents.clear();
                for (int i = 0; i < contentLst.size(); i++) {
                    ContentSimpleInfo item = contentLst.get(i);
                    // Null entries are skipped with a warning: they get no row and take no song
                    // number. isLast still uses the raw index, so if the final entry is null, no
                    // row gets the margin-free divider.
                    if (item == null) {
                        Logger2.warn(getLogTag(), "initContent, contentSimpleInfo is null");
                    } else if (i != contentLst.size() - 1) {
                        View itemView = createItemView(item, false);
                        contentParent.addView(itemView);
                    } else {
                        View itemView = createItemView(item, true);
                        contentParent.addView(itemView);
                    }
                }
                // A new listener replaces the old one on each rebuild; the title, the "home"
                // column and the column name go to EventClickListener before showBoard runs.
                moreView.setOnClickListener(new ColumnClickListener(this, context.getResources().getString(R.string.music_home_more),
                        "home", getColumnInfo().getColumnName()));
                int totalCount = getTotalCount();
                int showCount = getColumnInfo().getViewCount();
                // The comparison is strict: totalCount 25 with viewCount 6 shows the link, while 6
                // and 6 hides it.
                if (totalCount > showCount) {
                    moreView.setVisibility(View.VISIBLE);
                } else {
                    moreView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Inflates with a null parent, so the XML layout params on the row's root are not applied and
     * the container supplies its own when the row is added. The method also records which divider
     * view the last row must reset.
     */
    private View createItemView(final ContentSimpleInfo item, final boolean isLast) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(getItemLayoutId(), null);
        ContentType columnType = getColumnType();
        View horizonLine = null;
        // A null type falls back to the default binding and leaves horizonLine null, so no divider
        // margins are changed.
        if (columnType == null) {
            bindDefaultItem(itemView, item);
        } else {
            switch (columnType) {
                // Song rows use the top line as their divider; every other bound type except ulike
                // uses the bottom line.
                case song:
                    bindSongItem(itemView, item);
                    horizonLine = itemView.findViewById(R.id.listTopLine);
                    break;
                case singer:
                    bindSingerItem(itemView, item);
                    horizonLine = itemView.findViewById(R.id.bottomLine);
                    break;
                case album:
                    bindAlbumItem(itemView, item);
                    horizonLine = itemView.findViewById(R.id.bottomLine);
                    break;
                case video:
                    bindVideoItem(itemView, item);
                    horizonLine = itemView.findViewById(R.id.bottomLine);
                    break;
                case charts:
                    bindChartItem(itemView, item);
                    horizonLine = itemView.findViewById(R.id.bottomLine);
                    break;
                // ulike rows only get a click binding and no divider reference, so the last-row
                // margin step below skips them.
                case ulike:
                    bindClick(itemView, item);
                    break;
                case radio:
                    bindRadioItem(itemView, item);
                    horizonLine = itemView.findViewById(R.id.bottomLine);
                    break;
                case entry:
                    bindEntryItem(itemView, item);
                    horizonLine = itemView.findViewById(R.id.bottomLine);
                    break;
                default:
                    bindDefaultItem(itemView, item);
                    horizonLine = itemView.findViewById(R.id.bottomLine);
                    break;
            }
        }

        // The last item's divider has no margins.
        if (isLast && horizonLine != null) {
            // The cast needs a parent whose params carry margins. Setting the params back makes
            // the view lay itself out again with the zero margins.
            ViewGroup.LayoutParams layoutParams = horizonLine.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, 0, 0);
            horizonLine.setLayoutParams(layoutParams);
        }
        return itemView;
    }

    /**
     * Only song and ulike have their own row layouts. Every other type, and a null type, shares
     * the generic item layout, which is why those bind methods all look up title, titleSub,
     * titleContent and imageView.
     */
    private int getItemLayoutId() {
        int itemLayoutId = R.layout.ohos_column_list_item;
        ContentType columnType = getColumnType();
        if (columnType != null) {
            switch (columnType) {
                case song:
                    itemLayoutId = R.layout.ohos_column_list_song_item;
                    break;
                case ulike:
                    itemLayoutId = R.layout.ohos_column_list_ulike_item;
                    break;
                default:
                    break;
            }
        }
        return itemLayoutId;
    }

    /**
     * Album rows show the name, the description and a listen count with a " views" suffix, and a
     * click opens the album through AlbumClickListener.
     */
    private void bindAlbumItem(final View itemView, final ContentSimpleInfo item) {
        TextView titleView = itemView.findViewById(R.id.title);
        TextView titleContentView = itemView.findViewById(R.id.titleContent);
        TextView titleSubView = itemView.findViewById(R.id.titleSub);
        titleView.setText(item.getContentName());
        int formatCount = item.getListenTimes();
        titleSubView.setText(AppTool.formatCount(formatCount) + " views");
        titleContentView.setText(item.getContentDesc());
        AutoRecycleImageView imageView = itemView.findViewById(R.id.imageView);
        imageView.setOnlineImgUrl(AppTool.getMiddleWapIconUrl(item.getPictureInfo()));
        imageView.setDefaultImgResId(R.drawable.ohos_play_album_item_default);
        // The cover is added as a scroll listener for later scrolls, and checkVisibility runs once
        // now; a row that is never scrolled would otherwise get no check. Every image row below
        // repeats this pair.
        ExScrollView scrollView = getScrollView();
        scrollView.addScrollListener(imageView);
        imageView.checkVisibility(scrollView);
        itemView.setOnClickListener(new AlbumClickListener(this, item));
    }

    /**
     * Chart rows hide the description line and open through ChartClickListener, which calls
     * openList with the thirdlist source.
     */
    private void bindChartItem(final View itemView, final ContentSimpleInfo item) {
        TextView titleView = itemView.findViewById(R.id.title);
        TextView titleSubView = itemView.findViewById(R.id.titleSub);
        titleView.setText(item.getContentName());
        int picNumber = item.getListenTimes();
        titleSubView.setText(AppTool.formatCount(picNumber) + " views");
        TextView titleContent = itemView.findViewById(R.id.titleContent);
        titleContent.setVisibility(View.GONE);
        AutoRecycleImageView imageView = itemView.findViewById(R.id.imageView);
        imageView.setOnlineImgUrl(AppTool.getMiddleWapIconUrl(item.getPictureInfo()));
        imageView.setDefaultImgResId(R.drawable.ohos_play_album_chart_default);
        ExScrollView scrollView = getScrollView();
        scrollView.addScrollListener(imageView);
        imageView.checkVisibility(scrollView);
        itemView.setOnClickListener(new ChartClickListener(this, item));
    }

    /**
     * Same fields as a chart row, but with the playlist placeholder cover and
     * PlaylistItemClickListener; null and unlisted types end up here.
     */
    private void bindDefaultItem(final View itemView, final ContentSimpleInfo item) {
        TextView titleView = itemView.findViewById(R.id.title);
        TextView titleSubView = itemView.findViewById(R.id.titleSub);
        titleView.setText(item.getContentName());
        int picNumber = item.getListenTimes();
        titleSubView.setText(AppTool.formatCount(picNumber) + " views");
        TextView titleContent = itemView.findViewById(R.id.titleContent);
        titleContent.setVisibility(View.GONE);
        AutoRecycleImageView imageView = itemView.findViewById(R.id.imageView);
        imageView.setOnlineImgUrl(AppTool.getMiddleWapIconUrl(item.getPictureInfo()));
        imageView.setDefaultImgResId(R.drawable.ohos_play_album_default);
        ExScrollView scrollView = getScrollView();
        scrollView.addScrollListener(imageView);
        imageView.checkVisibility(scrollView);
        itemView.setOnClickListener(new PlaylistItemClickListener(this, item));
    }

    /**
     * Singer rows show only the name and cover, with both secondary lines hidden, and open through
     * SingerItemClickListener.
     */
    private void bindSingerItem(final View itemView, final ContentSimpleInfo item) {
        TextView titleView = itemView.findViewById(R.id.title);
        TextView titleContentView = itemView.findViewById(R.id.titleContent);
        TextView titleSubView = itemView.findViewById(R.id.titleSub);
        titleView.setText(item.getContentName());
        titleContentView.setVisibility(View.GONE);
        titleSubView.setVisibility(View.GONE);
        AutoRecycleImageView imageView = itemView.findViewById(R.id.imageView);
        imageView.setOnlineImgUrl(AppTool.getMiddleWapIconUrl(item.getPictureInfo()));
        imageView.setDefaultImgResId(R.drawable.ohos_side_header_default);
        ExScrollView scrollView = getScrollView();
        scrollView.addScrollListener(imageView);
        imageView.checkVisibility(scrollView);
        itemView.setOnClickListener(new SingerItemClickListener(this, item));
    }

    /**
     * Runs once per song row in list order, so songCount matches the row's one-based position. The
     * index text is set and then hidden.
     */
    private void bindSongItem(final View itemView, final ContentSimpleInfo item) {
        songCount++;
        // Added before any null check, so every song row contributes exactly one entry and entries
        // follow the same order as the rows.
        musicContents.add(item.getMusicContent());
        TextView titleView = itemView.findViewById(R.id.songTitle);
        TextView titleSubView = itemView.findViewById(R.id.songTitleSub);
        TextView indexView = itemView.findViewById(R.id.index);
        titleView.setText(item.getContentName());
        titleSubView.setText(item.getContentDesc());
        indexView.setText(String.valueOf(songCount));
        indexView.setVisibility(View.GONE);
        ImageView playingIcon = itemView.findViewById(R.id.playingIcon);
        AutoRecycleImageView imageView = itemView.findViewById(R.id.songImageView);
        RelativeLayout relLayout = itemView.findViewById(R.id.relLayout);
        ImageView vipFeeIcon = itemView.findViewById(R.id.vipFeeIcon);
        // Free-online content gets the free badge first; the club-exclusive badge applies only
        // when the content is not free. With either badge, the title's max width comes from
        // computeLargeScreenOffset; with no badge, from computeSmallScreenOffset.
        if (item.getMusicContent() != null && item.getMusicContent().isCurFreeOnline()) {
            vipFeeIcon.setImageResource(R.drawable.ohos_deluxe_free_flag);
            vipFeeIcon.setVisibility(View.VISIBLE);
            titleView.setMaxWidth(AppTool.computeLargeScreenOffset(false, true));
        } else if (item.getMusicContent() != null && !item.getMusicContent().isCurFreeOnline()
            && item.getMusicContent().isClubExclusiveFlag()) {
            vipFeeIcon.setImageResource(R.drawable.ohos_deluxe_logo_flag);
            vipFeeIcon.setVisibility(View.VISIBLE);
            titleView.setMaxWidth(AppTool.computeLargeScreenOffset(false, true));
        } else {
            vipFeeIcon.setVisibility(View.GONE);
            titleView.setMaxWidth(AppTool.computeSmallScreenOffset(false, true));
        }
        imageView.setOnlineImgUrl(AppTool.getMiddleWapIconUrl(item.getPictureInfo()));
        imageView.setDefaultImgResId(R.drawable.ohos_default_album_cover);
        ExScrollView scrollView = getScrollView();
        scrollView.addScrollListener(imageView);
        imageView.checkVisibility(scrollView);
        // A selected song gets fixed normal colours, and other rows get colour state lists. The
        // same flag is handed to the row's click listener.
        boolean selected = AppTool.isSelected(item.getMusicContent());
        if (selected) {
            titleView.setTextColor(context.getResources().getColor(R.color.ohos_text_color_normal));
            titleSubView.setTextColor(context.getResources().getColor(R.color.ohos_text_color_normal));
        } else {
            titleView.setTextColor(context.getResources().getColorStateList(R.color.ohos_text_color_list));
            titleSubView.setTextColor(context.getResources().getColorStateList(R.color.ohos_hint_color_list));
        }
        // The playing icon is shown only when isPlaying reports this item.
        int isPlaying = isPlaying(item) ? View.VISIBLE : View.GONE;
        playingIcon.setVisibility(isPlaying);
        // relLayout gets its own listener, separate from the click on the whole row.
        relLayout.setOnClickListener(new WidgetSongMoreClickListener(this, item));
        itemView.setOnClickListener(new WidgetSongItemClickListener(this, selected, item));
    }

    /**
     * Radio rows mark the list that is loaded in the player by comparing the player's list name
     * with an id built from the item. For example, name Jazz and id 42 give
     * radio_playlist_type_Jazz_42.
     */
    private void bindRadioItem(final View itemView, final ContentSimpleInfo item) {
        TextView titleView = itemView.findViewById(R.id.title);
        TextView titleSubView = itemView.findViewById(R.id.titleSub);
        TextView titleContent = itemView.findViewById(R.id.titleContent);
        titleContent.setVisibility(View.GONE);
        ImageView playingIcon = itemView.findViewById(R.id.statusIcon);
        titleView.setText(item.getContentName());
        int picNumber = item.getListenTimes();
        titleSubView.setText(AppTool.formatCount(picNumber) + " views");
        AutoRecycleImageView imageView = itemView.findViewById(R.id.imageView);
        imageView.setOnlineImgUrl(AppTool.getMiddleWapIconUrl(item.getPictureInfo()));
        imageView.setDefaultImgResId(R.drawable.ohos_radio_play_default);
        ExScrollView scrollView = getScrollView();
        scrollView.addScrollListener(imageView);
        imageView.checkVisibility(scrollView);
        itemView.setOnClickListener(new WidgetRadioItemClickListener(this, item));
        String playlistId = playerLogic.getPlayListName();
        String listID = "radio_playlist_type_" + item.getContentName() + "_" + item.getContentID();
        // The status icon's drawable is used as an animation: it runs while the player is playing
        // and is stopped otherwise, so a paused list keeps a still indicator.
        AnimationDrawable animMusic = (AnimationDrawable) playingIcon.getDrawable();
        // The indicator shows only for the radio list now being played.
        if (!StringUtils.isEmpty(playlistId) && playlistId.equals(listID)) {
            playingIcon.setVisibility(View.VISIBLE);
            if (playerLogic.isPlaying()) {
                animMusic.start();
            } else {
                animMusic.stop();
            }
        } else {
            playingIcon.setVisibility(View.GONE);
        }
    }

    private void bindVideoItem(final View itemView, final ContentSimpleInfo item) {
        TextView titleView = itemView.findViewById(R.id.title);
        TextView titleContentView = itemView.findViewById(R.id.titleContent);
        TextView titleSubView = itemView.findViewById(R.id.titleSub);
        titleView.setText(item.getContentName());
        titleContentView.setText(item.getContentDesc());
        MusicContent musicContent = item.getMusicContent();
        // A missing MusicContent or an empty duration string shows 00:00 without calling the
        // formatter; only a non-empty duration is converted to a clock string.
        if (musicContent == null) {
            titleSubView.setText("00:00");
        } else {
            String duration = musicContent.getDuration();
            if (StringUtils.isEmpty(duration)) {
                titleSubView.setText("00:00");
            } else {
                String minuteSecond = TimeFormatter.formatSecondsAsClock(musicContent.getDuration());
                titleSubView.setText(minuteSecond);
            }
        }
        ImageView playIcon = itemView.findViewById(R.id.statusIcon);
        playIcon.setVisibility(View.VISIBLE);
        ImageView vipFeeIcon = itemView.findViewById(R.id.statusIcon);
        vipFeeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ohos_video_play_icon));
        AutoRecycleImageView imageView = itemView.findViewById(R.id.imageView);
        imageView.setOnlineImgUrl(AppTool.getMiddleWapIconUrl(item.getPictureInfo()));
        imageView.setDefaultImgResId(R.drawable.ohos_video_play_default);
        ExScrollView scrollView = getScrollView();
        scrollView.addScrollListener(imageView);
        imageView.checkVisibility(scrollView);
        itemView.setOnClickListener(new WidgetVideoItemClickListener(this, item));
    }

    /**
     * Entry rows show only the name and cover, reuse the album placeholder image, and open a menu
     * through EntryClickListener.
     */
    private void bindEntryItem(final View itemView, final ContentSimpleInfo item) {
        TextView titleView = itemView.findViewById(R.id.title);
        TextView titleContentView = itemView.findViewById(R.id.titleContent);
        TextView titleSubView = itemView.findViewById(R.id.titleSub);
        titleView.setText(item.getContentName());
        titleContentView.setVisibility(View.GONE);
        titleSubView.setVisibility(View.GONE);
        AutoRecycleImageView imageView = itemView.findViewById(R.id.imageView);
        imageView.setOnlineImgUrl(AppTool.getMiddleWapIconUrl(item.getPictureInfo()));
        imageView.setDefaultImgResId(R.drawable.ohos_play_album_item_default);
        ExScrollView scrollView = getScrollView();
        scrollView.addScrollListener(imageView);
        imageView.checkVisibility(scrollView);
        itemView.setOnClickListener(new EntryClickListener(this, item));
    }

    /**
     * The title is not shown in this widget; it is only stored in listId.
     */
    @Override
    protected void setTitle(final String title) {
        listId = title;
    }
}
