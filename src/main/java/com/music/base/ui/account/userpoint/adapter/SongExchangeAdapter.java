/*
 * List adapter that shows songs and drives the exchange of the current commodity for one chosen
 * song. Once setCommodity has been called, tapping a row opens a confirmation dialog. Its confirm
 * button calls exchangeSong, which hands the request to the account service with a
 * SongExchangeCallback. showExchangeSuccess shows a celebration dialog whose button opens the
 * share menu. The listener classes in this package read the package-visible context, commodity and
 * selectedContent fields directly.
 */
package com.music.base.ui.account.userpoint.adapter;

import android.content.Context;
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
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.tools.config.ChargeType;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.CommodityInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class SongExchangeAdapter extends BaseAdapter {

    /**
     * Package-visible so ExchangeSuccessListener can open the share menu with it.
     */
    Context context;
    /**
     * Starts as an empty MusicContent rather than null; SongClickListener replaces it right after
     * showing the confirmation dialog.
     */
    MusicContent selectedContent = new MusicContent();
    /**
     * Null until setCommodity is called. SongClickListener ignores taps while it is null, and
     * ConfirmExchangeListener reads it when the user confirms.
     */
    CommodityInfo commodity;
    /**
     * Handed to every SongExchangeCallback that exchangeSong creates.
     */
    private HostRegistry scheduler;
    private AccountService accountLogic;
    private List<MusicContent> contents = new ArrayList<MusicContent>();

    public SongExchangeAdapter(Context context, HostRegistry hostRegistry) {
        // Looked up from LogicCenter once per adapter and cast to AccountService; exchangeSong
        // uses it for every request.
        this.accountLogic = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
        this.context = context;
        this.scheduler = hostRegistry;
    }

    @Override
    public int getCount() {
        return this.contents.size();
    }

    @Override
    public Object getItem(int position) {
        return this.contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SongViewHolder songHolder = null;
        if (convertView == null) {
            songHolder = new SongViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.listitem_song, null);
            songHolder.nameText = (TextView) convertView.findViewById(R.id.song_name);
            songHolder.artistText = (TextView) convertView.findViewById(R.id.arist_name);
            songHolder.badgeImage = (ImageView) convertView.findViewById(R.id.song_flood_icon);
            // The option button is hidden only when the row is inflated, so it stays hidden
            // however often the row is recycled.
            convertView.findViewById(R.id.song_option).setVisibility(View.GONE);
            songHolder.rootView = convertView;
            convertView.setTag(songHolder);
        } else {
            songHolder = (SongViewHolder) convertView.getTag();
        }
        MusicContent musicContent = this.contents.get(position);
        songHolder.nameText.setText(musicContent.getMusicName());
        String artistAlbum = AppTool.getArtistAlbumText(musicContent);
        songHolder.artistText.setText(artistAlbum);
        // A song that is free online gets the free badge even if it is also club exclusive. Both
        // badge cases limit the name width with the large-screen offset, and a row with no badge
        // uses the small-screen offset.
        if (musicContent.isCurFreeOnline()) {
            songHolder.badgeImage.setImageResource(R.drawable.flood_free);
            songHolder.badgeImage.setVisibility(View.VISIBLE);
            songHolder.nameText.setMaxWidth(AppTool.computeLargeScreenOffset(false, false));
        } else if (!musicContent.isCurFreeOnline() && musicContent.isClubExclusiveFlag()) {
            songHolder.badgeImage.setImageResource(R.drawable.flood_exclusive);
            songHolder.badgeImage.setVisibility(View.VISIBLE);
            songHolder.nameText.setMaxWidth(AppTool.computeLargeScreenOffset(false, false));
        } else {
            songHolder.badgeImage.setVisibility(View.GONE);
            songHolder.nameText.setMaxWidth(AppTool.computeSmallScreenOffset(false, false));
        }
        // A new listener is attached on every bind, so a recycled row always acts on the song it
        // now shows.
        songHolder.rootView.setOnClickListener(new SongClickListener(this, musicContent));
        return convertView;
    }

    /**
     * Copies the entries into the adapter's own list and logs the size, which is 0 for null. It
     * does not call notifyDataSetChanged.
     */
    public void setContents(List<MusicContent> contents) {
        StringBuilder msg = new StringBuilder();
        msg.append("setData, size: ");
        msg.append(contents == null ? 0 : contents.size());
        Logger2.debug("ProcessingSongsAdapter", msg.toString());
        this.contents.clear();
        if (contents != null) {
            this.contents.addAll(contents);
        }
    }

    /**
     * Requires commodity to be non-null, which SongClickListener checks first. The message is the
     * song name, followed by " - " and the artist names when there are any, so a song "A" by "B"
     * reads "A - B". The second text is the commodity score followed by the point unit string.
     */
    void showConfirmDialog(MusicContent musicContent) {
        ConfirmExchangeListener confirmExchangeListener = new ConfirmExchangeListener(this, this.context.getString(R.string.stat_event_menu_click), "Yes", musicContent);
        String pointsNeededText = ConfigManager.getInstance().getString("points_exchange_songs");
        String artistNames = AppTool.getArtistNames(musicContent);
        String info = StringUtils.isEmpty(artistNames) ? musicContent.getMusicName() : (musicContent.getMusicName() + " - ") + artistNames;
        DialogUtil.showActionDialog(this.context, this.commodity.getCommodityName(), (this.commodity.getScore() + " ") + this.context.getString(R.string.account_point_unit), pointsNeededText, info, confirmExchangeListener);
    }

    /**
     * ConfirmExchangeListener passes the commodity name as subscribeQueueName, which becomes the
     * DownloadDispatcher queue name. It passes the song's full-track product code as pointValue.
     * pointType goes both to the request and to the callback.
     */
    final void exchangeSong(final String commodityId, final String subscribeQueueName, final String pointType, final String pointValue) {
        this.accountLogic.registerAccount(new DownloadDispatcher(null, new SongExchangeCallback(this, this.scheduler, pointType)).setQueueName(subscribeQueueName), commodityId, pointType, pointValue, true);
    }

    /**
     * All three texts come from ConfigManager keys. The title also serves as the listener's event
     * name, and the share-to-friends text serves as its label and as the button text.
     */
    final void showExchangeSuccess(ChargeType chargeType, MusicContent musicContent) {
        String shareTips = ConfigManager.getInstance().getString("points_exchange_successful_message");
        String shareTitle = ConfigManager.getInstance().getString("points_exchange_successful_title");
        String shareLabel = ConfigManager.getInstance().getString("points_exchange_successful_share_to_friends");
        ExchangeSuccessListener exchangeSuccessListener = new ExchangeSuccessListener(this, shareTitle, shareLabel, chargeType, musicContent);
        DialogUtil.showImageDialog(this.context, R.drawable.celebration, shareTitle, shareTips, shareLabel, exchangeSuccessListener);
    }

    public void setCommodity(CommodityInfo commodity) {
        this.commodity = commodity;
    }
}
