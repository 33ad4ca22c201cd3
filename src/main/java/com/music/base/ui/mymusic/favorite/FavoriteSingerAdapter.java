/*
 * Backs a list of favorite singers and binds their avatar, artist name and checkbox into recycled
 * item_favorite rows. Each row is a DetailItemState carrying an ArtistInfo. The item's loading
 * flag serves as its selected state: selectAll and toggleItem write it, while getSelectedItems,
 * isAllSelected and hasAnySelected read it. In edit mode clicks toggle selection, and toggleItem
 * reports the result to an optional Handler. Otherwise a row click opens SingerDetailActivity
 * through openSingerDetail.
 */
package com.music.base.ui.mymusic.favorite;

import android.content.Context;
import android.content.Intent;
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
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.R;
import com.music.base.ui.music.detail.SingerDetailActivity;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.util.DebugTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌手适配器
 */
public class FavoriteSingerAdapter extends BaseAdapter {

    private static final String TAG = "FavoriteSingerAdapter";

    /**
     * Public; openSingerDetail starts the detail screen from this context.
     */
    public Context context;

    private LayoutInflater inflater;

    /**
     * Adapter-owned list whose contents setData replaces. The DetailItemState objects are the
     * caller's, so selection changes show through to them.
     */
    private List<DetailItemState> items = new ArrayList<>();

    /**
     * Read by bindView for checkbox visibility and by both listeners at click time. Changing it
     * affects clicks at once, but checkbox visibility only after rows rebind.
     */
    private boolean editMode = false;

    /**
     * Optional receiver of selection updates from toggleItem; while it is null, toggles are not
     * reported.
     */
    private Handler handler;

    public FavoriteSingerAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The previous rows are always dropped first, and null leaves the adapter empty.
     */
    public void setData(List<DetailItemState> data) {
        Logger2.debug(TAG, "setData, data size is " + (data == null ? 0 : data.size()));
        DebugTrace.traceFirst();
        this.items.clear();
        if (data != null) {
            this.items.addAll(data);
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
        DebugTrace.traceFirst();
    }

    /**
     * Returns a new list, in adapter order, of items whose loading flag is set; it is empty when
     * none are.
     */
    public List<DetailItemState> getSelectedItems() {
        List<DetailItemState> selectedItems = new ArrayList<>();
        for (DetailItemState item : items) {
            if (item.isLoading()) {
                DebugTrace.traceFirst();
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * Sets the flag on every row without messaging the handler. Checkboxes on screen change only
     * when rows rebind.
     */
    public void selectAll(boolean isChecked) {
        DebugTrace.traceFirst();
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
        DebugTrace.traceFirst();
        // The position is the id, so ids do not stay stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DebugTrace.traceFirst();
        FavoriteSingerViewHolder holder;
        // A fresh row is inflated and its child views are looked up once into a holder kept as the
        // view's tag; recycled rows reuse that holder.
        if (view == null) {
            holder = new FavoriteSingerViewHolder();
            view = inflater.inflate(R.layout.item_favorite, null);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_favorite_item);
            holder.avatar = (ImageView) view.findViewById(R.id.riv_favorite_avatar);
            holder.nameText = (TextView) view.findViewById(R.id.tv_favorite_name);
            holder.itemView = view;
            holder.divider = view.findViewById(R.id.favorite_divider);
            holder.footerLine = view.findViewById(R.id.ll_footer_line);
            view.setTag(holder);
        } else {
            holder = (FavoriteSingerViewHolder) view.getTag();
        }
        bindView(holder, position);
        return view;
    }

    /**
     * A row with null artist info or relation clears the recycled row's name, avatar, checkbox and
     * click actions, then returns.
     */
    private void bindView(final FavoriteSingerViewHolder holder, int position) {
        DetailItemState musicItem = items.get(position);

        ArtistInfo artistInfo = musicItem.getArtistInfo();
        if (artistInfo == null || artistInfo.getRelation() == null) {
            Logger2.warn(TAG, "initView, musicContent is null");
            ImageLoader.loadResourceImageCropped(context, R.drawable.ic_favourite_singer_default_icon, holder.avatar);
            holder.nameText.setText("");
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            // Without clearing the listeners, a recycled row would still toggle or open the item
            // it showed before.
            holder.checkBox.setOnClickListener(null);
            return;
        }

        // avatar and name text
        String picUrl = AppTool.getMiddleWapIconUrl(artistInfo.getPictureInfo());
        if (StringUtils.isEmpty(picUrl)) {
            ImageLoader.loadResourceImageCropped(context, R.drawable.ic_favourite_singer_default_icon, holder.avatar);
        } else {
            ImageLoader.loadImageCropped(context, picUrl, holder.avatar, R.drawable.ic_favourite_singer_default_icon);
        }
        holder.nameText.setText(artistInfo.getArtistName());

        // check box
        if (this.getEditMode()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(musicItem.isLoading());
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // divider
        DebugTrace.traceFirst();
        // Example: with 5 rows, position 4 hides its divider and shows the footer line, while
        // positions 0 to 3 show the divider.
        boolean isLastItem = isLastItem(position);
        holder.divider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        holder.footerLine.setVisibility(isLastItem ? View.VISIBLE : View.GONE);

        // click actions
        holder.itemView.setOnClickListener(new FavoriteSingerItemClickListener(this, musicItem, holder));
        holder.checkBox.setOnClickListener(new FavoriteSingerCheckClickListener(this, musicItem, holder));
    }

    /**
     * Flips the item's flag and the checkbox, then posts 2 if every row is selected (else 1),
     * followed by 3 if any row is selected (else 4). Example: with 2 rows and both now selected,
     * it sends 2 then 3.
     */
    void toggleItem(DetailItemState musicItem, FavoriteSingerViewHolder holder) {
        musicItem.setLoading(!musicItem.isLoading());
        holder.checkBox.setChecked(musicItem.isLoading());

        if (handler != null) {
            handler.sendEmptyMessage(isAllSelected() ? 2 : 1);
            handler.sendEmptyMessage(hasAnySelected() ? 3 : 4);
        }
    }

    private boolean isLastItem(int position) {
        // Positions at or past count minus one are last; with no rows that bound is -1.
        return position >= this.getCount() - 1;
    }

    /**
     * True for an empty list, since no row fails the check.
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
     * Checks every row without an early exit, and is false for an empty list.
     */
    public boolean hasAnySelected() {
        boolean isAnySelected = false;
        for (DetailItemState item : items) {
            isAnySelected |= item.isLoading();
        }
        return isAnySelected;
    }

    /**
     * Starts SingerDetailActivity with the artist id, name and a photo URL. The photo URL comes
     * from getPictureWebIconUrl, not the middle wap icon the row shows. The artist info must not
     * be null.
     */
    void openSingerDetail(ArtistInfo artistInfo) {
        String id = artistInfo.getArtistID();
        String name = artistInfo.getArtistName();
        String photoUrl = AppTool.getPictureWebIconUrl(artistInfo.getPictureInfo());
        Intent intent = new Intent(context, SingerDetailActivity.class);
        intent.putExtra("key_singer_id", id);
        intent.putExtra("key_singer_name", name);
        intent.putExtra("key_singer_photourl", photoUrl);
        context.startActivity(intent);
    }

    public boolean getEditMode() {
        return this.editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
