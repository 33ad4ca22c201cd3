/*
 * Feeds a ranked list of user-created songs. setSongs copies the data, getView inflates or reuses
 * a row holding a ShowItemViewHolder, and bindView fills the cover, favourite styling, name,
 * nickname, play count, praise count, rank marker, playing indicator and dividers. Each bind wires
 * listeners that call back here: the row starts the chart play list at its position, the favourite
 * button adds the song to My Music, and the play count area opens the uploader's page. The playing
 * indicator depends on setPlaylistId and setPlayingInfo having been called with values that match
 * the player.
 */
package com.music.base.ui.musicshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musiclogic.service.mymusic.ResourceType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.music.base.R;
import com.music.base.util.ToastUtil;
import com.music.base.widget.AutoRecycleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * UGC音乐排行榜适配器.
 */
public class RankSongAdapter extends BaseAdapter {

    /**
     * 歌曲列表.
     */
    private List<MusicContent> songs = new ArrayList<MusicContent>();

    /**
     * 上下文环境.
     */
    Context context;

    /**
     * 播放列表ID.
     */
    private String playlistId;

    /** 音乐操作播放器接口. */
    private PlayerControl playerService = (PlayerControl) LogicCenter.getInstance()
            .getLogic(LogicModuleType.PlayerLogic);

    /** 正在播放的歌曲信息. */
    private MusicPlayInfo playingInfo;

    /**
     * 回调接口.
     */
    private EventInfo callback;

    /**
     * 构造方法.
     *
     * @param context 上下文环境
     */
    public RankSongAdapter(Context context) {
        // Only the context is stored. playlistId and playingInfo stay null until their setters
        // run, so isPlaying returns false before then.
        this.context = context;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置列表数据.
     *
     * @param songs 列表数据
     */
    public void setSongs(List<MusicContent> songs) {
        // A null list logs size 0 and leaves the adapter empty. The data is copied into the
        // adapter's own list, and no redraw is triggered here.
        Logger2.debug("UGCRankSongAdapter", "setData, size: " + (songs == null ? 0 : songs.size()));
        this.songs.clear();
        if (songs != null) {
            this.songs.addAll(songs);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShowItemViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ShowItemViewHolder();
            // The row is inflated without a parent. The favourite layout and rank text are made
            // visible once at creation; after that, bindView changes the rank text and rank image
            // visibility per position.
            convertView = LayoutInflater.from(context).inflate
                    (R.layout.ugc_rank_song_item_linearlayout, null);
            viewHolder.albumImage = (AutoRecycleImageView) convertView.findViewById
                    (R.id.song_album_view);
            viewHolder.voiceAnim = (ImageView) convertView.findViewById(R.id.voice_anim);
            viewHolder.rankText = (TextView) convertView.findViewById(R.id.music_rank_tv);
            viewHolder.rankImage = (ImageView) convertView.findViewById(R.id.music_rank_iv);
            viewHolder.songNameText = (TextView) convertView.findViewById(R.id.song_name_view);
            viewHolder.singerText = (TextView) convertView.findViewById(R.id.song_singers_view);
            viewHolder.playCountLayout = (LinearLayout) convertView.findViewById(R.id
                    .song_play_count_Layout);
            viewHolder.playCountText = (TextView) convertView.findViewById(R.id.song_play_count_view);
            viewHolder.bottomLine = convertView.findViewById(R.id.bottom_view);
            viewHolder.coverLine = convertView.findViewById(R.id.coverline_view);
            viewHolder.tipsText = (TextView) convertView.findViewById(R.id.tips_view);
            viewHolder.favouritesText = (TextView) convertView.findViewById(R.id.ugc_rank_favourites_tv);
            viewHolder.favouritesLayout = (RelativeLayout) convertView.findViewById(R.id
                    .ugc_rank_favourites_Layout);
            viewHolder.favouritesLayout.setVisibility(View.VISIBLE);
            viewHolder.rankText.setVisibility(View.VISIBLE);

            // The root view is kept in the holder because bindView sets the row click listener on
            // it.
            viewHolder.itemView = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShowItemViewHolder) convertView.getTag();
        }
        // New and recycled rows are both bound, so every view is reset for the current position.
        bindView(viewHolder, position);
        return convertView;

    }

