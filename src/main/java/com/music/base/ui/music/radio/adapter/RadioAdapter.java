/*
 * Backs a list of radio items: each row shows the item's list name, an icon, a playing indicator
 * and a separator that differs on the last row. setData fills the adapter's own list, and getView
 * reuses rows through a ViewHolder kept in the view tag. Each row gets a RadioItemClickListener,
 * which records the position and calls onItemClicked. A click toggles playback: if the player's
 * current playlist name equals the key built from the item's list name and code, the player is
 * released; otherwise the item starts. Live items pass login and subscription checks before
 * playList; other items are requested through RadioPlayWidget.
 */
package com.music.base.ui.music.radio.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.player.PlayerLogic;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.ListCoreInfo;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.music.base.R;
import com.music.base.ui.music.radio.bean.RadioItem;
import com.music.base.util.DebugTrace;
import com.music.base.util.LoginStarter;
import com.music.base.widget.RadioPlayWidget;

import java.util.ArrayList;
import java.util.List;

public class RadioAdapter extends BaseAdapter
{

    private Context context;

    /**
     * Null when built with the one-argument constructor; onItemClicked then sends nothing for an
     * unsubscribed live item.
     */
    private Handler handler;

    private LayoutInflater inflater;

    // set player logic
    private PlayerLogic playerLogic = (PlayerLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.PlayerLogic);

    // set Acount Logic
    private AccountService accountLogic = (AccountService) LogicCenter.getInstance()
            .getLogic(LogicModuleType.AccountLogic);

    // set packageService logic
    private SubscriptionApi subscriptionLogic = (SubscriptionApi) LogicCenter.getInstance()
            .getLogic(LogicModuleType.SubscripionLogic);

    // get the list of music
    private List<RadioItem> items = new ArrayList<RadioItem>();

    // the call back of music list
    private HostRegistry hostedCallback = new HostRegistry();

    /**
     * Position of the last clicked item
     */
    int selectedPosition;

    public RadioAdapter(Context context)
    {
        this.context = context;

        this.inflater = LayoutInflater.from(this.context);
    }

    public RadioAdapter(Context context, Handler handler)
    {
        this.context = context;

        this.inflater = LayoutInflater.from(this.context);
        this.handler = handler;
    }

