/*
 * Backs a list that shows playlist entries two per row. setItems pairs the incoming models into
 * ItemPair rows through buildRows. getView binds each pair's first model to the first column's
 * views and the second model, if any, to the second column's views, reading each model from either
 * its SimplePlayList or its ListResultInfo form. A tap on the first column goes through
 * PlaylistItemClickListener back into openDetail, which copies the entry's id, name, picture and
 * listen count into extras and starts ListDetailActivity.
 */
package com.music.base.ui.music.list.adapter;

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
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.ListCoreInfo;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.bean.PictureInfo;
import com.huawei.musicsdk.request.bean.SimplePlayList;
import com.music.base.R;
import com.music.base.ui.music.detail.ListDetailActivity;
import com.music.base.ui.music.list.model.ListItemModel;
import com.music.base.util.DebugTrace;

import java.util.ArrayList;
import java.util.List;

public class PlaylistListAdapter extends BaseAdapter {
    
    private Context context;
    
    /**
     * One entry per displayed row, each holding up to two models; assigned once in the constructor
     * and afterwards only cleared and refilled by setItems.
     */
    private List<ItemPair> items;
    
    public PlaylistListAdapter(Context context) {
        this.items = new ArrayList<ItemPair>();
        this.context = context;
    }
    
    /**
     * Replaces all rows with pairs built from list. A null or empty list leaves the adapter empty;
     * the guard matters because buildRows returns null for such input and addAll would throw on
     * null. The change is announced even when nothing was added, so clearing the list also redraws
     * it.
     */
    public void setItems(List<ListItemModel> list) {
        items.clear();
        if (list != null && !list.isEmpty()) {
            items.addAll(buildRows(list));
        }
        notifyDataSetChanged();
    }
    
    /**
     * Groups the models in order into rows of two: element 2i goes first and element 2i+1 second.
     * Returns null, not an empty list, for null or empty input.
     */
    public static List<ItemPair> buildRows(List<ListItemModel> list) {
        List<ItemPair> rows = null;
        if (list != null && !list.isEmpty()) {
            rows = new ArrayList<ItemPair>();
            DebugTrace.traceFirst();
            int count = list.size();
            // Rounds up so an odd count gets a final half row; for 5 models rowCount is (5+1)/2 =
            // 3, giving rows (0,1), (2,3) and (4, none).
            int rowCount = (count + 1) / 2;
            for (int i = 0; i < rowCount; i++) {
                ItemPair r = new ItemPair();
                r.setFirst(list.get(2 * i));
                DebugTrace.traceFirst();
                int secondIndex = 2 * i + 1;
                // Only the last row of an odd-sized list reaches this case: with 5 models, i = 2
                // gives secondIndex 5, which equals count, so the second slot stays null instead
                // of reading past the end.
                if (secondIndex == count) {
                    r.setSecond(null);
                } else {
                    r.setSecond(list.get(secondIndex));
                }
                rows.add(r);
            }
        }
        return rows;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColumnHolder holder = null;
        // View-holder pattern: the view lookups run once per inflated view and the holder is
        // stored in its tag, so recycled views skip findViewById.
        if (convertView == null) {
            holder = new ColumnHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_list_item, null);
            
            holder.container = convertView.findViewById(R.id.subscribe_list_item);
            
            holder.cover = (ImageView) convertView.findViewById(R.id.subscribe_list_item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.subscribe_list_item_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subscribe_list_item_subtitle);
            // The listen-text views of both columns are hidden on every inflated row.
            convertView.findViewById(R.id.subscribe_list_item_listen_text).setVisibility(View.GONE);
            
            // Views for the second column; the badge's visibility follows whether the row has a
            // second model.
            holder.badge = convertView.findViewById(R.id.subscribe_list_play_cover);
            holder.icon = (ImageView) convertView.findViewById(R.id.subscribe_list_play_icon);
            holder.count = (TextView) convertView.findViewById(R.id.subscribe_list_play_title);
            holder.footer = (TextView) convertView.findViewById(R.id.subscribe_list_play_subtitle);
            convertView.findViewById(R.id.subscribe_list_play_listen_text).setVisibility(View.GONE);
            
            convertView.setTag(holder);
        } else {
            holder = (ColumnHolder) convertView.getTag();
        }
        
