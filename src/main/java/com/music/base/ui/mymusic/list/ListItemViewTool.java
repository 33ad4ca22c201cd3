/*
 * Binds list rows for the music screens into reused view holders and turns taps into Handler
 * messages. One shared instance holds a Context, a Handler and an end-line flag. The context and
 * handler must be set before binding, because count text needs the context and every tap listener
 * posts to the handler. The apply*State methods lay out operation, blank, title and sort rows.
 * bindItem sets the icon-row defaults and dispatches on the item's source to a binder that fills
 * icon, title, counts, tip badge and listeners, overwriting what an earlier row left in the
 * holder.
 */
package com.music.base.ui.mymusic.list;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.music.base.R;
import com.music.base.ui.mymusic.MyMusicUpdateFragment;

public class ListItemViewTool {

    /**
     * Shared target for every message these rows send. Listeners read this field when tapped, not
     * when bound, so a later setHandler redirects taps on rows already bound. A tap while it is
     * null throws NullPointerException.
     */
    Handler handler;

    /**
     * Lazily created by getInstance. All callers share its context, handler and end-line flag, so
     * a setter called by one caller affects rows bound for any other.
     */
    private static ListItemViewTool instance = null;
    
    /**
     * Read only by bindAddSelfList; when true, that row shows the footer instead of the end line.
     */
    private boolean showEndLine = false;

    /**
     * get singleton
     * 
     * @return ListItemViewTool instance
     */
    public synchronized static ListItemViewTool getInstance() {
        // The method is synchronized and static, so it locks on the class and concurrent first
        // calls still create exactly one instance.
        if (instance == null) {
            instance = new ListItemViewTool();
        }

        return instance;
    }

    /**
     * Used to load cover images and to look up the song-count strings. While it is null,
     * bindCountText leaves the count text unchanged.
     */
    private Context context;

