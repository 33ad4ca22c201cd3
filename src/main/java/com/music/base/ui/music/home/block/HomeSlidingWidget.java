/*
 * Builds the column's cards and wires each card to a click action. setupContent takes one of two
 * paths: a ulike column gets a single card, while every other type sizes cards to a third of the
 * usable screen width, builds one card per non-null item through showOrderDialog and decides
 * whether the more link shows. showOrderDialog picks the layout with getItemLayoutId and sizes the
 * cover with applyItemLayout. It then calls the bind method for the type, which fills text and
 * cover and attaches a listener that calls back into this widget. The itemWidth and imageSize
 * fields carry sizes from setupContent to applyItemLayout.
 */
package com.music.base.ui.music.home.block;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.display.DensityUtil;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.ambp.ability.utils.system.SystemUtil;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.ScreenInfo;
import com.music.base.R;
import com.music.base.ui.music.home.model.ContentType;
import com.music.base.widget.AutoRecycleImageView;
import com.music.base.widget.dialog.ProgressListener;

import java.util.List;

/**
 * Home page column that shows its contents as a horizontal row of cards.
 */
public class HomeSlidingWidget extends ColumnWidget {
    /**
     * Cover image edge in pixels, one dp smaller than itemWidth; it stays 0 until setupContent
     * reaches the non-ulike path.
     */
    private int imageSize = 0;
    /**
     * Square edge of each cover frame in pixels. applyItemLayout reads it, so setupContent must
     * compute it before any non-ulike card is inflated.
     */
    private int itemWidth = 0;
    /**
     * Looked up again on every setupContent call, so its visibility and listener always apply to
     * the current view.
     */
    private TextView moreView;

    public HomeSlidingWidget(final Context context, final ColumnInfoEx columnInfo,
            final HostRegistry hostWidgetRegistry, final ProgressListener callback) {
        super(context, columnInfo, hostWidgetRegistry, callback);
    }

    @Override
    protected String getLogTag() {
        return "HomeSlidingWidget";
    }

    @Override
    protected void setTitle(final String listId) {
        // Only stores the id in the inherited listId field; no title text is set here.
        this.listId = listId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_sliding;
    }

