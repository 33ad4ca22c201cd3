/*
 * Feeds a list of user-created songs. setMusicList fills the backing list, and getView binds each
 * row through a MusicViewHolder and attaches fresh click listeners. Those listeners call back into
 * the package-private methods openComment, favorite and playMusicList. The listeners and
 * AnimationHandler share state with the adapter: playingPosition marks the last bound row that
 * matched the player's current song, animatedPosition marks a row whose favourite tip should fade
 * in once, and commentPosition remembers which row opened the comment screen so onCommentAdded can
 * raise its count. The player and My Music services are looked up in LogicCenter when the adapter
 * is created.
 */
package com.music.base.ui.musicshow.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.mymusic.MyMusicService;
import com.huawei.musiclogic.service.mymusic.ResourceType;
import com.huawei.musiclogic.service.music.ContentType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.music.base.R;
import com.music.base.ui.app.comment.CommentActivity;
import com.music.base.util.ClipboardUtils;
import com.music.base.util.ToastUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * UGC音乐展示列表适配器
 */
public class MusicShowAdapter extends BaseAdapter {

    /**
     * 动画显示时间.
     */
    private static final int SHOW_TIME = 300;

    /**
     * 动画消失时间.
     */
    private static final int DISMISS_TIME = 300;

    /**
     * 实例化布局.
     */
    private final transient LayoutInflater inflater;

    /**
     * 上下文.
     */
    Context context;

    /**
     * 列表对象.
     */
    List<MusicContent> musicList;

    /**
     * 评论的音乐位置.
     */
    private int commentPosition = -1;

    /** 音乐操作播放器接口. */
    PlayerControl playerService = (PlayerControl) LogicCenter.getInstance()
            .getLogic(LogicModuleType.PlayerLogic);

    /** 我的音乐服务. */
    private MyMusicService myMusicService = (MyMusicService) LogicCenter
            .getInstance().getLogic(LogicModuleType.MyMusicLogic);

    /**
     * 事件来源(ep)
     */
    private String source;

    /**
     * 正在播放的列表位置.
     */
    int playingPosition = -1;

    /**
     * 正在展示动画的列表位置.
     */
    int animatedPosition = -1;

    /**
     * TextView渐渐显示方式.
     */
    private Animation fadeInAnimation;

    /**
     * TextView渐渐消失的方式.
     */
    Animation fadeOutAnimation;

    /**
     * 当前歌曲.
     */
    private MusicContent currentContent;

    /**
     * Receives onItemSelected(request) after a failed praise, with the failed request.
     */
    MusicSelectListener listener;

    /**
     * handler机制.
     */
    Handler handler;

    /**
     * 构造方法
     *
     * @param ctx        上下文环境
     * @param listener   接口
     * @param eventTrack 事件来源
     */
    public MusicShowAdapter(Context ctx, MusicSelectListener listener, String eventTrack) {
        // AnimationHandler keeps a reference to this adapter and reads fadeOutAnimation only when
        // a message arrives. By then the constructor below has created it.
        this.handler = new AnimationHandler(this);
        this.context = ctx;
        this.listener = listener;
        this.source = eventTrack;
        this.inflater = LayoutInflater.from(ctx);
        // setMusicList clears and refills this same list instead of replacing it.
        this.musicList = new ArrayList<MusicContent>();

        /** TextView渐显/渐隐的动画参数设置.*/
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Fade-in runs from alpha 0 to 1 over SHOW_TIME (300 ms), and fade-out runs from 1 to 0
        // over DISMISS_TIME (300 ms). Both objects are adapter fields shared by every row that
        // shows the tip.
        fadeInAnimation.setDuration(SHOW_TIME);
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(DISMISS_TIME);
    }

    /**
     * 设置正在播放的位置.
     *
     * @param position 位置
     */
    public void setPlayingPosition(int position) {
        // Only stores the index and does not redraw. getView overwrites the value whenever a bound
        // row matches the player's current song.
        this.playingPosition = position;
    }

    @Override
    public int getCount() {
        return this.musicList.size();
    }

