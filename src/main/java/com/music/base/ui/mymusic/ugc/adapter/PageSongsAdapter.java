/*
 * Adapter that shows a list of songs in a ListView. It keeps its own copy of the rows set through
 * setData, and caches each inflated list_song_normal row in a PageSongViewHolder. Each row gets a
 * picture, a name and a stats line of listen and praise counts. A row click sends the whole list,
 * named with tag, to the player, starting at that row. The playing icon appears only when the
 * player's list name equals tag and the music code in playInfo matches the row. For pinned headers
 * it reports state 0 for position 0 and 1 for every later position.
 */
package com.music.base.ui.mymusic.ugc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.mymusic.local.view.PinnedSectionAdapter;
import com.music.base.util.DebugTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的上传歌曲适配器
 *
 */
public class PageSongsAdapter extends BaseAdapter implements PinnedSectionAdapter {

    /**
     * Only setData changes this list, and it copies element references in with addAll, so later
     * edits to the caller's list do not reach the adapter.
     */
    private List<MusicContent> songs = new ArrayList<MusicContent>();

    private Context context;

    /**
     * The play-list name used by playSong and isPlaying; while it is null, isPlaying always
     * returns false because equals(null) is false.
     */
    private String tag;

    /**
     * Fetched once in the constructor; the cast relies on the player logic module implementing
     * PlayerControl.
     */
    private PlayerControl playerLogic;

    /**
     * Null until setPlayInfo is called, and while it is null no row shows the playing icon.
     */
    private MusicPlayInfo playInfo;

    private EventInfo actionListener;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public PageSongsAdapter(Context context) {
        this.context = context;

        playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
    }

    @Override
    public int getCount() {
        DebugTrace.traceFirst();
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay attached to a song once setData reorders
        // or replaces the rows.
        return position;
    }

