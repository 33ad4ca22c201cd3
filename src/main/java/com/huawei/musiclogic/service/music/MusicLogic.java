/*
 * Acts as the entry point for music queries. Nearly every method turns its arguments into a
 * command or task, often after filling in defaults, and starts it with execute. Results reach
 * callers only through the DownloadDispatcher passed in. Defaults sit in small private overloads:
 * 30 items for column content, album music and label searches, 50 for playlist content, and
 * refresh false unless a refresh method says otherwise. Comment changes attach a follow-up comment
 * query to the task that changes them. fetchSearchResults is the one method that builds a fetcher
 * itself instead of starting a task.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.CallbackBinding;
import com.huawei.musiclogic.schedule.api.Scheduler;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.SimplePlayList;
import com.huawei.musicsdk.request.bean.UserID;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchReq;

import java.util.Vector;

/**
 * 
 * <音乐服务>
 * 
 */
public class MusicLogic extends Scheduler implements MusicRequestHandler {

    /**
     * The page type is left null, so only the page number identifies the page.
     */
    @Override
    public void loadPage(DownloadDispatcher context, int pageId) {
        loadColumnInfo(context, pageId, null);
    }

    /**
     * The page number comes from the home_page_id config entry when that entry is non-empty and
     * numeric; otherwise MusicHomeEntry.home's code is used. For example, "7" gives page 7, while
     * an empty value or "abc" falls back to the home code.
     */
    @Override
    public void loadHomePage(DownloadDispatcher context) {
        int pageId = MusicHomeEntry.home.getCode();
        String pageIdEntry = ConfigManager.getInstance().getString("home_page_id");
        if (!StringUtils.isEmpty(pageIdEntry)) {
            try {
                pageId = Integer.parseInt(pageIdEntry);
            } catch (NumberFormatException e) {
                // A non-numeric entry is not reported as an error; it quietly falls back to the
                // default page.
                pageId = MusicHomeEntry.home.getCode();
            }
        }

        loadPage(context, pageId);
    }

    @Override
    public void loadColumnInfo(final DownloadDispatcher context, int pageId, String pageType) {
        // Each query here builds one command or task and starts it through execute. Nothing
        // is returned; the commands report through the dispatcher's callback.
        new ColumnInfoCommand(this, context, pageId, pageType).execute();
    }

    /**
     * Column content loads 30 items with refresh off.
     */
    @Override
    public void loadColumnContent(DownloadDispatcher context, String columnId) {
        queryColumnContent(context, columnId, false);
    }

    private void queryColumnContent(DownloadDispatcher context, String columnId, final boolean refresh) {
        queryColumnContentWithSize(context, columnId, refresh, 30);
    }

    /**
     * size is the item count per request, and the only caller here passes 30.
     */
    private void queryColumnContentWithSize(DownloadDispatcher context, String columnId, final boolean refresh,
            final int size) {
        new ColumnContentTask(this, context, size, refresh, columnId).execute();
    }

    @Override
    public void queryGenres(DownloadDispatcher context) {
        new GenreQueryTask(this, context).execute();
    }

    public void queryAlbum(final DownloadDispatcher context, String playlistId) {
        new QueryAlbumTask(this, context, playlistId).execute();

    }

    /**
     * 查询歌手下的专辑
     * @param context
     * @param singerCode
     */
    public void queryAlbumsBySinger(final DownloadDispatcher context, String singerCode) {
        new QueryAlbumBySingerTask(this, context, singerCode).execute();

    }

    /**
     * 查询专辑风格下的专辑
     * @param context
     * @param albumGenreCode
     */
    public void queryAlbumsByGenre(final DownloadDispatcher context, String albumGenreCode) {
        new QueryAlbumByGenreTask(this, context, albumGenreCode).execute();

    }

    public void queryAlbumsBySort(DownloadDispatcher context, SortType sortType) {
            new QueryAlbumBySortTask(this, context, sortType).execute();
    }

    /**
     * Always issues a query with refresh off. letter and orderType are passed through unchanged.
     */
    @Override
    public void querySingers(DownloadDispatcher context, String letter, int orderType) {
        querySingerList(context, letter, orderType, false);
    }

    private void querySingerList(DownloadDispatcher context, String letter, int orderType, final boolean refresh) {
        new QuerySingerInfoTask(this, context, refresh, letter, orderType).execute();
    }

    /**
     * Uses SingerInfoCommand, which sends its own request and routes the reply to an
     * ArtistInfoCallback rather than through a fetcher.
     */
    public void querySingerInfo(DownloadDispatcher context, String artistID) {
        new SingerInfoCommand(this, context, artistID).execute();
    }