    @Override
    public Object getItem(int position) {
        // The list is an ArrayList, so a position outside 0..getCount()-1 throws
        // IndexOutOfBoundsException. Listeners call this with the position they captured at bind
        // time.
        return this.musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is refilled.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MusicViewHolder holder;
        // Holder pattern: a new row is inflated and its child views are looked up once. The holder
        // is then stored as the view's tag so recycled rows skip findViewById.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.music_show_item, null);
            holder = new MusicViewHolder();
            holder.headImage = (ImageView) convertView.findViewById(R.id.ugc_topic_head);
            holder.timeText = (TextView) convertView.findViewById(R.id.ugc_topic_time);
            holder.userText = (TextView) convertView.findViewById(R.id.ugc_topic_user);
            holder.playCountText = (TextView) convertView.findViewById(R.id.tv_topic_playcnt);
            holder.praiseMark = (ImageView) convertView.findViewById(R.id.music_mark_view);
            holder.praiseText = (TextView) convertView.findViewById(R.id.music_item_favourites_tv);
            holder.commentText = (TextView) convertView.findViewById(R.id.music_item_comment_tv);
            holder.favoriteLayout = convertView.findViewById(R.id.favor_item_layout);
            holder.commentLayout = convertView.findViewById(R.id.music_item_comment_layout);
            holder.moreLayout = convertView.findViewById(R.id.music_item_more_layout);
            holder.contentLayout = convertView.findViewById(R.id.music_content_layout);
            holder.posterImage = (ImageView) convertView.findViewById(R.id.music_poster_view);
            holder.titleText = (TextView) convertView.findViewById(R.id.music_title);
            holder.playButton = (ImageView) convertView.findViewById(R.id.play_music_stop_btn);
            holder.favoriteTip=(TextView)convertView.findViewById(R.id.tips_favouries_ok);
            convertView.setTag(holder);
        } else {
            // A recycled row still shows its previous position, which is why every view below is
            // set again on each bind, including the favourite tip's visibility.
            holder = (MusicViewHolder)convertView.getTag();
        }

        // currentContent is a field, so it is overwritten for every bound row and reflects only
        // the row being bound now.
        currentContent = (MusicContent)getItem(position);
        if (null == currentContent) {
            return null;
        }

        // 加载头像、昵称
        String ugcUserName = "";
        if (null != currentContent.getUserInfo()) {
            if (null != currentContent.getUserInfo()) {
                UGCUserInfo ugcUserInfo = currentContent.getUserInfo();
                // An empty or missing nickname leaves the name empty rather than keeping text from
                // a recycled row.
                if (!StringUtils.isEmpty(ugcUserInfo.getNickName())) {
                    ugcUserName = ugcUserInfo.getNickName();
                }

                // A non-empty head URL is loaded cropped, with the default poster as placeholder.
                // Otherwise the default poster is loaded as a resource.
                if (!StringUtils.isEmpty(ugcUserInfo.getHeadFigureURL())) {
                    ImageLoader.loadImageCropped(context, ugcUserInfo.getHeadFigureURL(), holder.headImage,
                            R.drawable.default_music_poster_middle);
                } else {
                    ImageLoader.loadResourceImage(context, R.drawable.default_music_poster_middle,
                            holder.headImage);
                }
            }
        } else {
            // Without user info the default image is set directly, so a recycled row does not keep
            // another user's avatar.
            holder.headImage.setImageResource(R.drawable.default_music_poster_middle);
        }

        holder.userText.setText(ugcUserName);

        //收藏成功的弹出提示
        if (animatedPosition == position) {
            // animatedPosition is a one-shot flag. The matching row starts the fade-in tip and the
            // flag is reset to -1, so a later rebind of that row hides the tip instead of
            // replaying it.
            showWithAnimation(holder.favoriteTip);
            animatedPosition = -1;
        } else {
            holder.favoriteTip.setVisibility(View.GONE);
        }

        // 加载创建时间、观看数
        String createTime = currentContent.getCreateDate();

        if (StringUtils.isEmpty(createTime)) {
            holder.timeText.setText(R.string.text_empty_string);
        } else {
            // formatDate throws IllegalArgumentException when the text does not match
            // yyyyMMddHHmmss, and that exception propagates out of getView.
            holder.timeText.setText(formatDate(createTime));
        }

        if (StringUtils.isEmpty(currentContent.getListenTimes())) {
            holder.playCountText.setText(R.string.text_empty_string);
        } else {
            // The formatted listen count gets a fixed " VIEWS" suffix; an empty count shows the
            // empty string resource instead.
            holder.playCountText.setText(AppTool.formatCountString(currentContent.getListenTimes())
                    + " VIEWS");
        }

        // The comment count is an int shown as is, so the local increment in onCommentAdded
        // appears here after notifyDataSetChanged.
        holder.commentText.setText(String.valueOf(currentContent.getCommentNumber()));

        // 加载标题、图标
        if (StringUtils.isEmpty(currentContent.getMusicName())) {
            holder.titleText.setText(R.string.text_empty_string);
        } else {
            holder.titleText.setText(currentContent.getMusicName());
        }

