/*
 * Builds a home-page column that shows its contents as tiles split between a left and a right
 * column. setupContent either places one ulike tile or inflates a tile for each non-null content
 * entry, sizes it from the screen width and alternates it between the two columns. showOrderDialog
 * picks the item layout and the bind method from the column's content type. Each bind method fills
 * the texts, registers the tile image with the shared scroll view and attaches one of this
 * package's click listeners, which call back into this widget or its column listener. The more
 * button appears only when the column holds more items than it shows.
 */
package com.music.base.ui.music.home.block;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.display.DensityUtil;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.ambp.ability.utils.system.SystemUtil;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.ColumnInfo;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.music.base.R;
import com.music.base.ui.music.home.model.ContentType;
import com.music.base.util.DebugTrace;
import com.music.base.widget.AutoRecycleImageView;
import com.music.base.widget.ExScrollView;
import com.music.base.widget.dialog.ProgressListener;

import java.util.List;

/**
 * Home column widget that shows its contents in a left and a right column,
 * laying out each item according to the column's content type. <br>
 */
public class HomeBlockWidget extends ColumnWidget {

    /**
     * More button from the inflated layout; setupContent looks it up on every call, hides it for
     * ulike columns and sets its visibility from the item counts otherwise.
     */
    private TextView          moreButton;
    /**
     * Side length in pixels of each tile image, 1 dp less than itemWidth; setupContent sets it
     * before any tile is built and applyImageSize reads it. Stays 0 until the first non-ulike
     * setup.
     */
    private int               imageSize                         = 0;
    /**
     * Width in pixels of one tile, half the screen width after 30 dp are taken off; also used as
     * both width and height of the square picture container.
     */
    private int               itemWidth                         = 0;

    /**
     * <br> Constructor: HomeBlockWidget<br>
     *
     * @param context
     *            context
     * @param columnInfo
     *            ColumnInfoEx
     * @param registry
     *            HostRegistry
     * @param executer
     *            ProgressListener
     */
    public HomeBlockWidget(final Context context, final ColumnInfoEx columnInfo, HostRegistry registry, ProgressListener executer) {
        // All state comes from the ColumnWidget base; the tile sizes are computed later, in
        // setupContent.
        super(context, columnInfo,registry,executer);

    }

    @Override
    protected int getLayoutId() {
        // Layout resource id handed to the ColumnWidget base for the column itself.
        return R.layout.home_block_widget;
    }

    @Override
    protected String getLogTag() {
        return "HomeBlockWidget";
    }

    /**
     * 当前板块的回调接口.  <br>
     *
     * @param l
     *            listener
     */
    public void setListener(ColumnActionListener l) {
        // Stores the callback in the inherited listener field, which both play-all listeners read
        // on each tap and skip when it is null.
        listener = l;
    }

    @Override
    protected void bindTitle(View v) {
        TextView titleText = (TextView) v.findViewById(R.id.title_text);
        ColumnInfo info = getColumnInfo();
        // Without column info neither the title text nor listId is set.
        if (info == null) {
            return;
        }
        // Joins name and ID, e.g. name Hot and ID 12 give Hot_12; the setTitle override stores
        // this in listId rather than showing it, so the visible text is set on the next line.
        setTitle(info.getColumnName()+"_"+info.getColumnID());
        titleText.setText(info.getColumnName());
    }


