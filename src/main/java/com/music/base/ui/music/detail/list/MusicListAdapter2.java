/*
 * Backs a song list whose rows show a cover, title, artist line and duration. setData copies the
 * given songs into the adapter's own list. getView inflates or recycles a row, caches its views in
 * a ViewHolder tag and binds the song at that position. Tapping the whole row goes through
 * PositionClickListener to openPlayer, which starts PlayerMVActivity with the song as JSON.
 * Tapping the row's container goes through ContentClickListener to openMoreMenu, which shows the
 * more menu with the callback from setMoreCallback.
 */
package com.music.base.ui.music.detail.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.app.player.PlayerMVActivity;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.util.DebugTrace;

import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter2
        extends BaseAdapter {
    /**
     * The adapter owns this list and it is never null; setData only clears and refills it.
     */
    private List<MusicContent> contents = new ArrayList();

    /**
     * Stays null until setMoreCallback runs, and is passed on unchanged to the more menu.
     */
    private EventInfo moreCallback;

    private Context context;

    public MusicListAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.contents.size();
    }

    @Override
    public Object getItem(int position) {
        DebugTrace.traceSecond();
        return this.contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever setData reorders or replaces the songs.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DebugTrace.traceFirst();
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.video_list_item, (ViewGroup) null);
            DebugTrace.traceFirst();
            holder = new ViewHolder();
            holder.icon = ((ImageView) convertView.findViewById(R.id.video_item_icon));
            holder.title = ((TextView) convertView.findViewById(R.id.video_item_title));
            holder.artist = ((TextView) convertView.findViewById(R.id.video_item_artist));
            holder.duration = ((TextView) convertView.findViewById(R.id.video_item_duration));
            holder.container = ((RelativeLayout) convertView.findViewById(R.id.video_item_container));
            holder.divider = convertView.findViewById(R.id.video_item_divider);
            holder.footer = convertView.findViewById(R.id.video_item_footer);
            // The tag lets a recycled row skip the findViewById lookups by taking the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new listener is attached on every bind because a recycled row may now stand for a
        // different position.
        convertView.setOnClickListener(new PositionClickListener(this, position));
        this.bindView(holder, position);
        return convertView;
    }

    private void bindView(ViewHolder holder, int position) {
        MusicContent content = this.contents.get(position);
        holder.title.setText(content.getMusicName());
        String artistText = AppTool.getArtistAlbumText(content);
        // An empty artist line hides the view entirely; the text is still set below in either
        // case.
        if (StringUtils.isEmpty(artistText)) {
            holder.artist.setVisibility(View.GONE);
        } else {
            holder.artist.setVisibility(View.VISIBLE);
        }

        holder.artist.setText(artistText);
        // Songs with no duration show 00:00; the clock text is then placed into the
        // video_duration_format string resource.
        String durationText = "00:00";
        if (!StringUtils.isEmpty(content.getDuration())) {
            durationText = TimeFormatter.formatSecondsAsClock(content.getDuration());
        }

        holder.duration.setText(this.context.getString(R.string.video_duration_format, new Object[]{durationText}));
        String iconUrl = AppTool.getMiddleWapIconUrl(content.getPictureInfo());
        // With no icon URL the default cover is loaded directly; otherwise the same drawable is
        // the fallback for the remote load.
        if (StringUtils.isEmpty(iconUrl)) {
            Logger2.warn("VideoListAdapter", "initView, pictureInfo or url is " + "null");
            ImageLoader.loadResourceImage(this.context, R.drawable.video_item_cover_default, holder.icon);
        } else {
            ImageLoader.loadImage(this.context, iconUrl, holder.icon, R.drawable.video_item_cover_default);
        }

        boolean isLast = this.isLastPosition(position);
        // 8 and 0 are View.GONE and View.VISIBLE. The last row shows its footer and hides its
        // divider; every other row does the reverse.
        holder.divider.setVisibility(isLast ? 8 : 0);
        holder.footer.setVisibility(isLast ? 0 : 8);
        holder.container.setOnClickListener(new ContentClickListener(this, content));
    }

    private boolean isLastPosition(int position) {
        // With 5 songs, 5 - 1 = 4, so only position 4 counts as last; the >= also catches any
        // larger index.
        return position >= this.getCount() - 1;
    }

    public void setData(List<MusicContent> list) {
        Logger2.debug("VideoListAdapter",
                new StringBuilder().append("setData, size: ").append(list == null ? 0 : list.size()).toString());
        contents.clear();
        if (list != null) {
            contents.addAll(list);
        }
    }

    protected void openPlayer(int position) {
        MusicContent content = this.contents.get(position);
        Intent intent = new Intent(this.context, PlayerMVActivity.class);
        intent.putExtra("key_musiccontent", JsonUtil.musicContentToStr(content));
        this.context.startActivity(intent);
    }

    public void openMoreMenu(MusicContent content) {
        Logger2.debug("VideoListAdapter", "doClickMoreLayout: " + content.getMusicName());
        MusicMoreManager.getInstance().showPlayMusicMore(this.context, content, this.moreCallback);
    }

    public void setMoreCallback(EventInfo moreCallback) {
        this.moreCallback = moreCallback;
    }
}