    @Override
    public void queryMusicList(DownloadDispatcher context, PlayListSource playListSource) {
        new MusicListCommand(this, context, playListSource).execute();
    }

    @Override
    public void querySharePlayList(DownloadDispatcher context, SortType orderBy, UserType queryFlag, String playListId) {
        new SharePlayListCommand(this, context, orderBy, queryFlag, playListId).execute();
    }

    /**
     * You-may-like recommendations carry no seed music ID; isFirstIn is passed through as given.
     */
    public void loadYouMayLike(DownloadDispatcher context, boolean isFirstIn) {
        loadRecommendItems(context, null, RecommendType.youmaylike, isFirstIn);
    }

    @Override
    public void batchModifyUgcMusic(DownloadDispatcher context, Vector ugcTagCodeList) {
        new BatchModifyUgcCommand(this, context, ugcTagCodeList).execute();

    }

    /**
     * Delegates with a null UserID, so the command leaves the request's user ID unset.
     */
    @Override
    public void queryUgcMusicContent(DownloadDispatcher context, String ugcUserId, String ugcUserIdHex) {
        queryUgcMusicContentByUser(context, ugcUserId, ugcUserIdHex, null);
    }

    @Override
    public void queryUgcMusicContentByUser(DownloadDispatcher context, String ugcUserId, String ugcUserIdHex,
            UserID userId) {
        // ugcUserId lands in the command's musicCode field and ugcUserIdHex in its queryType
        // field. Each is sent only when non-empty.
        new UgcMusicContentCommand(this, context, ugcUserId, ugcUserIdHex, userId).execute();
    }

    @Override
    public void queryUgcUsers(DownloadDispatcher context, String[] usercodeList) {
        new UgcUserIdsTask(this, context, usercodeList).execute();
    }

    public void queryUgcUsersByRegion(DownloadDispatcher context, String locateCode) {
        new UgcUserRegionTask(this, context, locateCode).execute();
    }

    public void searchMusicByStyle(DownloadDispatcher context, String styleId) {
        new MusicSearchTask(this, context, styleId).execute();
    }

    public void queryGenreSongs(DownloadDispatcher context, String genreCode) {
        new GenreSongsTask(this, context, genreCode).execute();
    }

    public void queryArtistSongs(DownloadDispatcher context, String artistCode) {
        loadArtistSongs(context, artistCode, false);
    }

    private void loadArtistSongs(DownloadDispatcher context, String artistCode, final boolean refresh) {
        new ArtistSongsTask(this, context, artistCode, refresh).execute();
    }

    /**
     * Similar-song recommendations are seeded by musicId, and isFirstIn is always false here.
     */
    public void loadSimilarSongs(DownloadDispatcher context, String musicId) {
        loadRecommendItems(context, musicId, RecommendType.similarmusic, false);
    }

    private void loadRecommendItems(DownloadDispatcher context, String musicID, RecommendType recommend,
            final boolean isFirstIn) {
        // Unlike most tasks here, this one also receives the dispatcher's callback directly.
        new QueryRecommendMusicTask(this, context.getCallback(), context, musicID, recommend, isFirstIn)
                .execute();
    }

    @Override
    public void queryUserContentRelation(DownloadDispatcher context, String userCode, Vector contentcodeList) {
        // The callback is passed separately from the dispatcher, as in loadRecommendItems.
        new QueryUserContentRelationTask(this, context.getCallback(), context, userCode, contentcodeList)
                .execute();
    }

    @Override
    public void queryPlayListsByCategory(DownloadDispatcher context, PlayListCategory playListCategory,
            RecommendStatus recommendStatus) {
        // The task takes recommendStatus before playListCategory, which is the reverse of this
        // method's parameter order.
        new QueryMusicListTask2(this, context, recommendStatus, playListCategory).execute();
    }

    @Override
    public void batchQueryMusicContent(DownloadDispatcher context, Vector contentCodeList) {
        new BatchQueryMusicContentTask(this, context, contentCodeList).execute();
    }

    /**
     * 
     * @param channelCode
     */
    @Override
    public void queryLiveRadio(DownloadDispatcher dispatcher, String channelCode) {
        new QueryLiveRadioTask(this, dispatcher, channelCode).execute();
    }

    /**
     * The comment query is attached to the delete task with appendNext, and only the delete task's
     * execute is called here. contentCode becomes the query's content ID, with order "1".
     */
    @Override
    public void deleteComment(DownloadDispatcher context, String commentID, ContentType contentType,
            String contentCode) {
        new DelCommentContentTask(this, context, commentID).appendNext(
                new CommentQueryCommand(context, contentType, contentCode, "1")).execute();
    }

