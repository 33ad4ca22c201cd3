/*
 * Lists singers one to a row with a cover and a name, and opens SingerDetailActivity when a row is
 * tapped. getView recycles rows through a SingerItemHolder tag, bindView fills the name and cover,
 * and the last row swaps its divider for a footer.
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
import com.music.base.ui.music.detail.SingerDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SingerAdapter extends BaseAdapter {

    private List<ContentSimpleInfo> items = new ArrayList<ContentSimpleInfo>();

    private Context context;

    public SingerAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public int getCount() {
        // The list is initialised here and only cleared and refilled afterwards, so it is never
        // null.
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
        SingerItemHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so layout parameters on the layout's root element are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.singer_listitem, null);
            holder = new SingerItemHolder();
            convertView.setTag(holder);
            holder.cover = (ImageView)convertView.findViewById(R.id.singer_item_cover);
            holder.title = (TextView)convertView.findViewById(R.id.singer_item_title);
            holder.divider = convertView.findViewById(R.id.singer_divider);
            holder.footer = convertView.findViewById(R.id.singer_footer);
        } else {
            holder = (SingerItemHolder)convertView.getTag();
        }

        ContentSimpleInfo info = (ContentSimpleInfo)getItem(position);

        bindView(holder, info);

        // Both visibilities are set on every bind so that a recycled former last row gets its
        // divider back.
        boolean lastPos = isLastPosition(position);
        holder.divider.setVisibility(lastPos ? View.GONE : View.VISIBLE);
        holder.footer.setVisibility(lastPos ? View.VISIBLE : View.GONE);

        // A new listener on every bind makes a recycled view open its current singer.
        convertView.setOnClickListener(new SingerItemClickListener(this, info));
        return convertView;
    }

    private boolean isLastPosition(int position) {
        // With 3 items, only position 2 is last and shows the footer.
        return position >= getCount() - 1;
    }

    /**
     * Starts SingerDetailActivity with id, name and web icon URL as key_singer_* extras. There is
     * no null check, so item must not be null.
     */
    protected void openSingerDetail(ContentSimpleInfo item) {
        String id = item.getContentID();
        String name = item.getContentName();
        String iconUrl = AppTool.getPictureWebIconUrl(item.getPictureInfo());
        Intent intent = new Intent(context, SingerDetailActivity.class);
        intent.putExtra("key_singer_id", id);
        intent.putExtra("key_singer_name", name);
        intent.putExtra("key_singer_photourl", iconUrl);
        context.startActivity(intent);
    }

    private void bindView(SingerItemHolder holder, ContentSimpleInfo info) {
        holder.title.setText(info.getContentName());

        // Uses the middle-size icon. Without a URL, the default icon is loaded through the cropped
        // resource call.
        String url = AppTool.getMiddleWapIconUrl(info.getPictureInfo());
        if (StringUtils.isEmpty(url)) {
            ImageLoader.loadResourceImageCropped(context, R.drawable.god_default_icon, holder.cover);
        } else {
            ImageLoader.loadImage(context, url, holder.cover, R.drawable.god_default_icon);
        }
    }

    /**
     * Copies the elements into the adapter's own list and refreshes. A null list empties the
     * adapter.
     */
    public void setData(List<ContentSimpleInfo> list) {
        Logger2.debug("HomeArtistMoreAdapter", "setData, size: " + (list == null ? 0 : list.size()));
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

}
