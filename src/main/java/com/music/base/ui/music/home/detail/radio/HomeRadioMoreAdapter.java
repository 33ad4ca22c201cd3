/*
 * Backs a list of radio stations. setData copies a list of ContentSimpleInfo, getView inflates a
 * row or reuses one, and bindItem fills in the name, cover, dividers and playing icon. A station's
 * playlist name is radio_playlist_type_ followed by its content name, an underscore and its
 * content ID. The row shows the animated playing icon when that name equals PlayerLogic's current
 * playlist name. A tap arrives through RadioItemClickListener: tapping the current station
 * releases the player, and tapping any other station starts a RadioPlayWidget request for it.
 */
package com.music.base.ui.music.home.detail.radio;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerLogic;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.R;
import com.music.base.widget.RadioPlayWidget;

import java.util.ArrayList;
import java.util.List;

public class HomeRadioMoreAdapter extends BaseAdapter {
    /**
     * Fetched from LogicCenter when the adapter is built; both the playing-state check and the
     * click handling read it.
     */
    private PlayerLogic playerService = (PlayerLogic) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);

    private Context context;

    private List<ContentSimpleInfo> contentList = new ArrayList<ContentSimpleInfo>();

    /**
     * One HostRegistry shared by every RadioPlayWidget this adapter creates.
     */
    private HostRegistry scheduleCallback = new HostRegistry();

    public HomeRadioMoreAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return contentList == null ? 0 : contentList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadioViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_radio, null);
            holder = new RadioViewHolder();
            // Setting the tag before the fields are filled works because the tag is the same
            // holder object.
            convertView.setTag(holder);

            holder.cover = (ImageView) convertView.findViewById(R.id.list_item_radio_cover);
            holder.nameText = (TextView) convertView.findViewById(R.id.list_item_radio_name);
            holder.playingIcon = (ImageView) convertView.findViewById(R.id.list_item_radio_playing_icon);
            // The cast requires the playing icon's drawable in list_item_radio to be an
            // AnimationDrawable; any other drawable throws ClassCastException here.
            holder.playingAnimation = (AnimationDrawable) holder.playingIcon.getDrawable();
            holder.topDivider = convertView.findViewById(R.id.list_item_radio_top_divider);
            holder.bottomDivider = convertView.findViewById(R.id.list_item_radio_bottom_divider);

        } else {
            holder = (RadioViewHolder) convertView.getTag();
        }

        bindItem(holder, position);

        // Replaced on every bind so that a recycled row reports its new position.
        convertView.setOnClickListener(new RadioItemClickListener(this, position));

        return convertView;
    }

    private void bindItem(RadioViewHolder holder, int position) {
        ContentSimpleInfo content = (ContentSimpleInfo) getItem(position);

        holder.nameText.setText(content.getContentName());

        // With no cover URL the player_bg drawable is shown instead.
        String url = AppTool.getMiddleWapIconUrl(content.getPictureInfo());
        if (StringUtils.isEmpty(url)) {
            Logger2.warn(TAG, "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(context, R.drawable.player_bg, holder.cover);
        } else {
            ImageLoader.loadImage(context, url, holder.cover, R.drawable.player_bg);
        }

        // The icon reflects the player only at bind time and changes only when the row is bound
        // again.
        updatePlayingState(holder, position);

        // The last row shows only its bottom divider; every other row shows only its top divider.
        holder.topDivider.setVisibility(isLastItem(position) ? View.GONE : View.VISIBLE);
        holder.bottomDivider.setVisibility(isLastItem(position) ? View.VISIBLE : View.GONE);
    }

    private boolean isLastItem(int position) {
        return position >= getCount() - 1;
    }

    private void updatePlayingState(RadioViewHolder holder, int position) {
        ContentSimpleInfo content = (ContentSimpleInfo) getItem(position);
        String curPlayListName = playerService.getPlayListName();
        // A station named Jazz with ID 12 yields radio_playlist_type_Jazz_12. An empty current
        // name, or a different one, hides the icon.
        String newPlayListName = "radio_playlist_type_" + content.getContentName() + "_" + content.getContentID();
        if (StringUtils.isEmpty(curPlayListName) || !curPlayListName.equals(newPlayListName)) {
            holder.playingIcon.setVisibility(View.GONE);
            return;
        }

        holder.playingIcon.setVisibility(View.VISIBLE);
        // While playing the animation runs; when paused the icon stays visible but stops.
        if (playerService.isPlaying()) {
            holder.playingAnimation.start();
        } else {
            holder.playingAnimation.stop();
        }

    }

    final void onItemClick(int position) {
        ContentSimpleInfo content = (ContentSimpleInfo) getItem(position);

        String curPlayListName = playerService.getPlayListName();
        String newPlayListName = "radio_playlist_type_" + content.getContentName() + "_" + content.getContentID();
        // Uses the same name test as updatePlayingState, so the row that shows the playing icon is
        // the one that releases the player when tapped.
        if (!StringUtils.isEmpty(curPlayListName) && curPlayListName.equals(newPlayListName)) {
            // This radio list is already the current one.
            playerService.release();
            return;
        }

        // A new widget is built on each tap with the built playlist name and the station name, and
        // then it requests the station by ID.
        RadioPlayWidget radioService = new RadioPlayWidget(scheduleCallback,
                newPlayListName, content.getContentName());
        radioService.requestRadio(content.getContentID());
    }

    public void setData(List<ContentSimpleInfo> dataList) {
        // A null list counts as empty. The entries are copied and the ListView is told to bind its
        // rows again.
        Logger2.debug(TAG, "setData, size: " + (dataList == null ? 0 : dataList.size()));

        contentList.clear();

        if (dataList != null) {
            contentList.addAll(dataList);
        }

        notifyDataSetChanged();
    }

    private static final String TAG = "HomeRadioMoreAdapter";

}