        String mediumPictureUrl = AppTool.getContentMiddleWapIconUrl(currentContent);
        // When the content has no medium icon URL, the small poster background is loaded instead;
        // it is also the placeholder while a URL loads.
        if (TextUtils.isEmpty(mediumPictureUrl)) {
            ImageLoader.loadResourceImage(context, R.drawable.thumb_music_poster_bg_small,
                    holder.posterImage);
        } else {
            ImageLoader.loadImage(context, mediumPictureUrl, holder.posterImage,
                    R.drawable.thumb_music_poster_bg_small);
        }

        MusicPlayInfo playInfo = playerService.getCurrentInfo();
        // A row counts as playing when the player's current music code equals this row's code. On
        // a match, playingPosition is updated for PlayStopClickListener and the row's relation is
        // replaced by the player's copy, so the praise mark below follows the player's state. The
        // button shows pause only while the player reports it is playing.
        if (null == playInfo
                || !playInfo.getMusicCode().equals(currentContent.getMusicCode())) {
            holder.playButton.setImageResource(R.drawable.play_music_stop_btn_selector);

        } else {
            playingPosition = position;
            currentContent.setRelation(playInfo.getMusicContent().getRelation());
            if (playerService.isPlaying()) {
                holder.playButton.setImageResource(R.drawable.pause_music_stop_btn_selector);
            } else {
                holder.playButton.setImageResource(R.drawable.play_music_stop_btn_selector);
            }
        }

        // Only isPraised == 1 selects the mark; a null relation or any other value clears it.
        if (currentContent.getRelation() != null && currentContent.getRelation().getIsPraised() == 1) {
            holder.praiseMark.setSelected(true);
        } else {
            holder.praiseMark.setSelected(false);
        }

        if (StringUtils.isEmpty(currentContent.getPraiseTimes())) {
            holder.praiseText.setText(R.string.text_empty_string);
        } else {
            holder.praiseText.setText(currentContent.getPraiseTimes());
        }