    public void setContext(Context context) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);
        this.context = context;
    }
    
    /**
     * Takes effect on the next bindItem of an addselflist row; rows already bound keep their
     * current footer and end-line state.
     */
    public void setShowEndLine(boolean isShowEndLine)
    {
        this.showEndLine = isShowEndLine;
    }

    /**
     * Replaces the handler for all future taps, including taps on rows bound before this call,
     * because the listeners read the field when clicked.
     */
    public void setHandler(Handler handler) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);
        this.handler = handler;
    }

    /**
     * Shows only the operation row and the end line. Click listeners left on the view are cleared.
     */
    public void applyOperState(ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        // Operation rows take no row-level taps, so both listeners are cleared; otherwise a holder
        // reused from a clickable row would keep that row's actions.
        viewHolder.itemView.setOnLongClickListener(null);
        viewHolder.itemView.setOnClickListener(null);

        viewHolder.operLayout.setVisibility(View.VISIBLE);
        viewHolder.iconLayout.setVisibility(View.GONE);
        viewHolder.divider.setVisibility(View.GONE);
        viewHolder.headerLayout.setVisibility(View.GONE);
        viewHolder.blankView.setVisibility(View.GONE);
        viewHolder.footerLayout.setVisibility(View.GONE);
        viewHolder.endLineLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Blank spacer row: its listeners are cleared so it ignores taps, and only the blank view and
     * the footer are shown.
     */
    public void applyBlankState(ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        viewHolder.itemView.setOnLongClickListener(null);
        viewHolder.itemView.setOnClickListener(null);

        viewHolder.operLayout.setVisibility(View.GONE);
        viewHolder.iconLayout.setVisibility(View.GONE);
        viewHolder.divider.setVisibility(View.GONE);
        viewHolder.headerLayout.setVisibility(View.GONE);
        viewHolder.blankView.setVisibility(View.VISIBLE);
        viewHolder.footerLayout.setVisibility(View.VISIBLE);
        viewHolder.endLineLayout.setVisibility(View.GONE);
    }

    /**
     * Section header row: shows the header layout and the footer, clears the row listeners, and
     * puts the item's text into the subtitle.
     */
    public void applyTitleState(ListItemData item, ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        viewHolder.itemView.setOnLongClickListener(null);
        viewHolder.itemView.setOnClickListener(null);

        viewHolder.operLayout.setVisibility(View.GONE);
        viewHolder.iconLayout.setVisibility(View.GONE);
        viewHolder.divider.setVisibility(View.GONE);

        viewHolder.headerLayout.setVisibility(View.VISIBLE);
        viewHolder.blankView.setVisibility(View.GONE);

        viewHolder.footerLayout.setVisibility(View.VISIBLE);
        viewHolder.endLineLayout.setVisibility(View.GONE);

        viewHolder.subtitle.setText(item.getText());
    }

    /**
     * Sort-toggle row: shows the divider and footer, sets an icon and label for the current
     * direction, and installs a click listener that sends one of two messages depending on that
     * direction.
     */
    public void applyImageState(ListItemData item, ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        final View view = viewHolder.itemView;
        viewHolder.operLayout.setVisibility(View.GONE);
        viewHolder.iconLayout.setVisibility(View.GONE);
        // Of the row types in this class, only this one makes the divider visible; the others hide
        // it.
        viewHolder.divider.setVisibility(View.VISIBLE);

        viewHolder.headerLayout.setVisibility(View.GONE);
        viewHolder.blankView.setVisibility(View.GONE);

        viewHolder.footerLayout.setVisibility(View.VISIBLE);
        viewHolder.endLineLayout.setVisibility(View.GONE);

        // Only the long-click listener is cleared here, because the click listener is replaced in
        // both branches below and no earlier one survives.
        view.setOnLongClickListener(null);

        // Example: direction down sets the g_upppx drawable and the desc string, and a tap sends
        // code 8. Direction up, or a null direction, takes the else branch with the g_downpx
        // drawable, the asc string and REFRESH_WITH_SORTUP.
        if (item.getSortDirection() == SortDirection.down) {
            viewHolder.actionIcon.setBackgroundResource(R.drawable.ambp_mymusic_g_upppx);
            viewHolder.actionText.setText(R.string.ambp_mymusic_desc);

            view.setOnClickListener(new MessageClickListener(this));
        } else {
            viewHolder.actionIcon.setBackgroundResource(R.drawable.ambp_mymusic_g_downpx);
            viewHolder.actionText.setText(R.string.ambp_mymusic_asc);

            // This anonymous listener reaches the handler through the enclosing instance, so it
            // posts to whatever handler is set when the row is tapped.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(MyMusicUpdateFragment.REFRESH_WITH_SORTUP);
                }
            });
        }
    }

    /**
     * Binds an icon row. It first sets the icon-row defaults, then the binder for the item's
     * source fills content and listeners and may show the footer in place of the end line.
     */
    public void bindItem(ListItemData item, ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        // Defaults for icon rows: the icon layout and end line are visible and the rest hidden.
        // Several binders below then show the footer and hide the end line, so these defaults must
        // be set before the switch or they would undo that.
        viewHolder.operLayout.setVisibility(View.GONE);
        viewHolder.iconLayout.setVisibility(View.VISIBLE);
        viewHolder.divider.setVisibility(View.GONE);

        viewHolder.headerLayout.setVisibility(View.GONE);
        viewHolder.blankView.setVisibility(View.GONE);

        viewHolder.footerLayout.setVisibility(View.GONE);
        viewHolder.endLineLayout.setVisibility(View.VISIBLE);

        // Switching on a null enum throws NullPointerException, so every item passed here needs a
        // source.
        switch (item.getSource()) {
        case addselflist:
            bindAddSelfList(viewHolder);
            break;
        case favorite:
            bindFavorite(item, viewHolder);
            break;
        case local:
            bindLocal(item, viewHolder);
            break;
        case offlinestreaming:
            bindOfflineStreaming(item, viewHolder);
            break;
        case recentplay:
            bindRecentPlay(item, viewHolder);
            break;
        case selflist:
            bindSelfList(item, viewHolder);
            break;
        case sysalbums:
            bindSysAlbums(item, viewHolder);
            break;
        case playlist:
            bindPlayList(item, viewHolder);
            break;
        case mypurchase:
            bindPurchase(item, viewHolder);
            break;
        case myringtones:
            bindRingtones(item, viewHolder);
            break;
        case favorartist:
            bindFavorArtist(item,viewHolder);
            break;
        case mygift:
            bindGift(item, viewHolder);
            break;
        case myuploadedsongs:
            bindUploadedSongs(item, viewHolder);
            break;
        case mypage:
            bindPage(item, viewHolder);
            break;
        default:
            break;
        }
    }

    /**
     * Fixed row for the addselflist source: set icon and label, with the counts, tip and share
     * badge hidden. A tap sends BIND_SYSALBUM with no object attached.
     */
    private void bindAddSelfList(ListItemViewHolder viewHolder) {
        final View view = viewHolder.itemView;

        viewHolder.icon.setImageResource(R.drawable.ambp_mymusic_creatlist);
        viewHolder.title.setText(R.string.ambp_mymusic_create);
        viewHolder.countIcon.setVisibility(View.GONE);
        viewHolder.countText.setVisibility(View.GONE);

        viewHolder.tipIcon.setVisibility(View.GONE);
        viewHolder.songCountText.setVisibility(View.GONE);

        viewHolder.shareBadge.setVisibility(View.GONE);

        // Only this binder reads showEndLine. When it is set, the footer replaces the end line
        // that bindItem made visible; otherwise bindItem's defaults stay.
        if(showEndLine)
        {
            viewHolder.footerLayout.setVisibility(View.VISIBLE);
            viewHolder.endLineLayout.setVisibility(View.GONE);
        }
        // The long-click listener is cleared because the holder may still carry one installed by a
        // selflist, sysalbums or playlist row.
        view.setOnLongClickListener(null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = handler.obtainMessage(MyMusicUpdateFragment.BIND_SYSALBUM);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Row for the favorite source: set icon and title, count text built by bindCountText, and a
     * tip badge taken from TipManager. A tap sends MFAVORITESONGSACTION.
     */
    private void bindFavorite(ListItemData item, ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        final View view = viewHolder.itemView;

        viewHolder.icon.setImageResource(R.drawable.ambp_mymusic_love_img);
        viewHolder.title.setText(R.string.ambp_mymusic_love_song);

        // Count text is made visible here, but its content comes from bindCountText below. The
        // song-count view is hidden so only one count shows.
        viewHolder.countText.setVisibility(View.VISIBLE);
        viewHolder.songCountText.setVisibility(View.GONE);

        viewHolder.shareBadge.setVisibility(View.GONE);

        // Passes null as the second argument, whereas selflist rows pass their playlist ID.
        if (TipManager.getInstance().isTipShown(TipType.mymusic_favoritesong_tip, null)) {
            viewHolder.tipIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tipIcon.setVisibility(View.GONE);
        }

        // If the context is not yet set, bindCountText does nothing and the count text keeps
        // whatever an earlier binding left.
        bindCountText(item, viewHolder);

        view.setOnLongClickListener(null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = handler.obtainMessage(MyMusicUpdateFragment.MFAVORITESONGSACTION);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Sends empty message code 1. Unlike the tap listeners, it checks for a null handler first, so
     * it does nothing before setHandler.
     */
    final void sendRefresh(){
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);
        if(handler != null)
        {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Builds the song part as the number, a space and a word. When getCount() is positive, it
     * prefixes the formatted count string, a space, a separator character and a space, and it sets
     * the count icon's visibility to match.
     */
    private void bindCountText(ListItemData item, ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        if (context != null) {
            // 拼接歌曲数目
            String countNum = item.getSongCount() + " " + context.getString(R.string.ambp_mymusic_song);
            // Only a count above one gets the plural word. songCount 0 or 1 gives the number plus
            // the singular string, and songCount 3 gives "3 " plus the plural string.
            if (item.getSongCount() > 1) {
                countNum = item.getSongCount() + " " + context.getString(R.string.ambp_mymusic_songs);
            }

            // Example: count 5 and songCount 3 give the favorite_count pattern formatted with 5,
            // then space, separator, space, then "3 " and the plural word. Count 0 shows only the
            // song part and hides the icon.
            if (item.getCount() > 0) {
                viewHolder.countIcon.setVisibility(View.VISIBLE);
                viewHolder.countIcon.setBackgroundResource(R.drawable.ambp_music_solt_music_img);
                String countString = String.format(context.getString(R.string.ambp_mymusic_favorite_count), item.getCount())
                        + " " + "\u25CF" + " ";
                viewHolder.countText.setText(countString + countNum);
            } else {
                viewHolder.countIcon.setVisibility(View.GONE);
                viewHolder.countText.setText(countNum);
            }
        }
    }

    /**
     * Row for the local source: set icon and title, and the song count shown as a bare number
     * through formatCount. The tip comes from TipManager, and a tap sends LOCAL_SONGS_ACTION.
     */
    private void bindLocal(ListItemData item, ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        final View view = viewHolder.itemView;

        viewHolder.icon.setImageResource(R.drawable.ambp_mymusic_local);
        viewHolder.title.setText(R.string.ambp_mymusic_local_player);
        viewHolder.songCountText.setVisibility(View.VISIBLE);
        // A count of zero or less leaves this text empty instead of showing 0.
        viewHolder.songCountText.setText(formatCount(item.getSongCount()));
        viewHolder.countIcon.setVisibility(View.GONE);
        viewHolder.countText.setVisibility(View.GONE);
        viewHolder.shareBadge.setVisibility(View.GONE);

        if (TipManager.getInstance().isTipShown(TipType.mymusic_locallibrary_tip, null)) {
            viewHolder.tipIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tipIcon.setVisibility(View.GONE);
        }

        view.setOnLongClickListener(null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = handler.obtainMessage(MyMusicUpdateFragment.LOCAL_SONGS_ACTION);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Returns the decimal form of a positive count and an empty string otherwise; for example, 12
     * gives "12", while 0 and -1 give an empty result.
     */
    private String formatCount(int count) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);
        if (count > 0) {
            return String.valueOf(count);
        }
        return "";
    }

    /**
     * Row for the offlinestreaming source, laid out like the local row with its own icon, title
     * and tip type, and OFFLINE_STREAM_ACTION sent on tap.
     */
    private void bindOfflineStreaming(ListItemData item, ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        final View view = viewHolder.itemView;

        viewHolder.icon.setImageResource(R.drawable.ambp_mymusic_off_stream);
        viewHolder.title.setText(R.string.ambp_mymusic_offstream_player);
        viewHolder.songCountText.setVisibility(View.VISIBLE);
        viewHolder.songCountText.setText(formatCount(item.getSongCount()));
        viewHolder.countIcon.setVisibility(View.GONE);
        viewHolder.countText.setVisibility(View.GONE);

        viewHolder.shareBadge.setVisibility(View.GONE);
        if (TipManager.getInstance().isTipShown(TipType.mymusic_offlinestream_tip, null)) {
            viewHolder.tipIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tipIcon.setVisibility(View.GONE);
        }

        view.setOnLongClickListener(null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = handler.obtainMessage(MyMusicUpdateFragment.OFFLINE_STREAM_ACTION);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Row for the recentplay source. It is like the local row, but it shows the footer instead of
     * bindItem's end line, and a tap sends RECENTPLAY_ACTION.
     */
    private void bindRecentPlay(ListItemData item, ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        final View view = viewHolder.itemView;

        viewHolder.icon.setImageResource(R.drawable.ambp_mymusic_latelyplay2_img);
        viewHolder.title.setText(R.string.ambp_mymusic_late_play);
        viewHolder.songCountText.setVisibility(View.VISIBLE);
        viewHolder.songCountText.setText(formatCount(item.getSongCount()));
        viewHolder.countIcon.setVisibility(View.GONE);
        viewHolder.countText.setVisibility(View.GONE);

        // Overrides bindItem's default, so this row ends with the footer rather than the end line.
        viewHolder.footerLayout.setVisibility(View.VISIBLE);
        viewHolder.endLineLayout.setVisibility(View.GONE);

        viewHolder.shareBadge.setVisibility(View.GONE);

        if (TipManager.getInstance().isTipShown(TipType.mymusic_recentplay_tip, null)) {
            viewHolder.tipIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tipIcon.setVisibility(View.GONE);
        }

        view.setOnLongClickListener(null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = handler.obtainMessage(MyMusicUpdateFragment.RECENTPLAY_ACTION);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Row for one playlist from the selflist source, built from the item's PlayListInfo: share
     * badge, tip, cover, name and counts. A tap sends BIND_PLAYLIST and a long press sends
     * LONG_CLICK_ITEM, both with the item attached.
     */
    private void bindSelfList(ListItemData item, ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        final View view = viewHolder.itemView;
        // The anonymous listeners below capture this final copy and pass it as msg.obj.
        final ListItemData finalItem = item;

        PlayListInfo itemPlayListInfo = item.getPlayListInfo();
        // With no PlayListInfo nothing here is bound, so the icon, title, counts and listeners
        // keep whatever an earlier row left in this holder.
        if (itemPlayListInfo != null) {
            viewHolder.shareBadge.setVisibility(View.VISIBLE);
            // The badge drawable depends on the share flag. The view is made visible first because
            // the other sources hide it.
            viewHolder.shareBadge.setBackgroundResource(itemPlayListInfo.isShareFlag() ? R.drawable.ampb_mymusic_jilu_icon_share_new
                    : R.drawable.ambp_mymusic_jilu_icon_unshare_new);

            // Passes the playlist ID where the fixed rows pass null.
            if (TipManager.getInstance().isTipShown(TipType.mymusic_selflist_tip, itemPlayListInfo.getPlayListID())) {
                viewHolder.tipIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tipIcon.setVisibility(View.GONE);
            }

            // The URL comes from AppTool.getMiddleWapIconUrl applied to the playlist picture. When
            // that URL is empty, loadCover shows the wdgd drawable directly.
            loadCover(R.drawable.ambp_mymusic_wdgd_img, viewHolder.icon,
                    AppTool.getMiddleWapIconUrl(itemPlayListInfo.getPicture()));
            viewHolder.title.setText(itemPlayListInfo.getPlayListName());
            viewHolder.songCountText.setVisibility(View.GONE);
            viewHolder.countText.setVisibility(View.VISIBLE);
            bindCountText(item, viewHolder);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = handler.obtainMessage(MyMusicUpdateFragment.BIND_PLAYLIST);
                    msg.obj = finalItem;
                    handler.sendMessage(msg);
                }
            });
            // Returning true consumes the long press, so Android does not also deliver the click
            // listener's BIND_PLAYLIST for the same gesture.
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Message msg = handler.obtainMessage(MyMusicUpdateFragment.LONG_CLICK_ITEM);
                    msg.obj = finalItem;
                    handler.sendMessage(msg);
                    return true;
                }
            });
        }
    }


    /**
     * Shows resId directly when url is null or empty, since TextUtils.isEmpty covers both cases.
     * Otherwise it loads the url and passes resId along as well.
     */
    private void loadCover(int resId, ImageView view, String url) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);
        if (TextUtils.isEmpty(url)) {
            ImageLoader.loadResourceImage(context, resId, view);
        } else {
            ImageLoader.loadImage(context, url, view, resId);
        }
    }

    /**
     * Row for the sysalbums source, built from AlbumInfo: cover, album name and counts. A tap goes
     * through ItemMessageClickListener (code 4 with the item) and a long press sends
     * LONG_CLICK_ALBUM_ITEM. A null AlbumInfo leaves the holder as an earlier row left it.
     */
    private void bindSysAlbums(ListItemData item, ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        final AlbumInfo itemAlbumInfo;
        final ListItemData finalItem = item;

        itemAlbumInfo = item.getAlbumInfo();
        if (itemAlbumInfo != null) {
            loadCover(R.drawable.ambp_mymusic_wdgd_img, viewHolder.icon,
                    AppTool.getMiddleWapIconUrl(itemAlbumInfo.getPictureInfo()));
            viewHolder.title.setText(itemAlbumInfo.getAlbumName());
            // The song-count view and share badge are hidden and the count text shown, so only
            // bindCountText's combined text appears.
            viewHolder.songCountText.setVisibility(View.GONE);
            viewHolder.shareBadge.setVisibility(View.GONE);
            viewHolder.countText.setVisibility(View.VISIBLE);
            bindCountText(item, viewHolder);
            // This binder always hides the tip badge, so one left visible by an earlier row
            // disappears.
            viewHolder.tipIcon.setVisibility(View.GONE);

            final View view = viewHolder.itemView;

            // The dedicated listener class carries the item just as the anonymous listeners do,
            // and it also reads the handler when clicked.
            view.setOnClickListener(new ItemMessageClickListener(this, finalItem));
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Message msg = handler.obtainMessage(MyMusicUpdateFragment.LONG_CLICK_ALBUM_ITEM);
                    msg.obj = finalItem;
                    handler.sendMessage(msg);
                    return true;
                }
            });
        }
    }

    /**
     * Row for the playlist source, built from ListResultInfo. It is laid out like the album row,
     * and a long press sends LONG_CLICK_LIST_ITEM.
     */
    private void bindPlayList(ListItemData item, ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        final ListResultInfo listResultInfo;
        final ListItemData finalItem = item;

        listResultInfo = item.getListResultInfo();
        if (listResultInfo != null) {
            final View view = viewHolder.itemView;
            loadCover(R.drawable.ambp_mymusic_wdgd_img, viewHolder.icon,
                    AppTool.getMiddleWapIconUrl(listResultInfo.getPicture()));
            // The title comes from the core info object, not from the ListResultInfo itself.
            viewHolder.title.setText(listResultInfo.getCoreInfo().getListName());
            viewHolder.songCountText.setVisibility(View.GONE);
            viewHolder.shareBadge.setVisibility(View.GONE);
            viewHolder.countText.setVisibility(View.VISIBLE);
            bindCountText(item, viewHolder);
            viewHolder.tipIcon.setVisibility(View.GONE);

            // A tap sends message 3 with this item, which opens the favourite list's detail page.
            view.setOnClickListener(new ItemClickListener(this, finalItem));
            // Returns true so the long press is consumed and no click follows.
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Message msg = handler.obtainMessage(MyMusicUpdateFragment.LONG_CLICK_LIST_ITEM);
                    msg.obj = finalItem;
                    handler.sendMessage(msg);
                    return true;
                }
            });
        }
    }

    /**
     * 我的购买
     * 
     * @param item 数据
     * @param viewHolder ViewHolder对象
     */
    private void bindPurchase(ListItemData item, ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        final View view = viewHolder.itemView;
        // 设置图标和显示
        viewHolder.operLayout.setVisibility(View.GONE);
        // These visibilities repeat bindItem's defaults, so they hold even if the two calls run in
        // the other order.
        viewHolder.iconLayout.setVisibility(View.VISIBLE);

        viewHolder.divider.setVisibility(View.GONE);
        viewHolder.headerLayout.setVisibility(View.GONE);
        viewHolder.icon.setImageResource(R.drawable.ambp_mymusic_mypurchas_img);
        viewHolder.title.setText(R.string.ambp_mymusic_mypurchas);

        viewHolder.songCountText.setText(formatCount(item.getSongCount()));
        viewHolder.songCountText.setVisibility(View.VISIBLE);
        viewHolder.countIcon.setVisibility(View.GONE);
        viewHolder.countText.setVisibility(View.GONE);

        viewHolder.shareBadge.setVisibility(View.GONE);

        // Footer replaces the end line for this row, reversing bindItem's default.
        viewHolder.footerLayout.setVisibility(View.VISIBLE);
        viewHolder.endLineLayout.setVisibility(View.GONE);

        if (TipManager.getInstance().isTipShown(TipType.mymusic_purchase_tip, null))
        {
            viewHolder.tipIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.tipIcon.setVisibility(View.GONE);
        }

        view.setOnLongClickListener(null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends MYPURCHAS_ACTION with no object attached.
                Message msg = handler.obtainMessage(MyMusicUpdateFragment.MYPURCHAS_ACTION);
                handler.sendMessage(msg);
            }
        });
    }

    
    /**
     * Row for the myringtones source. It has the same shape as the purchase row, with the ringtone
     * icon, title and tip type, and MYRINGTONES_ACTION sent on tap.
     */
    private void bindRingtones(ListItemData item, ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        final View view = viewHolder.itemView;
        // 设置图标和显示
        viewHolder.operLayout.setVisibility(View.GONE);
        viewHolder.iconLayout.setVisibility(View.VISIBLE);

        viewHolder.divider.setVisibility(View.GONE);
        viewHolder.headerLayout.setVisibility(View.GONE);
        viewHolder.icon.setImageResource(R.drawable.ambp_mymusic_ringtones_icon);
        viewHolder.title.setText(R.string.ambp_mymusic_ringtones);

        viewHolder.songCountText.setVisibility(View.VISIBLE);
        viewHolder.songCountText.setText(formatCount(item.getSongCount()));
        viewHolder.countIcon.setVisibility(View.GONE);
        viewHolder.countText.setVisibility(View.GONE);

        viewHolder.footerLayout.setVisibility(View.VISIBLE);
        viewHolder.endLineLayout.setVisibility(View.GONE);

        viewHolder.shareBadge.setVisibility(View.GONE);

        if (TipManager.getInstance().isTipShown(TipType.mymusic_ringtone_tip, null))
        {
            viewHolder.tipIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.tipIcon.setVisibility(View.GONE);
        }

        view.setOnLongClickListener(null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = handler.obtainMessage(MyMusicUpdateFragment.MYRINGTONES_ACTION);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Row for the mygift source. It has the same shape as the purchase row, uses the
     * mygift_purchased tip type and sends MYGIFT_ACTION on tap.
     */
    private void bindGift(ListItemData item, ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        final View view = viewHolder.itemView;
        // 设置图标和显示
        viewHolder.operLayout.setVisibility(View.GONE);
        viewHolder.iconLayout.setVisibility(View.VISIBLE);

        viewHolder.divider.setVisibility(View.GONE);
        viewHolder.headerLayout.setVisibility(View.GONE);
        viewHolder.icon.setImageResource(R.drawable.ambp_mymusic_mygift_img);
        viewHolder.title.setText(R.string.ambp_mymusic_mygift);

        viewHolder.songCountText.setText(formatCount(item.getSongCount()));
        viewHolder.songCountText.setVisibility(View.VISIBLE);
        viewHolder.countIcon.setVisibility(View.GONE);
        viewHolder.countText.setVisibility(View.GONE);

        viewHolder.shareBadge.setVisibility(View.GONE);

        viewHolder.footerLayout.setVisibility(View.VISIBLE);
        viewHolder.endLineLayout.setVisibility(View.GONE);

        if (TipManager.getInstance().isTipShown(TipType.mymusic_mygift_purchased, null))
        {
            viewHolder.tipIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.tipIcon.setVisibility(View.GONE);
        }

        view.setOnLongClickListener(null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = handler.obtainMessage(MyMusicUpdateFragment.MYGIFT_ACTION);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Row for the myuploadedsongs source. It is like the other fixed rows, except that it keeps
     * the end line and hides the footer, matching bindItem's defaults.
     */
    private void bindUploadedSongs(ListItemData item, ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);
        
        final View view = viewHolder.itemView;
        // 设置图标和显示
        viewHolder.operLayout.setVisibility(View.GONE);
        viewHolder.iconLayout.setVisibility(View.VISIBLE);

        viewHolder.divider.setVisibility(View.GONE);
        viewHolder.headerLayout.setVisibility(View.GONE);
        viewHolder.icon.setImageResource(R.drawable.ambp_mymusic_myuploadedsongs_img);
        viewHolder.title.setText(R.string.ambp_mymusic_myuploadedsongs);

        viewHolder.songCountText.setText(formatCount(item.getSongCount()));
        viewHolder.songCountText.setVisibility(View.VISIBLE);
        viewHolder.countIcon.setVisibility(View.GONE);
        viewHolder.countText.setVisibility(View.GONE);

        viewHolder.shareBadge.setVisibility(View.GONE);

        viewHolder.footerLayout.setVisibility(View.GONE);
        viewHolder.endLineLayout.setVisibility(View.VISIBLE);

        if (TipManager.getInstance().isTipShown(TipType.mymusic_myuploaded_songs_tip, null))
        {
            viewHolder.tipIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.tipIcon.setVisibility(View.GONE);
        }

        view.setOnLongClickListener(null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = handler.obtainMessage(MyMusicUpdateFragment.MYUPLOADEDSONGS_ACTION);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Row for the mypage source. It shows the footer instead of the end line and sends
     * MYPAGE_ACTION on tap.
     */
    private void bindPage(ListItemData item, ListItemViewHolder viewHolder) {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        final View view = viewHolder.itemView;
        // 设置图标和显示
        viewHolder.operLayout.setVisibility(View.GONE);
        viewHolder.iconLayout.setVisibility(View.VISIBLE);

        viewHolder.divider.setVisibility(View.GONE);
        viewHolder.headerLayout.setVisibility(View.GONE);
        viewHolder.icon.setImageResource(R.drawable.ambp_mymusic_mypage_img);
        viewHolder.title.setText(R.string.ambp_mymusic_mypage);

        viewHolder.songCountText.setText(formatCount(item.getSongCount()));
        viewHolder.songCountText.setVisibility(View.VISIBLE);
        viewHolder.countIcon.setVisibility(View.GONE);
        viewHolder.countText.setVisibility(View.GONE);

        viewHolder.shareBadge.setVisibility(View.GONE);

        viewHolder.footerLayout.setVisibility(View.VISIBLE);
        viewHolder.endLineLayout.setVisibility(View.GONE);

        if (TipManager.getInstance().isTipShown(TipType.mymusic_myuploaded_songs_tip, null))
        {
            viewHolder.tipIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.tipIcon.setVisibility(View.GONE);
        }

        view.setOnLongClickListener(null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = handler.obtainMessage(MyMusicUpdateFragment.MYPAGE_ACTION);
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * Row for the favorartist source. Its number comes from the item's songCount through
     * formatCount, and a tap sends MYALTISTFAVORITES_ACTION.
     */
    private void bindFavorArtist(ListItemData item, ListItemViewHolder viewHolder)
    {
        Logger2.verbose("MyMusicListItemViewTool", "isShowAddPlaylistEndLine = " + showEndLine);

        final View view = viewHolder.itemView;

        viewHolder.icon.setImageResource(R.drawable.ambp_mymusic_favoriteartist);
        viewHolder.title.setText(R.string.ambp_mymusic_favoriteartist);

        viewHolder.songCountText.setText(formatCount(item.getSongCount()));
        viewHolder.songCountText.setVisibility(View.VISIBLE);

        viewHolder.countIcon.setVisibility(View.GONE);
        viewHolder.countText.setVisibility(View.GONE);

        viewHolder.footerLayout.setVisibility(View.VISIBLE);
        viewHolder.endLineLayout.setVisibility(View.GONE);

        viewHolder.shareBadge.setVisibility(View.GONE);

        if (TipManager.getInstance().isTipShown(TipType.mymusic_favoriteartist_tip, null))
        {
            viewHolder.tipIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.tipIcon.setVisibility(View.GONE);
        }

        view.setOnLongClickListener(null);
        view.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Message msg = handler.obtainMessage(MyMusicUpdateFragment.MYALTISTFAVORITES_ACTION);
                    handler.sendMessage(msg);
                }
            });
    }
}