    private void bindView(ShowItemViewHolder viewHolder, int position) {
        MusicContent musicContent = songs.get(position);
        // A null entry is logged and the row's song text, marker and listeners are cleared, so it
        // does not keep what it showed for its previous position.
        if (null == musicContent) {
            Logger2.warn("UGCRankSongAdapter", "initView, musicContent is null");
            viewHolder.songNameText.setText("");
            viewHolder.singerText.setText("");
            viewHolder.playCountText.setText("");
            viewHolder.voiceAnim.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.favouritesLayout.setOnClickListener(null);
            viewHolder.playCountLayout.setOnClickListener(null);
            return;
        }

        /**
         * 专辑图片
         */
        String headUrl = AppTool.getMiddleWapIconUrl(musicContent.getPictureInfo());
        // An empty middle icon URL falls back to the small default poster, which also serves as
        // the placeholder while a URL loads.
        if (StringUtils.isEmpty(headUrl)) {
            ImageLoader.loadResourceImage(context, R.drawable
                            .default_music_poster_normal_small,
                    viewHolder.albumImage);
        } else {
            ImageLoader.loadImage(context, headUrl, viewHolder.albumImage, R.drawable
                    .default_music_poster_normal_small);
        }

        // Styling is applied on every bind so a recycled row does not keep the praised look of a
        // previous song.
        applyRelationStyle(musicContent, viewHolder.favouritesLayout, viewHolder.favouritesText,
                viewHolder.tipsText);

        /* 歌名 */
        viewHolder.songNameText.setText(musicContent.getMusicName());

        /* 歌手名 */
        viewHolder.singerText.setText(musicContent.getUserInfo().getNickName());

        /* 播放量 */
        viewHolder.playCountText.setText(AppTool.formatCountString(musicContent.getListenTimes()));

        // The praise count string is shown as is next to the favourite button, in the colour set
        // by applyRelationStyle.
        viewHolder.tipsText.setText(musicContent.getPraiseTimes());

        UGCUserInfo userInfo = musicContent.getUserInfo();

        // The song's internal user id is copied into its UGCUserInfo, the same object that the
        // user page listener below serializes on click.
        userInfo.setInternalUserID(musicContent.getUgcUser());

        viewHolder.playCountLayout.setOnClickListener(new UserPageClickListener(this, userInfo));
        // Rows 0 to 2 show a medal image and hide the number. Every other row hides the image and
        // shows position plus one with a dot; for example, position 3 shows "4.". Each branch sets
        // both visibilities because rows are recycled across positions.
        switch (position) {
            case 0:
                viewHolder.rankImage.setImageResource(R.drawable.top_first_chartlist);
                viewHolder.rankImage.setVisibility(View.VISIBLE);
                viewHolder.rankText.setVisibility(View.INVISIBLE);
                break;
            case 1:
                viewHolder.rankImage.setImageResource(R.drawable.top_second_chartlist);
                viewHolder.rankImage.setVisibility(View.VISIBLE);
                viewHolder.rankText.setVisibility(View.INVISIBLE);
                break;
            case 2:
                viewHolder.rankImage.setImageResource(R.drawable.top_third_chartlist);
                viewHolder.rankImage.setVisibility(View.VISIBLE);
                viewHolder.rankText.setVisibility(View.INVISIBLE);
                break;

            default:
                viewHolder.rankText.setTextColor(context.getResources().getColor(R.color
                        .top_list_rank));

                // The background is cleared and the colour set again, so a recycled row gets the
                // plain number style.
                viewHolder.rankText.setBackgroundResource(0);
                viewHolder.rankImage.setVisibility(View.INVISIBLE);
                viewHolder.rankText.setVisibility(View.VISIBLE);
                viewHolder.rankText.setText((position + 1) + ".");
                break;
        }

        /**
         * 是否播放动画
         */
        viewHolder.voiceAnim.setVisibility(isPlaying(musicContent) ? View.VISIBLE : View
                .GONE);

        /**
         * 分隔线
         */
        boolean last = isLastItem(position);
        // The last row hides the bottom divider and shows the cover line instead; isLastItem tests
        // position >= getCount() - 1.
        viewHolder.bottomLine.setVisibility(last ? View.GONE : View.VISIBLE);
        viewHolder.coverLine.setVisibility(last ? View.VISIBLE : View.GONE);

        // New listeners capture this position and this song. The favourite listener also keeps the
        // holder, so the request callback gets these exact views.
        viewHolder.itemView.setOnClickListener(
                new RankItemClickListener(this, position));
        viewHolder.favouritesLayout.setOnClickListener(
                new RankSongClickListener(this, musicContent, viewHolder));
    }