    @Override
    public int getCount()
    {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Throws IndexOutOfBoundsException outside 0 to getCount() - 1, as ArrayList.get does;
        // bindView, onItemClicked and playSelectedList depend on it.
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // create the item views
        if (convertView == null)
        {
            // Inflated without a parent, so the item layout's root layout params are dropped and
            // the ListView's defaults apply.
            convertView = inflater.inflate(R.layout.radio_list_item, null);

            holder = new ViewHolder();

            convertView.setTag(holder);

            holder.icon = (ImageView) convertView.findViewById(R.id.music_item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.music_item_text);

            // set play selction
            holder.playingIcon = (ImageView) convertView.findViewById(R.id.music_item_playing_icon);
            // The layout must give the playing icon an AnimationDrawable, or this cast throws
            // ClassCastException.
            holder.playingAnimation = (AnimationDrawable) holder.playingIcon.getDrawable();

            holder.normalView = convertView.findViewById(R.id.music_item_normal_seperator);
            holder.lastItemView = convertView.findViewById(R.id.music_item_last_seperator);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // fill data
        bindView(holder, position);

        // play or stop the radio on click
        convertView.setOnClickListener(new RadioItemClickListener(this, position));

        return convertView;
    }

    /**
     * The item's info and core info must be non-null, since both are dereferenced without checks.
     */
    private void bindView(ViewHolder holder, int position)
    {
        RadioItem radioItem = (RadioItem) getItem(position);
        ListResultInfo items = radioItem.getInfo();
        ListCoreInfo info = items.getCoreInfo();

        holder.title.setText(info.getListName());

        // set icon
        String url = AppTool.getMiddleWapIconUrl(items.getPicture());

        // With no icon URL a bundled drawable is shown directly: the live radio icon for
        // LiveContent items, the welcome background for every other type.
        if (StringUtils.isEmpty(url))
        {
            if (ResourceType.LiveContent == radioItem.getContentType())
            {
                ImageLoader.loadResourceImage(context, R.drawable.local_live_radio_ic,
                        holder.icon);
            }
            else
            {
                ImageLoader.loadResourceImage(context, R.drawable.mine_recommendation_welcome_bg_2,
                        holder.icon);
            }
        }
        else
        {
            // With a URL the image is loaded from it, and the same type-specific drawable is
            // passed to ImageLoader as well.
            if (ResourceType.LiveContent == radioItem.getContentType())
            {
                ImageLoader.loadImage(context, url, holder.icon,
                        R.drawable.local_live_radio_ic);
            }
            else
            {
                ImageLoader.loadImage(context, url, holder.icon,
                        R.drawable.mine_recommendation_welcome_bg_2);
            }
        }

        updatePlayingIndicator(holder, position);

        // separator under the item
        boolean bLastItem = isLastItem(position);
        // Exactly one separator is visible: with 5 items, position 4 shows the last-item separator
        // and positions 0 to 3 show the normal one.
        holder.lastItemView.setVisibility(bLastItem ? View.VISIBLE : View.GONE);
        holder.normalView.setVisibility(bLastItem ? View.GONE : View.VISIBLE);

    }

    /**
     * The key "radio_playlist_type_" + list name + "_" + list code must equal the player's
     * playlist name; for name Jazz and code 42 it is radio_playlist_type_Jazz_42. The animation
     * runs only while the player is playing, so a paused radio keeps a still icon.
     */
    private void updatePlayingIndicator(ViewHolder holder, int position)
    {
        RadioItem radioItem = (RadioItem) getItem(position);
        ListResultInfo radio = radioItem.getInfo();
        ListCoreInfo coreInfo = radio.getCoreInfo();
        String currentPlaylist = playerLogic.getPlayListName();
        String tempList = "radio_playlist_type_" + coreInfo.getListName() + "_"
                + coreInfo.getListCode();
        if (!StringUtils.isEmpty(currentPlaylist) && currentPlaylist.equals(tempList))
        {
            holder.playingIcon.setVisibility(View.VISIBLE);
            if (playerLogic.isPlaying())
            {
                holder.playingAnimation.start();
            }
            else
            {
                holder.playingAnimation.stop();
            }

            DebugTrace.traceFirst();

        }
        else
        {
            // Recycled rows may still show the icon from another item, so it is hidden explicitly.
            holder.playingIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The key is built as in updatePlayingIndicator, so clicking the row that shows the playing
     * icon releases the player. A logged-out user gets the login screen. An unsubscribed user
     * causes a message with a fixed what code to be sent to the handler, if one exists.
     */
    void onItemClicked(int position)
    {
        RadioItem radioItem = (RadioItem) getItem(position);

        ListResultInfo item = radioItem.getInfo();
        // A null picture gives empty strings for both URLs rather than passing null to AppTool.
        String itemIconUrl = item.getPicture() != null ? AppTool.getMiddleWapIconUrl(item
                .getPicture()) : "";

        ListCoreInfo info = item.getCoreInfo();

        String itemWebIcon = item.getPicture() != null ? AppTool.getPictureWebIconUrl(item
                .getPicture()) : "";

        String currentPlayList = playerLogic.getPlayListName();
        String curPlayList = "radio_playlist_type_" + info.getListName() + "_" + info.getListCode();
        if (ResourceType.LiveContent == radioItem.getContentType())
        {
            if (accountLogic.isLoggedIn())
            {

                if (subscriptionLogic.isMusicSubscribed())
                {
                    if (!StringUtils.isEmpty(currentPlayList) && currentPlayList.equals(curPlayList))
                    {
                        playerLogic.release();
                    }
                    else
                    {
                        playList(info, itemIconUrl, radioItem.getSource(), itemWebIcon);
                    }
                }
                else
                {
                    if (null != handler)
                    {
                        Message msg = handler.obtainMessage(157446146);
                        handler.sendMessage(msg);
                    }
                }
            }
            else
            {
                LoginStarter.startLoginDefault(context);
            }

        }
        else
        {

            if (!StringUtils.isEmpty(currentPlayList) && currentPlayList.equals(curPlayList))
            {
                playerLogic.release();
            }
            else
            {
                // Receives the same key that the matching checks compare against, plus the list
                // name; the list code goes to requestRadio.
                new RadioPlayWidget(hostedCallback, curPlayList, info.getListName())
                        .requestRadio(info.getListCode());
            }
        }
    }

    /**
     * With getCount() of 0 the bound is -1, so every position counts as last.
     */
    private boolean isLastItem(int position)
    {
        return position >= getCount() - 1;
    }

    /**
     * Builds a live radio playlist from the list name and code, the item's source and both icon
     * URLs, then hands it to the player. It also logs a liveradio/play event labelled with the
     * list name.
     */
    private void playList(ListCoreInfo info, String iconUrl, String source, String webIconUrl)
    {

        MusicPlayList playList = MusicPlayList.createLiveRadioPlayList(info.getListName(),
                info.getListCode(),
                source, iconUrl, webIconUrl);

        playerLogic.setPlayList(playList);

        // Log: radio label.
        GaTracker.submitEventWithLabel("liveradio",
                "play", info.getListName());
    }

    /**
     * Uses selectedPosition, which RadioItemClickListener sets before each click is handled;
     * before any click it is 0. Unlike onItemClicked, it makes no login or subscription check.
     * When the key differs, it builds a live radio playlist whatever the content type.
     */
    public void playSelectedList()
    {
        RadioItem radioItem = (RadioItem) getItem(selectedPosition);

        ListResultInfo item = radioItem.getInfo();
        String itemIconUrl = item.getPicture() != null ? AppTool.getMiddleWapIconUrl(item
                .getPicture()) : "";

        String itemWebIcon = item.getPicture() != null ? AppTool.getPictureWebIconUrl(item
                .getPicture()) : "";

        ListCoreInfo info = item.getCoreInfo();

        String currentPlayList = playerLogic.getPlayListName();
        String curPlayList = "radio_playlist_type_" + info.getListName() + "_" + info.getListCode();

        if (!StringUtils.isEmpty(currentPlayList) && currentPlayList.equals(curPlayList))
        {
            playerLogic.release();
        }
        else
        {
            playList(info, itemIconUrl, radioItem.getSource(), itemWebIcon);
        }

    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list have
     * no effect until setData runs again; null leaves the list empty.
     */
    public void setData(List<RadioItem> items)
    {
        Logger2.debug(
                "RadioAdapter",
                "setData, size: " + (items == null ? 0 : items.size()));

        this.items.clear();

        if (items != null)
        {
            this.items.addAll(items);

        }
        notifyDataSetChanged();
    }

}
