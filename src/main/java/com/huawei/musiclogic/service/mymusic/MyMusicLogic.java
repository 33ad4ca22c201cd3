/*
 * Front end of the my-music service. Apart from countByCategory and onEventHook, each public
 * method leads to exactly one task object that is created with this logic and the caller's
 * dispatcher and started with execute(); network work and reply handling live in those tasks and
 * their callbacks. Favorite adds and deletes first bind the dispatcher through the Scheduler base
 * under "addFavorite" or "delFavorite". The query tasks shown here hand a fetcher back through the
 * dispatcher's callback instead of data. The only state touched directly is the count store in
 * StatKey, read by countByCategory and adjusted by onEventHook.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.store.StatKey;
import com.huawei.musiclogic.schedule.api.CallbackBinding;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.api.Scheduler;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.mymusic.model.UgcInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.tep.component.net.http.IHttpCallback;

import java.util.ArrayList;
import java.util.List;

public class MyMusicLogic extends Scheduler implements MyMusicService
{
    public void addMusicFavorite(DownloadDispatcher ctx, String musicId)
    {
        addFavorite(ctx, musicId, ContentType.music);
    }
    
    public void addAlbumFavorite(DownloadDispatcher ctx, String albumId)
    {
        addFavorite(ctx, albumId, ContentType.album);
    }
    
    public void addSingerFavorite(DownloadDispatcher ctx, String singerId)
    {
        addFavorite(ctx, singerId, ContentType.singer);
    }
    
    @Override
    public void loadByName(DownloadDispatcher ctx, String ugcuserId)
    {
        addFavorite(ctx, ugcuserId, ContentType.ugcuser);
    }

    public void addPlaylistFavorite(DownloadDispatcher ctx, String listId)
    {
        addFavorite(ctx, listId, ContentType.playlist);
    }
    
    /**
     * Shared by the five favorite adders, which differ only in the ContentType they pass. ctx is
     * cast to CallbackBinding, so a dispatcher that does not implement it throws
     * ClassCastException before any task exists; the binding is made before execute starts the
     * task.
     */
    private void addFavorite(DownloadDispatcher ctx, String contentId, ContentType contentType)
    {
        bindTo((CallbackBinding) ctx, "addFavorite");
        new AddFavoriteTask(this, ctx.getCallback(), ctx, contentType, contentId).execute();
    }

    @Override
    public void addSongs(DownloadDispatcher ctx, List<String> contentIds)
    {
        delFavorite(ctx, contentIds, ContentType.music);
    }
    
    @Override
    public void deleteSongs(DownloadDispatcher ctx, List<String> recordIds)
    {
        delFavorite(ctx, recordIds, ContentType.album);
    }
    
    @Override
    public void removeSongs(DownloadDispatcher ctx, List<String> recordIds)
    {
        delFavorite(ctx, recordIds, ContentType.singer);
    }
    
    @Override
    public void moveSongs(DownloadDispatcher ctx, List<String> recordIds)
    {
        delFavorite(ctx, recordIds, ContentType.ugcuser);
    }
    
    @Override
    public void restoreSongs(DownloadDispatcher ctx, List<String> recordIds)
    {
        delFavorite(ctx, recordIds, ContentType.playlist);
    }

    /**
     * Shared path for deleting favorites: binds under "delFavorite", then passes recordIds on
     * uncopied with the chosen ContentType. The same ClassCastException applies to a dispatcher
     * that is not a CallbackBinding.
     */
    private void delFavorite(DownloadDispatcher ctx, List<String> recordIds, ContentType contentType)
    {
        bindTo((CallbackBinding) ctx, "delFavorite");
        new DelCollectionInfoTask(this, ctx.getCallback(), ctx, contentType, recordIds).execute();
    }

    @Override
    public void refreshAll(DownloadDispatcher ctx)
    {
        queryFavoriteMusicWithCache(ctx, false);
    }
    
    /**
     * refreshAll reaches this with cacheable false; the page size is fixed at 100 here, unlike
     * playlist contents, which reads it from config.
     */
    private void queryFavoriteMusicWithCache(DownloadDispatcher ctx, boolean cacheable)
    {
        queryFavoriteMusicPage(ctx, cacheable, 100);
    }

    private void queryFavoriteMusicPage(DownloadDispatcher ctx, boolean cacheable, int pagesize)
    {
        new QueryFavoriteSongsTask(this, ctx.getCallback(), ctx, pagesize, cacheable).execute();
    }

    @Override
    public void clearAll(DownloadDispatcher ctx)
    {
        new QueryFavoriteAlbumsTask(this, ctx.getCallback(), ctx).execute();
    }

    @Override
    public void sync(DownloadDispatcher ctx)
    {
        new QueryFavoriteArtistsTask(this, ctx.getCallback(), ctx).execute();
    }

    @Override
    public void exportAll(DownloadDispatcher ctx)
    {
        new QueryUgcUsersTask(this, ctx.getCallback(), ctx).execute();
    }

    @Override
    public void markRead(DownloadDispatcher ctx)
    {
        new QueryAlbumAndPlaylistTask(this, ctx.getCallback(), ctx).execute();
    }

    @Override
    public void reload(DownloadDispatcher ctx)
    {
        new QueryPlaylistsTask(this, ctx.getCallback(), ctx).execute();
    }

    public void queryPlaylistInfo(DownloadDispatcher ctx, String plid)
    {
        new AddPlaylistTask(this, ctx.getCallback(), ctx, plid).execute();
    }

    @Override
    public void renameItem(DownloadDispatcher ctx, String plid)
    {
        new DelPlaylistTask(this, ctx.getCallback(), ctx, plid).execute();
    }

    @Override
    public void setPublic(DownloadDispatcher ctx, boolean cacheable)
    {
        new QueryPlaylistTask(this, ctx.getCallback(), ctx, cacheable).execute();
    }

    /**
     * Takes the song before the playlist ID and passes them to AddPlaylistContentTask as (plid,
     * song), the order its constructor expects.
     */
    public void addPlaylistContent(DownloadDispatcher ctx, String song, String plid)
    {
        new AddPlaylistContentTask(this, ctx.getCallback(), ctx, plid, song).execute();
    }

    public void delPlaylistContents(DownloadDispatcher ctx, List<String> songList, String plid)
    {
        new DelPlaylistContentTask(this, ctx.getCallback(), ctx, plid, songList).execute();
    }

    @Override
    public void updateName(DownloadDispatcher ctx, String recordId, String albumId)
    {
        // Wraps the single recordId in a new list so it can go through delPlaylistContents;
        // albumId is used as the playlist ID.
        List<String> records = new ArrayList<String>();
        records.add(recordId);
        delPlaylistContents(ctx, records, albumId);
    }

    /**
     * The page size comes from the config key "maxpagesize", with 200 passed as the default;
     * queryPlaylistContentsPage lets a caller choose it directly.
     */
    public void queryPlaylistContents(DownloadDispatcher ctx, String plid)
    {
        int pagesize = ConfigManager.getInstance().getInt("maxpagesize", 200);
        queryPlaylistContentsPage(ctx, plid, pagesize);
    }

    public void queryPlaylistContentsPage(DownloadDispatcher ctx, String plid, int pagesize)
    {
        new BatchQueryPlaylistContentTask(this, ctx, plid, pagesize).execute();
    }

    @Override
    public void flush(DownloadDispatcher ctx)
    {
        queryMusicDownInfoPage(ctx, 4, "152", 0, false);
    }

    @Override
    public void cancel(DownloadDispatcher ctx)
    {
        queryMusicDownInfo(ctx, 3, "152");
    }

    @Override
    public void pause(DownloadDispatcher ctx)
    {
        queryMusicDownInfo(ctx, 2, "152");
    }

    @Override
    public void start(DownloadDispatcher ctx)
    {
        queryMusicDownInfo(ctx, 4, "154");
    }

    /**
     * Fixes queryType to 0 and usePageSize to false, so cancel, pause and start all keep the
     * task's page size of 30. flush calls queryMusicDownInfoPage directly with the same two
     * values. For example, cancel gives operateType 3, type "152", queryType 0 and pages of 30.
     */
    private void queryMusicDownInfo(DownloadDispatcher ctx, int operateType, String type)
    {
        queryMusicDownInfoPage(ctx, operateType, type, 0, false);
    }

    private void queryMusicDownInfoPage(DownloadDispatcher ctx, int operateType, String type,
            int queryType, boolean usePageSize)
    {
        new QueryMusicDownInfoTask(this, ctx.getCallback(), ctx, operateType, type, queryType,
                usePageSize).execute();
    }
    
    /**
     * Each count is stored as a string in StatKey and parsed with StringUtils.toInt; any result
     * below zero becomes 0, and categories without a case stay 0. Only selflistSong appends optId
     * to its key, so optId "7" reads "key_selflist_song_num7". The other categories ignore optId,
     * which is why onEventHook can pass null.
     */
    @Override
    public int countByCategory(MyMusicCategory categoryType, String optId)
    {
        int size = 0;

        switch (categoryType)
        {
            case selflistSong: // 自建歌单所有歌曲
                size = StringUtils.toInt(StatKey.getInstance().getString("key_selflist_song_num"
                        + optId));
                break;
            case favoriteSong: // 本地歌曲收藏数,对应收藏频道-收藏歌曲
                size = StringUtils.toInt(StatKey.getInstance().getString("key_favorite_song_num"));
                break;
            case favoriteAlbumSong: // 收藏专辑的数量,对应收藏频道——收藏专辑中的歌曲统计
                size = StringUtils.toInt(StatKey.getInstance()
                        .getString("key_favorite_album_song_num"));
                break;
            case favoriteListSong: // 服务器收藏的所有歌单中的歌曲统计
                size = StringUtils.toInt(StatKey.getInstance()
                        .getString("key_favorite_list_song_num"));
                break;
            case favoriteArtist:
                size = StringUtils
                        .toInt(StatKey.getInstance().getString("key_favorite_artist_num"));
                break;
            case favoriteAlbum:
                size = StringUtils.toInt(StatKey.getInstance().getString("key_favorite_album_num"));
                break;
            case favoritePlaylists:
                size = StringUtils
                        .toInt(StatKey.getInstance().getString("key_favorite_playlist_num"));
                break;
            case localListSong:
                size = StringUtils
                        .toInt(StatKey.getInstance().getString("key_local_list_song_num"));
                break;
            case purchasedSong:
                size = StringUtils
                        .toInt(StatKey.getInstance().getString("key_purchased_song_num"));
                break;
            case sentSong:
                size = StringUtils.toInt(StatKey.getInstance().getString("key_sent_song_num"));
                break;
            case recievedSong:
                size = StringUtils.toInt(StatKey.getInstance().getString("key_recieved_song_num"));
                break;
            case offlineSong:
                size = StringUtils.toInt(StatKey.getInstance().getString("key_offline_song_num"));
                break;
            case recentPlaySong:
                size = StringUtils.toInt(StatKey.getInstance().getString("key_recentplay_song_num"));
                break;
            case purchaseRingTone:
                size = StringUtils.toInt(StatKey.getInstance().getString(
                        "key_purchased_ringtone_num"));
                break;
            case purchaseRingtunes:
                size = StringUtils.toInt(StatKey.getInstance().getString("key_my_rbt_num"));
                break;
            // myUploadedSongs falls through into default, which only breaks, so the value read
            // here is kept.
            case myUploadedSongs:
                size = StringUtils.toInt(StatKey.getInstance().getString("key_my_uploaded_songs_num"));
            default:
                break;
        }
        // The clamp also covers a stored "-1", which onEventHook writes when it decrements a count
        // that was already 0.
        if (size < 0)
        {
            size = 0;
        }
        return size;
    }
    
    public void editPlaylist(DownloadDispatcher ctx, String plid, String newPlid, boolean isshared)
    {
        new EditPlaylistTask(this, ctx.getCallback(), ctx, plid, newPlid, isshared).execute();
    }
    
    @Override
    public void onEventHook(ScheduleEvent event)
    {
        // The delete case reads the current count through countByCategory, so a stored negative
        // reads as 0, and writes count - 1 back as a string. With a count of 5 it stores "4"; with
        // 0 it stores "-1", which the next countByCategory call returns as 0. The clear case
        // resets the count straight to "0".
        if (event == ScheduleEvent.CacheMusicDelete)
        {// 本地音乐的最近播放删除
            int count = countByCategory(MyMusicCategory.recentPlaySong, null);
            StatKey.getInstance().putString("key_recentplay_song_num", String.valueOf(count - 1));
        }
        else if (event == ScheduleEvent.CacheMusicClear)
        {// 本地音乐的最近播放清空
            StatKey.getInstance().putString("key_recentplay_song_num", String.valueOf(0));
        }
    }

    @Override
    public void addItemsToPlaylist(DownloadDispatcher dCtx, String isprized,
            ResourceType resourceType, List<String> resourceIds) {
        // The caller's dispatcher callback, resource IDs, isprized flag and resource type go
        // unchanged into one PraiseContentTask.
        new PraiseContentTask(this,dCtx.getCallback(), dCtx, resourceIds, isprized, resourceType).execute();
    }

    /**
     * fetchByKey, uploadBytes and fetchByUrl take an IHttpCallback instead of a dispatcher and
     * build their tasks without one; the callback goes straight to the task.
     */
    @Override
    public void fetchByKey(IHttpCallback cb, UgcInfo ugId, String name, String filePath) {
        new UploadMusicFileTask(this, ugId, name, filePath, cb).execute();
    }

    @Override
    public void uploadBytes(IHttpCallback cb, UgcInfo ugId, byte[] data, String ext) {
        new UploadMusicDataTask(this, ugId, data, ext, cb).execute();
    }

    @Override
    public void fetchByUrl(IHttpCallback cb, UgcInfo ugId, String path) {
        new ModifyUgcPictureTask(this, ugId, path, cb).execute();
    }

    @Override
    public void refreshWithListener(DownloadDispatcher dCtx, UgcInfo ugId) {
        new ModifyUgcMusicTask(this, dCtx, ugId).execute();
    }

    @Override
    public void stop(DownloadDispatcher dCtx) {
        new QueryMyUgcOprInfoTask(this, dCtx.getCallback(), dCtx).execute();
    }

    @Override
    public void cancelSongs(DownloadDispatcher dCtx, List<String> ids) {
        new BatchDeleteUgcTask(this, dCtx.getCallback(), dCtx, ids).execute();
    }

}
