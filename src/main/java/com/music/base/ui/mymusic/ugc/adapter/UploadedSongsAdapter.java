/*
 * Adapter for the uploaded-songs list. Rows show a picture, a name, the creation date, a more
 * button and a playing icon. setData copies the delivered songs into the adapter's own list.
 * getView inflates or recycles a row, and bindView fills it and attaches one click listener for
 * playback and one for the more menu. Playback sends the whole list, named with tag, to the
 * player, starting at the tapped row. The more button opens MusicMoreManager's uploaded-song menu
 * with the ResultCallback passed to the constructor.
 */
package com.music.base.ui.mymusic.ugc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.ui.music.detail.more.ResultCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的上传歌曲适配器
 *
 */
public class UploadedSongsAdapter extends BaseAdapter {

    /**
     * Only setData changes this list; it is cleared and refilled, never replaced, so it is never
     * null.
     */
    private List<MusicContent> songs = new ArrayList<MusicContent>();

    private Context context;

    private String tag;

    private PlayerControl playerLogic;

    private MusicPlayInfo playInfo;

    private EventInfo actionListener;

    /**
     * Passed to MusicMoreManager each time a more menu opens.
     */
    private ResultCallback moreMenuListener;

    /**
     * 构造函数
     *
     * @param context          上下文
     * @param moreMenuListener 菜单监听
     */
    public UploadedSongsAdapter(Context context, ResultCallback moreMenuListener) {
        this.context = context;
        this.moreMenuListener = moreMenuListener;
        // The player module is looked up once; the cast assumes it implements PlayerControl.
        playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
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
        // The id is the position, so it stays tied to the slot rather than to the song when the
        // data changes.
        return position;
    }

    /**
     * <pre>设置数据
     * </pre>
     *
     * @param list 数据
     */
    public void setData(List<MusicContent> list) {
        Logger2.debug("MyUploadedSongsAdapter",
                "setData, size: " + (list == null ? 0 : list.size()));
        // Clearing first means a null argument empties the list.
        songs.clear();
        if (list != null) {
            songs.addAll(list);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UploadedSongViewHolder holder = null;

        // A row is inflated only when the list offers no recycled view; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            holder = new UploadedSongViewHolder();
            View view = LayoutInflater.from(context).inflate(
                    R.layout.list_pagesongs_local_normal, null);
            holder.pictureView = (ImageView) view
                    .findViewById(R.id.song_picture_view);
            holder.playingIcon = (ImageView) view
                    .findViewById(R.id.playing_img);
            holder.nameView = (TextView) view.findViewById(R.id.name_view);
            holder.dateView = (TextView) view.findViewById(R.id.date_view);
            holder.moreLayout = (RelativeLayout) view
                    .findViewById(R.id.more_menu_layout);
            holder.normalBar = view.findViewById(R.id.list_bottom_line_left);
            holder.playingBar = view.findViewById(R.id.list_bottom_line);

            holder.itemView = view;

            view.setTag(holder);
            convertView = view;
        } else {
            holder = (UploadedSongViewHolder) convertView.getTag();
        }

        // Binding runs for both new and recycled rows, so bindView must set or clear every view it
        // uses.
        bindView(holder, position);
        return convertView;
    }

