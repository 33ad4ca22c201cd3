/*
 * Feeds the main My Music list. It keeps a private copy of the row data and inflates one row
 * layout per list slot, reusing it when the slot is recycled. Each row's binding goes to the
 * shared ListItemViewTool instance, chosen by the row's item type. The constructor hands that
 * shared instance the handler and context before any row is bound. setItems replaces the data, and
 * setEditMode sets the end line flag on the same shared instance.
 */
package com.music.base.ui.mymusic.list;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容摘要: 适配器<br>
 */
public class MyMusicMainListAdapter extends BaseAdapter {
    private Context context;

    /**
     * Owned by the adapter and never null. setItems copies into it, so later changes to the
     * caller's list are not seen here.
     */
    private List<ListItemData> items = new ArrayList<ListItemData>();

    private LayoutInflater inflater;

    /**
     * <p>
     * Title:MyMusicMainListAdapter
     * </p>
     * <p>
     * Description:msg sent to the handler
     * </p>
     * 
     * @param handler
     */
    public MyMusicMainListAdapter(Context context, Handler handler) {
        this.context = context;
        // Handler and context are given to the single shared ListItemViewTool instance rather than
        // kept here. All binding in bindItem goes through that instance.
        ListItemViewTool.getInstance().setHandler(handler);
        ListItemViewTool.getInstance().setContext(context);
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * <p>
     * Title:getCount
     * </p>
     * <p>
     * Description: 获取列表项数目
     * </p>
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // The row count follows the copied list, so it is 0 until setItems receives a non-empty
        // list.
        return this.items.size();
    }

    /**
     * <p>
     * Title:getItem
     * </p>
     * <p>
     * Description: 获取列表项
     * </p>
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        ListItemData data = this.items.get(position);
        // Logs every lookup. getView calls this for each bound row, so every bind during scrolling
        // writes a log line. A position outside the list throws IndexOutOfBoundsException from the
        // list get.
        Logger2.info("MyMusicMainListAdapter", "data=" + data);
        return data;
    }

    /**
     * <p>
     * Title:getItemId
     * </p>
     * <p>
     * Description: 获取列表项id
     * </p>
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable: after setItems the same id can
        // refer to a different item.
        return position;
    }

    /**
     * <p>
     * Title:getView
     * </p>
     * <p>
     * Description: 获取列表项显示
     * </p>
     * 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemViewHolder holder = null;
        // On the first use of a slot, the row is inflated and all its child views are cached in a
        // holder stored as the view's tag, so recycled views skip the findViewById lookups.
        if (convertView == null) {
            // Inflated without a parent, so it is not attached here; the list view adds the
            // returned row itself.
            convertView = this.inflater
                    .inflate(R.layout.activity_mymusic_main_list_item, null);
            holder = new ListItemViewHolder();
            holder.itemView = convertView
                    .findViewById(R.id.mymusic_main_list_item);
            holder.headerLayout = (LinearLayout) convertView
                    .findViewById(R.id.mymusic_main_list_header_layout);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.mymusic_main_list_subtitle);
            holder.iconLayout = (RelativeLayout) convertView
                    .findViewById(R.id.mymusic_main_list_icon_layout);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.mymusic_main_list_icon);
            holder.title = (TextView) convertView
                    .findViewById(R.id.mymusic_main_list_title);
            holder.shareBadge = (ImageView) convertView
                    .findViewById(R.id.mymusic_main_list_share_badge);
            holder.countIcon = (ImageView) convertView
                    .findViewById(R.id.mymusic_main_list_play_count_icon);
            holder.countText = (TextView) convertView
                    .findViewById(R.id.mymusic_main_list_play_count_text);
            holder.tipIcon = (ImageView) convertView
                    .findViewById(R.id.mymusic_main_list_tip_icon);
            holder.songCountText = (TextView) convertView
                    .findViewById(R.id.mymusic_main_list_song_count_text);
            holder.divider = convertView
                    .findViewById(R.id.mymusic_main_list_item_divider);
            holder.actionText = (TextView) convertView
                    .findViewById(R.id.mymusic_main_list_action_text);
            holder.actionIcon = (ImageView) convertView
                    .findViewById(R.id.mymusic_main_list_action_icon);
            holder.operLayout = (RelativeLayout) convertView
                    .findViewById(R.id.mymusic_main_list_action_layout);
            holder.footerLayout = (LinearLayout) convertView
                    .findViewById(R.id.mymusic_main_list_footer_layout);
            holder.endLineLayout = (LinearLayout) convertView
                    .findViewById(R.id.mymusic_main_list_end_line_layout);
            holder.blankView = convertView.findViewById(R.id.mymusic_main_list_blank_layout);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries a holder, because every inflated row gets one through
            // the setTag above.
            holder = (ListItemViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so a recycled holder arrives still showing
        // whatever the previous item set on it.
        bindItem((ListItemData) this.getItem(position), holder);
        return convertView;
    }

    /**
     * 绑定项目数据到视图
     * 
     * @param item 项目数据
     * @param holder 项目视图持有者
     */
    private void bindItem(ListItemData item, ListItemViewHolder holder) {
        // A null entry in the list binds nothing, leaving the row showing what it held before.
        if (item != null) {
            ItemType type = item.getItemType();
            // getItemType must not return null: switching on a null enum throws NullPointerException.
            switch (type) {
                case image:
                    ListItemViewTool.getInstance().applyImageState(item, holder);
                    break;
                case title:
                    ListItemViewTool.getInstance().applyTitleState(item, holder);
                    break;
                case normal:
                    ListItemViewTool.getInstance().bindItem(item, holder);
                    break;
                // oper and blank rows are set up from the holder alone; the item data is not
                // passed on for them.
                case oper:
                    ListItemViewTool.getInstance().applyOperState(holder);
                    break;
                case blank:
                    ListItemViewTool.getInstance().applyBlankState(holder);
                    break;
                // Any other type leaves the row exactly as inflated or recycled.
                default:
                    break;
            }
        }
    }

    public void setItems(List<ListItemData> data) {
        // Because the list is cleared first, a null or empty argument leaves the adapter with no
        // rows.
        this.items.clear();
        if (data == null || data.isEmpty()) {
            return;
        } else {
            this.items.addAll(data);
        }
    }

    /**
     * 设置或取消编辑模式
     * 
     * @param isEdit 是否编辑模式
     */
    public void setEditMode(boolean isEdit) {
        // Edit mode is only a flag on the shared ListItemViewTool instance; the adapter keeps no
        // state of its own for it.
        ListItemViewTool.getInstance().setShowEndLine(isEdit);
    }

}