    /**
     * <pre>重新获取数据后，设置数据
     * </pre>
     *
     * @param list 数据集合
     */
    public void setData(List<MusicContent> list) {
        DebugTrace.traceFirst();

        Logger2.debug("MyPageSongsAdapter",
                "setData, size: " + (list == null ? 0 : list.size()));
        // Old rows are dropped first, so a null list leaves the adapter empty rather than
        // unchanged.
        songs.clear();
        if (list != null) {
            songs.addAll(list);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PageSongViewHolder holder = null;
        DebugTrace.traceFirst();

        // A row is inflated only when the list has no recycled view to offer; otherwise the holder
        // is read back from the view's tag.
        if (convertView == null) {
            holder = new PageSongViewHolder();
            View view = LayoutInflater.from(context).inflate(R.layout.list_song_normal, null);

            holder.pictureView = (ImageView) view
                    .findViewById(R.id.song_picture_view);

            holder.playingIcon = (ImageView) view
                    .findViewById(R.id.playing_img);

            holder.nameView = (TextView) view
                    .findViewById(R.id.name_view);

            holder.listenCountView = (TextView) view
                    .findViewById(R.id.listen_count);

            holder.listenCountView = (TextView) view
                    .findViewById(R.id.hidden_download_layout);

            holder.statsView = (TextView) view.findViewById(R.id.stats_view);

            holder.extraView = (TextView) view.findViewById(R.id.listen_count);
            holder.normalBar = view.findViewById(R.id.list_bottom_line_left);
            holder.playingBar = view.findViewById(R.id.list_bottom_line);
            // The download area of the shared row layout is hidden in this list.
            view.findViewById(R.id.hidden_download_layout).setVisibility(
                    View.GONE);

            holder.itemView = view;

            // The holder is kept in the view's tag so a recycled row skips the findViewById
            // lookups.
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (PageSongViewHolder) convertView.getTag();
        }

        // New and recycled rows are both bound here, so every field a row shows must be set, or
        // cleared, in bindView.
        bindView(holder, position);
        return convertView;
    }

    /**
     * 更新view视图上的内容
     *
     * @param holder   view
     * @param position 当前位置
     */
    private void bindView(PageSongViewHolder holder, final int position) {
        // A null entry returns early after clearing the row; this does not reset the picture, bars
        // or listen-count views.
        MusicContent musicContent = songs.get(position);
        // A null entry clears the recycled row's texts, playing icon and click listener.
        if (musicContent == null) {
            Logger2.warn("MyPageSongsAdapter", "initView, musicContent is null");
            holder.nameView.setText("");
            holder.statsView.setText("");
            holder.playingIcon.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }

        // Both references are hidden here; in this layout each points to a view that is never
        // shown in this list.
        holder.listenCountView.setVisibility(View.GONE);
        holder.extraView.setVisibility(View.GONE);

        // The picture URL comes from the song's picture info, and default_icon_list is passed to
        // the loader as the fallback image.
        String url = AppTool.getMiddleWapIconUrl(musicContent
                .getPictureInfo());

        ImageLoader.loadImage(context, url, holder.pictureView,
                R.drawable.default_icon_list);

        holder.nameView.setText(musicContent.getMusicName());
        // The format string receives listen times first and praise times second, so
        // music_stats_format must take two arguments in that order.
        holder.statsView.setText(String.format(
                context.getString(R.string.music_stats_format),
                musicContent.getListenTimes(), musicContent.getPraiseTimes()));
        holder.playingIcon.setVisibility(isPlaying(musicContent) ? View.VISIBLE
                : View.GONE);

        // With five songs only position 4 satisfies 4 >= 5 - 1, so the last row shows the
        // full-width bar and hides the indented one.
        boolean isLastShow = isLastPosition(position);

        holder.normalBar.setVisibility(isLastShow ? View.GONE
                : View.VISIBLE);
        holder.playingBar
                .setVisibility(isLastShow ? View.VISIBLE : View.GONE);
        DebugTrace.traceFirst();

        // A new listener is set on every bind because a recycled row may now stand for a different
        // position.
        holder.itemView.setOnClickListener(new PageSongClickListener(this, position));
    }

    /**
     * 点击记录播放
     *
     * @param position 所在位置
     */
    final void playSong(int position) {
        // Playing from an empty list would give the player nothing to start from, so nothing
        // happens.
        if (songs == null || songs.isEmpty()) {
            return;
        }

        // The whole list and the tapped index are handed over, named with tag so isPlaying can
        // later recognize the player's list as this one.
        MusicPlayList playList = MusicPlayList.createPlayList(tag,
                songs, position);
        DebugTrace.traceFirst();
        playerLogic.setPlayList(playList);
    }

    /**
     * 设置播放的歌曲信息
     *
     * @param playInfo 播放信息
     */
    public void setPlayInfo(MusicPlayInfo playInfo) {
        // Rows read playInfo only when they are next bound, so the icon changes once the list
        // redraws.
        this.playInfo = playInfo;
    }

    /**
     * <pre>判断当前项是否是正在播放状态
     * </pre>
     *
     * @param currentSong 判断的当前项
     * @return boolean
     */
    public boolean isPlaying(MusicContent currentSong) {
        DebugTrace.traceFirst();
        // Every check below must pass: the player's list name must be non-empty and equal tag, and
        // playInfo must exist with a non-empty music code. Otherwise the row is not playing.
        String playListName = playerLogic.getPlayListName();
        if (StringUtils.isEmpty(playListName) || !playListName.equals(tag)
                || playInfo == null
                || StringUtils.isEmpty(playInfo.getMusicCode())) {
            return false;
        }
        DebugTrace.traceFirst();

        // currentSong is non-null here because bindView returns early on null entries.
        return playInfo.getMusicCode().equals(currentSong.getMusicCode());
    }

    /**
     * 设置栏目id
     *
     * @param tag 栏目id
     */
    public void setTag(String tag) {
        DebugTrace.traceFirst();
        // Changing the tag affects only play lists built afterwards and rows bound afterwards.
        this.tag = tag;
    }

    /**
     * 是否为最后一个位置
     *
     * @param position 位置
     * @return boolean
     */
    private boolean isLastPosition(int position) {
        // For a list of size n, any position of n - 1 or more counts as last; with three songs,
        // only position 2 does.
        return (position >= getCount() - 1) ? true : false;
    }

    /**
     * 设置统计事件信息
     *
     * @param actionListener 事件信息
     */
    public void setActionListener(EventInfo actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Position 0 gets state 0 and every later position gets 1; for example, positions 1 and 7
        // both return 1.
        return position < 1 ? 0 : 1;
    }

    /**
     * The header view is left exactly as the caller passes it in.
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {

    }

}
