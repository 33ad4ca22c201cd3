/*
 * Lists charts one to a row, each showing a cover, a title and up to three preview track names.
 * Tapping a row opens ChartDetailActivity. getView recycles rows through a ChartItemHolder tag and
 * fills the content with bindView. The last row also shows its footer and uses a larger bottom
 * margin. The default footer visibility and bottom margin are read from each newly inflated row,
 * so recycled rows that are not last can be reset to them.
 */
package com.music.base.ui.music.home.detail.radio;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.R;
import com.music.base.ui.music.detail.ChartDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ChartAdapter extends BaseAdapter {

    private List<ContentSimpleInfo> items = new ArrayList<ContentSimpleInfo>();

    private Context context;

    /**
     * The container's bottom margin from the layout. It is 0 until the first row is inflated and
     * is used to restore rows that are not last.
     */
    private int defaultBottomMargin;

    /**
     * Starts as GONE and is replaced by the footer's layout visibility whenever a row is inflated.
     */
    private int defaultFooterVisibility = View.GONE;

    public ChartAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no range check; an out-of-range position throws from the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChartItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chart_listitem, null);
            holder = new ChartItemHolder();
            convertView.setTag(holder);
            holder.footer = convertView.findViewById(R.id.chart_footer);
            holder.container = (LinearLayout) convertView.findViewById(R.id.chart_item_container);
            holder.cover = (ImageView)convertView.findViewById(R.id.chart_item_cover);
            holder.title = (TextView)convertView.findViewById(R.id.chart_item_title);
            holder.track1 = (TextView)convertView.findViewById(R.id.track_first);
            holder.track2 = (TextView)convertView.findViewById(R.id.track_second);
            holder.track3 = (TextView)convertView.findViewById(R.id.track_third);
            // These are read right after inflation, before this adapter changes anything, so they
            // hold the layout's own values.
            defaultFooterVisibility = holder.footer.getVisibility();
            defaultBottomMargin = ((ViewGroup.MarginLayoutParams) holder.container.getLayoutParams()).bottomMargin;
        } else {
            holder = (ChartItemHolder)convertView.getTag();
        }

        ContentSimpleInfo info = (ContentSimpleInfo)getItem(position);
        bindView(holder, info);

        // Both branches are needed because a recycled view that was last before must be reset when
        // it is reused for another position.
        if (isLastPosition(position)) {
            holder.footer.setVisibility(View.VISIBLE);
            // This cast requires the container's layout parameters to be RelativeLayout
            // parameters. The other branch needs only margin parameters.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
            // The dimension is returned in pixels as a float and truncated to int.
            lp.bottomMargin = (int)context.getResources().getDimension(R.dimen.more_list_last_margin);
            holder.container.setLayoutParams(lp);
        } else {
            holder.footer.setVisibility(defaultFooterVisibility);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();
            lp.bottomMargin = defaultBottomMargin;
            holder.container.setLayoutParams(lp);
        }

        // A new listener on every bind makes a recycled view open its current chart.
        convertView.setOnClickListener(new ChartItemClickListener(this, info));
        return convertView;
    }

    private boolean isLastPosition(int position) {
        // With 5 items, only position 4 gives 4 >= 5 - 1. Any larger position would also count as
        // last.
        return position >= getCount() - 1;
    }

    /**
     * A null item is ignored. Otherwise the id, name, web icon URL and listen times are passed as
     * key_list_* extras.
     */
    void openChartDetail(ContentSimpleInfo item) {
        if (item != null) {
            String id = item.getContentID();
            String name = item.getContentName();
            String iconUrl = AppTool.getPictureWebIconUrl(item.getPictureInfo());
            Intent intent = new Intent(context, ChartDetailActivity.class);
            intent.putExtra("key_list_id", id);
            intent.putExtra("key_list_name", name);
            intent.putExtra("key_list_photourl", iconUrl);
            intent.putExtra("key_list_listen_times", item.getListenTimes());
            context.startActivity(intent);
        }
    }

    private void bindView(ChartItemHolder holder, ContentSimpleInfo info) {
        // A missing URL loads the default chart icon directly. Otherwise that icon is passed along
        // with the URL.
        String url = AppTool.getLargeWapIconUrl(info.getPictureInfo());
        if (StringUtils.isEmpty(url)) {
            Logger2.warn("ChartListAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(context, R.drawable.top_default_icon, holder.cover);
        } else {
            ImageLoader.loadImage(context, url, holder.cover, R.drawable.top_default_icon);
        }

        // An empty name clears the title text.
        if (!TextUtils.isEmpty(info.getContentName())) {
            holder.title.setText(info.getContentName());
        } else {
            holder.title.setText("");
        }
        // Fills track1 to track3 in order from the first three previews. Later previews are
        // ignored, and tracks without a preview are left empty.
        holder.track1.setText("");
        holder.track2.setText("");
        holder.track3.setText("");
        List<MusicContent> previews = info.getContentPreview();
        if (previews != null) {
            // The break at index 2 stops the loop; with fewer than three previews the loop simply
            // runs out.
            for (int i = 0; i < previews.size(); i++) {
                if (i == 0) {
                    holder.track1.setText(previews.get(i).getMusicName());
                } else if (i == 1) {
                    holder.track2.setText(previews.get(i).getMusicName());
                } else if (i == 2) {
                    holder.track3.setText(previews.get(i).getMusicName());
                    break;
                }
            }
        }

    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show until setData is called again. A null list empties the adapter.
     */
    public void setData(List<ContentSimpleInfo> list) {
        Logger2.debug("ChartListAdapter", "setData, size: " + (list == null ? 0 : list.size()));
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

}
