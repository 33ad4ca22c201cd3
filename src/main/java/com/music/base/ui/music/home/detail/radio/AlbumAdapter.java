/*
 * Shows albums two to a list row. setData pairs the incoming items into ContentSimpleInfoHolder
 * rows with buildRows. getView binds each half of a row to child views cached in an
 * AlbumRowHolder. When the count is odd, the last row gets a placeholder second item, and getView
 * recognises it by its content ID "-1" and hides the second cell. Tapping either visible cell
 * opens AlbumDetailActivity for that cell's album through openAlbumDetail.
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
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.R;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.home.adapter.ContentSimpleInfoHolder;
import com.music.base.util.DebugTrace;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load cover images and start the detail activity.
     */
    private Context context;

    /**
     * The paired rows, not the raw albums. The field is set only here and is otherwise only
     * cleared and refilled, so it is never null.
     */
    private List<ContentSimpleInfoHolder> items = new ArrayList<ContentSimpleInfoHolder>();

    public AlbumAdapter(Context ctx) {
        context = ctx;
    }

    public void setData(List<ContentSimpleInfo> listItem) {
        // Cleared first, so a null or empty input leaves the adapter empty, because buildRows
        // returns null for both.
        items.clear();
        List<ContentSimpleInfoHolder> infos = buildRows(listItem);
        if (infos != null) {
            items.addAll(infos);
        }
        notifyDataSetChanged();
    }

    /**
     * Pairs items in order, so row i holds items 2i and 2i+1. For a null or empty input it returns
     * null rather than an empty list.
     */
    public static List<ContentSimpleInfoHolder> buildRows(List<ContentSimpleInfo> items) {
        List<ContentSimpleInfoHolder> infos = null;
        if (items != null && !items.isEmpty()) {
            infos = new ArrayList<ContentSimpleInfoHolder>();
            DebugTrace.traceThird();
            int count = items.size();
            // Rounds up so that an odd last item still gets a row. For example, 5 items give
            // (5+1)/2 = 3 rows: (0,1), (2,3) and (4, placeholder).
            int rows = (count + 1) / 2;
            for (int i = 0; i < rows; i++) {
                ContentSimpleInfoHolder row = new ContentSimpleInfoHolder();
                row.setFirstInfo(items.get(i * 2));
                DebugTrace.traceThird();
                int second = i * 2 + 1;
                // This is true only on the last row when the count is odd. Given the row count,
                // second can never go past count.
                if (second == count) {
                    row.setSecondInfo(createPlaceholder());
                } else {
                    row.setSecondInfo(items.get(second));
                }
                infos.add(row);
            }
        }
        return infos;
    }

    /**
     * 占位符
     */
    private static ContentSimpleInfo createPlaceholder() {
        // The content ID "-1" is the marker getView tests to hide the cell. The name is still
        // written into the hidden cell's title.
        ContentSimpleInfo placeholder = new ContentSimpleInfo();
        placeholder.setContentID("-1");
        placeholder.setContentName("waiting");
        return placeholder;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no range check; an out-of-range position throws from the list.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AlbumRowHolder holder = null;
        if (convertView == null) {
            holder = new AlbumRowHolder();
            // Inflated with no parent, so layout parameters on the layout's root element are not
            // applied to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album_list, null);
            holder.firstContainer = convertView.findViewById(R.id.container_layout);
            holder.cover1 = (ImageView)convertView.findViewById(R.id.cover_first);
            holder.title1 = (TextView) convertView.findViewById(R.id.title_first);
            holder.desc1 = (TextView) convertView.findViewById(R.id.desc_first);
            holder.listenTimes1 = (TextView) convertView.findViewById(R.id.listen_count_txt_first);
            holder.secondContainer = convertView.findViewById(R.id.container_layout2);
            holder.cover2 = (ImageView)convertView.findViewById(R.id.cover_second);
            holder.title2 = (TextView) convertView.findViewById(R.id.title_second);
            holder.desc2 = (TextView) convertView.findViewById(R.id.desc_second);
            holder.listenTimes2 = (TextView) convertView.findViewById(R.id.listen_count_txt_second);
            convertView.setTag(holder);
        } else {
            holder = (AlbumRowHolder)convertView.getTag();
        }

        ContentSimpleInfoHolder item = (ContentSimpleInfoHolder)getItem(position);
        if (item != null) {
            ContentSimpleInfo info1st = item.getFirstInfo();
            ContentSimpleInfo info2nd = item.getSecondInfo();

            holder.title1.setText(info1st.getContentName());
            // An empty description is written as "", so a recycled row does not keep the previous
            // album's text.
            if (StringUtils.isEmpty(info1st.getContentDesc())) {
                holder.desc1.setText("");
            } else {
                holder.desc1.setText(info1st.getContentDesc());
            }
            holder.listenTimes1.setText(AppTool.formatCount(info1st.getListenTimes()));
            String url1st = AppTool.getXLargeWapIconUrl(info1st.getPictureInfo());
            // With no cover URL, the default album drawable is loaded directly. Otherwise the same
            // drawable is passed along with the URL.
            if (StringUtils.isEmpty(url1st)) {
                Logger2.warn("HomeAlbumMoreAdapter", "initView, pictureInfo or url is null");
                ImageLoader.loadResourceImage(context, R.drawable.bg_album_default, holder.cover1);
            } else {
                ImageLoader.loadImage(context, url1st, holder.cover1, R.drawable.bg_album_default);
            }


            DebugTrace.traceFirst();
            // Visibility is set in both branches because a recycled row may have held a hidden
            // placeholder. INVISIBLE keeps the cell's space in the layout.
            if ("-1".equals(info2nd.getContentID())) {
                holder.secondContainer.setVisibility(View.INVISIBLE);
            } else {
                holder.secondContainer.setVisibility(View.VISIBLE);
            }
            // The second cell is filled even for the placeholder, which has a name but no
            // description or picture.
            holder.title2.setText(info2nd.getContentName());

            DebugTrace.traceFirst();
            if (StringUtils.isEmpty(info2nd.getContentDesc())) {
                holder.desc2.setText("");
            } else {
                holder.desc2.setText(info2nd.getContentDesc());
            }
            holder.listenTimes2.setText(AppTool.formatCount(info2nd.getListenTimes()));
            String url2nd = AppTool.getXLargeWapIconUrl(info2nd.getPictureInfo());
            if (StringUtils.isEmpty(url2nd)) {
                Logger2.warn("HomeAlbumMoreAdapter", "initView, pictureInfo or url is null");
                ImageLoader.loadResourceImage(context, R.drawable.bg_album_default, holder.cover2);
            } else {
                ImageLoader.loadImage(context, url2nd, holder.cover2, R.drawable.bg_album_default);
            }

            // Listeners are created on every bind so that a recycled view opens the albums of its
            // current row. The first cell's listener opens the row's first album.
            holder.firstContainer.setOnClickListener(new AlbumPlayClickListener(this, item));
            // The second cell's listener opens the row's second album. When the cell is hidden as
            // a placeholder, the view does not receive clicks.
            holder.secondContainer.setOnClickListener(new AlbumDetailClickListener(this, item));
        }

        return convertView;
    }

    /**
     * Starts AlbumDetailActivity with the album's id, name and web icon URL as key_album_* extras.
     * The item must not be null.
     */
    void openAlbumDetail(ContentSimpleInfo item) {
        String id = item.getContentID();
        String name = item.getContentName();
        String iconUrl = AppTool.getPictureWebIconUrl(item.getPictureInfo());
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        intent.putExtra("key_album_id", id);
        intent.putExtra("key_album_name", name);
        intent.putExtra("key_album_photourl", iconUrl);
        context.startActivity(intent);
    }

}
