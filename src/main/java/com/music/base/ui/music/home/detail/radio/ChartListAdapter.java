/*
 * Backs a list of chart songs. setData copies a list of ContentSimpleInfo and redraws the list.
 * getView inflates a row or reuses one, and bindItem fills in the title, artist and album text,
 * duration, cover and dividers from each item's MusicContent. Tapping a row reaches onItemClick,
 * which opens PlayerMVActivity for that song. Tapping the row's more area reaches onMoreClick,
 * which opens the MusicMoreManager menu with the callback that setMoreCallback stored.
 */
package com.music.base.ui.music.home.detail.radio;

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
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.music.base.R;
import com.music.base.ui.app.player.PlayerMVActivity;
import com.music.base.ui.music.detail.more.MusicMoreManager;

import java.util.ArrayList;
import java.util.List;

public class ChartListAdapter extends BaseAdapter {
    private Context context;

    /**
     * The adapter owns this list. setData copies entries into it, so later changes to the caller's
     * list do not change the rows.
     */
    private List<ContentSimpleInfo> contentList = new ArrayList<ContentSimpleInfo>();

    /**
     * Passed to MusicMoreManager on each more tap; it stays null until setMoreCallback runs.
     */
    private EventInfo moreCallback;

    public ChartListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return contentList == null ? 0 : contentList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        // A row is inflated only when the ListView has none to recycle. The holder is kept as the
        // view's tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_chart, null);
            holder = new ItemViewHolder();

            holder.cover = (ImageView) convertView.findViewById(R.id.list_item_chart_cover);
            holder.titleText = (TextView) convertView.findViewById(R.id.list_item_chart_title);
            holder.artistText = (TextView) convertView.findViewById(R.id.list_item_chart_artist);
            holder.durationText = (TextView) convertView.findViewById(R.id.list_item_chart_duration);
            holder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_chart_more_layout);
            holder.topDivider = convertView.findViewById(R.id.list_item_chart_top_divider);
            holder.bottomDivider = convertView.findViewById(R.id.list_item_chart_bottom_divider);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Set on every bind, not only on inflate, because a recycled row now shows a different
        // position and must not keep the old row's listener.
        convertView.setOnClickListener(new PositionClickListener(this, position));

        bindItem(holder, position);

        return convertView;
    }

    private void bindItem(ItemViewHolder holder, int position) {
        ContentSimpleInfo contentSimpleInfo = contentList.get(position);
        MusicContent musicContent = contentSimpleInfo.getMusicContent();

        holder.titleText.setText(musicContent.getMusicName());

        String artistAlbumText = AppTool.getArtistAlbumText(musicContent);
        holder.artistText.setText(StringUtils.isEmpty(artistAlbumText) ? "" : artistAlbumText);

        // An empty duration shows "00:00"; any other value is formatted by
        // TimeFormatter.formatSecondsAsClock.
        String formattedDuration = StringUtils.isEmpty(musicContent.getDuration()) ? "00:00"
                : TimeFormatter.formatSecondsAsClock(musicContent.getDuration());
        holder.durationText.setText(formattedDuration);

        String url = AppTool.getContentMiddleWapIconUrl(musicContent);
        // With no cover URL the cover_bg drawable is shown; the same drawable is also passed to
        // loadImage when a URL exists.
        if (StringUtils.isEmpty(url)) {
            Logger2.warn(TAG, "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(context, R.drawable.cover_bg, holder.cover);
        } else {
            ImageLoader.loadImage(context, url, holder.cover, R.drawable.cover_bg);
        }

        // The last row hides the top divider and shows the bottom one; every other row shows only
        // the top divider. With 3 items, position 2 gives 2 >= 3 - 1, so it counts as last.
        holder.topDivider.setVisibility(isLastItem(position) ? View.GONE : View.VISIBLE);
        holder.bottomDivider.setVisibility(!isLastItem(position) ? View.GONE : View.VISIBLE);

        // A new listener on each bind ties the more area to this row's MusicContent.
        ContentClickListener moreClickListener = new ContentClickListener(this, musicContent);
        holder.moreLayout.setOnClickListener(moreClickListener);
    }

    private boolean isLastItem(int position) {
        return position >= getCount() - 1;
    }

    final void onItemClick(int position) {
        // The position must still be valid in contentList; otherwise List.get throws. The song
        // goes to PlayerMVActivity as the string from JsonUtil.musicContentToStr, under the
        // key_musiccontent extra.
        ContentSimpleInfo contentSimpleInfo = contentList.get(position);
        MusicContent musicContent = contentSimpleInfo.getMusicContent();

        Intent intent = new Intent(context, PlayerMVActivity.class);
        intent.putExtra("key_musiccontent", JsonUtil.musicContentToStr(musicContent));
        context.startActivity(intent);
    }

    public void setData(List<ContentSimpleInfo> dataList) {
        // A null list is logged as size 0 and leaves the adapter empty. notifyDataSetChanged then
        // makes the ListView bind its rows again.
        Logger2.debug(TAG, "setData, size: " + (dataList == null ? 0 : dataList.size()));

        contentList.clear();

        if (dataList != null) {
            contentList.addAll(dataList);
        }

        notifyDataSetChanged();
    }

    public void onMoreClick(MusicContent musicContent) {
        Logger2.debug(TAG, "doClickMoreLayout: " + musicContent.getMusicName());
        MusicMoreManager.getInstance().showPlayMusicMore(context, musicContent, moreCallback);
    }

    public void setMoreCallback(EventInfo moreCallback) {
        this.moreCallback = moreCallback;
    }

    private static final String TAG = "ChartListAdapter";
}