        ItemPair item = (ItemPair) getItem(position);
        if (item != null) {
            ListItemModel row1 = item.getFirst();
            ListItemModel row2 = item.getSecond();
            
            // first column
            PictureInfo pictureInfo = null;
            // A model is either a SimplePlayList or a ListResultInfo; isPlayList picks which
            // getters supply the name, the count and the picture.
            if (row1.isPlayList()) {
                SimplePlayList p = row1.getPlayList();
                holder.title.setText(p.getPlayListName());
                // Play counts of SimplePlayList entries are shown as a plain number, while
                // ListResultInfo listen counts go through AppTool.formatCount.
                holder.subtitle.setText(String.valueOf(p.getPlayTimes()));
                pictureInfo = p.getPictureInfo();
                
            } else {
                ListResultInfo r = row1.getInfo();
                holder.title.setText(r.getCoreInfo().getListName());
                holder.subtitle.setText(AppTool.formatCount(r.getListenTimes()));
                pictureInfo = r.getPicture();
            }
            // The list uses the extra-large wap icon. An empty URL loads the bundled default
            // cover, which also serves as the placeholder when a URL is present.
            String iconURL = AppTool.getXLargeWapIconUrl(pictureInfo);
            if (StringUtils.isEmpty(iconURL)) {
                Logger2.warn("PlaylistListAdapter", "initView, pictureInfo or url is null");
                ImageLoader.loadResourceImage(context, R.drawable.default_cover, holder.cover);
            } else {
                ImageLoader.loadImage(context, iconURL, holder.cover, R.drawable.default_cover);
            }
            
            // second column, hidden when the row has only one entry
            PictureInfo pictureInfo2 = null;;
            // Visibility is set in both branches because a recycled view may come from a full row.
            // INVISIBLE rather than GONE keeps the second column's space in the layout.
            if (row2 == null) {
                holder.badge.setVisibility(View.INVISIBLE);
            } else {
                holder.badge.setVisibility(View.VISIBLE);
                if (row2.isPlayList()) {
                    SimplePlayList p = row2.getPlayList();
                    holder.count.setText(p.getPlayListName());
                    holder.footer.setText(String.valueOf(p.getPlayTimes()));
                    pictureInfo2 = p.getPictureInfo();
                    
                } else {
                    ListResultInfo r = row2.getInfo();
                    holder.count.setText(r.getCoreInfo().getListName());
                    holder.footer.setText(AppTool.formatCount(r.getListenTimes()));
                    pictureInfo2 = r.getPicture();
                }
                String iconURL2 = AppTool.getXLargeWapIconUrl(pictureInfo2);
                if (StringUtils.isEmpty(iconURL2)) {
                    Logger2.warn("PlaylistListAdapter", "initView, pictureInfo or url is null");
                    ImageLoader.loadResourceImage(context, R.drawable.default_cover, holder.icon);
                } else {
                    ImageLoader.loadImage(context, iconURL2, holder.icon, R.drawable.default_cover);
                }
            }
            
            // click listeners
            holder.container.setOnClickListener(new PlaylistItemClickListener(this, item));
            // Listeners are replaced on every bind, because a recycled view would otherwise still
            // act on the pair it showed before. The badge gets a PlayItemClickListener for the
            // same pair even when it is invisible.
            holder.badge.setOnClickListener(new PlayItemClickListener(this, item));
        }
        return convertView;
    }
    
    /**
     * Starts ListDetailActivity for one model, reading id, name, picture and listen count from
     * whichever form the model holds. Nothing is started when that form lacks its core data: a
     * null SimplePlayList, or a ListResultInfo with no core info.
     */
    void openDetail(ListItemModel item) {
        
        String listId = null;
        String listName = null;
        PictureInfo pictureInfo = null;
        int listenTimes = 0;
        
        if (item.isPlayList()) {
            SimplePlayList playList = item.getPlayList();
            if (playList == null) {
                return;
            }
            
            listId = playList.getPlayListID();
            listName = playList.getPlayListName();
            pictureInfo = playList.getPictureInfo();
            listenTimes = playList.getPlayTimes();
            
        } else {
            ListResultInfo result = item.getInfo();
            ListCoreInfo coreInfo = result.getCoreInfo();
            if (coreInfo == null) {
                return;
            }
            
            listId = coreInfo.getListCode();
            listName = coreInfo.getListName();
            pictureInfo = result.getPicture();
            listenTimes = result.getListenTimes();
        }
        
        // The detail screen gets the web icon URL, not the extra-large wap icon used in this list.
        String iconUrl = AppTool.getPictureWebIconUrl(pictureInfo);
        Intent intent = new Intent(context, ListDetailActivity.class);
        intent.putExtra("key_list_id", listId);
        intent.putExtra("key_list_name", listName);
        intent.putExtra("key_list_photourl", iconUrl);
        intent.putExtra("key_list_type", PlayListSource.musiclist.getValue());
        // The listen count is passed as text, so 1200 becomes "1200"; the list type is always the
        // musiclist source value.
        intent.putExtra("key_list_listen_times", String.valueOf(listenTimes));
        intent.putExtra("key_need_refresh_listinfo", true);
        intent.putExtra("key_show_creator", true);
        context.startActivity(intent);
    }
    
}