    /**
     * 初始化左上，右上子板块 <br>
     *
     * @param v
     *            View
     * @return void
     */
    @Override
    protected void setupContent(View v) {
        // Looked up before the type check because either branch may change its visibility.
        moreButton = (TextView) v.findViewById(R.id.icon_button);
        ContentType type = this.getColumnType();
        // A ulike column shows a single tile built from an empty ContentSimpleInfo, so the
        // contents list is never read and itemWidth and imageSize are not computed; applyImageSize
        // skips ulike tiles, so they are not needed.
        if (ContentType.ulike == type) {
            LinearLayout first = (LinearLayout) v.findViewById(R.id.ulike_first_block);
            first.removeAllViews();
            first.addView(showOrderDialog(new ContentSimpleInfo()));
            moreButton.setVisibility(View.GONE);
            View receive = v.findViewById(R.id.root_view);
            receive.setVisibility(View.VISIBLE);
            View lineView = v.findViewById(R.id.line_view); // 去掉最后一条横线
            lineView.setVisibility(View.INVISIBLE);
        } else {
            List<ContentSimpleInfo> contentLst = this.getFilteredContents();
            // A null or empty list returns before the columns are cleared, so tiles from an
            // earlier call stay, and the more button keeps its earlier listener and visibility.
            if (contentLst == null || contentLst.isEmpty()) {
                Logger2.warn("HomeBlockWidget", "initContent, contentLst is null or empty");
                return;
            }
            // 查找View控件
            LinearLayout leftSubColumn = (LinearLayout) v.findViewById(R.id.content_left);
            LinearLayout rightSubColumn = (LinearLayout) v.findViewById(R.id.content_right);
            // 清空已有内容
            leftSubColumn.removeAllViews();
            // Clearing both columns first lets setupContent run again without stacking duplicate
            // tiles.
            rightSubColumn.removeAllViews();
            // 取出数据
            int index = 0;
            // The sizes must be set before the loop because applyImageSize reads them for each
            // tile. Example: a 1080 px screen where 30 dp is 90 px and 1 dp is 3 px gives
            // itemWidth (1080 - 90) / 2 = 495 and imageSize 492. The context is cast to Activity,
            // so this branch needs an Activity context.
            itemWidth = (SystemUtil.getScreenWidth((Activity) context) - DensityUtil.dpToPx(context, 30.0F)) / 2;
            imageSize = itemWidth - DensityUtil.dpToPx(context, 1.0F);
            for (ContentSimpleInfo contentSimpleInfo : contentLst) {
                if (null == contentSimpleInfo) {
                    Logger2.warn("HomeBlockWidget", "initContent, contentSimpleInfo is null");
                    continue;
                }

                View articleView = showOrderDialog(contentSimpleInfo);
                // index counts only non-null entries, so a skipped null does not shift the
                // left/right alternation.
                index++;
                // 根据奇偶来判断放在左侧还是右侧
                if (index % 2 == 0) {
                    rightSubColumn.addView(articleView);
                } else {
                    leftSubColumn.addView(articleView);
                }
            }
            String title = context.getResources().getString(R.string.more);
            // A new listener is built on each setup, with the localized more string as event, home
            // as action and the column name.
            moreButton.setOnClickListener(new MoreClickListener2(this, title, "home", getColumnInfo().getColumnName()));
            // Shown only when the total exceeds the column's view count: a total of 12 with a view
            // count of 6 shows it, 6 with 6 hides it.
            if (getTotalCount() > getColumnInfo().getViewCount()) {
                moreButton.setVisibility(View.VISIBLE);
            } else {
                moreButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates one tile and binds it for the column's content type; a null type falls back to song
     * sizing and song binding, as does any type without its own case below.
     */
    private View showOrderDialog(ContentSimpleInfo contentSimpleInfo) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 装载item布局，动态创建文章
        View articleView = inflater.inflate(getItemLayoutRes(), null);
        DebugTrace.traceFirst();
        ContentType type = this.getColumnType();
        if(type == null){
            applyImageSize(articleView,ContentType.song);
            bindSongItem(articleView, contentSimpleInfo);
            return  articleView;
        }
        DebugTrace.traceFirst();
        // Sizing runs before binding for every type; for ulike it does nothing.
        applyImageSize(articleView,type);
        switch (type) {
        case song:
            bindSongItem(articleView, contentSimpleInfo);
            break;
        case playlist:
            DebugTrace.traceFirst();
            bindPlaylistItem(articleView, contentSimpleInfo);
            break;
        case album:
            bindAlbumItem(articleView, contentSimpleInfo);
            break;
        case radio:
            bindRadioItem(articleView, contentSimpleInfo);
            break;
        case singer:
            bindSingerItem(articleView, contentSimpleInfo);
            break;
        case entry:
            DebugTrace.traceFirst();
            bindEntryItem(articleView, contentSimpleInfo);
            break;
        case video:
            bindVideoItem(articleView, contentSimpleInfo);
            break;
        case ulike:
            // ulike tiles go through bindClick rather than one of the bind methods of this class.
            bindClick(articleView, contentSimpleInfo);
            break;
        case charts:
            bindChartItem(articleView, contentSimpleInfo);
            break;
        default:
            bindSongItem(articleView, contentSimpleInfo);
            break;
        }
        return articleView;
    }

    /**
     * Makes the picture container an itemWidth square and the image inside it an imageSize square,
     * so the image is 1 dp smaller than its container; ulike tiles keep their layout sizes.
     */
    private void applyImageSize(View articleView, ContentType type) {
        if(ContentType.ulike!=type){
            //设置图片大小
            RelativeLayout rtlImage = (RelativeLayout) articleView.findViewById(R.id.pic_container);
            // A fresh RelativeLayout.LayoutParams replaces the container's params, so any rules it
            // had from the XML are dropped.
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(itemWidth, itemWidth);
            rtlImage.setLayoutParams(params);
            ImageView imgView = (ImageView) articleView.findViewById(R.id.image);
            // The image's existing layout params are changed in place rather than replaced,
            // keeping their other settings.
            imgView.getLayoutParams().height = imageSize;
            imgView.getLayoutParams().width = imageSize;
        }
    }

    private int getItemLayoutRes() {
        ContentType type = this.getColumnType();
        // Any type other than ulike, including null, uses block_article.
        if (type == null || type != ContentType.ulike) {
            return R.layout.block_article;
        }
        return R.layout.ulike_layout;
    }

    /**
     * 初始化sub column item <br>
     *
     * @param articleView
     *            View
     * @param contentSimpleInfo
     *            ContentSimpleInfo
     * @return void
     */
    private void bindAlbumItem(View articleView, ContentSimpleInfo contentSimpleInfo) {

        // Album tiles show name, formatted listen count and description, use the blue album
        // placeholder, and open the album on a tap.
        TextView title_view = (TextView) articleView.findViewById(R.id.title_view);
        TextView desc_view = (TextView) articleView.findViewById(R.id.desc_view);
        TextView textCount = (TextView) articleView.findViewById(R.id.play_count);
        title_view.setText(contentSimpleInfo.getContentName());
        textCount.setText(AppTool.formatCount(contentSimpleInfo.getListenTimes()));
        desc_view.setText(contentSimpleInfo.getContentDesc());

        AutoRecycleImageView imgView = (AutoRecycleImageView) articleView.findViewById(R.id.image);
        imgView.setOnlineImgUrl(AppTool.getXLargeWapIconUrl(contentSimpleInfo.getPictureInfo()));
        imgView.setDefaultImgResId(R.drawable.ic_default_album_blue);
        // 将控件加入到滚动监听器列表中，使其可以在滚动界面时进行相应的图片显示控制
        ExScrollView scrollView = getScrollView();
        scrollView.addScrollListener(imgView);
        // checkVisibility runs right after registration so the image is checked against the
        // current scroll state; every bind method below repeats this pair of calls.
        imgView.checkVisibility(scrollView);

        // The listener keeps this content entry, so each tile opens its own album.
        articleView.setOnClickListener(new AlbumItemClickListener2(this, contentSimpleInfo));
    }

    /**
     * Chart tiles hide the description and show a play-all button whose listener sends the chart
     * to the column listener with thirdlist, while a tap elsewhere on the tile opens it as a list.
     */
    private void bindChartItem(View articleView, ContentSimpleInfo contentSimpleInfo) {
        TextView title_view = (TextView) articleView.findViewById(R.id.title_view);
        TextView textCount = (TextView) articleView.findViewById(R.id.play_count);
        title_view.setText(contentSimpleInfo.getContentName());
        textCount.setText(AppTool.formatCount(contentSimpleInfo.getListenTimes()));

        TextView desc_view = (TextView) articleView.findViewById(R.id.desc_view);
        desc_view.setVisibility(View.GONE);
        AutoRecycleImageView imgView = (AutoRecycleImageView) articleView.findViewById(R.id.image);

        ImageView playall = (ImageView) articleView.findViewById(R.id.play_all);
        playall.setVisibility(View.VISIBLE);
        // The button has its own click listener, so a tap on it is handled there rather than by
        // the tile listener set at the end.
        playall.setOnClickListener(new PlayAllClickListener(this, "playall", "home", contentSimpleInfo.getContentName(),contentSimpleInfo));


        imgView.setOnlineImgUrl(AppTool.getXLargeWapIconUrl(contentSimpleInfo.getPictureInfo()));
        imgView.setDefaultImgResId(R.drawable.icon_chart);
        // 将控件加入到滚动监听器列表中，使其可以在滚动界面时进行相应的图片显示控制
        ExScrollView scrollView = getScrollView();
        scrollView.addScrollListener(imgView);
        imgView.checkVisibility(scrollView);
        articleView.setOnClickListener(new ChartItemClickListener2(this, contentSimpleInfo));
    }

    /**
     * 初始化歌单子板块 <br>
     *
     * @param articleView
     *            View
     * @param contentSimpleInfo
     *            ContentSimpleInfo
     * @return void
     */
    private void bindPlaylistItem(View articleView, ContentSimpleInfo contentSimpleInfo) {
        // Same steps as a chart tile, but both the play-all button and the tile use musiclist as
        // the playlist source, and the placeholder image differs.
        TextView title_view = (TextView) articleView.findViewById(R.id.title_view);
        TextView textCount = (TextView) articleView.findViewById(R.id.play_count);
        title_view.setText(contentSimpleInfo.getContentName());
        textCount.setText(AppTool.formatCount(contentSimpleInfo.getListenTimes()));

        TextView desc_view = (TextView) articleView.findViewById(R.id.desc_view);
        desc_view.setVisibility(View.GONE);
        AutoRecycleImageView imgView = (AutoRecycleImageView) articleView.findViewById(R.id.image);

        ImageView playall = (ImageView) articleView.findViewById(R.id.play_all);
        playall.setVisibility(View.VISIBLE);
        playall.setOnClickListener(new PlaylistPlayAllClickListener(this, "playall", "home", contentSimpleInfo.getContentName(),contentSimpleInfo));


        imgView.setOnlineImgUrl(AppTool.getXLargeWapIconUrl(contentSimpleInfo.getPictureInfo()));
        imgView.setDefaultImgResId(R.drawable.shape_universal_default_playlist);
        // 将控件加入到滚动监听器列表中，使其可以在滚动界面时进行相应的图片显示控制
        ExScrollView scrollView = getScrollView();
        scrollView.addScrollListener(imgView);
        imgView.checkVisibility(scrollView);
        articleView.setOnClickListener(new PlaylistItemClickListener3(this, contentSimpleInfo));
    }

    /**
     * 初始化精选歌手子板块 <br>
     *
     * @param articleView
     *            View
     * @param contentSimpleInfo
     *            ContentSimpleInfo
     * @return void
     */
    private void bindSingerItem(View articleView, ContentSimpleInfo contentSimpleInfo) {

        // Singer tiles show only the name: description and listen count are hidden, and a tap
        // opens the singer.
        TextView title_view = (TextView) articleView.findViewById(R.id.title_view);
        title_view.setText(contentSimpleInfo.getContentName());

        AutoRecycleImageView imgView = (AutoRecycleImageView) articleView.findViewById(R.id.image);

        // 设置描述与播放数
        TextView desc_view = (TextView) articleView.findViewById(R.id.desc_view);
        desc_view.setVisibility(View.GONE);
        TextView textCount = (TextView) articleView.findViewById(R.id.play_count);
        textCount.setVisibility(View.GONE);

        imgView.setOnlineImgUrl(AppTool.getXLargeWapIconUrl(contentSimpleInfo.getPictureInfo()));
        imgView.setDefaultImgResId(R.drawable.icon_default_places);
        // 将控件加入到滚动监听器列表中，使其可以在滚动界面时进行相应的图片显示控制
        ExScrollView scrollView = getScrollView();
        scrollView.addScrollListener(imgView);
        imgView.checkVisibility(scrollView);
        articleView.setOnClickListener(new SingerItemClickListener3(this, contentSimpleInfo));
    }

    /**
     * 初始化经典音乐子板块 <br>
     *
     * @param articleView
     *            View
     * @param contentSimpleInfo
     *            ContentSimpleInfo
     * @return void
     */
    private void bindSongItem(View articleView, ContentSimpleInfo contentSimpleInfo) {
        // Each song tile adds its music content to the inherited musicContents list before
        // binding, in tile order; among the bind methods here only song binding adds to it.
        musicContents.add(contentSimpleInfo.getMusicContent());

        // 设置标题
        TextView titleTxt = (TextView) articleView.findViewById(R.id.title_view);
        TextView tvComment = (TextView) articleView.findViewById(R.id.desc_view);
        titleTxt.setText(contentSimpleInfo.getContentName());
        tvComment.setText(contentSimpleInfo.getContentDesc());

        // 设置播放数
        TextView textCount = (TextView) articleView.findViewById(R.id.play_count);
        // Song tiles hide the listen count but keep the description.
        textCount.setVisibility(View.GONE);
        // 设置图片
        AutoRecycleImageView imgView = (AutoRecycleImageView) articleView.findViewById(R.id.image);

        imgView.setOnlineImgUrl(AppTool.getXLargeWapIconUrl(contentSimpleInfo.getPictureInfo()));
        imgView.setDefaultImgResId(R.drawable.icon_default_song);
        // 将控件加入到滚动监听器列表中，使其可以在滚动界面时进行相应的图片显示控制
        ExScrollView scrollView = getScrollView();
        scrollView.addScrollListener(imgView);
        imgView.checkVisibility(scrollView);
        // SongItemClickListener2 chooses between playing the song and onContentClick from the
        // song's music content and the login state.
        articleView.setOnClickListener(new SongItemClickListener2(this, contentSimpleInfo));
    }

    /**
     * 初始化音乐电台子板块 <br>
     *
     * @param articleView
     *            View
     * @param contentSimpleInfo
     *            ContentSimpleInfo
     * @return void
     */
    private void bindRadioItem(View articleView, ContentSimpleInfo contentSimpleInfo) {
        TextView title_view = (TextView) articleView.findViewById(R.id.title_view);
        TextView textCount = (TextView) articleView.findViewById(R.id.play_count);
        title_view.setText(contentSimpleInfo.getContentName());
        textCount.setText(AppTool.formatCount(contentSimpleInfo.getListenTimes()));

        TextView desc_view = (TextView) articleView.findViewById(R.id.desc_view);
        desc_view.setVisibility(View.GONE);

        final ImageView animView = (ImageView) articleView.findViewById(R.id.radio_anim);
        // The rotate animation is attached to the indicator whether or not it ends up visible.
        Animation animLoding = AnimationUtils.loadAnimation(context, R.anim.rotate_repeat);
        animView.setAnimation(animLoding);

        AutoRecycleImageView imgView = (AutoRecycleImageView) articleView.findViewById(R.id.image);
        imgView.setOnlineImgUrl(AppTool.getXLargeWapIconUrl(contentSimpleInfo.getPictureInfo()));
        imgView.setDefaultImgResId(R.drawable.icon_default_album);
        // 将控件加入到滚动监听器列表中，使其可以在滚动界面时进行相应的图片显示控制
        ExScrollView scrollView = getScrollView();
        scrollView.addScrollListener(imgView);
        imgView.checkVisibility(scrollView);

        articleView.setOnClickListener(new RadioItemClickListener2(this, contentSimpleInfo));
        String playingPlaylist = playerLogic.getPlayListName();
        // A radio tile counts as the current one when the player's playlist name equals this key,
        // e.g. name Jazz and ID 42 give radio_playlist_type_Jazz_42; an empty playlist name never
        // matches.
        String category = "radio_playlist_type_" + contentSimpleInfo.getContentName() + "_" + contentSimpleInfo.getContentID();
        if (!StringUtils.isEmpty(playingPlaylist) && playingPlaylist.equals(category)) {
            animView.setVisibility(View.VISIBLE);
            // The cast requires the radio_anim drawable to be an AnimationDrawable; it runs while
            // the player is playing and is stopped otherwise.
            final AnimationDrawable animationDrawable = (AnimationDrawable) animView.getDrawable();
            if (playerLogic.isPlaying()) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        } else {
            // Every tile that is not the current radio hides the indicator.
            animView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化音乐视频子板块 <br>
     *
     * @param articleView
     *            View
     * @param contentSimpleInfo
     *            ContentSimpleInfo
     * @return void
     */
    private void bindVideoItem(View articleView, ContentSimpleInfo contentSimpleInfo) {
        // 设置标题
        TextView titleTxt = (TextView) articleView.findViewById(R.id.title_view);
        titleTxt.setText(contentSimpleInfo.getContentName());
        TextView tvDesc = (TextView) articleView.findViewById(R.id.desc_view);
        tvDesc.setText(contentSimpleInfo.getContentDesc());
        // 设置播放数
        TextView textCount = (TextView) articleView.findViewById(R.id.play_count);
        textCount.setText(AppTool.formatCount(contentSimpleInfo.getListenTimes()));
        // 设置播放图示
        ImageView typeIconView = (ImageView) articleView.findViewById(R.id.radio_anim);
        // Video tiles reuse the radio_anim view as an always-visible type icon, with no animation
        // started.
        typeIconView.setVisibility(View.VISIBLE);
        // 设置图片
        AutoRecycleImageView imgView = (AutoRecycleImageView) articleView.findViewById(R.id.image);

        imgView.setOnlineImgUrl(AppTool.getXLargeWapIconUrl(contentSimpleInfo.getPictureInfo()));
        imgView.setDefaultImgResId(R.drawable.icon_default_song_red);
        // 将控件加入到滚动监听器列表中，使其可以在滚动界面时进行相应的图片显示控制
        ExScrollView scrollView = getScrollView();
        scrollView.addScrollListener(imgView);
        imgView.checkVisibility(scrollView);
        articleView.setOnClickListener(new VideoItemClickListener2(this, contentSimpleInfo));
    }

    /**
     * 初始化点歌子板块 <br>
     *
     * @param articleView
     *            View
     * @param contentSimpleInfo
     *            ContentSimpleInfo
     * @return void
     */
    private void bindEntryItem(View articleView, ContentSimpleInfo contentSimpleInfo) {
        // Entry tiles show only the name, use the same placeholder image as albums, and a tap
        // shows the entry menu.
        TextView title_view = (TextView) articleView.findViewById(R.id.title_view);

        title_view.setText(contentSimpleInfo.getContentName());

        AutoRecycleImageView imgView = (AutoRecycleImageView) articleView.findViewById(R.id.image);

        // 设置描述与播放数
        TextView desc_view = (TextView) articleView.findViewById(R.id.desc_view);
        desc_view.setVisibility(View.GONE);
        TextView textCount = (TextView) articleView.findViewById(R.id.play_count);
        textCount.setVisibility(View.GONE);

        imgView.setOnlineImgUrl(AppTool.getXLargeWapIconUrl(contentSimpleInfo.getPictureInfo()));
        imgView.setDefaultImgResId(R.drawable.ic_default_album_blue);
        // 将控件加入到滚动监听器列表中，使其可以在滚动界面时进行相应的图片显示控制
        ExScrollView scrollView = getScrollView();
        scrollView.addScrollListener(imgView);
        imgView.checkVisibility(scrollView);
        articleView.setOnClickListener(new EntryItemClickListener2(this, contentSimpleInfo));
    }

    @Override
    protected void setTitle(String title) {
        // Stores the value as listId instead of displaying it; bindTitle passes name_ID here and
        // sets the visible text itself.
        listId = title;
    }
}
