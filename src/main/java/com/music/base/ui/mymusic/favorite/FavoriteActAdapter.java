/*
 * Backs a list of favorite user rows and binds their avatar, nickname, upload count and checkbox
 * into recycled item_favorite rows. Each row is a DetailItemState carrying a UGCUserInfo. The
 * item's loading flag serves as its selected state: selectAll, toggleItem and the click listeners
 * write it, while getSelectedItems, isAllSelected and hasAnySelected read it. In edit mode the
 * checkbox shows, clicks toggle selection, and toggleItem reports the new state to an optional
 * Handler. Outside edit mode a row click opens the user's page through
 * FavoriteActItemClickListener.
 */
package com.music.base.ui.mymusic.favorite;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.music.base.R;
import com.music.base.ui.music.detail.model.DetailItemState;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActAdapter extends BaseAdapter {

    /**
     * Package-visible so FavoriteActItemClickListener can log under the same tag.
     */
    static final String TAG = "FavoriteActAdapter";

    /**
     * Package-visible because FavoriteActItemClickListener builds and starts the user-page intent
     * from it.
     */
    Context context;

    private LayoutInflater inflater;

    /**
     * Adapter-owned list whose contents setData replaces. The DetailItemState objects themselves
     * are the caller's, so selection changes made here show through to them.
     */
    private List<DetailItemState> items = new ArrayList<>();

    /**
     * bindView checks this for checkbox visibility, and both listeners check it at click time. A
     * change therefore affects clicks at once, but checkbox visibility only after rows are
     * rebound.
     */
    private boolean editMode = false;

    /**
     * Optional receiver of selection updates from toggleItem; while it is null, toggles change
     * state without reporting.
     */
    private Handler handler;

    public FavoriteActAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The previous rows are always dropped first, and a null list leaves the adapter empty.
     */
    public void setData(List<DetailItemState> data) {
        Logger2.debug(TAG, "setData, data size is " + (data == null ? 0 : data.size()));
        this.items.clear();
        if (data != null) {
            this.items.addAll(data);
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns a new list, in adapter order, of the items whose loading flag is set; it is empty
     * when nothing is selected.
     */
    public List<DetailItemState> getSelectedItems() {
        List<DetailItemState> selectedItems = new ArrayList<>();
        for (DetailItemState item : items) {
            if (item.isLoading()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * Sets the flag on every row but sends nothing to the handler. Visible checkboxes change only
     * when rows are rebound.
     */
    public void selectAll(boolean isChecked) {
        for (DetailItemState item : items) {
            item.setLoading(isChecked);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FavoriteActViewHolder holder;
        // A null view means a fresh row: it is inflated and its child views are looked up once
        // into a holder stored as the tag. Recycled rows reuse that holder.
        if (view == null) {
            holder = new FavoriteActViewHolder();
            view = inflater.inflate(R.layout.item_favorite, null);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_favorite_item);
            holder.avatar = (ImageView) view.findViewById(R.id.riv_favorite_avatar);
            holder.nameText = (TextView) view.findViewById(R.id.tv_favorite_name);
            holder.countText = (TextView) view.findViewById(R.id.tv_favorite_count);
            holder.itemView = view;
            holder.divider = view.findViewById(R.id.favorite_divider);
            holder.footerLine = view.findViewById(R.id.ll_footer_line);
            view.setTag(holder);
        } else {
            holder = (FavoriteActViewHolder) view.getTag();
        }
        bindView(holder, position);
        return view;
    }

    /**
     * A row whose user info or relation is null clears the recycled row's name, avatar, count,
     * checkbox and click actions, then returns.
     */
    private void bindView(final FavoriteActViewHolder holder, int position) {
        DetailItemState musicItem = items.get(position);

        final UGCUserInfo userInfo = musicItem.getUserInfo();
        if (userInfo == null || userInfo.getRelation() == null) {
            Logger2.warn(TAG, "initView, musicContent is null");
            ImageLoader.loadResourceImageCropped(context, R.drawable.ic_mymusic_user_default, holder.avatar);
            holder.nameText.setText("");
            holder.countText.setText("");
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
            // Dropping the listeners matters because a recycled row would otherwise still toggle
            // or open the item it showed before.
            holder.itemView.setOnClickListener(null);
            holder.checkBox.setOnClickListener(null);
            return;
        }

        // avatar and name text
        String picUrl = userInfo.getHeadFigureURL();
        // An empty URL shows the default drawable directly; otherwise that drawable is the
        // placeholder while the URL loads.
        if (StringUtils.isEmpty(picUrl)) {
            ImageLoader.loadResourceImageCropped(context, R.drawable.ic_mymusic_user_default, holder.avatar);
        } else {
            ImageLoader.loadImageCropped(context, picUrl, holder.avatar, R.drawable.ic_mymusic_user_default);
        }
        holder.nameText.setText(userInfo.getNickName());

        // content count
        holder.countText.setText(String.format(context.getString(R.string.mymusic_user_favorite_count),
            userInfo.getUploadUgcMusicNum()));
        holder.countText.setVisibility(View.VISIBLE);

        // check box
        if (this.getEditMode()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(musicItem.isLoading());
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // Example: with 5 rows, position 4 is last, so its divider hides and its footer line
        // shows; positions 0 to 3 show the divider instead.
        boolean isLastItem = isLastItem(position);
        holder.divider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        holder.footerLine.setVisibility(isLastItem ? View.VISIBLE : View.GONE);

        // click actions
        holder.itemView.setOnClickListener(new FavoriteActItemClickListener(this, musicItem, holder, userInfo));
        holder.checkBox.setOnClickListener(new FavoriteActCheckClickListener(this, musicItem, holder));
    }

    /**
     * Flips the item's flag and mirrors it on the checkbox, then posts two messages: 2 if every
     * row is selected, else 1; then 3 if any row is selected, else 4. Example: with 3 rows and
     * only the first toggled on, it sends 1 then 3.
     */
    void toggleItem(DetailItemState musicItem, FavoriteActViewHolder holder) {
        musicItem.setLoading(!musicItem.isLoading());
        holder.checkBox.setChecked(musicItem.isLoading());

        if (handler != null) {
            handler.sendEmptyMessage(isAllSelected() ? 2 : 1);
            handler.sendEmptyMessage(hasAnySelected() ? 3 : 4);
        }
    }

    private boolean isLastItem(int position) {
        // Any position at or beyond count minus one counts as last. With no rows, count minus one
        // is -1, so every position qualifies.
        return position >= this.getCount() - 1;
    }

    /**
     * Returns true for an empty list, since no row fails the check.
     */
    private boolean isAllSelected() {
        for (DetailItemState item : items) {
            if (!item.isLoading()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scans every row without stopping early, and returns false for an empty list.
     */
    public boolean hasAnySelected() {
        boolean isAnySelected = false;
        for (DetailItemState item : items) {
            isAnySelected |= item.isLoading();
        }
        return isAnySelected;
    }

    public boolean getEditMode() {
        return this.editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

}
