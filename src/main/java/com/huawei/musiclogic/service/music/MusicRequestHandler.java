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
     * All methods return void, so a caller never gets data back from these calls. Any outcome has
     * to come back through the dispatcher passed in or through the callbacks of CallbackRegistry.
     */
    public void fetchAll(DownloadDispatcher context);
    public void fetchPage(DownloadDispatcher context, int pageNumber);
    public void fetchPageFor(DownloadDispatcher context, int pageNumber, String category);
    
    
    public void fetchContentByType(DownloadDispatcher context, ContentType contentType, String key, String value);
    /**
     * Parameter order matches the AddCommentTask constructor: content id, comment text, score,
     * then parent comment id. The four strings can be swapped without a compile error, so keep the
     * order aligned on both sides.
     */
    public void fetchContentByCodes(DownloadDispatcher context, ContentType contentType, String contentId,
        String commentContent, String commentScore, String parentCommentId);
    
    
    public void fetchPlayList(DownloadDispatcher context, PlayListSource type);
    public void fetchPlayListFor(DownloadDispatcher context, PlayListSource type, String value);
    public void fetchPlayListWithLimit(DownloadDispatcher context, PlayListSource type, String value, int maxNum);
    
    
    public void fetchSortedByUser(DownloadDispatcher context, SortType sortType, UserType userType, String userValue);
    /**
     * userType is a plain String here, while fetchSortedByUser takes the UserType enum. Nothing
     * checks the value at compile time.
     */
    public void fetchSorted(DownloadDispatcher context, SortType sortType, String userType);
    public void fetchSortedFiltered(DownloadDispatcher context, SortType sortType, String userType, String sortValue,
        int limitNumber, String Language);
    
    
    public void fetchCategory(DownloadDispatcher context, PlayListCategory category, RecommendStatus status);
    
    public void fetchKeyword(DownloadDispatcher context, String keyword);
    public void fetchKeywordWithLimit(DownloadDispatcher context, String keyword, int maxCount);
    public void fetchTypedKeyword(DownloadDispatcher context, String musicType, ContentType contentType, String extKey);
    
    
    public void fetchPair(DownloadDispatcher context, String type1, String code1);
    public void fetchForUser(DownloadDispatcher context, String type1, String code1, UserID userID);
    /**
     * The Vector is a raw type. A wrongly typed element is not caught when it is added, only when
     * it is read.
     */
    public void fetchVectorFor(DownloadDispatcher context, String type, Vector codes);
    public void fetchVector(DownloadDispatcher context, Vector types);
    
    
    public void fetchByArray(DownloadDispatcher context, String[] orderBy);
    
    
    /**
     * The cancel and refresh methods take the same kinds of keys as the fetch methods above: a
     * type with a code, a keyword, or a Vector of types.
     */
    public void cancelAll(DownloadDispatcher context);
    public void cancelPlayList(DownloadDispatcher context, PlayListSource type, String code);
    public void cancelKeyword(DownloadDispatcher context, String code);
    public void cancelPair(DownloadDispatcher context, String type, String code);
    public void cancelVector(DownloadDispatcher context, Vector types);
    
    
    public void refreshAll(DownloadDispatcher context);
    public void refreshKeyword(DownloadDispatcher context, String keyword);
    public void refreshVector(DownloadDispatcher context, Vector types);
    
    public void queryTag(DownloadDispatcher context, String code);
    public void queryRaw(DownloadDispatcher context, String code);
    public void queryFlag(DownloadDispatcher context, String code);
    public void queryGenre(DownloadDispatcher context, String code);
    public void queryAlbum(DownloadDispatcher context, String albumCode);
    public void querySinger(DownloadDispatcher context, String code);
    public void querySong(DownloadDispatcher context, String code);
    public void queryColumn(DownloadDispatcher context, String code);
    public void queryContent(DownloadDispatcher context, String code);
    public void queryRecommend(DownloadDispatcher context, String code);
}
