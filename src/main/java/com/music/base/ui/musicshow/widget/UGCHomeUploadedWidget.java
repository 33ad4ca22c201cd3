/*
 * Shows a home-page column of user-uploaded music: a title row with a "more" link and one row per
 * item, each with the uploader's avatar and nickname, upload date, listen count, cover, play
 * state, praise count and comment count. adjustLayoutSize either starts an asynchronous query when
 * musicList is empty and the column has content, or builds the rows at once through
 * fillContentViews. The query result is handed to UploadedFetcherCallback. The update methods
 * change one MusicContent in place, pass it to playerLogic.addMusics and call refreshView.
 * selectedIndex and playingPosition are package-visible state holding positions in musicList.
 */
package com.music.base.ui.musicshow.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.ContentType;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.music.SortType;
import com.huawei.musiclogic.service.mymusic.MyMusicService;
import com.huawei.musiclogic.service.mymusic.ResourceType;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.ColumnInfo;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.music.base.R;
import com.music.base.ui.app.comment.CommentActivity;
import com.music.base.ui.musicshow.UGCNewUploadedActivity;
import com.music.base.util.DebugTrace;
import com.music.base.util.LoginStarter;
import com.music.base.util.ToastUtil;
import com.music.base.widget.dialog.ProgressListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UGCHomeUploadedWidget extends HomeBaseWidget {
    private static final String TAG = "UGCHomeUploadedWidget";

    DataFetcher<MusicContent> contentFetcher;
    /**
     * AccountService Logic.
     */
    private AccountService accountLogic = (AccountService) LogicCenter.getInstance().getLogic(
            LogicModuleType.AccountLogic);

    /**
     * MyMusicService Logic.
     */
    private MyMusicService myMusicLogic = (MyMusicService) LogicCenter.getInstance().getLogic(
            LogicModuleType.MyMusicLogic);

    /**
     * Looked up once per widget from LogicCenter; the constructor uses it to register the comment
     * callback.
     */
    private MusicRequestHandler musicLogic = (MusicRequestHandler) LogicCenter.getInstance().getLogic(
            LogicModuleType.MusicLogic);

    /**
     * Position in musicList of the item the player is currently playing, written by
     * createContentView while rows are built; -1 until a playing item is seen.
     */
    int playingPosition = -1;

    /**
     * Position in musicList of the item whose comment count updateCommentTimes increments; -1 or
     * any value outside the list makes that method do nothing.
     */
    int selectedIndex = -1;

    /**
     * Root view saved by adjustLayoutSize; fillContentViews reads it, so rows can only be built
     * after adjustLayoutSize has stored it.
     */
    private View contentView;

    public UGCHomeUploadedWidget(final Context context, final ColumnInfoEx column,
                                 final HostRegistry registry, final ProgressListener progressListener) {
        super(context, column, registry, progressListener);

        // Results of adding comments reach this widget through UploadedUpdateCallback. It is
        // registered once for each widget instance.
        musicLogic.registerCallback("addComments", new UploadedUpdateCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.music_show_ugc_home_uploaded;
    }

    @Override
    protected String getWidgetName() {
        return TAG;
    }

    @Override
    protected void initTitle(final View rootView) {
        TextView seeMore = (TextView) rootView.findViewById(R.id.item_more_textview);
        TextView title = (TextView) rootView.findViewById(R.id.item_title_textview);
        ColumnInfo column = getColumnInfo();
        // The source id joins column name and id with an underscore, so a column named "New" with
        // id "12" gives "New_12".
        setSourceId(column.getColumnName() + "_" + column.getColumnID());

        title.setText(column.getColumnName());

        // The "more" link gets the localized "more" label, the "ugchome" tag and the column name,
        // so its listener can tell which column was tapped.
        seeMore.setOnClickListener(
                new MoreClickListener(this, context.getResources().getString(R.string.action_more), "ugchome",
                        getColumnInfo().getColumnName()));
    }

    @Override
    protected void adjustLayoutSize(final View rootView) {
        contentView = rootView;
        // With no loaded items, a request is started only if the column lists content; both
        // branches return, so rows are built later and never from an empty list here.
        if (musicList == null || musicList.isEmpty()) {
            List<ContentSimpleInfo> contentList = getContentList();
            if (contentList != null && !contentList.isEmpty()) {
                initContent();
                return;
            } else {
                DebugTrace.traceFirst();
                Logger2.warn(TAG, "initContent, contentLst is null or empty");
                return;
            }

        }

        fillContentViews();
    }

    /**
     * Rebuilds every row from musicList. Removing the old views first keeps repeated refreshes
     * from stacking duplicate rows. Null items are skipped, so createContentView is never asked to
     * build a null row from here.
     */
    void fillContentViews() {
        LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.ugc_uploaded_content);
        contentLayout.removeAllViews();
        for (MusicContent content : musicList) {
            if (content == null) {
                Logger2.warn(TAG, "initContent, musicContent is null");
                continue;
            }
            View view = createContentView(content);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // LayoutParams.setMargins takes pixels, so each row gets 10 px of space above and
            // below whatever the screen density.
            params.setMargins(0, 10, 0, 10);
            view.setLayoutParams(params);
            contentLayout.addView(view);
        }
    }

    void initContent() {
        // getContentList is called without a null check here, unlike in adjustLayoutSize, so
        // callers reach this only after confirming the list is non-empty.
        if (getContentList().isEmpty()) {
            Logger2.warn(TAG, "initContent, contentSimpleInfoList is null or empty");
        } else {
            MusicRequestHandler musicLogic = (MusicRequestHandler) LogicCenter.getInstance().getLogic(
                    LogicModuleType.MusicLogic);

            Logger2.debug(TAG, "musicLogic = " + musicLogic);
            // The result arrives asynchronously through a DownloadDispatcher tagged with this
            // widget's name, which forwards it to UploadedFetcherCallback; nothing is drawn in
            // this method. The tag id comes from the "ugctagid" config key.
            musicLogic.querySortedByLabelFiltered(new DownloadDispatcher(TAG, new UploadedFetcherCallback(this))
                    , SortType.createtime, "1", ConfigManager.getInstance().getString("ugctagid"), 5, null);
        }
    }

    /**
     * Returns null for a null item. The row is inflated without a parent, so its layout params are
     * set afterwards by fillContentViews.
     */
    private View createContentView(MusicContent mc) {
        View outer = null;
        if (mc == null) {
            return null;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate the music layout
        outer = inflater.inflate(R.layout.music_show_ugc_home_uploaded_item, null);

        ImageView userImageView = (ImageView) outer.findViewById(R.id.user_image);
        TextView dateText = (TextView) outer.findViewById(R.id.user_date);
        TextView userName = (TextView) outer.findViewById(R.id.user_nickname);
        TextView listenText = (TextView) outer.findViewById(R.id.listen_time);
        ImageView favoriteImage = (ImageView)
                outer.findViewById(R.id.music_show_song_favorite_image);
        TextView favoriteText = (TextView) outer.findViewById(R.id.music_show_song_favorite_textview);
        TextView commentText = (TextView) outer.findViewById(R.id.music_show_song_comment_textview);
        View favoriteLayout = outer.findViewById(R.id.music_show_song_favorite_layout);
        View commentLayout = outer.findViewById(R.id.music_show_song_comment_layout);
        View moreLayout = outer.findViewById(R.id.music_show_song_more_layout);

        View musicLayout = outer.findViewById(R.id.ugc_uploaded_content_play);
        ImageView imageView = (ImageView) outer.findViewById(R.id.music_show_song_picture);
        TextView musicName = (TextView) outer.findViewById(R.id.music_show_song_name);
        ImageView playImageView = (ImageView) outer.findViewById(R.id.ugc_uploaded_music_play);
        TextView mvTag = (TextView) outer.findViewById(R.id.ugc_uploaded_content_art);

        /**
         * set the user image, user date, user name and listen time.
         */
        String nickName = "";
        // The nickname stays empty when there is no user info or no nickname. The avatar falls
        // back to the default head drawable when there is no user info or the head URL is empty,
        // and is loaded cropped when a URL exists.
        if (mc.getUserInfo() != null) {
            UGCUserInfo userInfo = mc.getUserInfo();
            if (!StringUtils.isEmpty(userInfo.getNickName())) {
                nickName = userInfo.getNickName();
            }
            if (!StringUtils.isEmpty(userInfo.getHeadFigureURL())) {
                ImageLoader
                        .loadImageCropped(context, userInfo.getHeadFigureURL(), userImageView, R.drawable.default_user_head);
            } else {
                ImageLoader.loadResourceImage(context, R.drawable.default_user_head, userImageView);
            }
        } else {
            userImageView.setImageResource(R.drawable.default_user_head);
        }
        userName.setText(nickName);
        // Set invisible by default.
        mvTag.setVisibility(View.GONE);

        // A missing date shows the not_listed text. Any other value goes through formatCreateDate,
        // whose IllegalArgumentException on an unparsable string is not caught here.
        String date = mc.getCreateDate();
        if (StringUtils.isEmpty(date)) {
            dateText.setText(R.string.not_listed);
        } else {
            dateText.setText(formatCreateDate(date));
        }
        if (StringUtils.isEmpty(mc.getListenTimes())) {
            listenText.setText(R.string.not_listed);
        } else {
            // The listen count is formatted by AppTool.formatCountString and given a " VIEWS"
            // suffix.
            listenText.setText(AppTool.formatCountString((mc.getListenTimes())) + " VIEWS");
        }

        // Set comment count
        commentText.setText(String.valueOf(mc.getCommentNumber()));

        if (StringUtils.isEmpty(mc.getMusicName())) {
            musicName.setText(R.string.not_listed);
        } else {
            musicName.setText(mc.getMusicName());
        }
        String imageUrl = AppTool.getContentMiddleWapIconUrl(mc);
        if (TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadResourceImage(context, R.drawable.music_default_icon, imageView);
        } else {
            ImageLoader.loadImage(context, imageUrl, imageView, R.drawable.music_default_icon);
        }
        /**
         * Play status.If the music is playing, then shows the content is playing music icon ; else shows the stop icon
         */
        MusicPlayInfo musicInfo = playerLogic.getCurrentInfo();
        // A row matches the player when its music code equals the code of the current play info.
        // The player's relation is then copied onto this item, so the praise icon below reflects
        // the player's copy. playingPosition changes only while playback is running; a paused
        // match shows the suspend icon like any other row.
        if (musicInfo != null && musicInfo.getMusicCode().equals(mc.getMusicCode())) {
            mc.setRelation(musicInfo.getMusicContent().getRelation());

            if (playerLogic.isPlaying()) {
                // Track current playing item.
                playingPosition = indexOfMusic(mc);
                playImageView.setImageResource(R.drawable.music_show_ic_playing_item);
            } else {
                playImageView.setImageResource(R.drawable.music_show_ic_suspend_item);
            }
        } else {
            playImageView.setImageResource(R.drawable.music_show_ic_suspend_item);
        }
        /**
         * Set about the favorite and praise icon and number.
         */
        if (mc.getRelation() != null && mc.getRelation().getIsPraised() == 1) {
            // Only isPraised == 1 marks the favorite image selected; a null relation or any other
            // value leaves it unselected.
            favoriteImage.setSelected(true);
        } else {
            favoriteImage.setSelected(false);
        }
        if (StringUtils.isEmpty(mc.getPraiseTimes())) {
            favoriteText.setText(R.string.not_listed);
        } else {
            favoriteText.setText(mc.getPraiseTimes());
        }

        // Each listener holds this row's MusicContent object, so a later click acts on that same
        // object, whose counts the update methods change in place. The music name is passed twice.
        musicLayout.setOnClickListener(new PlayMusicClickListener(this, "play_stop", mc.getMusicName(), mc.getMusicName(), mc));
        favoriteLayout.setOnClickListener(new PraiseClickListener(this, "favorite", mc.getMusicName(), mc.getMusicName(), mc));
        commentLayout.setOnClickListener(new ContentClickListener(this, mc));
        moreLayout.setOnClickListener(new MoreClickListener(this, mc));
        return outer;
    }

    /**
     * Parses a "yyyyMMddHHmmss" string and converts it with TimeFormatter.toLocalDate. If that
     * falls on the current day only the time is shown, so a time of 09:30 today becomes "09:30".
     * Any other day uses TimeFormatter.formatDisplayDate on the raw string. A parse failure is
     * logged and rethrown as IllegalArgumentException.
     */
    private String formatCreateDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date dateTime;
        try {
            dateTime = formatter.parse(date);
            // Normalize the date.
            Date today = TimeFormatter.toLocalDate(dateTime);

            // Check if today.
            if (TimeFormatter.isSameDay(today, Calendar.getInstance().getTime())) {
                SimpleDateFormat hhMM = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return hhMM.format(today);
            } else {
                return TimeFormatter.formatDisplayDate(date);
            }
        } catch (ParseException e) {
            Logger2.warn(TAG, e.getMessage(), e);
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A null item is ignored and an offline device only gets a toast. Otherwise a one-element list
     * with the item's music code is sent to addItemsToPlaylist with "2" and ResourceType.music.
     * The result goes to UploadedPraiseCallback with the same item, under a queue named after the
     * song.
     */
    void addToMyMusic(MusicContent musicContent) {
        if (musicContent != null) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.showToast(context.getString(R.string.network_err));
            } else {
                List<String> musicCodeLst = new ArrayList<String>();
                musicCodeLst.add(musicContent.getMusicCode());
                myMusicLogic.addItemsToPlaylist(new DownloadDispatcher(TAG, new UploadedPraiseCallback(this, musicContent))
                        .setQueueName(musicContent.getMusicName()), "2", ResourceType.music,
                        musicCodeLst);
            }
        }
    }

    /**
     * start the user login activity.
     */
    void startLogin(String cmd) {
        // Passes the command to LoginStarter unchanged, so the login flow can act on it after
        // signing in.
        LoginStarter.startLoginWithCommand(context, cmd);
    }

    /**
     * Update local music favorite
     *
     * @param model      The item to update
     * @param isFavorite Is favorite
     */
    void updateFavoriteTimes(final MusicContent model, boolean isFavorite) {
        // Adds or removes one collection, so "7" with isFavorite true becomes "8" and with false
        // becomes "6". A null or non-numeric count is only logged and left unchanged, but the item
        // is still pushed to the player and the view still refreshed.
        try {
            final int tms = Integer.parseInt(model.getCollectionTimes());
            model.setCollectionTimes(String.valueOf(isFavorite ? tms + 1 : tms - 1));
        } catch (Exception ex) {
            Logger2.error(TAG, "Local add favorite time failed, exception:" + ex.getMessage());
        }

        List<MusicContent> list = new ArrayList<>();
        list.add(model);
        playerLogic.addMusics(list);

        refreshView();
    }

    /**
     * Adds or removes one praise, so "3" with ok true becomes "4". A count that cannot be parsed
     * is logged and left as it was; the player update and refresh run either way.
     */
    void updatePraiseTimes(final MusicContent model, boolean ok) {
        try {
            final int tms = Integer.parseInt(model.getPraiseTimes());
            int praisedTimes = ok ? tms + 1 : tms - 1;
            Logger2.debug(TAG, "updatePraisedNumber | praisedTimes = " + praisedTimes);
            model.setPraiseTimes(String.valueOf(praisedTimes));
        } catch (Exception ex) {
            Logger2.error(TAG, "Local add Praise time failed, exception:" + ex.getMessage());
        }

        List<MusicContent> musicContents = new ArrayList<MusicContent>();
        musicContents.add(model);
        playerLogic.addMusics(musicContents);

        refreshView();
    }

    /**
     * Update the comment number of {@link #selectedIndex} which in {@link #musicList}.
     */
    public void updateCommentTimes() {
        // Nothing happens without a list or a valid selectedIndex, so a stale or unset index can
        // never reach get().
        if (musicList == null) {
            return;
        }
        if (selectedIndex < 0 || selectedIndex >= musicList.size()) {
            return;
        }

        MusicContent model = musicList.get(selectedIndex);
        try {
            // The count is an int read straight from the item, so 4 becomes 5.
            int commentNumber = model.getCommentNumber() + 1;
            Logger2.debug(TAG, "updateCommentTimes | commentNumber = " + commentNumber);
            model.setCommentNumber(commentNumber);
        } catch (Exception ex) {
            Logger2.error(TAG, "Local add comment time failed, exception:" + ex.getMessage());
        }

        List<MusicContent> musicContents = new ArrayList<>();
        musicContents.add(model);
        playerLogic.addMusics(musicContents);
        refreshView();
    }

    /**
     * Open the comments activity of selected music.
     *
     * @param mc The specified music.
     */
    void openComments(MusicContent mc) {
        // A null item shows the error_state toast instead of opening an empty comment screen.
        if (mc == null) {
            ToastUtil.showToastRes(R.string.error_state);
            return;
        }

        Intent intent = new Intent(context, CommentActivity.class);
        // The extras carry the music content type, music code, name, score, first album name,
        // artist names and large cover URL for the comment screen.
        intent.putExtra("param_content_type", ContentType.music.getValue());
        intent.putExtra("param_content_id", mc.getMusicCode());
        intent.putExtra("param_content_name", mc.getMusicName());

        intent.putExtra("param_comment_score", mc.getMusicScore());

        intent.putExtra("param_comment_album_name",
                AppTool.getFirstAlbumName(mc));
        intent.putExtra("param_comment_artist_name", AppTool.getArtistNames(mc));
        intent.putExtra("param_comment_song_img", AppTool.getContentLargeWapIconUrl(mc));

        context.startActivity(intent);
    }

    /**
     * Open the full list of newly uploaded content.
     */
    @Override
    protected void showMoreDialog() {
        // Opens the full list of uploaded content, titled with this column's name.
        Intent model = new Intent(context, UGCNewUploadedActivity.class);
        model.putExtra("key_title", getColumnInfo().getColumnName());
        context.startActivity(model);
    }

    @Override
    protected void setSourceId(String sourceId) {
        // Stores the id on the inherited sourceId field; initTitle calls this with the joined
        // column name and id.
        this.sourceId = sourceId;
    }
}
