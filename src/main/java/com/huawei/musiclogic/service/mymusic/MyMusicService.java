/*
 * Declares the operations on the user's music collection and uploaded content, and extends
 * CallbackRegistry. Nearly every method takes a DownloadDispatcher and returns nothing, so no
 * result comes back directly from the call. fetchByKey, uploadBytes and fetchByUrl take an
 * IHttpCallback together with a UgcInfo instead of a dispatcher.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.schedule.api.CallbackRegistry;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.mymusic.model.UgcInfo;
import com.huawei.tep.component.net.http.IHttpCallback;

import java.util.List;

public interface MyMusicService extends CallbackRegistry {
   /**
    * This is the only method that returns a value: the count is returned directly rather than
    * delivered later.
    */
   public int countByCategory(MyMusicCategory category, String id);

   public void flush(DownloadDispatcher dispatcher);

   public void exportAll(DownloadDispatcher dispatcher);

   public void loadByName(DownloadDispatcher dispatcher, String name);

   public void moveSongs(DownloadDispatcher dispatcher, List<String> songIds);

   public void markRead(DownloadDispatcher dispatcher);

   public void restoreSongs(DownloadDispatcher dispatcher, List<String> songIds);

   public void reload(DownloadDispatcher dispatcher);

   public void addSongs(DownloadDispatcher dispatcher, List<String> songIds);

   public void deleteSongs(DownloadDispatcher dispatcher, List<String> songIds);

   public void cancel(DownloadDispatcher dispatcher);

   /**
    * The items are identified by ID strings, and the ResourceType says what kind they are. For
    * example, music gives code 1 through getType.
    */
   public void addItemsToPlaylist(DownloadDispatcher dispatcher, String playlistId, ResourceType type, List<String> itemIds);

   public void updateName(DownloadDispatcher dispatcher, String id, String name);

   public void refreshAll(DownloadDispatcher dispatcher);

   public void pause(DownloadDispatcher dispatcher);

   public void setPublic(DownloadDispatcher dispatcher, boolean isPublic);

   public void fetchByKey(IHttpCallback callback, UgcInfo info, String url, String key);

   public void refreshWithListener(DownloadDispatcher dispatcher, UgcInfo info);

   public void start(DownloadDispatcher dispatcher);

   public void clearAll(DownloadDispatcher dispatcher);

   public void removeSongs(DownloadDispatcher dispatcher, List<String> songIds);

   public void renameItem(DownloadDispatcher dispatcher, String name);

   /**
    * The upload content is passed as a complete byte array held in memory, unlike the URL-based
    * and key-based fetch methods.
    */
   public void uploadBytes(IHttpCallback callback, UgcInfo info, byte[] data, String name);

   public void stop(DownloadDispatcher dispatcher);

   public void cancelSongs(DownloadDispatcher dispatcher, List<String> songIds);

   public void sync(DownloadDispatcher dispatcher);

   public void fetchByUrl(IHttpCallback callback, UgcInfo info, String url);
}