    /**
     * 根据分类编码查询编码下的音乐实体内容
     * 
     * @param sortCode
     *            分类音乐编码
     */
    @Override
    public void queryTaxisMusic(DownloadDispatcher context, String sortCode) {

        new QueryTaxisMusicTask(this, context, sortCode).execute();

    }

    /**
     * 批量查询歌手信息
     * @param context
     * @param artistList
     */
    @Override
    public void batchQuerySingerInfo(DownloadDispatcher context, Vector artistList) {
        new BatchQuerySingerInfoTask(this, context, artistList).execute();
    }

    /**
     * Loads 30 items with refresh off. artistCode is passed to AlbumMusicTask unchanged.
     */
    @Override
    public void loadAlbumMusic(DownloadDispatcher context, String artistCode) {
        queryAlbumMusic(context, artistCode, false);
    }

    private void queryAlbumMusic(DownloadDispatcher context, String artistCode, final boolean refresh) {
        queryAlbumMusicWithSize(context, artistCode, refresh, 30);
    }

    private void queryAlbumMusicWithSize(DownloadDispatcher context, String artistCode, final boolean refresh,
            final int size) {
        new AlbumMusicTask(this, context, artistCode, size, refresh).execute();
    }

    /**
     * Refresh and load differ only in the refresh flag, and both request 50 entries.
     */
    @Override
    public void refreshPlaylistContent(DownloadDispatcher context, PlayListSource listSource, String listCode) {
        queryPlaylistContent(context, listSource, listCode, true);
    }

    @Override
    public void loadPlaylistContent(DownloadDispatcher context, PlayListSource listSource, String listCode) {
        queryPlaylistContent(context, listSource, listCode, false);
    }

    /**
     * Uses the size the caller chooses, always with refresh off.
     */
    @Override
    public void loadPlaylistContentWithSize(DownloadDispatcher context, PlayListSource listSource, String listCode,
            int requestSize) {
        queryPlaylistContentWithLimit(context, listSource, listCode, false, requestSize);
    }

    private void queryPlaylistContent(DownloadDispatcher context, PlayListSource listSource, String listCode,
            final boolean refresh) {
        queryPlaylistContentWithLimit(context, listSource, listCode, refresh, 50);
    }

    /**
     * reqLimit is 50 unless loadPlaylistContentWithSize supplies its own value.
     */
    private void queryPlaylistContentWithLimit(DownloadDispatcher context, PlayListSource listSource,
            String listCode, final boolean refresh, final int reqLimit) {
        new PlaylistContentTask(this, context, listCode, listSource, reqLimit, refresh).execute();
    }

    /**
     * @brief 根据排序信息查询音乐 .
     * @param context
     * @param orderBy
     * 
     */
    public void queryMusicContentBySort(final DownloadDispatcher context, SortType orderBy) {
        new MusicContentQueryTask(this, context, orderBy).execute();
    }

    /**
     * Music content uses query type "1", and queryMusicListContent uses "3" with the same task.
     */
    @Override
    public void queryMusicContent(DownloadDispatcher context, String musicCode) {
        queryContentByCode(context, musicCode, "1");
    }

    @Override
    public void queryMusicListContent(DownloadDispatcher context, String musiclistCode) {
        queryContentByCode(context, musiclistCode, "3");
    }

    /**
     * The task receives queryType before code, which is the reverse of this method's parameter
     * order.
     */
    public void queryContentByCode(DownloadDispatcher context, String code, String queryType) {
        new MusicContentByCodeTask(this, context, queryType, code).execute();
    }

    @Override
    public void searchByKeyword(DownloadDispatcher context, String queryValue) {
        new KeywordMusicSearchTask(this, context, queryValue).execute();
    }

    @Override
    public void searchArtists(DownloadDispatcher context, String queryValue) {
        new ArtistSearchTask(this, context, queryValue).execute();
    }

    @Override
    public void searchAlbums(DownloadDispatcher context, String queryValue) {
        new AlbumSearchTask(this, context, queryValue).execute();
    }

    /**
     * req is not sent here. It is wrapped in a PlayListSearchFetcher with page size 30 and
     * delivered to the dispatcher's callback, the same way the fetcher-based commands work. So req
     * must be fully configured before this call.
     */
    void fetchSearchResults(final DownloadDispatcher context, MusicSearchReq req) {

        final MusicLogic logic = this;
        DataFetcher<SimplePlayList> driver = new PlayListSearchFetcher(this, 30, context);
        driver.setRequest(req);

        DownloadRequest2 request = new DownloadRequest2(context);
        request.fetcher = driver;
        context.getCallback().deliverResult(request);
    }

