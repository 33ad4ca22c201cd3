/*
 * Binds purchased-gift rows from GiftItem entries. Each row shows a line naming the receiver and
 * the gift message, the song title, the artist and album text, a marker for the playing song, and
 * a free or club tag. The receiver is the contact name when the normalized account matches a local
 * contact. A tap on the more area goes through PositionClickListener to onMoreClick with the row
 * position. A tap on the row goes to GiftClickListener with the song and position. GiftViewHolder
 * carries the extra titleView that createItemView looks up.
 */
package com.music.base.ui.mymusic.mygifts;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.music.detail.list.MusicListAdapter;
import com.music.base.ui.music.detail.list.MusicViewHolder;
import com.music.base.util.ContactsBean;
import com.music.base.util.LocalContactLoader;

/**
 * Song list adapter for purchased gifts
 */
public class PurchasedGiftsAdapter extends MusicListAdapter {

    /**
     * 构造函数
     * 
     * @param context 上下文
     */
    public PurchasedGiftsAdapter(Context context) {
        super(context);
    }

    @Override
    protected MusicViewHolder createViewHolder() {
        return new GiftViewHolder(this);
    }

    @Override
    protected View createItemView(MusicViewHolder holder) {
        // The row is inflated without a parent, so the row layout's own root layout parameters are
        // not applied at inflation.
        View renderView = inflater.inflate(R.layout.item_row_songs_part_f, null);
        if (holder instanceof GiftViewHolder) {

            ((GiftViewHolder) holder).titleView = (TextView) renderView.findViewById(R.id.line_title);
        }
        return renderView;
    }

    @Override
    protected void bindView(MusicViewHolder holder, int position) {
        // Every item in this adapter must be a GiftItem, or the cast throws.
        final GiftItem item = (GiftItem) getItem(position);
        String phoneNum = LocalContactLoader.normalizePhone(item.getReceiverAccount());
        ContactsBean contactTemp = LocalContactLoader.getInstance().getContactMap(context).get(phoneNum);
        if (contactTemp != null) {
            phoneNum = contactTemp.getName();
        }
        String message = item.getMessage();
        if (holder instanceof GiftViewHolder) {
            // titleView is only set in createItemView for a GiftViewHolder, so a row without it
            // skips the receiver and message line.
            if (((GiftViewHolder) holder).titleView != null) {
                ((GiftViewHolder) holder).titleView.setText(context.getString(R.string.m_detail_purchased_serialno, phoneNum, message));
            }
        }
        MusicContent songD = item.getContent();

        holder.titleText.setText(songD.getMusicName());
        String aritistAlbum = AppTool.getArtistAlbumText(item.getContent());
        // 音乐描述文
        holder.subtitleText.setText(StringUtils.isEmpty(aritistAlbum) ? "" : aritistAlbum);
        boolean isPlaying = isPlaying(songD);
        // The cover image is shown only on the row of the song that is playing.
        holder.coverImage.setVisibility(isPlaying ? View.VISIBLE : View.GONE);

        // A new listener captures this bind's position, so a recycled view reports its current
        // row.
        View.OnClickListener clickListener = new PositionClickListener(this, position);
        holder.moreLayout.setOnClickListener(clickListener);

        holder.rootView.setOnClickListener(new GiftClickListener(this, songD, position));
        // The free tag wins over the club tag; both tagged cases cap the title at the large-screen
        // width, and untagged rows use the small-screen width.
        if (songD.isCurFreeOnline()) {
            holder.tagImage.setImageResource(R.drawable.free);
            holder.tagImage.setVisibility(View.VISIBLE);
            holder.titleText.setMaxWidth(AppTool.computeLargeScreenOffset(false, false));
        }
        else if (songD.isCurFreeOnline() == false && songD.isClubExclusiveFlag()) {
            holder.tagImage.setImageResource(R.drawable.sdk_t_ms002_001);
            holder.tagImage.setVisibility(View.VISIBLE);
            holder.titleText.setMaxWidth(AppTool.computeLargeScreenOffset(false, false));
        }
        else {
            holder.tagImage.setVisibility(View.GONE);
            holder.titleText.setMaxWidth(AppTool.computeSmallScreenOffset(false, false));
        }

    }

}