    /**
     * 更新listview状态
     *
     * @param holder   已实例化的视图
     * @param position 当前要加载的position
     */
    private void bindView(UploadedSongViewHolder holder, final int position) {
        // A null entry clears the texts, the icon and both listeners, so a recycled row cannot
        // start playback or open a menu for another song.
        MusicContent musicContent = songs.get(position);
        // A null entry clears the recycled row's texts, playing icon and click listeners.
        if (musicContent == null) {
            Logger2.warn("MyUploadedSongsAdapter", "initView, musicContent is null");
            holder.nameView.setText("");
            holder.dateView.setText("");
            holder.playingIcon.setVisibility(View.GONE);
            holder.moreLayout.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
            return;
        }

        // createDate is expected as fourteen digits: year, month, day, hour, minute and second. It
        // is shown as year-month-day joined by dashes.
        String createDate = musicContent.getCreateDate();
        Date date = null;
        // An empty or unparsable creation date falls back to the current time, so the row shows
        // today's date instead of failing.
        if (StringUtils.isEmpty(createDate)) {
            date = new Date(System.currentTimeMillis());
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",
                    Locale.getDefault());
            try {
                // Formatters are created on each bind, so no SimpleDateFormat instance is shared
                // between calls.
                date = sdf.parse(createDate);
            } catch (ParseException e) {
                Logger2.error("MyUploadedSongsAdapter", e.getMessage(), e);
                date = new Date(System.currentTimeMillis());
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        String formatDate = sdf.format(date);

        String url = AppTool.getMiddleWapIconUrl(musicContent
                .getPictureInfo());

        // default_icon_list is passed as the fallback image for a missing or loading picture.
        ImageLoader.loadImage(context, url, holder.pictureView,
                R.drawable.default_icon_list);
        holder.nameView.setText(musicContent.getMusicName());
        holder.dateView.setText(formatDate);
        holder.playingIcon.setVisibility(isPlaying(musicContent) ? View.VISIBLE
                : View.GONE);

        // Visibility is forced on every bind, so a recycled row always shows its more button.
        holder.moreLayout.setVisibility(View.VISIBLE);
        // A fresh listener carries this bind's position to showMoreMenu.
        holder.moreLayout.setOnClickListener(new MoreClickListener(this, position));

        // With four songs only position 3 qualifies, since 3 >= 4 - 1; it hides the indented bar
        // and shows the full one.
        boolean isLastShow = isLastPosition(position);
        holder.normalBar.setVisibility(isLastShow ? View.GONE
                : View.VISIBLE);
        holder.playingBar
                .setVisibility(isLastShow ? View.VISIBLE : View.GONE);
        // The row listener is rebound each time for the same recycled-position reason as the more
        // button.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }

    /**
     * 播放
     * @param position 当前要播放的position
     */
    void playAt(int position) {
        // With no songs there is nothing to queue, so the player is not touched.
        if (songs == null || songs.isEmpty()) {
            return;
        }

        // The full list goes to the player with the tapped index as its start, named with tag so
        // isPlaying can recognize it.
        MusicPlayList playList = MusicPlayList.createPlayList(tag, songs, position);
        playerLogic.setPlayList(playList);
    }

    /**
     * 设置播放歌曲信息
     * @param playInfo 当前播放记录静态信息
     */
    public void setPlayInfo(MusicPlayInfo playInfo) {
        // Rows take up the new play info only when they are next bound.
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
        // A row counts as playing only when all of these hold: the player's list name is non-empty
        // and equals tag, playInfo is set, and its music code is non-empty and equal to the row's.
        String playListName = playerLogic.getPlayListName();
        if (StringUtils.isEmpty(playListName) || !playListName.equals(tag)
                || playInfo == null
                || StringUtils.isEmpty(playInfo.getMusicCode())) {
            return false;
        }

        // bindView never passes a null song here, because null entries return before this call.
        return playInfo.getMusicCode().equals(currentSong.getMusicCode());
    }

    /**
     * 设置当前tag
     * @param tag 当前播放列表
     */
    public void setTag(String tag) {
        // Affects play lists created after this call, and rows whose playing state is checked
        // after it.
        this.tag = tag;
    }

    private boolean isLastPosition(int position) {
        // For a list of size n, a position counts as last when it is at least n - 1.
        return (position >= getCount() - 1) ? true : false;
    }

    /**
     * 设置统计事件信息
     * @param actionListener 事件信息
     */
    public void setActionListener(EventInfo actionListener) {
        // Kept so the more menu can receive it; it is null until this is called.
        this.actionListener = actionListener;
    }

    /**
     * @param position 当前要显示菜单的position
     */
    final void showMoreMenu(int position) {
        // The position comes from the row's last bind and indexes songs directly.
        Logger2.debug("MyUploadedSongsAdapter",
                "doClickMoreLayout: " + songs.get(position).getMusicName());

        // The menu receives the song, the callback given to the constructor and the current
        // actionListener.
        MusicMoreManager.getInstance().showMyUploadedSongMore(context, songs.get(position),
                moreMenuListener, actionListener);
    }

}
