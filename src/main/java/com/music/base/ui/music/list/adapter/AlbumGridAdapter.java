/*
 * Turns a flat album list into rows of two and draws each row as a pair of album tiles. setData
 * runs buildPairs, which pads an odd-sized list with a placeholder album, and stores the pairs
 * that getCount, getItem and getView read. Each getView reuses or inflates a row, sizes its covers
 * and text columns to the width computed once in the constructor, binds both albums and attaches
 * click listeners that carry the row's pair. The constructor casts its context to Activity, so it
 * must be given one.
 */
package com.music.base.ui.music.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.display.DensityUtil;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.ambp.ability.utils.system.SystemUtil;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.music.base.R;
import com.music.base.util.DebugTrace;

import java.util.ArrayList;
import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {
    /**
     * Package-visible because the album click listeners read it to open album details.
     */
    Context context;

    /**
     * One pair per list row, in display order; setData and clear empty it in place rather than
     * replacing it.
     */
    private List<AlbumPair> albumPairs = new ArrayList<>();

    /**
     * Width in pixels of one column, used both as the side of each square cover and as the width
     * of each text view.
     */
    private int columnWidth;

    public AlbumGridAdapter(Context context) {
        this.context = context;
        // Subtracts 30 dp from the screen width, e.g. a 1080 px screen at density 3 gives 1080 -
        // 90 = 990 px. The cast throws ClassCastException if the context is not an Activity.
        int screenWidth = SystemUtil.getScreenWidth((Activity) context) - DensityUtil.dpToPx(context, 30.0F);
        // Integer division, so 990 gives 495 px per column and an odd leftover pixel is dropped.
        columnWidth = screenWidth / 2;
    }

    /**
     * A null list leaves the grid empty; either way the list is refreshed once at the end.
     */
    public void setData(List<AlbumInfo> albumInfos) {
        albumPairs.clear();
        if (albumInfos != null) {
            List<AlbumPair> pairs = buildPairs(albumInfos);
            // buildPairs returns null for an empty input, which this check absorbs.
            if (pairs != null) {
                albumPairs.addAll(pairs);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (albumPairs != null) {
            albumPairs.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Groups the albums into rows of two.
     *
     * @param albums the album info list
     * @return the album pairs, or null if the list is null or empty
     */
    public static List<AlbumPair> buildPairs(List<AlbumInfo> albums) {
        // Stays null for null or empty input, which is why callers must check the result.
        List<AlbumPair> pairs = null;
        if (albums != null && !albums.isEmpty()) {
            pairs = new ArrayList<>();
            DebugTrace.traceSecond();
            int count = albums.size();
            // Rounds up so an odd trailing album still gets a row: 5 albums give 3 pairs, 4 albums
            // give 2.
            int pairCount = (count + 1) / 2;
            for (int i = 0; i < pairCount; i++) {
                AlbumPair pair = new AlbumPair();
                // Pair i takes the albums at indexes 2i and 2i+1.
                pair.setFirst(albums.get(i * 2));
                DebugTrace.traceSecond();
                // True only for the last pair of an odd-sized list, e.g. count 5 and i = 2 gives
                // index 5, one past the end, so a placeholder stands in instead of reading out of
                // range.
                if (i * 2 + 1 == count) {
                    pair.setSecond(placeholderAlbum());
                } else {
                    pair.setSecond(albums.get(i * 2 + 1));
                }
                pairs.add(pair);
            }
        }
        return pairs;
    }

    // Fills the empty right slot of an odd-sized list; the code "-1" hides it in getView
    private static AlbumInfo placeholderAlbum() {
        // Only the code and name are set; every other field keeps the value a new AlbumInfo starts
        // with.
        AlbumInfo album = new AlbumInfo();
        album.setAlbumCode("-1");
        album.setAlbumName("waiting");
        return album;
    }

    /**
     * Runs on every bind, whether the row is new or recycled. Covers get new square params of
     * columnWidth per side, while the six text views keep their existing params with only the
     * width changed, and any view without params is skipped. The casts require each text view's
     * parent to be a RelativeLayout.
     */
    private void applyColumnWidth(AlbumGridHolder holder) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                columnWidth, columnWidth);
        holder.leftCover.setLayoutParams(params);
        holder.rightCover.setLayoutParams(params);

        RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams)
                holder.leftTitle.getLayoutParams();
        if (viewParams != null) {
            viewParams.width = columnWidth;
            holder.leftTitle.setLayoutParams(viewParams);
        }
        viewParams = (RelativeLayout.LayoutParams) holder.rightTitle.getLayoutParams();
        if (viewParams != null) {
            viewParams.width = columnWidth;
            holder.rightTitle.setLayoutParams(viewParams);
        }
        viewParams = (RelativeLayout.LayoutParams) holder.leftSubtitle.getLayoutParams();
        if (viewParams != null) {
            viewParams.width = columnWidth;
            holder.leftSubtitle.setLayoutParams(viewParams);
        }
        viewParams = (RelativeLayout.LayoutParams) holder.rightSubtitle.getLayoutParams();
        if (viewParams != null) {
            viewParams.width = columnWidth;
            holder.rightSubtitle.setLayoutParams(viewParams);
        }
        viewParams = (RelativeLayout.LayoutParams) holder.leftCount.getLayoutParams();
        if (viewParams != null) {
            viewParams.width = columnWidth;
            holder.leftCount.setLayoutParams(viewParams);
        }
        viewParams = (RelativeLayout.LayoutParams) holder.rightCount.getLayoutParams();
        if (viewParams != null) {
            viewParams.width = columnWidth;
            holder.rightCount.setLayoutParams(viewParams);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumGridHolder holder = null;
        // A new row is inflated and its views looked up once, then kept in the tag; a recycled row
        // gets its holder back from the tag.
        if (convertView == null) {
            holder = new AlbumGridHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_new_musicdisc_item, null);
            holder.container = convertView.findViewById(R.id.grid_container);
            holder.leftPlay = convertView.findViewById(R.id.album_disc_playnum_layout1);
            holder.leftCover = (ImageView) convertView.findViewById(R.id.album_disc_img_left);
            holder.leftTitle = (TextView) convertView.findViewById(R.id.album_disc_name_left);
            holder.leftSubtitle = (TextView) convertView.findViewById(R.id.aloum_sgr_name_left);
            holder.leftCount = (TextView) convertView.findViewById(R.id.album_disc_playnum_left);
            holder.leftBadge = convertView.findViewById(R.id.vip_sign_img_left);
            holder.rightCover = (ImageView) convertView.findViewById(R.id.album_disc_img_right);
            holder.rightTitle = (TextView) convertView.findViewById(R.id.album_disc_name_right);
            holder.rightSubtitle = (TextView) convertView.findViewById(R.id.aloum_sgr_name_right);
            holder.rightCount = (TextView) convertView.findViewById(R.id.album_disc_playnum_right);
            convertView.setTag(holder);
        } else {
            holder = (AlbumGridHolder) convertView.getTag();
        }
        applyColumnWidth(holder);
        // Only the first row shows the container view; both branches set visibility because a
        // recycled row may carry the other state.
        if (position == 0) {
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.container.setVisibility(View.GONE);
        }
        AlbumPair pair = (AlbumPair) getItem(position);
        if (pair != null) {
            AlbumInfo left = pair.getFirst();
            AlbumInfo right = pair.getSecond();
            // The left slot always holds a real album, since only the right slot of a pair can be
            // the placeholder.
            holder.leftTitle.setText(left.getAlbumName());
            holder.leftSubtitle.setText(AppTool.getAlbumSingerName(left));
            holder.leftCount.setText(AppTool.formatCountString(left.getListenTimes()));
            // An empty icon URL logs a warning and shows the bundled placeholder drawable;
            // otherwise the URL is loaded with that same drawable as its fallback.
            String url = AppTool.getXLargeWapIconUrl(left.getPictureInfo());
            if (StringUtils.isEmpty(url)) {
                Logger2.warn("ColumnBlockPageAdapter", "initView, pictureInfo or url is null");
                ImageLoader.loadResourceImage(context, R.drawable.placeholder_image, holder.leftCover);
            } else {
                ImageLoader.loadImage(context, url, holder.leftCover, R.drawable.placeholder_image);
            }
            // The left badge is hidden when this row's right slot is the placeholder and shown
            // otherwise, set on each bind because rows are recycled.
            if ("-1".equals(right.getAlbumCode())) {
                holder.leftBadge.setVisibility(View.INVISIBLE);
            } else {
                holder.leftBadge.setVisibility(View.VISIBLE);
            }
            // The right slot is bound the same way as the left, including for the placeholder,
            // whose name is "waiting".
            holder.rightTitle.setText(right.getAlbumName());
            holder.rightSubtitle.setText(AppTool.getAlbumSingerName(right));
            holder.rightCount.setText(AppTool.formatCountString(right.getListenTimes()));
            url = AppTool.getXLargeWapIconUrl(right.getPictureInfo());
            if (StringUtils.isEmpty(url)) {
                Logger2.warn("ColumnBlockPageAdapter", "initView, pictureInfo or url is null");
                ImageLoader.loadResourceImage(context, R.drawable.placeholder_image,holder.rightCover);
            } else {
                ImageLoader.loadImage(context, url, holder.rightCover, R.drawable.placeholder_image);
            }
            // New listeners on each bind, so a recycled row opens the albums of its current pair;
            // leftPlay opens the first album and leftBadge the second.
            holder.leftPlay.setOnClickListener(new AlbumLeftClickListener(this, pair));
            holder.leftBadge.setOnClickListener(new AlbumRightClickListener(this, pair));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Counts rows, not albums: 5 albums give 3.
        return albumPairs == null ? 0 : albumPairs.size();
    }

    @Override
    public Object getItem(int position) {
        return albumPairs == null ? null : albumPairs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the position, so a row keeps no stable id across setData calls.
        return position;
    }

}