    /**
     * Precondition for the non-ulike path: context must be an Activity, because it is cast to read
     * the screen width. On a null or empty filtered list the method returns before entry_layout is
     * cleared or the more link is touched, so earlier cards and the link's earlier state remain.
     */
    @Override
    protected void setupContent(final View view) {
        moreView = (TextView) view.findViewById(R.id.more);
        ContentType columnType = getColumnType();
        // A ulike column ignores the content list and shows one card bound to a fresh, empty item.
        if (ContentType.ulike == columnType) {
            LinearLayout mEntryLayout = (LinearLayout) view.findViewById(R.id.content_layout);
            // addView appends, so clearing first keeps repeated calls from stacking cards.
            mEntryLayout.removeAllViews();
            ContentSimpleInfo simpleInfo = new ContentSimpleInfo();
            mEntryLayout.addView(showOrderDialog(simpleInfo));
            // For ulike the more link is hidden and fl_down_like shown; the divider becomes
            // INVISIBLE, which keeps its space, while bottom becomes GONE, which removes it.
            moreView.setVisibility(View.GONE);

            View flDownLike = view.findViewById(R.id.fl_down_like);
            flDownLike.setVisibility(View.VISIBLE);

            View dividerView = view.findViewById(R.id.divider);
            dividerView.setVisibility(View.INVISIBLE);

            View bottomView = view.findViewById(R.id.bottom);
            bottomView.setVisibility(View.GONE);

        } else {
            List<ContentSimpleInfo> contentLst = getFilteredContents();
            if (null == contentLst || contentLst.isEmpty()) {
                Logger2.warn("HomeSlidingWidget", "initContent, contentLst is null or empty");
                return;
            }
            // Entry columns drop the header divider; other types keep it as laid out.
            if (ContentType.entry == columnType) {
                View dividerView = view.findViewById(R.id.header_divider);
                dividerView.setVisibility(View.GONE);
            }

            LinearLayout mEntryLayout = (LinearLayout) view.findViewById(R.id.entry_layout);
            mEntryLayout.removeAllViews();

            // This cast throws ClassCastException if context is not an Activity.
            int screenWidth = SystemUtil.getScreenWidth((Activity) context);
            float scale = ScreenInfo.getInstance().getDensity();
            // three items share the screen width minus the margins
            itemWidth = (screenWidth - DensityUtil.dpToPx(context, 51.0F)) / 3;
            // Example: on a 1080 px screen where 51 dp converts to 153 px and 1 dp to 3 px,
            // itemWidth = (1080 - 153) / 3 = 309, with integer division dropping any remainder,
            // and imageSize = 309 - 3 = 306.
            imageSize = itemWidth - DensityUtil.dpToPx(context, 1.0F);

            for (ContentSimpleInfo contentSimpleInfo : contentLst) {
                // Null entries are skipped with a warning, so the row can hold fewer cards than
                // the list has items.
                if (null == contentSimpleInfo) {
                    Logger2.warn("HomeSlidingWidget", "initContent, contentSimpleInfo is null");
                    continue;
                }
                View v = showOrderDialog(contentSimpleInfo);
                int paddingDp = 5;
                // The 5 dp padding is scaled by density and truncated to int on each side; density
                // 3 gives 15 px, and 1.5 gives 7.5, truncated to 7.
                v.setPadding((int) (paddingDp * scale), 0, (int) (paddingDp * scale), 0);
                mEntryLayout.addView(v);
            }
            // The listener is rebuilt on each call and passes the click_home string as event type,
            // "home" as page id and the column name.
            moreView.setOnClickListener(new MoreClickListener(this, context.getResources().getString(
                    R.string.click_home), "home", getColumnInfo().getColumnName()));

            // The link shows only when the total count is strictly greater than the column's view
            // count; equal counts hide it.
            if (getTotalCount() > getColumnInfo().getViewCount()) {
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gives the cover frame new RelativeLayout params as an itemWidth square, replacing those from
     * the layout, and edits the cover's existing params in place to imageSize. Entry cards use the
     * entry_ ids, ulike cards are left as inflated, and every other type uses cover_frame and
     * cover.
     */
    private void applyItemLayout(final View view, final ContentType columnType) {
        if (ContentType.entry == columnType) {
            RelativeLayout coverFrame = (RelativeLayout) view.findViewById(R.id.entry_cover_frame);
            coverFrame.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
            ImageView cover = (ImageView) view.findViewById(R.id.entry_cover);
            cover.getLayoutParams().height = imageSize;
            cover.getLayoutParams().width = imageSize;
        } else if (ContentType.ulike != columnType) {
            RelativeLayout coverFrame = (RelativeLayout) view.findViewById(R.id.cover_frame);
            coverFrame.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
            ImageView cover = (ImageView) view.findViewById(R.id.cover);
            cover.getLayoutParams().height = imageSize;
            cover.getLayoutParams().width = imageSize;
        }
    }

    /**
     * Inflates and binds one card. A null column type counts as song for both sizing and binding;
     * song, default and null all end in bindSongItem.
     */
    private View showOrderDialog(final ContentSimpleInfo contentSimpleInfo) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = getItemLayoutId();

        // With a null parent, layout_ attributes on the card's root are not applied, and the
        // caller's addView gives the card default params.
        View view = inflater.inflate(layoutId, null);
        ContentType columnType = getColumnType();
        if (null == columnType) {
            applyItemLayout(view, ContentType.song);
            bindSongItem(view, contentSimpleInfo);
        } else {
            applyItemLayout(view, columnType);
            switch (columnType) {
                case album:
                    bindAlbumItem(view, contentSimpleInfo);
                    break;
                case charts:
                    bindChartItem(view, contentSimpleInfo);
                    break;
                case playlist:
                    bindPlaylistItem(view, contentSimpleInfo);
                    break;
                case singer:
                    bindSingerItem(view, contentSimpleInfo);
                    break;
                case radio:
                    bindRadioItem(view, contentSimpleInfo);
                    break;
                case video:
                    bindVideoItem(view, contentSimpleInfo);
                    break;
                case entry:
                    bindEntryItem(view, contentSimpleInfo);
                    break;
                case ulike:
                    // ulike cards go to the inherited bindClick instead of a bind method of this
                    // class.
                    bindClick(view, contentSimpleInfo);
                    break;
                case song:
                    bindSongItem(view, contentSimpleInfo);
                    break;
                default:
                    bindSongItem(view, contentSimpleInfo);
                    break;
            }
        }

        return view;
    }

    /**
     * Entry and ulike have their own layouts; every other type, null included, uses
     * home_sliding_card. Each bind method looks up ids that must exist in the layout chosen here.
     */
    private int getItemLayoutId() {
        int layoutId = R.layout.home_sliding_card;
        ContentType columnType = getColumnType();
        if (null != columnType) {
            switch (columnType) {
                case entry:
                    layoutId = R.layout.home_sliding_entry_item;
                    break;
                case ulike:
                    layoutId = R.layout.home_sliding_card_ulike;
                    break;
                default:
                    break;
            }
        }

        return layoutId;
    }

    /**
     * Album cards show the name, the description in the artist line and the formatted listen
     * count. The cover loads from the item's picture info, with default_pic_02 as the fallback
     * image.
     */
    private void bindAlbumItem(final View view, final ContentSimpleInfo contentSimpleInfo) {
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView artist = (TextView) view.findViewById(R.id.artist);
        TextView number = (TextView) view.findViewById(R.id.number);
        title.setText(contentSimpleInfo.getContentName());
        number.setText(AppTool.formatCount(contentSimpleInfo.getListenTimes()));
        artist.setText(contentSimpleInfo.getContentDesc());
        AutoRecycleImageView fLogo = (AutoRecycleImageView) view.findViewById(R.id.cover);
        fLogo.setOnlineImgUrl(AppTool.getLargeWapIconUrl(contentSimpleInfo.getPictureInfo()));
        fLogo.setDefaultImgResId(R.drawable.default_pic_02);
        fLogo.checkVisibility(getScrollView());

        view.setOnClickListener(new AlbumItemClickListener(this, contentSimpleInfo));
    }

    /**
     * Charts hide the artist line and fall back to default_pic_05; the click goes to openList with
     * thirdlist.
     */
    private void bindChartItem(final View view, final ContentSimpleInfo contentSimpleInfo) {
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView number = (TextView) view.findViewById(R.id.number);
        title.setText(contentSimpleInfo.getContentName());
        number.setText(AppTool.formatCount(contentSimpleInfo.getListenTimes()));
        TextView artist = (TextView) view.findViewById(R.id.artist);
        artist.setVisibility(View.GONE);
        AutoRecycleImageView fLogo = (AutoRecycleImageView) view.findViewById(R.id.cover);
        fLogo.setOnlineImgUrl(AppTool.getLargeWapIconUrl(contentSimpleInfo.getPictureInfo()));
        fLogo.setDefaultImgResId(R.drawable.default_pic_05);
        fLogo.checkVisibility(getScrollView());

        view.setOnClickListener(new ChartItemClickListener(this, contentSimpleInfo));
    }

    /**
     * Playlists hide the artist line and fall back to default_pic_08; the click goes to openList
     * with musiclist.
     */
    private void bindPlaylistItem(final View view, final ContentSimpleInfo contentSimpleInfo) {
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView number = (TextView) view.findViewById(R.id.number);
        title.setText(contentSimpleInfo.getContentName());
        number.setText(AppTool.formatCount(contentSimpleInfo.getListenTimes()));
        TextView artist = (TextView) view.findViewById(R.id.artist);
        artist.setVisibility(View.GONE);
        AutoRecycleImageView fLogo = (AutoRecycleImageView) view.findViewById(R.id.cover);
        fLogo.setOnlineImgUrl(AppTool.getLargeWapIconUrl(contentSimpleInfo.getPictureInfo()));
        fLogo.setDefaultImgResId(R.drawable.default_pic_08);
        fLogo.checkVisibility(getScrollView());

        view.setOnClickListener(new PlaylistItemClickListener2(this, contentSimpleInfo));
    }

    /**
     * Singer cards show only the name and cover; the artist and number lines are hidden.
     */
    private void bindSingerItem(final View view, final ContentSimpleInfo contentSimpleInfo) {
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(contentSimpleInfo.getContentName());
        TextView artist = (TextView) view.findViewById(R.id.artist);
        artist.setVisibility(View.GONE);
        TextView number = (TextView) view.findViewById(R.id.number);
        number.setVisibility(View.GONE);
        AutoRecycleImageView fLogo = (AutoRecycleImageView) view.findViewById(R.id.cover);
        fLogo.setOnlineImgUrl(AppTool.getLargeWapIconUrl(contentSimpleInfo.getPictureInfo()));
        fLogo.setDefaultImgResId(R.drawable.default_pic_04);
        fLogo.checkVisibility(getScrollView());

        view.setOnClickListener(new SingerItemClickListener2(this, contentSimpleInfo));
    }

    private void bindSongItem(final View view, final ContentSimpleInfo contentSimpleInfo) {
        // Each song card appends its music content to the inherited musicContents list, and this
        // method never clears it.
        musicContents.add(contentSimpleInfo.getMusicContent());
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView artist = (TextView) view.findViewById(R.id.artist);
        title.setText(contentSimpleInfo.getContentName());
        artist.setText(contentSimpleInfo.getContentDesc());
        TextView number = (TextView) view.findViewById(R.id.number);
        number.setVisibility(View.GONE);
        AutoRecycleImageView fLogo = (AutoRecycleImageView) view.findViewById(R.id.cover);
        fLogo.setOnlineImgUrl(AppTool.getLargeWapIconUrl(contentSimpleInfo.getPictureInfo()));
        fLogo.setDefaultImgResId(R.drawable.default_pic_11);
        fLogo.checkVisibility(getScrollView());

        view.setOnClickListener(new SongItemClickListener(this, contentSimpleInfo));
    }

    private void bindRadioItem(final View view, final ContentSimpleInfo contentSimpleInfo) {
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView number = (TextView) view.findViewById(R.id.number);
        title.setText(contentSimpleInfo.getContentName());
        number.setText(AppTool.formatCount(contentSimpleInfo.getListenTimes()));
        TextView artist = (TextView) view.findViewById(R.id.artist);
        artist.setVisibility(View.GONE);
        final ImageView mRadioPlayer = (ImageView) view.findViewById(R.id.play);
        // The animation is loaded on every radio card, before it is decided whether the indicator
        // shows.
        mRadioPlayer.setAnimation(AnimationUtils.loadAnimation(context, R.anim.radio_play_anim));
        AutoRecycleImageView fLogo = (AutoRecycleImageView) view.findViewById(R.id.cover);
        fLogo.setOnlineImgUrl(AppTool.getLargeWapIconUrl(contentSimpleInfo.getPictureInfo()));
        fLogo.setDefaultImgResId(R.drawable.default_pic_10);
        fLogo.checkVisibility(getScrollView());

        view.setOnClickListener(new RadioItemClickListener(this, contentSimpleInfo));
        String typeName = playerLogic.getPlayListName();
        // The card counts as now playing when the player's playlist name equals this key; for
        // example, name Pop and id 42 give radio_playlist_type_Pop_42.
        String radioType = "radio_playlist_type_" + contentSimpleInfo.getContentName()
                + "_" + contentSimpleInfo.getContentID();
        // radioType is never null, so the isEmpty check keeps a null playlist name away from
        // equals.
        if (!StringUtils.isEmpty(typeName) && typeName.equals(radioType)) {
            mRadioPlayer.setVisibility(View.VISIBLE);
            // This cast throws unless the play image's drawable is an AnimationDrawable; the
            // animation runs only while the player reports playing and is stopped otherwise.
            final AnimationDrawable drawable = (AnimationDrawable) mRadioPlayer.getDrawable();
            if (playerLogic.isPlaying()) {
                drawable.start();
            } else {
                drawable.stop();
            }
        } else {
            mRadioPlayer.setVisibility(View.GONE);
        }
    }

    private void bindVideoItem(final View view, final ContentSimpleInfo contentSimpleInfo) {
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(contentSimpleInfo.getContentName());
        TextView artist = (TextView) view.findViewById(R.id.artist);
        artist.setText(contentSimpleInfo.getContentDesc());
        TextView number = (TextView) view.findViewById(R.id.number);
        number.setText(AppTool.formatCount(contentSimpleInfo.getListenTimes()));
        final ImageView mVideoPlayer = (ImageView) view.findViewById(R.id.play);
        // Video cards always show the play icon; unlike radio cards, there is no check of player
        // state.
        mVideoPlayer.setVisibility(View.VISIBLE);
        AutoRecycleImageView fLogo = (AutoRecycleImageView) view.findViewById(R.id.cover);
        fLogo.setOnlineImgUrl(AppTool.getLargeWapIconUrl(contentSimpleInfo.getPictureInfo()));
        fLogo.setDefaultImgResId(R.drawable.default_pic_13);
        fLogo.checkVisibility(getScrollView());

        view.setOnClickListener(new VideoItemClickListener(this, contentSimpleInfo));
    }

    /**
     * Fills the entry_ ids of home_sliding_entry_item with title and cover only, falling back to
     * default_pic_02; a click goes to showMenu.
     */
    private void bindEntryItem(final View view, final ContentSimpleInfo contentSimpleInfo) {
        TextView title = (TextView) view.findViewById(R.id.entry_title);
        title.setText(contentSimpleInfo.getContentName());
        AutoRecycleImageView fLogo = (AutoRecycleImageView) view.findViewById(R.id.entry_cover);
        fLogo.setOnlineImgUrl(AppTool.getLargeWapIconUrl(contentSimpleInfo.getPictureInfo()));
        fLogo.setDefaultImgResId(R.drawable.default_pic_02);
        fLogo.checkVisibility(getScrollView());

        view.setOnClickListener(new EntryItemClickListener(this, contentSimpleInfo));
    }
}
