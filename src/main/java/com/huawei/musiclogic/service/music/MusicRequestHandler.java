/*
 * Declares the request entry points of the music service and inherits callback registration from
 * CallbackRegistry. Every method takes the DownloadDispatcher that carries the request context
 * first and returns void, so no result comes back from the call itself.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.CallbackRegistry;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.bean.UserID;

import java.util.Vector;

/**
 * <p>
 * [Description]:
 * 处理各种接口请求的定义
 * </p>
 * 
 */
public interface MusicRequestHandler extends CallbackRegistry
{
    
    /**
     * pageId selects a page; loadColumnInfo also narrows it with a pageType string.
     */
    public void loadHomePage(DownloadDispatcher context);
    public void loadPage(DownloadDispatcher context, int pageId);
    public void loadColumnInfo(DownloadDispatcher context, int pageId, String pageType);
    
    
    /**
     * orderBy is a plain String here, unlike the SortType enums the other query methods take.
     */
    public void queryComments(DownloadDispatcher context, ContentType contentType, String contentCode, String orderBy);
    /**
     * Takes the five values that AddCommentTask's constructor takes after the dispatcher, in the
     * same order.
     */
    public void addComment(DownloadDispatcher context, ContentType contentType, String contentId,
        String commentContent, String commentScore, String parentCommentId);
    
    
    public void queryMusicList(DownloadDispatcher context, PlayListSource type);
    public void loadPlaylistContent(DownloadDispatcher context, PlayListSource type, String listCode);
    /**
     * Takes loadPlaylistContent's parameters plus an int maxNum.
     */
    public void loadPlaylistContentWithSize(DownloadDispatcher context, PlayListSource type, String listCode, int maxNum);
    
    
    public void querySharePlayList(DownloadDispatcher context, SortType sortType, UserType userType, String playListId);
    public void searchMusicByLabel(DownloadDispatcher context, SortType sortType, String labelName);
    public void querySortedByLabelFiltered(DownloadDispatcher context, SortType sortType, String labelExtKey, String labelName,
        int limitNumber, String type);
    
    
    public void queryPlayListsByCategory(DownloadDispatcher context, PlayListCategory category, RecommendStatus status);
    
    /**
     * searchByKeyword, searchArtists and searchAlbums each take one keyword, matching the single
     * queryword of KeywordMusicSearchTask, ArtistSearchTask and AlbumSearchTask.
     */
    public void searchByKeyword(DownloadDispatcher context, String keyword);
    public void querySingers(DownloadDispatcher context, String letter, int orderType);
    /**
     * commentID comes before contentType here, whereas addComment leads with contentType; the last
     * String is the content's code.
     */
    public void deleteComment(DownloadDispatcher context, String commentID, ContentType contentType, String contentCode);
    
    
    /**
     * Both UGC content queries take the user id in plain and hex form, and the ByUser variant adds
     * a UserID.
     */
    public void queryUgcMusicContent(DownloadDispatcher context, String ugcUserId, String ugcUserIdHex);
    public void queryUgcMusicContentByUser(DownloadDispatcher context, String ugcUserId, String ugcUserIdHex, UserID userID);
    /**
     * This Vector and those of batchQueryMusicContent, batchModifyUgcMusic and
     * batchQuerySingerInfo are raw, so the compiler does not check their element type and callers
     * and implementations must agree on it.
     */
    public void queryUserContentRelation(DownloadDispatcher context, String userCode, Vector codes);
    public void batchQueryMusicContent(DownloadDispatcher context, Vector contentCodes);
    
    
    /**
     * usercodeList is an array, unlike the Vectors of the other batch methods.
     */
    public void queryUgcUsers(DownloadDispatcher context, String[] usercodeList);
    
    
    /**
     * queryGenres and queryKeys take nothing but the dispatcher, like the GenreQueryTask and
     * QueryKeyTask constructors apart from MusicLogic.
     */
    public void queryGenres(DownloadDispatcher context);
    /**
     * Takes exactly the parameters of loadPlaylistContent.
     */
    public void refreshPlaylistContent(DownloadDispatcher context, PlayListSource type, String listCode);
    public void searchArtists(DownloadDispatcher context, String keyword);
    public void queryTagCategory(DownloadDispatcher context, String queryword, String typeId);
    public void batchModifyUgcMusic(DownloadDispatcher context, Vector ugcTagCodeList);
    
    
    public void queryKeys(DownloadDispatcher context);
    public void searchAlbums(DownloadDispatcher context, String keyword);
    public void batchQuerySingerInfo(DownloadDispatcher context, Vector artistList);
    
    /**
     * From here on, each method takes a single String after the dispatcher.
     */
    public void loadColumnContent(DownloadDispatcher context, String columnId);
    public void searchMusicRaw(DownloadDispatcher context, String keyword);
    public void searchMusicTyped(DownloadDispatcher context, String keyword);
    public void suggestSearch(DownloadDispatcher context, String keyword);
    public void queryAlbum(DownloadDispatcher context, String albumCode);
    public void associateQuery(DownloadDispatcher context, String keyword);
    public void queryLiveRadio(DownloadDispatcher context, String channelCode);
    public void queryTaxisMusic(DownloadDispatcher context, String sortCode);
    public void loadAlbumMusic(DownloadDispatcher context, String artistCode);
    public void queryMusicContent(DownloadDispatcher context, String musicCode);
    public void queryMusicListContent(DownloadDispatcher context, String musiclistCode);
}
