/*
 * Shows playlists two to a row. setData pairs up the incoming ContentSimpleInfo list through
 * buildBlocks, which pads an odd count with a placeholder whose ID is "-1". getView binds both
 * halves of each row and hides the placeholder half. The play icons report to the
 * ColumnActionListener set through setCallback, and taps on the cards go to openDetail. openDetail
 * chooses the detail screen from the list type set through setListType, so the chart screen is
 * only used once that setter has been called with thirdlist.
 */
package com.music.base.ui.music.home.detail.radio;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.tools.analytics.EventClickListener;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.R;
import com.music.base.ui.music.detail.ChartDetailActivity;
import com.music.base.ui.music.detail.ListDetailActivity;
import com.music.base.ui.music.home.adapter.ContentSimpleInfoHolder;
import com.music.base.ui.music.home.block.ColumnActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌单适配器
 */
public class PlaylistAdapter extends BaseAdapter {

    //播放按钮的点击回调
    ColumnActionListener callback;

    /**
     * Each entry holds two playlists. setData replaces the whole list.
     */
    private List<ContentSimpleInfoHolder> blocks = new ArrayList<ContentSimpleInfoHolder>();

    private Context context;

    /**
     * Only thirdlist changes behaviour: it sends card taps to ChartDetailActivity. Any other
     * value, including null, goes to ListDetailActivity.
     */
    private PlayListSource listType;

    public PlaylistAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(ColumnActionListener callback) {
        this.callback = callback;
    }

    /**
     * 设置数据
     * @param adapterDatas data
     */
    public void setData(List<ContentSimpleInfo> adapterDatas) {
        // Old rows are cleared first. buildBlocks returns null for a null or empty list, which
        // leaves the adapter empty.
        blocks.clear();
        List<ContentSimpleInfoHolder> holders = buildBlocks(adapterDatas);
        if (holders != null) {
            blocks.addAll(holders);
        }
        notifyDataSetChanged();
    }

    /**
     * 格式化数据，为适配展示格式
     * @param blockInfos data
     * @return data
     */
    public static List<ContentSimpleInfoHolder> buildBlocks(List<ContentSimpleInfo> blockInfos) {
        // Returns null, not an empty list, when the input is null or empty.
        List<ContentSimpleInfoHolder> contentSimpleInfoHolders = null;
        if (blockInfos != null && !blockInfos.isEmpty()) {
            contentSimpleInfoHolders = new ArrayList<ContentSimpleInfoHolder>();

            int size = blockInfos.size();
            // Integer division rounds the pair count up. Five items give (5 + 1) / 2 = 3 rows,
            // with item 4 paired with a placeholder; four items give 2 full rows.
            int blocksCount = (size + 1) / 2;
            for (int i = 0; i < blocksCount; i++) {
                ContentSimpleInfoHolder holder = new ContentSimpleInfoHolder();
                holder.setFirstInfo(blockInfos.get(2 * i));
                // This is true only for the final row when the size is odd. For size 5 and i = 2,
                // 2 * 2 + 1 = 5, so the second slot gets the placeholder.
                if ((2 * i + 1) == size) {
                    holder.setSecondInfo(placeholderInfo());
                } else {
                    holder.setSecondInfo(blockInfos.get(2 * i + 1));
                }
                contentSimpleInfoHolders.add(holder);
            }

        } else {
            Logger2.debug("HomePlaylistMoreAdapter", "blockInfos is null");
        }

        return contentSimpleInfoHolders;
    }

    private static ContentSimpleInfo placeholderInfo() {
        ContentSimpleInfo simpleInfo = new ContentSimpleInfo();
        // getView checks this "-1" content ID to hide the second card; the name is only filler
        // text.
        simpleInfo.setContentID("-1");
        simpleInfo.setContentName("waiting");
        return simpleInfo;
    }

    public void setListType(PlayListSource listType) {
        this.listType = listType;
    }

    @Override
    public int getCount() {
        // Returns 0 while there are no rows.
        return blocks == null ? 0 : blocks.size();
    }

    @Override
    public Object getItem(int i) {
        return blocks == null ? null : blocks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PlaylistViewHolder holder;
        if (view == null) {
            holder = new PlaylistViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.list_horizontal_item, null);

            holder.rootView = view.findViewById(R.id.playlist_first);
            holder.coverImage = (ImageView) view.findViewById(R.id.playlist_image);
            holder.titleView = (TextView) view.findViewById(R.id.top_title);
            holder.subtitleView = (TextView) view.findViewById(R.id.top_des);
            holder.subtitleView.setVisibility(View.GONE);
            holder.listenCountView = (TextView) view.findViewById(R.id.playlist_listen_count_textview);
            holder.playIcon = (ImageView) view.findViewById(R.id.playlist_play_img);
            holder.playIcon.setVisibility(View.VISIBLE);

            holder.secondRootView = view.findViewById(R.id.playlist_second);
            holder.secondCoverImage = (ImageView) view.findViewById(R.id.playlist_image_two);
            holder.secondTitleView = (TextView) view.findViewById(R.id.top_title_two);
            holder.secondSubtitleView = (TextView) view.findViewById(R.id.top_des_two);
            holder.secondSubtitleView.setVisibility(View.GONE);
            holder.secondListenCountView = (TextView) view.findViewById(R.id.playlist_listen_count_textview_two);
            holder.secondPlayIcon = (ImageView) view.findViewById(R.id.playlist_play_img_two);
            holder.secondPlayIcon.setVisibility(View.VISIBLE);

            view.setTag(holder);
        } else {
            holder = (PlaylistViewHolder) view.getTag();
        }

