/*
 * Lists the user's order services as single-choice rows, each showing a service name, price and
 * billing cycle. setData copies the given list into the adapter's own list. getView builds each
 * row's label and marks the row whose index equals selectedPosition. Each row's ItemClickListener
 * updates that index and refreshes the list, and getSelectedItem reads the chosen entry.
 */
package com.music.base.widget.dialog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicServiceInfo;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;

import java.util.ArrayList;
import java.util.List;
import com.music.base.R;

public class RadioPkgAdapter extends BaseAdapter {
    private Context context;
    private List<UserOrderServiceInfo> items = new ArrayList<UserOrderServiceInfo>();
    /**
     * Index of the checked row. It starts at 0, so the first row is selected before any click, and
     * ItemClickListener writes it directly.
     */
    int selectedPosition;

    public RadioPkgAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list is cleared even for null input, which leaves the adapter empty. Neither a redraw
     * nor a reset of selectedPosition happens here.
     */
    public void setData(List<UserOrderServiceInfo> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder itemViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_choose_radio_pkg, null);
            itemViewHolder = new ViewHolder();
            convertView.setTag(itemViewHolder);
            itemViewHolder.container = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            itemViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            itemViewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
        } else {
            itemViewHolder = (ViewHolder) convertView.getTag();
        }
        StringBuffer buffer = new StringBuffer();
        UserOrderServiceInfo orderServiceInfo = this.items.get(position);
        MusicServiceInfo musicServiceInfo = orderServiceInfo.getMusicServiceInfo();
        // Without a MusicServiceInfo the row text is empty. Otherwise it is the service name
        // followed by " (...)", holding the price and cycle formatted through the service_describe
        // string.
        if (null != musicServiceInfo) {
            // 加主包名称
            buffer.append(musicServiceInfo.getServiceName());

            String append = this.context.getString(R.string.service_describe,
                AppTool.formatPriceWithUnit(musicServiceInfo.getPrice(), null),
                formatCycleDays(musicServiceInfo.getCycleDays()));
            buffer.append(" (").append(append).append(")");
        }
        itemViewHolder.nameView.setText(buffer.toString());
        if (this.selectedPosition == position) {
            itemViewHolder.container.setSelected(true);
            itemViewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.container.setSelected(false);
            itemViewHolder.checkIcon.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new ItemClickListener(this,position));
        return convertView;
    }

    /**
     * Throws IndexOutOfBoundsException when selectedPosition is not below the list size, for
     * example on an empty list.
     */
    public UserOrderServiceInfo getSelectedItem() {
        return this.items.get(this.selectedPosition);
    }

    /**
     * Parses the day count and appends a singular or plural unit. "30" gives 30 with cycle_days
     * and "1" gives 1 with cycle_day. An empty or non-numeric value stays 0 with cycle_day, and a
     * parse failure is logged.
     */
    private String formatCycleDays(String cycleDays) {
        int i = 0;
        if (!TextUtils.isEmpty(cycleDays)) {
            try {
                i = Integer.parseInt(cycleDays);
            } catch (Exception e) {
                Logger2.error("ChooseRadioPkgAdapter", "formatCycleDays, has Exception：" + e.getMessage());
            }
        }
        String cycleDaysStr = this.context.getString(R.string.cycle_day);
        if (i > 1) {
            cycleDaysStr = this.context.getString(R.string.cycle_days);
        }
        return i + cycleDaysStr;
    }
}
