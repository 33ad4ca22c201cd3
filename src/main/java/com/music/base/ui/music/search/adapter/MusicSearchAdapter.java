/*
 * Renders a mixed list of search results into one shared item layout, where each row is a category
 * header, singer, album, playlist, song or video. getView inflates that layout once per recycled
 * row and caches its child views in a SearchItemViewHolder tag. bindItemView then switches on the
 * item's SearchType, shows the matching sub-layout, hides the others and fills it in. Divider
 * visibility depends on whether the next item has the same type, so binding reads the neighbouring
 * entry from the shared items list. setPlayInfo, setGeneralSearch, setHandler and setMusicTool
 * only store values without notifying the list, so their effect shows on the next bind or
 * more-button click.
 */
package com.music.base.ui.music.search.adapter;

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
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.ui.music.search.model.SearchResultItem;
import com.music.base.ui.music.search.model.SearchType;
import com.music.base.widget.dialog.ProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * MusicSearch Adapter.<br/>
 */
public class MusicSearchAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private Context context;

    private List<SearchResultItem> items = new ArrayList<SearchResultItem>();

    /**
     * Progress listener from the constructor; it is passed on to the more-options manager when a
     * song's more button is clicked.
     */
    private ProgressListener moreDialog = null;

    /**
     * Set by setPlayInfo and read by isCurrentMusic to mark the playing song; while it is null, no
     * row shows the playing indicator.
     */
    private MusicPlayInfo playInfo;

    /**
     * When true, song rows hide the more button whatever their selection state.
     */
    private boolean generalSearch;

    /**
     * Passed unchanged to the more-options manager; it stays null until setMusicTool is called.
     */
    private EventInfo musicTool;

    /**
     * Passed to the more-options manager; it stays null until setHandler is called.
     */
    private Handler handler;

    /**
     * constructor
     * 
     * @param context context
     * @param listerner listerner
     */
    public MusicSearchAdapter(Context context, ProgressListener listerner) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        moreDialog = listerner;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Uses ArrayList.get, so positions outside the list throw instead of returning null.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        Logger2.verbose("MusicSearchAdapter", "isGeneralSearch = " + generalSearch);
        return position;
    }

    /**
     * set General Search.
     * 
     * @param generalSearch generalSearch
     */
    public void setGeneralSearch(boolean generalSearch) {
        this.generalSearch = generalSearch;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        Logger2.debug("MusicSearchAdapter", "getView start");
        SearchItemViewHolder holder = null;
        if (v == null) {
            // Every sub-layout is inflated and looked up once per new row, because any row may
            // later be rebound to any result type.
            v = inflater.inflate(R.layout.search_mainview_itemview_ex, null);
            holder = new SearchItemViewHolder();

            holder.catalogLayout = (RelativeLayout) v.findViewById(R.id.me_catalog_layout);
            holder.catalogText = (TextView) v.findViewById(R.id.me_song_catalog_header);

            holder.singerLayout = (LinearLayout) v.findViewById(R.id.search_singer_layout);
            holder.singerImage = (ImageView) v.findViewById(R.id.search_singer_image_icon);
            holder.singerName = (TextView) v.findViewById(R.id.search_singer_song_name_text);

            holder.albumLayout = (LinearLayout) v.findViewById(R.id.search_album_layout);
            holder.albumImage = (ImageView) v.findViewById(R.id.search_album_image_icon);
            holder.albumName = (TextView) v.findViewById(R.id.search_album_song_title_text);
            holder.albumArtist = (TextView) v.findViewById(R.id.search_album_artist_text);

            holder.playlistLayout = (RelativeLayout) v.findViewById(R.id.search_playlist_layout);
            holder.playlistImage = (ImageView) v.findViewById(R.id.search_playlist_image_icon);
            holder.playlistName = (TextView) v.findViewById(R.id.search_playlist_song_title_text);
            holder.playlistCount = (TextView) v.findViewById(R.id.search_playlist_count_text);
            holder.playlistTag = (TextView) v.findViewById(R.id.search_playlist_tag);

            holder.musicLayout = (RelativeLayout) v.findViewById(R.id.search_music_layout);
            holder.musicName = (TextView) v.findViewById(R.id.search_music_song_title_text);
            holder.musicArtist = (TextView) v.findViewById(R.id.search_music_artist_text);
            holder.moreLayout = (RelativeLayout) v.findViewById(R.id.search_music_more_layout);
            holder.moreIcon = (ImageView) v.findViewById(R.id.search_music_more_button);
            holder.playingIndicator = v.findViewById(R.id.playing_indicator);
            holder.freeTag = (ImageView) v.findViewById(R.id.search_music_icon);
            // The tag icon starts hidden; bindMusicItem shows it again for free or exclusive
            // songs.
            v.findViewById(R.id.search_music_icon).setVisibility(View.GONE);

            holder.videoLayout = (RelativeLayout) v.findViewById(R.id.search_video_layout);
            holder.videoImage = (ImageView) v.findViewById(R.id.search_video_image_icon);
            holder.videoName = (TextView) v.findViewById(R.id.search_video_song_title_text);
            holder.videoInfo = (TextView) v.findViewById(R.id.search_video_artist_text);
            holder.videoTag = (TextView) v.findViewById(R.id.search_video_tag);
            holder.videoExtraLayout = (RelativeLayout) v.findViewById(R.id.search_video_extra_layout);

            holder.singerTopDivider = v.findViewById(R.id.singer_top_divider);
            holder.singerBottomDivider = v.findViewById(R.id.singer_bottom_divider);
            holder.albumTopDivider = v.findViewById(R.id.album_top_divider);
            holder.albumBottomDivider = v.findViewById(R.id.album_bottom_divider);
            holder.playlistTopDivider = v.findViewById(R.id.playlist_top_divider);
            holder.playlistBottomDivider = v.findViewById(R.id.playlist_bottom_divider);
            holder.musicTopDivider = v.findViewById(R.id.music_top_divider);
            holder.musicBottomDivider = v.findViewById(R.id.music_bottom_divider);
            holder.videoTopDivider = v.findViewById(R.id.video_top_divider);
            holder.videoBottomDivider = v.findViewById(R.id.video_bottom_divider);
            v.setTag(holder);
        } else {
            holder = (SearchItemViewHolder) v.getTag();
        }
        // Recycled rows may carry earlier state, so the more button is re-enabled before every
        // bind.
        holder.moreIcon.setEnabled(true);
        holder.moreLayout.setEnabled(true);

        bindItemView(position, holder);

        return v;
    }

    private void bindItemView(final int position, SearchItemViewHolder holder) {

        // Each branch shows exactly one sub-layout and hides the rest, because a recycled row may
        // still be showing another type's layout.
        final SearchResultItem item = items.get(position);
        SearchType type = item.type;
        switch (type) {
            // Headers only show the keyword text and skip divider updates, since the holder has no
            // header dividers.
            case catalog:
                holder.catalogLayout.setVisibility(View.VISIBLE);
                holder.singerLayout.setVisibility(View.GONE);
                holder.albumLayout.setVisibility(View.GONE);
                holder.playlistLayout.setVisibility(View.GONE);
                holder.musicLayout.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.catalogText.setText(item.keyword);
                break;
            case singer:
                updateDividers(type, position, holder);
                holder.catalogLayout.setVisibility(View.GONE);
                holder.singerLayout.setVisibility(View.VISIBLE);
                holder.albumLayout.setVisibility(View.GONE);
                holder.playlistLayout.setVisibility(View.GONE);
                holder.musicLayout.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.GONE);
                // An empty picture URL falls back to the local default circle drawable; otherwise
                // the URL goes through loadImageCropped with that drawable as placeholder.
                String singerPicUrl = AppTool.getMiddleWapIconUrl(item.artist.getPictureInfo());
                if (StringUtils.isEmpty(singerPicUrl)) {
                    Logger2.warn("MusicSearchAdapter", "initView, pictureInfo or url is null");
                    ImageLoader.loadResourceImage(context, R.drawable.portal_song_img_default_circle, holder.singerImage);
                } else {
                    ImageLoader.loadImageCropped(context, singerPicUrl, holder.singerImage, R.drawable.portal_song_img_default_circle);
                }
                holder.singerName.setText(item.artist.getArtistName());
                break;
            case album:
                updateDividers(type, position, holder);
                holder.catalogLayout.setVisibility(View.GONE);
                holder.singerLayout.setVisibility(View.GONE);
                holder.albumLayout.setVisibility(View.VISIBLE);
                holder.playlistLayout.setVisibility(View.GONE);
                holder.musicLayout.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.GONE);
                // Same fallback as singer rows, but with the recommendation default drawable and
                // loadImage instead of the cropped load.
                String albumPicUrl = AppTool.getMiddleWapIconUrl(item.album.getPictureInfo());
                if (StringUtils.isEmpty(albumPicUrl)) {
                    Logger2.warn("MusicSearchAdapter", "initView, pictureInfo or url is null");
                    ImageLoader.loadResourceImage(context, R.drawable.recommendation_img_default, holder.albumImage);
                } else {
                    ImageLoader.loadImage(context, albumPicUrl, holder.albumImage, R.drawable.recommendation_img_default);
                }
                holder.albumName.setText(item.album.getAlbumName());
                holder.albumArtist.setText(AppTool.getAlbumSingerName(item.album));
                break;
            case playlist:
                bindPlaylistItem(position, holder, item);
                break;
            case music:
                bindMusicItem(position, holder, item);
                break;
            case video:
                bindVideoItem(position, holder, item);
                break;
            // Leaves the row blank by hiding all six sub-layouts.
            default:
                holder.catalogLayout.setVisibility(View.GONE);
                holder.singerLayout.setVisibility(View.GONE);
                holder.albumLayout.setVisibility(View.GONE);
                holder.musicLayout.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.playlistLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Video rows read item.music directly rather than musicWrapper, and they always hide the tag
     * and extra views.
     */
    private void bindVideoItem(final int position, SearchItemViewHolder holder, final SearchResultItem item) {
        updateDividers(item.type, position, holder);
        holder.catalogLayout.setVisibility(View.GONE);
        holder.singerLayout.setVisibility(View.GONE);
        holder.albumLayout.setVisibility(View.GONE);
        holder.playlistLayout.setVisibility(View.GONE);
        holder.musicLayout.setVisibility(View.GONE);
        holder.videoLayout.setVisibility(View.VISIBLE);
        String videoUrl = AppTool.getMiddleWapIconUrl(item.music.getPictureInfo());
        if (StringUtils.isEmpty(videoUrl)) {
            Logger2.warn("MusicSearchAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(context, R.drawable.album_cover_video_default, holder.videoImage);
        } else {
            ImageLoader.loadImage(context, videoUrl, holder.videoImage, R.drawable.album_cover_video_default);
        }
        holder.videoName.setText(item.music.getMusicName());
        // The second line uses the same getArtistAlbumText helper as song rows.
        String songCard = AppTool.getArtistAlbumText(item.music);
        holder.videoInfo.setText(songCard);
        holder.videoTag.setVisibility(View.GONE);
        holder.videoExtraLayout.setVisibility(View.GONE);
    }

    private void bindMusicItem(final int position, SearchItemViewHolder holder, final SearchResultItem item) {
        updateDividers(item.type, position, holder);
        holder.catalogLayout.setVisibility(View.GONE);
        holder.singerLayout.setVisibility(View.GONE);
        holder.albumLayout.setVisibility(View.GONE);
        holder.playlistLayout.setVisibility(View.GONE);
        holder.musicLayout.setVisibility(View.VISIBLE);
        holder.videoLayout.setVisibility(View.GONE);
        holder.musicName.setText(item.musicWrapper.getContent().getMusicName());
        // Free online takes priority over club exclusive, so a song flagged both ways shows the
        // free icon. While either tag is shown, the title's max width comes from
        // computeLargeScreenOffset; with no tag it comes from computeSmallScreenOffset.
        if (item.musicWrapper.getContent() != null && item.musicWrapper.getContent().isCurFreeOnline()) {
            holder.freeTag.setImageResource(R.drawable.recommendation_free_icon);
            holder.freeTag.setVisibility(View.VISIBLE);
            holder.musicName.setMaxWidth(AppTool.computeLargeScreenOffset(false, false));
        } else if (item.musicWrapper.getContent() != null && !item.musicWrapper.getContent().isCurFreeOnline()
                && item.musicWrapper.getContent().isClubExclusiveFlag()) {
            holder.freeTag.setImageResource(R.drawable.recommendation_exclusive_icon);
            holder.freeTag.setVisibility(View.VISIBLE);
            holder.musicName.setMaxWidth(AppTool.computeLargeScreenOffset(false, false));
        } else {
            holder.freeTag.setVisibility(View.GONE);
            holder.musicName.setMaxWidth(AppTool.computeSmallScreenOffset(false, false));
        }
        String singerAlbum = AppTool.getArtistAlbumText(item.musicWrapper.getContent());
        holder.musicArtist.setText(singerAlbum);
        // Example: in general search the more button is always hidden; otherwise a selected item
        // hides it and an unselected item shows it.
        if (generalSearch) {
            holder.moreLayout.setVisibility(View.GONE);
        } else {
            holder.moreLayout.setVisibility(item.selected ? View.GONE : View.VISIBLE);
        }
        final MusicContent content = item.musicWrapper.getContent();
        // Rows whose content AppTool.isSelected reports get one fixed highlight colour on both
        // lines; other rows get color state lists, whose colour can change with the view's state.
        if (AppTool.isSelected(content)) {
            holder.musicName.setTextColor(context.getResources().getColor(R.color.detail_item_title_select_color));
            holder.musicArtist.setTextColor(context.getResources().getColor(R.color.detail_item_title_select_color));
        } else {
            holder.musicName.setTextColor(context.getResources().getColorStateList(
                    R.color.detail_left_item_title_text_color));
            holder.musicArtist.setTextColor(context.getResources().getColorStateList(
                    R.color.detail_left_item_bottom_text_color));
        }
        // A new listener on each bind ties the button to this row's current content, because the
        // row view is reused for other items.
        holder.moreLayout.setOnClickListener(new MoreClickListener(this, content));

        // The indicator shows only when this song's music code equals that of the stored play
        // info.
        holder.playingIndicator.setVisibility(isCurrentMusic(content) ? View.VISIBLE : View.GONE);
    }

    private void bindPlaylistItem(final int position, SearchItemViewHolder holder, final SearchResultItem item) {
        updateDividers(item.type, position, holder);
        holder.catalogLayout.setVisibility(View.GONE);
        holder.singerLayout.setVisibility(View.GONE);
        holder.albumLayout.setVisibility(View.GONE);
        holder.playlistLayout.setVisibility(View.VISIBLE);
        holder.musicLayout.setVisibility(View.GONE);
        holder.videoLayout.setVisibility(View.GONE);
        String albumPicUrl = AppTool.getMiddleWapIconUrl(item.playList.getPictureInfo());
        if (StringUtils.isEmpty(albumPicUrl)) {
            Logger2.warn("MusicSearchAdapter", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(context, R.drawable.recommendation_img_default, holder.playlistImage);
        } else {
            ImageLoader.loadImage(context, albumPicUrl, holder.playlistImage, R.drawable.recommendation_img_default);
        }
        holder.playlistName.setText(item.playList.getPlayListName());
        // Example: a count of 0 or 1 gives "0 " or "1 " plus the singular string, and 12 gives "12
        // " plus the plural string.
        int score = item.playList.getTotalNumbers();
        String playlistStr = score + " ";
        if (1 == score || score == 0) {
            playlistStr += context.getString(R.string.song);
        } else {
            playlistStr += context.getString(R.string.songs);
        }
        // Sub-list type "2" shows the tag with the personal label and appends the owner nickname
        // through singer_format. "1" hides the tag and shows only the count. Any other value, null
        // included, shows the official label and appends the official string through the same
        // format.
        if ("2".equals(item.playList.getSubListType())) {
            holder.playlistTag.setVisibility(View.VISIBLE);
            holder.playlistTag.setBackgroundResource(R.drawable.portal_song_label_personal);
            playlistStr = playlistStr + " "
                    + String.format(context.getString(R.string.singer_format), item.playList.getOwnerNickName());
            holder.playlistCount.setText(playlistStr);
        } else if ("1".equals(item.playList.getSubListType())) {
            holder.playlistTag.setVisibility(View.GONE);
            holder.playlistCount.setText(playlistStr);
        } else {
            holder.playlistTag.setVisibility(View.VISIBLE);
            holder.playlistTag.setBackgroundResource(R.drawable.portal_song_label_official);
            playlistStr = playlistStr + " "
                    + String.format(context.getString(R.string.singer_format), context.getString(R.string.official));
            holder.playlistCount.setText(playlistStr);
        }
    }

    /**
     * Only stores the value without notifying the list, so the playing indicator moves on the next
     * bind.
     */
    public void setPlayInfo(MusicPlayInfo playInfo) {
        Logger2.debug("MusicSearchAdapter", "isGeneralSearch = " + generalSearch);
        this.playInfo = playInfo;
    }

    private boolean isCurrentMusic(MusicContent content) {
        Logger2.debug("MusicSearchAdapter", "isGeneralSearch = " + generalSearch);
        // When there is no play info or its music code is empty, no row matches, so the result is
        // false.
        if (playInfo != null && !StringUtils.isEmpty(this.playInfo.getMusicCode())) {
            return this.playInfo.getMusicCode().equals(content.getMusicCode());
        }
        return false;
    }

    /**
     * Collects song contents of the rows in list order, skipping null items, items without a
     * musicWrapper and wrappers whose content is null; an empty adapter yields an empty list.
     */
    public List<MusicContent> getMusicContents() {
        Logger2.debug("MusicSearchAdapter", "isGeneralSearch = " + generalSearch);
        List<MusicContent> list = new ArrayList<MusicContent>();
        if (getCount() != 0) {
            int count = getCount();
            for (int pos = 0; pos < count; pos++) {
                SearchResultItem item = (SearchResultItem) getItem(pos);
                if (item == null) {
                    continue;
                }
                DetailItemState musicWrapper = item.musicWrapper;
                if (musicWrapper == null)
                    continue;
                MusicContent content = musicWrapper.getContent();
                if (content != null) {
                    list.add(content);
                }
            }
        }
        return list;
    }

    /**
     * A row counts as last in its group when it is the final item or the next item has a different
     * type. Example: for the types header, music, music, singer, the first music row shows its top
     * divider and hides its bottom one, and the second music row does the reverse.
     */
    private void updateDividers(SearchType type, int position, SearchItemViewHolder holder) {
        Logger2.debug("MusicSearchAdapter", "isGeneralSearch = " + generalSearch);
        if (position >= (items.size() - 1)) {
            setDividerVisibility(type, holder, true);
        } else if (position >= 0 && position < items.size() - 1) {
            if (items.get(position).type == items.get(position + 1).type) {
                setDividerVisibility(type, holder, false);
            } else {
                setDividerVisibility(type, holder, true);
            }
        }
    }

    /**
     * When last is true, the top divider is hidden and the bottom one shown; otherwise the
     * opposite. Header rows fall to default and change nothing.
     */
    private void setDividerVisibility(SearchType type, SearchItemViewHolder holder, boolean last) {
        switch (type) {
            case singer:
                holder.singerTopDivider.setVisibility(last ? View.GONE : View.VISIBLE);
                holder.singerBottomDivider.setVisibility(last ? View.VISIBLE : View.GONE);
                break;
            case album:
                holder.albumTopDivider.setVisibility(last ? View.GONE : View.VISIBLE);
                holder.albumBottomDivider.setVisibility(last ? View.VISIBLE : View.GONE);
                break;
            case playlist:
                holder.playlistTopDivider.setVisibility(last ? View.GONE : View.VISIBLE);
                holder.playlistBottomDivider.setVisibility(last ? View.VISIBLE : View.GONE);
                break;
            case music:
                holder.musicTopDivider.setVisibility(last ? View.GONE : View.VISIBLE);
                holder.musicBottomDivider.setVisibility(last ? View.VISIBLE : View.GONE);
                break;
            case video:
                holder.videoTopDivider.setVisibility(last ? View.GONE : View.VISIBLE);
                holder.videoBottomDivider.setVisibility(last ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * setHandler.
     * 
     * @param handler handler
     */
    public void setHandler(Handler handler) {
        Logger2.debug("MusicSearchAdapter", "isGeneralSearch = " + generalSearch);
        this.handler = handler;
    }

    /**
     * Called by MoreClickListener. It hands the context, song, handler, progress listener and
     * event info to the more-options manager singleton; handler and musicTool are still null if
     * their setters were never called.
     */
    final void showMoreDialog(MusicContent content) {
        Logger2.debug("MusicSearchAdapter", "doClickMoreLayout: " + content.getMusicName());
        MusicMoreManager.getInstance().showOnlineMusicMore(context, content, handler, moreDialog, musicTool);
    }

    /**
     * setData.
     * 
     * @param itemLst itemLst
     */
    public void setData(List<SearchResultItem> itemLst) {
        Logger2.debug("MusicSearchAdapter", "setData, size: " + (itemLst == null ? 0 : itemLst.size()));
        // A null list keeps the current items but still notifies the list view; clear is the way
        // to empty it.
        if (itemLst != null) {
            items.clear();
            items.addAll(itemLst);
        }
        notifyDataSetChanged();
    }

    /**
     * clearData.
     */
    public void clear() {
        // Empties the rows and notifies the list view, unlike setData(null).
        items.clear();
        notifyDataSetChanged();
    }

    public void setMusicTool(EventInfo musicTool) {
        Logger2.debug("MusicSearchAdapter", "isGeneralSearch = " + generalSearch);
        this.musicTool = musicTool;
    }
}