        final ContentSimpleInfoHolder item = (ContentSimpleInfoHolder) getItem(position);
        // getItem returns null only when blocks is null. In that case the row is returned without
        // being bound.
        if (item == null) {
            return view;
        }

        final ContentSimpleInfo firstInfo = item.getFirstInfo();
        final ContentSimpleInfo secondInfo = item.getSecondInfo();

        // Binding assumes both infos are present, which buildBlocks ensures by padding with the
        // placeholder.
        holder.titleView.setText(firstInfo.getContentName());
        holder.listenCountView.setText(AppTool.formatCount(firstInfo.getListenTimes()));

        String firstPhotoUrl = AppTool.getXLargeWapIconUrl(firstInfo.getPictureInfo());
        // An empty URL loads the default drawable directly. Otherwise the same drawable is passed
        // to the loader as its fallback image.
        if (StringUtils.isEmpty(firstPhotoUrl)) {
            Logger2.warn("HomePlaylistMoreAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(context, R.drawable.sign_default_music,holder.coverImage);
        } else {
            ImageLoader.loadImage(context, firstPhotoUrl, holder.coverImage,
                    R.drawable.sign_default_music);
        }

        // INVISIBLE keeps the placeholder half's layout space, unlike GONE. Its text and image are
        // still bound below, and a recycled row is made visible again for a real playlist.
        if ("-1".equals(secondInfo.getContentID())) {
            holder.secondRootView.setVisibility(View.INVISIBLE);
        } else {
            holder.secondRootView.setVisibility(View.VISIBLE);
        }
        holder.secondTitleView.setText(secondInfo.getContentName());
        holder.secondListenCountView.setText(AppTool.formatCount(secondInfo.getListenTimes()));

        String secondPhotoUrl = AppTool.getXLargeWapIconUrl(secondInfo.getPictureInfo());
        if (StringUtils.isEmpty(secondPhotoUrl)) {
            Logger2.warn("HomePlaylistMoreAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(context, R.drawable.sign_default_music,holder.secondCoverImage);
        } else {
            ImageLoader.loadImage(context, secondPhotoUrl, holder.secondCoverImage,
                    R.drawable.sign_default_music);
        }


        // Each play icon reports its own playlist's ID and name to the callback, always with
        // PlayListSource.musiclist. The EventClickListener's own onClick runs first with the
        // play-all event details, and the tap is ignored if no callback has been set.
        holder.playIcon.setOnClickListener(new EventClickListener("playall", "column", firstInfo
                .getContentName()) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (callback != null) {
                    callback.onItemAction(firstInfo.getContentID(), firstInfo.getContentName(), PlayListSource.musiclist);
                }
            }
        });

        holder.secondPlayIcon.setOnClickListener(new EventClickListener("playall", "column", secondInfo
                .getContentName()) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (callback != null) {
                    callback.onItemAction(secondInfo.getContentID(), secondInfo.getContentName(), PlayListSource.musiclist);
                }
            }
        });

        // Card listeners capture this bind's item, so a recycled row gets new listeners, and new
        // targets, each time it is bound.
        holder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openDetail(item.getFirstInfo());
            }
        });

        holder.secondRootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openDetail(item.getSecondInfo());
            }
        });

        return view;
    }

    private void openDetail(ContentSimpleInfo contentSimpleInfo) {
        // The chart screen gets the web icon URL and no list type. The other branch uses the large
        // wap icon URL, passes musiclist as the type and asks the detail screen to refresh its
        // list info and show the creator.
        if (PlayListSource.thirdlist == listType) {
            String listId = contentSimpleInfo.getContentID();
            String listName = contentSimpleInfo.getContentName();
            String listPhotoUrl = AppTool.getPictureWebIconUrl(contentSimpleInfo.getPictureInfo());
            Intent detailIntent = new Intent(context, ChartDetailActivity.class);
            detailIntent.putExtra("key_list_id", listId);
            detailIntent.putExtra("key_list_name", listName);
            detailIntent.putExtra("key_list_photourl", listPhotoUrl);
            detailIntent.putExtra("key_list_listen_times", contentSimpleInfo.getListenTimes());

            context.startActivity(detailIntent);
        } else {
            String listId = contentSimpleInfo.getContentID();
            String listName = contentSimpleInfo.getContentName();
            String listPhotoUrl = AppTool.getXLargeWapIconUrl(contentSimpleInfo.getPictureInfo());
            Intent detailIntent = new Intent(context, ListDetailActivity.class);
            detailIntent.putExtra("key_list_id", listId);
            detailIntent.putExtra("key_list_name", listName);
            detailIntent.putExtra("key_list_photourl", listPhotoUrl);
            detailIntent.putExtra("key_list_type", PlayListSource.musiclist.getValue());
            detailIntent.putExtra("key_list_listen_times", contentSimpleInfo.getListenTimes());
            detailIntent.putExtra("key_need_refresh_listinfo", true);
            detailIntent.putExtra("key_show_creator", true);
            context.startActivity(detailIntent);
        }
    }

}