        // Listeners are recreated on every bind so they capture the current position. Keeping
        // those from a recycled row would act on the song that row showed before.
        holder.contentLayout.setOnClickListener(new PlayStopClickListener(this, "play_stop", source,
                        currentContent.getMusicName(), position));
        holder.favoriteLayout.setOnClickListener(new FavoriteClickListener(this, "favorite", source,
                        currentContent.getMusicName(), position));
        holder.commentLayout.setOnClickListener(new CommentClickListener(this, position));
        holder.moreLayout.setOnClickListener(new MoreClickListener(this, position));
        return convertView;
    }

    /**
     * 开启收藏提示动画.
     */

    private void showWithAnimation(TextView v) {
        // The tip is made visible before the fade-in starts. Both animations are shared fields, so
        // setting their listeners here replaces those from any earlier call, and they refer only
        // to the most recently shown tip.
        v.setVisibility(View.VISIBLE);
        v.startAnimation(fadeInAnimation);
        fadeInAnimation.setAnimationListener(new FadeInAnimationListener(this, v));
        fadeOutAnimation.setAnimationListener(new FadeOutAnimationListener(this, v));
    }

    /**
     * 打开评论.
     *
     * @param position 哪个位置
     */
    void openComment(int position) {
        // The position is stored so that onCommentAdded can find this row when the comment screen
        // reports back.
        commentPosition = position;
        MusicContent item = musicList.get(position);
        if (item == null) {
            ToastUtil.showToastRes(R.string.mymusic_song_info_not_obtain);
            return;
        }

        // The comment screen receives the song's content type, code, name, score, first album
        // name, artist names and large icon URL as string-keyed extras.
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("param_content_type", ContentType.music.getValue());
        intent.putExtra("param_content_id", item.getMusicCode());
        intent.putExtra("param_content_name", item.getMusicName());
        intent.putExtra("param_comment_score", item.getMusicScore());
        intent.putExtra("param_comment_album_name",
                AppTool.getFirstAlbumName(item));
        intent.putExtra("param_comment_artist_name",
                AppTool.getArtistNames(item));
        intent.putExtra("param_comment_song_img",
                AppTool.getContentLargeWapIconUrl(item));
        context.startActivity(intent);
    }

    /**
     * 评论完成后增加列表评论数.
     */
    public void onCommentAdded() {
        if (musicList != null) {
            // The bounds check covers a list that was refilled or shortened after openComment.
            // Example: commentPosition 2 in a 5-item list, whose row has 7 comments, becomes 8 and
            // the list is redrawn. If the list was refilled to 2 items, nothing changes.
            if ((commentPosition > -1) && commentPosition < musicList.size()) {
                int comments = musicList.get(commentPosition).getCommentNumber() + 1;
                musicList.get(commentPosition).setCommentNumber(comments);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 收藏.
     *
     * @param item 选择的歌曲位置
     */
    final void favorite(final int item) {
        // Without a network only a toast is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToast(context.getString(R.string.text_null_network));
        } else {

            // The request carries a one-element list holding the song's code. The queue is named
            // after the song, and MusicShowPraiseCallback is constructed with this adapter and the
            // row index.
            List<String> musics = new ArrayList<String>();
            musics.add(musicList.get(item).getMusicCode());

            myMusicService.addItemsToPlaylist(new DownloadDispatcher("MyShowListAdapter",
                    new MusicShowPraiseCallback(this, item))
                    .setQueueName(musicList.get(item).getMusicName()),
                    "2", ResourceType.music, musics);
        }
    }

    /**
     * 拷贝到剪贴板.
     *
     * @param text 文本
     */
    void copyText(String text) {
        // Delegates to ClipboardUtils with the adapter's context.
        ClipboardUtils.copyText(context, text);
    }

    /**
     * 更新赞.
     *
     * @param item  位置
     * @param isadd true：增加，false：减少
     */
    final void updatePraise(int item, boolean isadd) {
        // The praise count is stored as a string. Example: "12" becomes "13" with isadd true and
        // "11" with false. A null or non-numeric value makes parseInt throw; that is logged and
        // the stored count stays unchanged, but the list is still redrawn and the song is still
        // passed to the player.
        int praiseNum = 0;
        try {
            if (isadd) {
                praiseNum = Integer.parseInt(musicList.get(item).getPraiseTimes()) + 1;
            } else {
                praiseNum = Integer.parseInt(musicList.get(item).getPraiseTimes()) - 1;
            }
            musicList.get(item).setPraiseTimes(String.valueOf(praiseNum));
        } catch (Exception e) {
            Logger2.error("MyShowListAdapter", "Local add praised time failed, exception:"
                    + e.getMessage());
        }

        notifyDataSetChanged();

        // 更新播放列表中的歌曲信息
        List<MusicContent> contents = new ArrayList<MusicContent>();
        // The updated song goes to the player in a one-element list, so the player's copy carries
        // the new count.
        contents.add(musicList.get(item));
        playerService.addMusics(contents);
    }

    /**
     * 播放音乐.
     *
     * @param musicContentLst 音乐内容列表
     */
    void playMusicList(List<MusicContent> musicContentLst) {
        // A null or empty list only logs a warning. Otherwise the play list id is the first song's
        // code, an underscore and its name (code "A1" with name "Song" gives "A1_Song"), and
        // playback starts at index 0.
        if (null != musicContentLst && !musicContentLst.isEmpty()) {

            String playlistId = musicContentLst.get(0).getMusicCode();

            /** 构造播放列表.注意：由于是单曲播放,播放列表以第一首音乐的id作为标识.*/
            playlistId = playlistId + "_" + musicContentLst.get(0).getMusicName();
            int seletedSongIndex = 0;
            MusicPlayList playList = MusicPlayList.createPlayList(playlistId,
                    musicContentLst, seletedSongIndex);
            playerService.setPlayList(playList);
        } else {
            Logger2.warn("MyShowListAdapter", "doClickToPlay, musicContentLst is null"
                    + " or empty.");
        }
    }

    /**
     * 日期格式转换.
     *
     * @param dateStr 时间
     * @return String
     */
    private String formatDate(String dateStr) {
        /** 定义输入日期格式*/
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.getDefault());
        try {
            // The parsed value goes through TimeFormatter.toLocalDate before being compared with
            // the current time. A same-day value is shown as HH:mm, and any other is formatted by
            // TimeFormatter.formatDisplayDate from the original string rather than the converted
            // Date.
            Date date = dateFormat.parse(dateStr);
            /** 如果是今天，则显示时分.*/
            date = TimeFormatter.toLocalDate(date);

            Date now = Calendar.getInstance().getTime();
            boolean isToday = TimeFormatter.isSameDay(date, now);
            if (isToday) {
                dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return dateFormat.format(date);
            } else {
                return TimeFormatter.formatDisplayDate(dateStr);
            }

        } catch (ParseException e) {
            // A parse failure is logged and rethrown unchecked, so a malformed create date aborts
            // the bind of that row.
            Logger2.warn("MyShowListAdapter", e.getMessage(), e);
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 设置显示数据.
     *
     * @param content 内容
     */
    public void setMusicList(List<MusicContent> content) {
        // A null argument leaves the list empty. Nothing is redrawn here, so the caller has to
        // call notifyDataSetChanged.
        musicList.clear();
        if (content != null) {
            musicList.addAll(content);
        }
    }
}