    /**
     * 根据收藏状态应用样式
     *
     * @param content 音乐内容
     * @param ugcRankFavouritesLayout 收藏UI布局
     * @param ugcRankFavouritesTv 收藏文本(已收藏/点击收藏)
     * @param tipsTv 收藏后显示的文字(赞)
     */
    private void applyRelationStyle(MusicContent content,
                                    RelativeLayout ugcRankFavouritesLayout,
                                    TextView ugcRankFavouritesTv,
                                    TextView tipsTv) {
        /* 已收藏 */
        if (AppTool.isPraised(content.getRelation())) {
            // AppTool.isPraised picks the style. Praised songs get the pressed background, the
            // pressed label and white label and tips text; all others get the normal background,
            // label and favourite text colour.
            ugcRankFavouritesLayout.setBackgroundResource(R.drawable.ugc_rank_favourites_bg_pressed);
            ugcRankFavouritesTv.setText(R.string.favourites_pressed_item);
            ugcRankFavouritesTv.setTextColor(context.getResources().getColor
                    (R.color.color_fff));
            tipsTv.setTextColor(context.getResources().getColor(R.color.color_fff));
        } else {
            ugcRankFavouritesLayout.setBackgroundResource(R.drawable.ugc_rank_favourites_bg);
            ugcRankFavouritesTv.setText(R.string.favourites_item);
            ugcRankFavouritesTv.setTextColor(context.getResources().getColor(R.color
                    .ugc_rank_favourites_text_color));
            tipsTv.setTextColor(context.getResources().getColor(R.color
                    .ugc_rank_favourites_text_color));
        }
    }

    /**
     * 添加歌曲到我的音乐.
     * @param tipsTv 收藏后显示的文字(赞)
     * @param musicContent 音乐内容
     * @param ugcRankFavouritesLayout 收藏UI布局
     * @param ugcRankFavouritesTv 收藏文本(已收藏/点击收藏)
     */
    void addToMyMusic(final TextView tipsTv,
                              final MusicContent musicContent,
                              final RelativeLayout ugcRankFavouritesLayout,
                              final TextView ugcRankFavouritesTv) {
        // Only the song's code is sent, in a one-element list; the dispatcher carries this
        // adapter's log tag and a queue named after the song.
        List<String> music = new ArrayList<String>();
        music.add(musicContent.getMusicCode());

        // The callback restyles these views once the praise is accepted.
        ((MyMusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MyMusicLogic))
                .addItemsToPlaylist(new DownloadDispatcher("UGCRankSongAdapter",
                        new RankSongPraiseCallback(this, musicContent, tipsTv,
                                ugcRankFavouritesLayout, ugcRankFavouritesTv))
                        .setQueueName(musicContent.getMusicName()), "2",
                        ResourceType.music, music);
    }

    /**
     * 放入播放列表从指定位置选歌
     *
     * @param position 当前选中歌曲在总排行榜歌单里的位置索引
     */
    void playFromPosition(int position) {
        // The play list gets playlistId, which is null until setPlaylistId is called, plus the
        // whole chart list with the clicked index as the starting song.
        if (songs == null || songs.isEmpty()) {
            return;
        }
        MusicPlayList playList = MusicPlayList.createPlayList(playlistId, songs, position);
        playerService.setPlayList(playList);
    }

    /**
     * 保存当前播放歌曲的信息
     *
     * @param playingInfo 当前播放歌曲信息
     */
    public void setPlayingInfo(MusicPlayInfo playingInfo) {
        // Only stored; rows pick up the change the next time they are bound.
        this.playingInfo = playingInfo;
    }

    /**
     * 判断歌曲是否正在播放
     *
     * @param musicContent 音乐内容
     * @return 播放标识
     */
    public boolean isPlaying(MusicContent musicContent) {
        // Example: the player reports list name "c1", playlistId is "c1" and playingInfo has code
        // "S9", so only a song whose code is "S9" returns true. A missing or different list name,
        // a null playingInfo or an empty playing code all give false.
        String playListName = playerService.getPlayListName();
        if (StringUtils.isEmpty(playListName) || !playListName.equals(playlistId)
                || playingInfo == null || StringUtils.isEmpty(playingInfo.getMusicCode())) {
            return false;
        }
        return playingInfo.getMusicCode().equals(musicContent.getMusicCode());
    }

    /**
     * 设置播放列表id
     *
     * @param playlistId 播放列表id
     */
    public void setPlaylistId(String playlistId) {
        // isPlaying compares this value with playerService.getPlayListName(), and playFromPosition
        // passes it to MusicPlayList.createPlayList.
        this.playlistId = playlistId;
    }

    /**
     * 判断当前列表项是否已经最后一项
     *
     * @param position 列表项位置
     * @return 最后一项标识
     */
    private boolean isLastItem(int position) {
        // With 5 songs, position 4 is last (4 >= 4); on an empty list every position counts as
        // last.
        return position >= getCount() - 1;
    }

    /**
     * 设置回调接口.
     * @param callback 回调接口
     */
    public void setCallback(EventInfo callback) {
        this.callback = callback;
    }

}