    @Override
    public void searchMusicRaw(DownloadDispatcher context, String queryValue) {
        new MusicSearchRawTask(this, context, queryValue).execute();
    }

    @Override
    public void searchMusicTyped(DownloadDispatcher context, String queryValue) {
        new TypedMusicSearchTask(this, context, queryValue).execute();
    }

    @Override
    public void suggestSearch(DownloadDispatcher context, String queryValue) {
        new SuggestSearchTask(this, context, queryValue).execute();
    }

    @Override
    public void associateQuery(DownloadDispatcher context, String queryValue) {
        new AssociateQueryTask(this, context, queryValue).execute();
    }

    @Override
    public void addComment(DownloadDispatcher context, ContentType contentType, String contentID, String content,
            String score, String commentsID) {
        // context must also implement CallbackBinding, or this cast throws ClassCastException
        // before any task is created. The binding is registered under the name "addComments".
        this.bindTo((CallbackBinding) context, "addComments");

        // A comment query ordered by "1" is then appended.
        new AddCommentTask(this, context, contentType, contentID, content, score, commentsID).appendNext(
                new CommentQueryCommand(context, contentType, contentID, "1")).execute();
    }

    /**
     * orderBy is passed through unchanged. "2" makes the command take its limit from
     * configuration, and any other value uses 50.
     */
    @Override
    public void queryComments(DownloadDispatcher context, ContentType contentType, String contentCode,
            String orderBy) {
        new CommentQueryCommand(context, contentType, contentCode, orderBy).execute();
    }

    public void queryMvs(final DownloadDispatcher context) {
        new MvQueryTask(this, context).execute();
    }

    public void queryMusicListBySource(final DownloadDispatcher context, PlayListSource sourceType, String listCode) {
        new QueryMusicListTask(this, context, sourceType, listCode).execute();
    }

    @Override
    public void queryKeys(final DownloadDispatcher context) {
        new QueryKeyTask(this, context).execute();
    }

    @Override
    public void queryTagCategory(final DownloadDispatcher context, String queryword, String typeId) {
        new QueryTagCategoryTask(this, context, queryword, typeId).execute();
    }

    /**
     * @brief 分类标签卡的排序过滤查询功能 .
     * @param context
     *            页面上下文
     * @param orderBy
     *            排序关键字
     * @param labelName
     *            主标签名称
     */
    public void querySortedByLabel(DownloadDispatcher context, SortType orderBy, String labelName) {
        // No sub-label filter is applied; 30 items are requested with refresh off.
        loadSortedItems(context, orderBy, null, labelName, false);
    }

    /**
     * @brief 分类标签卡的排序过滤和子标签过滤查询功能 .
     * @param context
     *            页面上下文
     * @param orderBy
     *            排序关键字
     * @param labelExtKey
     *            子标签过滤关键字
     * @param labelName
     *            主标签名称
     * @param reqSize
     *            对应页面请求数据条数
     */
    @Override
    public void querySortedByLabelFiltered(DownloadDispatcher context, SortType orderBy, String labelExtKey,
            String labelName, int reqSize, String type) {
        // The type argument becomes the task's child filter, and refresh is always false here.
        loadSortedItemsFiltered(context, orderBy, labelExtKey, labelName, false, reqSize, type);
    }

    private void loadSortedItems(DownloadDispatcher context, SortType orderBy, String labelExtKey, String labelName,
            final boolean refresh) {
        loadSortedItemsWithLimit(context, orderBy, labelExtKey, labelName, refresh, 30);
    }

    /**
     * reqSize is always 30 here, since loadSortedItems is the only caller.
     */
    private void loadSortedItemsWithLimit(DownloadDispatcher context, SortType orderBy, String labelExtKey,
            String labelName, final boolean refresh, int reqSize) {
        new LabelSearchTask(this, context, labelName, orderBy, labelExtKey, reqSize, refresh).execute();
    }

    private void loadSortedItemsFiltered(DownloadDispatcher context, SortType orderBy, String labelExtKey,
            String labelName, final boolean refresh, int reqSize, String child) {
        // The task's argument order differs from this method's: labelName, child, orderBy, then
        // labelExtKey.
        new LabelExtKeySearchTask(this, context, labelName, child, orderBy, labelExtKey, reqSize, refresh)
                .execute();
    }

    @Override
    public void searchMusicByLabel(DownloadDispatcher context, SortType orderBy, String labelName) {
        new SearchMusicTask(this, context, labelName, orderBy).execute();
    }
}
