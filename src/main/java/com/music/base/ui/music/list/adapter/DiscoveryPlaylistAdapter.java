/*
 * Feeds a list view with playlists laid out two per row. setData folds the flat result list into
 * ListResultPair objects, padding an odd last row with a placeholder entry whose list code makes
 * bindView hide the right tile. getView inflates or reuses a row, sizes both covers as squares,
 * and binds names, listen counts, covers, badges and owners. Each tile gets its own click
 * listeners. These call back into playPlayList, which hands the list code and name to the
 * PlayListCallback, or into gotoDetail, which starts ListDetailActivity with the playlist's fields
 * as extras.
 */
package com.music.base.ui.music.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.display.DensityUtil;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.system.SystemUtil;
import com.huawei.musiclogic.service.music.PlayListCategory;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.ListCoreInfo;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.bean.PictureInfo;
import com.music.base.R;
import com.music.base.ui.music.detail.ListDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryPlaylistAdapter extends BaseAdapter
{
    /**
     * Used to inflate rows, load images, read strings and start the detail activity; the
     * constructor casts it to Activity, so passing any other Context throws ClassCastException.
     */
    public Context context = null;
    
    /**
     * One entry per displayed row, each holding two playlists; buildPairs clears and refills this
     * same list, so getCount is half the result count rounded up.
     */
    private List<ListResultPair> items;
    
    /**
     * Side length in pixels of each square cover: half of what is left of the screen width after
     * subtracting 30dp.
     */
    private int itemWidth;
    
    /**
     * Analytics context; GaTracker.getAction reads it each time a row is bound, so a change only
     * reaches rows bound afterwards.
     */
    private EventInfo listener;
    
    /**
     * Receives play requests from both play buttons; when it is null, playPlayList only logs a
     * warning.
     */
    private PlayListCallback callback;
    
    public DiscoveryPlaylistAdapter(Context context, PlayListCallback callback)
    {
        this.callback = callback;
        this.context = context;
        items = new ArrayList<ListResultPair>();
        // Example: a 1080px-wide screen where 30dp converts to 90px gives (1080 - 90) / 2 = 495px
        // per cover.
        itemWidth = (SystemUtil.getScreenWidth((Activity) context) - DensityUtil.dp2px(context,
                30f)) / 2;
    }
    
    /**
     * A null list is ignored and the current rows stay. An empty list clears every row, because
     * buildPairs clears first. Any other list rebuilds the rows, and the view is told to redraw.
     */
    public void setData(List<ListResultInfo> dataList)
    {
        if (null != dataList)
        {
            buildPairs(dataList);
            notifyDataSetChanged();
        }
    }
    
    /**
     * Removes every row; unlike setData, it does not call notifyDataSetChanged.
     */
    public void clear()
    {
        if (items != null)
        {
            items.clear();
        }
    }
    
    @Override
    public int getCount()
    {
        // Counts rows, not playlists: five results give three rows.
        return items.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        // Returns a ListResultPair, which bindView casts back.
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    public void setListener(EventInfo listener)
    {
        this.listener = listener;
    }
    
    /**
     * Every bind replaces both covers' layout params with fresh square RelativeLayout params, so
     * any params the row layout file gave these two views are not kept.
     */
    private void applyImageLayoutParams(PlayListViewHolder holder)
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        
        holder.firstCover.setLayoutParams(params);
        holder.secondCover.setLayoutParams(params);
    }
    
    /**
     * Reuses convertView when one is supplied and takes the holder from its tag; only a fresh row
     * is inflated and has its views looked up.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PlayListViewHolder holder = null;
        if (convertView == null) {
        	convertView = LayoutInflater.from(context).inflate(R.layout.item_discovery_detail, null);
        	holder = new PlayListViewHolder();
        	holder.firstDivider = convertView.findViewById(R.id.first_divider);
        	holder.firstPlayButton = (ImageView) convertView.findViewById(R.id.item_discovery_detail_first_play_cover);
        	holder.secondPlayButton = (ImageView) convertView.findViewById(R.id.item_discovery_detail_second_play_cover);
        	holder.firstListenCount = (TextView) convertView.findViewById(R.id.item_discovery_detail_first_cover_count);
        	holder.secondListenCount = (TextView) convertView.findViewById(R.id.item_discovery_detail_second_cover_count);
        	holder.firstCover = (ImageView) convertView.findViewById(R.id.item_discovery_detail_first_cover);
        	holder.secondCover = (ImageView) convertView.findViewById(R.id.item_discovery_detail_second_cover);
        	holder.firstName = (TextView) convertView.findViewById(R.id.item_discovery_detail_first_title);
        	holder.secondName = (TextView) convertView.findViewById(R.id.item_discovery_detail_second_title);
        	holder.firstOwner = (TextView) convertView.findViewById(R.id.item_discovery_detail_first_name);
        	holder.secondOwner = (TextView) convertView.findViewById(R.id.item_discovery_detail_second_name);
        	holder.firstBadge = (ImageView) convertView.findViewById(R.id.item_discovery_detail_first_badge);
        	holder.secondBadge = (ImageView) convertView.findViewById(R.id.item_discovery_detail_second_badge);
        	holder.firstContainer = (RelativeLayout) convertView.findViewById(R.id.item_discovery_detail_first_container);
        	holder.secondContainer = (RelativeLayout) convertView.findViewById(R.id.item_discovery_detail_second_container);
        	// Storing the holder as the tag lets a recycled row skip all the findViewById calls
        	// above.
        	convertView.setTag(holder);
        } else {
        	holder = (PlayListViewHolder) convertView.getTag();
        }
        
        // Sizing and binding run for fresh and recycled rows alike, so no row keeps the values of
        // the pair it showed before.
        applyImageLayoutParams(holder);
        bindView(holder, position);
        return convertView;
    }
    
private void bindView(PlayListViewHolder holder, int position) {
    	
        ListResultPair resultPair = (ListResultPair) getItem(position);
        
        // Only the top row shows the divider; the other rows set it to GONE, which also clears it
        // from a recycled former top row.
        holder.firstDivider.setVisibility(0 == position ? View.VISIBLE : View.GONE);
        String listName = resultPair.getFirst().getCoreInfo().getListName();
        holder.firstName.setText(listName);
        holder.firstListenCount.setText(AppTool.formatCount(resultPair.getFirst().getListenTimes()));
        // An empty URL loads the default drawable directly; otherwise the same drawable serves as
        // the placeholder while the URL loads.
        String picUrl = AppTool.getXLargeWapIconUrl(resultPair.getFirst().getPicture());
        if (TextUtils.isEmpty(picUrl))
        {
            ImageLoader.loadResourceImage(context, R.drawable.muti_default_loading, holder.firstCover);
        }
        else
        {
            ImageLoader.loadImage(context, picUrl, holder.firstCover, R.drawable.muti_default_loading);
        }
        
        // A placeholder second entry marks an odd last row. INVISIBLE hides the right tile but
        // keeps its space. The else branch makes the tile visible again when a recycled row gets a
        // real pair.
        if (DiscoveryPlaylistAdapter.PAIR_PLACEHOLDER_CODE.equals(resultPair.getSecond()
                .getCoreInfo()
                .getListCode()))
        {
            holder.secondContainer.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.secondContainer.setVisibility(View.VISIBLE);
        }
        
        // New listeners are built on every bind, so a recycled row never acts on its previous
        // pair. The left tile uses PlayListClickListener and DetailClickListener; the right tile
        // uses the Second variants, which read the other half of the pair.
        holder.firstPlayButton.setOnClickListener(new PlayListClickListener(this,
                "playall",
                GaTracker.getAction(listener),
                listName,
                resultPair));
        
        // A placeholder is bound like a real entry. createEmptyInfo gives it core info and a
        // picture so these calls have objects to read, and its tile stays hidden anyway.
        String secondListName = resultPair.getSecond().getCoreInfo().getListName();
        holder.secondName.setText(secondListName);
        holder.secondListenCount.setText(AppTool.formatCount(resultPair.getSecond()
                .getListenTimes()));
        String secondPicUrl = AppTool.getXLargeWapIconUrl(resultPair.getSecond().getPicture());
        if (TextUtils.isEmpty(secondPicUrl))
        {
            ImageLoader.loadResourceImage(context, R.drawable.muti_default_loading, holder.secondCover);
        }
        else
        {
            ImageLoader.loadImage(context, secondPicUrl, holder.secondCover, R.drawable.muti_default_loading);
        }
        
        holder.secondPlayButton.setOnClickListener(new SecondPlayListClickListener(this,
                "playall",
                GaTracker.getAction(listener),
                secondListName,
                resultPair));
        
        // Tapping anywhere in a tile opens that playlist's detail screen; the play buttons inside
        // have their own listeners.
        holder.firstContainer.setOnClickListener(new DetailClickListener(this, resultPair));
        holder.secondContainer.setOnClickListener(new SecondDetailClickListener(this, resultPair));
        
        bindPlaylistInfo(holder, resultPair);
    }
    
    /**
     * Each tile's sub-list type, compared as the string of a PlayListCategory value, picks its
     * badge. DJ lists show the user-group drawable, common user lists hide the badge with
     * INVISIBLE, and every other type, including a null one, shows the list logo. Each branch sets
     * visibility, so recycled rows never keep a stale badge.
     */
    private void bindPlaylistInfo(PlayListViewHolder holder, ListResultPair resultPair)
    {
        //第1个歌单初始化相关信息
        if (String.valueOf(PlayListCategory.djPlayList.getValue()).equals(resultPair.getFirst()
                .getCoreInfo()
                .getSubListType()))
        {
            holder.firstBadge.setVisibility(View.VISIBLE);
            holder.firstBadge.setBackgroundResource(R.drawable.list_detail_user_group_show);
        }
        else if (String.valueOf(PlayListCategory.commonUserPlayList.getValue()).equals(resultPair.getFirst()
                .getCoreInfo()
                .getSubListType()))
        {
            holder.firstBadge.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.firstBadge.setVisibility(View.VISIBLE);
            holder.firstBadge.setBackgroundResource(R.drawable.music_list_logo);
        }
        
        //第2个歌单初始化相关信息
        if (String.valueOf(PlayListCategory.djPlayList.getValue()).equals(resultPair.getSecond()
                .getCoreInfo()
                .getSubListType()))
        {
            holder.secondBadge.setVisibility(View.VISIBLE);
            holder.secondBadge.setBackgroundResource(R.drawable.list_detail_user_group_show);
        }
        else if (String.valueOf(PlayListCategory.commonUserPlayList.getValue()).equals(resultPair.getSecond()
                .getCoreInfo()
                .getSubListType()))
        {
            holder.secondBadge.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.secondBadge.setVisibility(View.VISIBLE);
            holder.secondBadge.setBackgroundResource(R.drawable.music_list_logo);
        }
        
        // The owner line prefers a non-empty nickname. Failing that, system playlists show the
        // localized system name and anything else gets empty text. Setting "" explicitly clears an
        // owner left on a recycled row.
        if (!TextUtils.isEmpty(resultPair.getFirst().getOwnerNick()))
        {
            holder.firstOwner.setText(resultPair.getFirst().getOwnerNick());
        }
        else if (String.valueOf(PlayListCategory.systemPlayList.getValue()).equals(resultPair.getFirst()
                .getCoreInfo()
                .getSubListType()))
        {
            holder.firstOwner.setText(context.getString(R.string.system_playlist_name));
        }
        else
        {
            holder.firstOwner.setText("");
        }
        
        if (!TextUtils.isEmpty(resultPair.getSecond().getOwnerNick()))
        {
            holder.secondOwner.setText(resultPair.getSecond().getOwnerNick());
        }
        else if (String.valueOf(PlayListCategory.systemPlayList.getValue()).equals(resultPair.getSecond()
                .getCoreInfo()
                .getSubListType()))
        {
            holder.secondOwner.setText(context.getString(R.string.system_playlist_name));
        }
        else
        {
            holder.secondOwner.setText("");
        }
    }
    
    /**
     * Filler for the right slot of an odd last row. Only the list code and an empty PictureInfo
     * are set, and bindView recognizes the filler by PAIR_PLACEHOLDER_CODE.
     */
    private ListResultInfo createEmptyInfo()
    {
        ListResultInfo dest = new ListResultInfo();
        ListCoreInfo destCoreInfo = new ListCoreInfo();
        destCoreInfo.setListCode(DiscoveryPlaylistAdapter.PAIR_PLACEHOLDER_CODE);// 隐藏这个歌单
        dest.setCoreInfo(destCoreInfo);
        dest.setPicture(new PictureInfo());
        return dest;
    }
    
    /**
     * Nothing is played when the entry, its core info or the callback is missing; only a warning
     * is logged. Otherwise the list code and name go to the callback.
     */
    void playPlayList(ListResultInfo resultInfo)
    {
        if (null == resultInfo || resultInfo.getCoreInfo() == null || callback == null)
        {
            Logger2.warn(TAG, "playPlayListByListId, ListResultInfo or ListCoreInfo is null.");
        }
        else
        {
            String listCode = resultInfo.getCoreInfo().getListCode();
            String listName = resultInfo.getCoreInfo().getListName();
            callback.playPlaylist(listCode, listName);
        }
    }
    
    /**
     * Builds the detail intent from the entry's code, name, sub-list type, owner nickname and
     * listen times. The photo URL extra is added only when a picture object exists. The intent
     * always asks the detail screen to show the creator and not to refresh list info. A null entry
     * or null core info only logs a warning.
     */
    void gotoDetail(ListResultInfo resultInfo)
    {
        if (null == resultInfo || resultInfo.getCoreInfo() == null)
        {
            Logger2.warn(TAG, "gotoDetail, ListResultInfo or ListCoreInfo is null.");
        }
        else
        {
            Intent intent = new Intent(context, ListDetailActivity.class);
            intent.putExtra("key_list_id", resultInfo.getCoreInfo().getListCode());
            intent.putExtra("key_list_name", resultInfo.getCoreInfo().getListName());
            if (resultInfo.getPicture() != null)
            {
                intent.putExtra("key_list_photourl",
                        AppTool.getPictureWebIconUrl(resultInfo.getPicture()));
            }
            intent.putExtra("key_list_sublist_type", resultInfo.getCoreInfo()
                    .getSubListType());
            intent.putExtra("key_list_creator_name",
                    resultInfo.getOwnerNick());
            intent.putExtra("key_show_creator", true);
            intent.putExtra("key_need_refresh_listinfo", false);
            intent.putExtra("key_list_listen_times", resultInfo.getListenTimes());
            context.startActivity(intent);
        }
    }
    
    /**
     * Pairs consecutive entries: index 2i goes left and 2i + 1 goes right. Example with 5 entries:
     * mod is 3, and the rows are (0, 1), (2, 3) and (4, placeholder), because 2 * 2 + 1 equals the
     * size 5. The method returns items, or null for an empty input; setData does not use the
     * result.
     */
    private List<ListResultPair> buildPairs(List<ListResultInfo> dataList)
    {
        items.clear();
        if (dataList == null || dataList.isEmpty())
        {
            return null;
        }
        
        int size = dataList.size();
        // (size + 1) / 2 rounds up: 4 entries give 2 rows, 5 give 3.
        int mod = (size + 1) / 2;
        ListResultPair listResultPair = null;
        for (int i = 0; i < mod; i++)
        {
            listResultPair = new ListResultPair();
            listResultPair.setFirst(dataList.get(i * 2));
            // True only on the last row of an odd count, where no right-hand entry exists.
            if ((i * 2 + 1) == size)
            {
                listResultPair.setSecond(createEmptyInfo());
            }
            else
            {
                listResultPair.setSecond(dataList.get(i * 2 + 1));
            }
            
            items.add(listResultPair);
        }
        
        return items;
    }
    
    /**
     * Shared by createEmptyInfo, which sets this list code on the filler, and bindView, which
     * hides any right tile whose list code equals it.
     */
    static final String PAIR_PLACEHOLDER_CODE = "-1";
    
    private static final String TAG = "DiscoveryPlaylistAdapter";
}
