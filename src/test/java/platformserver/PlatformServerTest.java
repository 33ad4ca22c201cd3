/*
 * Sends the app's own SDK request classes to a local server started by PlatformServer and checks
 * the result codes and data it returns. setUp starts the server, points both SDK server URLs at
 * it, clears any stored session and stores the shared secret from the system settings, and every
 * request then goes through send, which blocks until the callback reports that request. Server
 * state lasts across requests, so favourites, playlists, comments, plays and searches change later
 * answers. Most tests first open a fresh account with a random phone number through the SMS code
 * flow. Switching users is done by overwriting the session values in SettingsManager through
 * loggedIn.
 */
package platformserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;

import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.bean.CollectionInfo;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musicsdk.request.bean.CommentInfo;
import com.huawei.musicsdk.request.bean.ContentSeqInfo;
import com.huawei.musicsdk.request.bean.ContentsInfo;
import com.huawei.musicsdk.request.bean.ListResultInfoEx;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.MusicUserInfo;
import com.huawei.musicsdk.request.bean.NoticeMessageInfo;
import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.huawei.musicsdk.request.bean.SettingInfo;
import com.huawei.musicsdk.request.bean.SimplePlayList;
import com.huawei.musicsdk.request.bean.SinglePlayListContent;
import com.huawei.musicsdk.request.bean.ToneInfo;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.huawei.musicsdk.request.bean.UserID;
import com.huawei.musicsdk.request.hotsing.queryprojectinfo.QueryProjectInfoReq;
import com.huawei.musicsdk.request.hotsing.queryprojectinfo.QueryProjectInfoRsp;
import com.huawei.musicsdk.request.login.getmusicuservalidatecode.GetMusicUserValidateCodeReq;
import com.huawei.musicsdk.request.login.musicuserlogin.MusicUserLoginReq;
import com.huawei.musicsdk.request.login.musicuserlogin.MusicUserLoginRsp;
import com.huawei.musicsdk.request.login.musicuserlogout.MusicUserLogoutReq;
import com.huawei.musicsdk.request.login.openmusicaccount.OpenMusicAccountReq;
import com.huawei.musicsdk.request.login.openmusicaccount.OpenMusicAccountRsp;
import com.huawei.musicsdk.request.login.pldt.PldtReq;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchReq;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchRsp;
import com.huawei.musicsdk.request.musicinfo.queryalbummusic.QueryAlbumMusicReq;
import com.huawei.musicsdk.request.musicinfo.queryalbummusic.QueryAlbumMusicRsp;
import com.huawei.musicsdk.request.musicinfo.querycolumninfoex.QueryColumnInfoExReq;
import com.huawei.musicsdk.request.musicinfo.querycolumninfoex.QueryColumnInfoExRsp;
import com.huawei.musicsdk.request.musicinfo.querykey.QueryKeyReq;
import com.huawei.musicsdk.request.musicinfo.querykey.QueryKeyRsp;
import com.huawei.musicsdk.request.musicinfo.querymusicdownurl.QueryMusicDownURLReq;
import com.huawei.musicsdk.request.musicinfo.querymusicdownurl.QueryMusicDownURLRsp;
import com.huawei.musicsdk.request.musicinfo.querynoticemsg.QueryNoticeMsgReq;
import com.huawei.musicsdk.request.musicinfo.querynoticemsg.QueryNoticeMsgRsp;
import com.huawei.musicsdk.request.musicinfo.querytaxismusic.QueryTaxisMusicReq;
import com.huawei.musicsdk.request.musicinfo.querytaxismusic.QueryTaxisMusicRsp;
import com.huawei.musicsdk.request.musicinfo.queryusercontentrelation.QueryUserContentRelationReq;
import com.huawei.musicsdk.request.musicinfo.queryusercontentrelation.QueryUserContentRelationRsp;
import com.huawei.musicsdk.request.myrbt.addsetting.AddSettingReq;
import com.huawei.musicsdk.request.myrbt.ordermusicproductex.OrderMusicProductExReq;
import com.huawei.musicsdk.request.myrbt.queryinboxtone.QueryInBoxToneReq;
import com.huawei.musicsdk.request.myrbt.queryinboxtone.QueryInBoxToneRsp;
import com.huawei.musicsdk.request.myrbt.querymusictoneinfo.QueryMusicToneInfoReq;
import com.huawei.musicsdk.request.myrbt.querymusictoneinfo.QueryMusicToneInfoRsp;
import com.huawei.musicsdk.request.myrbt.querysetting.QuerySettingReq;
import com.huawei.musicsdk.request.myrbt.querysetting.QuerySettingRsp;
import com.huawei.musicsdk.request.playlistmgr.addcollectioninfo.AddCollectionInfoReq;
import com.huawei.musicsdk.request.playlistmgr.addplaylist.AddPlayListReq;
import com.huawei.musicsdk.request.playlistmgr.addplaylist.AddPlayListRsp;
import com.huawei.musicsdk.request.playlistmgr.addplaylistcontent.AddPlayListContentReq;
import com.huawei.musicsdk.request.playlistmgr.addplaylistcontent.AddPlayListContentRsp;
import com.huawei.musicsdk.request.playlistmgr.batchquerylistcontent.BatchQueryListContentReq;
import com.huawei.musicsdk.request.playlistmgr.batchquerylistcontent.BatchQueryListContentRsp;
import com.huawei.musicsdk.request.playlistmgr.batchqueryplaylistcontent.BatchQueryPlayListContentReq;
import com.huawei.musicsdk.request.playlistmgr.batchqueryplaylistcontent.BatchQueryPlayListContentRsp;
import com.huawei.musicsdk.request.playlistmgr.delcollectioninfo.DelCollectionInfoReq;
import com.huawei.musicsdk.request.playlistmgr.delplaylist.DelPlayListReq;
import com.huawei.musicsdk.request.playlistmgr.editplaylist.EditPlayListReq;
import com.huawei.musicsdk.request.playlistmgr.querySharePlayList.QuerySharePlayListReq;
import com.huawei.musicsdk.request.playlistmgr.querySharePlayList.QuerySharePlayListRsp;
import com.huawei.musicsdk.request.playlistmgr.querycollectioninfo.QueryCollectionInfoReq;
import com.huawei.musicsdk.request.playlistmgr.querycollectioninfo.QueryCollectionInfoRsp;
import com.huawei.musicsdk.request.playlistmgr.queryplaylist.QueryPlayListReq;
import com.huawei.musicsdk.request.playlistmgr.queryplaylist.QueryPlayListRsp;
import com.huawei.musicsdk.request.relationshipmanage.addshortfulllinkmapping.AddShortFullLinkMappingReq;
import com.huawei.musicsdk.request.relationshipmanage.addshortfulllinkmapping.AddShortFullLinkMappingRsp;
import com.huawei.musicsdk.request.sysconf.adduserauditionlog.AddUserAuditionLogReq;
import com.huawei.musicsdk.request.sysconf.checkupdate.CheckUpdateReq;
import com.huawei.musicsdk.request.sysconf.checkupdate.CheckUpdateRsp;
import com.huawei.musicsdk.request.sysconf.queryresourceinfo.QueryResourceInfoReq;
import com.huawei.musicsdk.request.sysconf.queryresourceinfo.QueryResourceInfoRsp;
import com.huawei.musicsdk.request.sysconf.querysysconfiginfo.QuerySysConfigInfoReq;
import com.huawei.musicsdk.request.sysconf.querysysconfiginfo.QuerySysConfigInfoRsp;
import com.huawei.musicsdk.request.userinfo.editmusicuserinfo.EditMusicUserInfoReq;
import com.huawei.musicsdk.request.userinfo.getmusicuserinfo.GetMusicUserInfoReq;
import com.huawei.musicsdk.request.userinfo.getmusicuserinfo.GetMusicUserInfoRsp;
import com.huawei.musicsdk.request.useroper.addcommentcontentinfo.AddCommentContentInfoReq;
import com.huawei.musicsdk.request.useroper.delcommentcontentinfo.DelCommentContentInfoReq;
import com.huawei.musicsdk.request.useroper.getserviceuserinfo.GetServiceUserInfoReq;
import com.huawei.musicsdk.request.useroper.getserviceuserinfo.GetServiceUserInfoRsp;
import com.huawei.musicsdk.request.useroper.orderserviceproduct.OrderServiceProductReq;
import com.huawei.musicsdk.request.useroper.praisecontent.PraiseContentReq;
import com.huawei.musicsdk.request.useroper.querycommentcontentinfo.QueryCommentContentInfoReq;
import com.huawei.musicsdk.request.useroper.querycommentcontentinfo.QueryCommentContentInfoRsp;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.init.SdkInitializer;

/**
 * The app's own request classes against the platform server stand-in: each group of actions
 * answers from the catalogue and from what earlier requests stored; orders stay unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformServerTest {

    /**
     * Every callback outcome ends up here, whether success, server error or connection error, so
     * send can wait on a single queue and compare what arrives with the request it sent.
     */
    private final LinkedBlockingQueue<BaseRequest> answered = new LinkedBlockingQueue<BaseRequest>();

    /**
     * All three methods record the request the same way, so a connection failure does not make
     * send time out. It shows up in the following result-code or data assertion instead.
     */
    private final BaseCallback callback = new BaseCallback() {
        public void onServerSuccess(BaseRequest request) {
            answered.add(request);
        }

        public void onServerError(BaseRequest request) {
            answered.add(request);
        }

        public void onConnError(BaseRequest request) {
            answered.add(request);
        }
    };

    /**
     * This is the base URL returned by PlatformServer.start(). Tests also use it to build share
     * URLs and to compare against redirect targets.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before the SDK is given its URL, and the configuration
        // request at the end of setUp needs both.
        server = PlatformServer.start();
        SdkInitializer.getInstance().init(new Handler(), RuntimeEnvironment.getApplication(), 4);
        SdkConfig.getInstance().setClientUuid("uuid-f");
        // The plain and the HTTPS server URL both point at the same local server, so a request
        // goes there whichever URL the SDK chooses.
        SdkConfig.getInstance().setOseServerUrl(server);
        SdkConfig.getInstance().setOseHttpsServerUrl(server);
        SdkConfig.getInstance().applyHttpSetting(RuntimeEnvironment.getApplication().getCacheDir().getPath());
        // Removing the stored session and user keys makes each test start logged out, so a session
        // ID left by an earlier test cannot leak into this one.
        for (String key : new String[] {"key_sid", "key_phonenum", "user_type", "real_user_id", "real_user_type"}) {
            SettingsManager.getInstance().remove(key);
        }
        // as the app does at start: the shared secret of the system settings encrypts passwords
        QuerySysConfigInfoRsp config = send(new QuerySysConfigInfoReq(this, callback));
        // The secret is stored before any test logs in or opens an account, because the existing
        // comment says passwords are encrypted with it.
        SettingsManager.getInstance().setValue("key_publicsharedsecret", (String) config.getConfigInfo().get("publicsharedsecret"),
            true, false);
    }

    /**
     * Turns the asynchronous SDK call into a blocking one. The callback queues the request, poll
     * waits up to 10 seconds and returns null on timeout, and assertSame fails both on a timeout
     * and on an answer for a different request. The unchecked cast takes its type from the
     * caller's variable, so the wrong response type throws ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    private <T extends BaseResponse> T send(BaseRequest request) throws InterruptedException {
        request.send();
        assertSame(request, answered.poll(10, TimeUnit.SECONDS));
        return (T) request.getResponse();
    }

    /**
     * The request setters take Vector arguments. Wrapping Arrays.asList in a new Vector gives a
     * growable copy with the same order, for example vector("M001", "M002", "M001") keeps the
     * duplicate in third place.
     */
    private static <T> Vector<T> vector(T... items) {
        return new Vector<T>(Arrays.asList(items));
    }

    /** Size of a list of a response, which leaves an empty one out. */
    private static int size(Vector<?> list) {
        // A deleted last favourite or playlist can come back as a null list. This maps null to 0,
        // so the empty-state assertions hold whether the server sends null or an empty list.
        return list == null ? 0 : list.size();
    }

    /** Stores the session as the app's login does. */
    private void loggedIn(String phone, String sid) {
        // Only the session ID identifies the user to later requests. Calling this with a different
        // phone and session ID switches the acting user without sending any request.
        SettingsManager.getInstance().putValueWithOptions("key_phonenum", phone, true, true);
        SettingsManager.getInstance().putValue("user_type", "0");
        SettingsManager.getInstance().putValue("key_sid", sid);
    }

    /**
     * Logs in with the account type and password type this helper always uses, and returns the
     * result code. Only the code 00000000 stores the returned session, so after a failed login the
     * previous session stays in place.
     */
    private String login(String phone, String password) throws InterruptedException {
        MusicUserLoginReq login = new MusicUserLoginReq(this, callback);
        login.setAccount(phone);
        login.setAccountType("0");
        login.setPswType("1");
        login.setAccountPassword(password);
        MusicUserLoginRsp rsp = send(login);
        if ("00000000".equals(rsp.getResultCode())) {
            loggedIn(phone, rsp.getSID());
        }
        return rsp.getResultCode();
    }

    /** Opens a new account with the code the platform sent by SMS, logged in. */
    private String newUser() throws Exception {
        // nextInt(89999999) returns 0 to 89999998, so the suffix runs from 10000000 to 99999998
        // and always has eight digits. For example, 0 gives 2348110000000.
        String phone = "23481" + (10000000 + new Random().nextInt(89999999));
        GetMusicUserValidateCodeReq code = new GetMusicUserValidateCodeReq(this, callback);
        code.setPhoneNum(phone);
        code.setCodeType("1");
        // The code request comes first because PlatformServer.sms(phone) reads the code the server
        // recorded for that number.
        send(code);
        OpenMusicAccountReq open = new OpenMusicAccountReq(this, callback);
        open.setPhoneNum(phone);
        // The password is derived from the phone number, so the account test can log in again with
        // "secret-" + phone without keeping it anywhere.
        open.setAccountPassword("secret-" + phone);
        open.setValidateCode(PlatformServer.sms(phone));
        // With auto-login the open-account response carries a session ID, and loggedIn stores it
        // below, so the caller continues as the new user.
        open.setAutoLogin(true);
        OpenMusicAccountRsp rsp = send(open);
        assertEquals("00000000", rsp.getResultCode());
        loggedIn(phone, rsp.getSID());
        return phone;
    }

    @Test
    public void systemSettingsProjectsUpdatesAndShortLinks() throws Exception {
        QuerySysConfigInfoRsp config = send(new QuerySysConfigInfoReq(this, callback));
        // This reads the same configuration request that setUp already sent, and checks two other
        // keys of its configuration map.
        assertEquals("60", config.getConfigInfo().get("smsresendinterval"));
        assertEquals("Listen with me on the music app", config.getConfigInfo().get("shareclienttext"));
        QueryProjectInfoReq projects = new QueryProjectInfoReq(this, callback);
        projects.setAppID("10001");
        assertEquals(2, ((QueryProjectInfoRsp) send(projects)).getProjectList().size());
        CheckUpdateReq latest = new CheckUpdateReq(this, callback);
        latest.setVersion("1.0");
        // The same update check gives different answers by version: "1.0" returns the result code
        // 26313003, while the older "0.9" returns an upgrade type of 1.
        assertEquals("26313003", send(latest).getResultCode());
        CheckUpdateReq older = new CheckUpdateReq(this, callback);
        older.setVersion("0.9");
        assertEquals(1, ((CheckUpdateRsp) send(older)).getUpgradeType());
        AddShortFullLinkMappingReq link = new AddShortFullLinkMappingReq(this, callback);
        link.setUrl(server + "/share/album?id=AL05");
        HttpURLConnection http = (HttpURLConnection) new URL(((AddShortFullLinkMappingRsp) send(link)).getShortURL())
            .openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read directly. If
        // they were followed, the connection would report the status of the target page.
        http.setInstanceFollowRedirects(false);
        assertEquals(302, http.getResponseCode());
        assertEquals(server + "/share/album?id=AL05", http.getHeaderField("Location"));
        // the tips of result codes the screens show: only the languages the platform has a file for
        QueryResourceInfoReq resources = new QueryResourceInfoReq(this, callback);
        resources.setRequestResourceType(vector("clientconfig", "rc-en", "rc-fr"));
        Hashtable<?, ?> files = ((QueryResourceInfoRsp) send(resources)).getConfigInfo();
        // Of the three resource types requested, the map holds exactly one entry and rc-en opens
        // as a URL, so both clientconfig and rc-fr were left out.
        assertEquals(1, files.size());
        try (InputStream tips = new URL((String) files.get("rc-en")).openStream()) {
            // The tips file is JSON that pairs a result code with its text. The checked entry is
            // code 26306001, which ordersStayUnpaid expects for every order.
            assertTrue(new String(tips.readAllBytes(), "UTF-8").contains("\"rc\":\"26306001\",\"dc\":\"The order is not paid"));
        }
    }

    @Test
    public void contentChartsFollowPlaysAndMediaIsServedInRanges() throws Exception {
        QueryColumnInfoExReq home = new QueryColumnInfoExReq(this, callback);
        // the hosting app asks for its home by page type (ColumnInfoCommand: pageID 0, PageType.homepage)
        home.setPageID("0");
        home.setPageType("1");
        // The hosting app loads its home page by these page values. The first column of the answer
        // must be the one named Highlights.
        ColumnInfoEx first = (ColumnInfoEx) ((QueryColumnInfoExRsp) send(home)).getColumnInfoExs().get(0);
        assertEquals("Highlights", first.getColumnInfo().getColumnName());
        QueryAlbumMusicReq album = new QueryAlbumMusicReq(this, callback);
        album.setAlbumCode("AL05");
        Vector<?> songs = ((QueryAlbumMusicRsp) send(album)).getMusicContents();
        assertEquals(4, songs.size());
        assertEquals("Zara Moon", ((MusicContent) songs.get(0)).getArtistNamePair().get(0).getName());
        QueryAlbumMusicReq missing = new QueryAlbumMusicReq(this, callback);
        missing.setAlbumCode("AL99");
        // An album code missing from the catalogue returns a result code rather than an empty song
        // list.
        assertEquals("26302001", send(missing).getResultCode());

        // the song last in the top songs chart climbs to the top with plays
        QueryTaxisMusicReq chart = new QueryTaxisMusicReq(this, callback);
        chart.setTaxisID("1002");
        Vector<?> ranks = ((QueryTaxisMusicRsp) send(chart)).getContentSeqInfoList();
        // The song in last place is the one the plays below are meant to push up the chart.
        String last = ((ContentSeqInfo) ranks.lastElement()).getContentID();
        // Each send waits for its answer, so all 60 plays are counted before the chart is read
        // again.
        for (int i = 0; i < 60; i++) {
            AddUserAuditionLogReq play = new AddUserAuditionLogReq(this, callback);
            play.setMusicCode(last);
            send(play);
        }
        // the chart screen reads a song chart as a third-party list (listType 4, code = taxisID)
        BatchQueryListContentReq again = new BatchQueryListContentReq(this, callback);
        again.setListType(4);
        again.setListCode(vector("1002"));
        ListResultInfoEx top = (ListResultInfoEx) ((BatchQueryListContentRsp) send(again)).getListInfoEx().get(0);
        assertEquals("Top Songs", top.getList().getCoreInfo().getListName());
        // After the plays, the song that was last is now first in the same chart, read this time
        // as a list of list type 4.
        assertEquals(last, ((MusicContent) top.getMusicContents().get(0)).getMusicCode());

        QueryMusicDownURLReq url = new QueryMusicDownURLReq(this, callback);
        // The provision code comes from the first presentation of the album's first song. The
        // server URL it returns is then requested directly over HTTP.
        url.setProvisionCode(((MusicContent) songs.get(0)).getContentPresentList().get(0).getProvisionCode());
        url.setUrlType(2);
        HttpURLConnection media = (HttpURLConnection) new URL(((QueryMusicDownURLRsp) send(url)).getServerURL()).openConnection();
        media.setRequestProperty("Range", "bytes=0-3");
        // Asking for bytes 0 to 3 must return 206 Partial Content with a Content-Range that starts
        // "bytes 0-3/", followed by the full size.
        assertEquals(206, media.getResponseCode());
        assertTrue(media.getHeaderField("Content-Range").startsWith("bytes 0-3/"));
        try (InputStream in = media.getInputStream()) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            // The four bytes are compared with the ASCII text RIFF, which shows the range starts
            // at the file's first byte.
            assertEquals("RIFF", new String(head, "US-ASCII"));
        }
    }

    @Test
    public void searchFiltersPagesAndFeedsHotKeywords() throws Exception {
        MusicSearchReq songs = new MusicSearchReq(this, callback);
        songs.setType("2");
        songs.setQueryword("moon");
        songs.setStartNote("1");
        songs.setNoteNo("2");
        MusicSearchRsp found = send(songs);
        assertEquals(2, found.getMusicContentList().size());
        // StartNote "1" with noteNo "2" returns the first two of the four songs matching "moon",
        // and recordSum reports all 4 matches, not the size of the page.
        assertEquals(4, found.getRecordSum());
        MusicSearchReq singers = new MusicSearchReq(this, callback);
        singers.setType("3");
        singers.setQueryword("lagos");
        assertEquals("The Lagos Lights", ((ArtistInfo) ((MusicSearchRsp) send(singers)).getArtistInfoList().get(0)).getArtistName());
        // type 6 is the app's playlist search; by label it matches the tags of the lists' songs (a tag page sends the ID)
        MusicSearchReq playlists = new MusicSearchReq(this, callback);
        playlists.setType("6");
        playlists.setQueryword("T06");
        playlists.setSearchFields("label");
        assertEquals("Morning Boost", ((SimplePlayList) ((MusicSearchRsp) send(playlists)).getPlayLists().get(0)).getPlayListName());
        MusicSearchReq nothing = new MusicSearchReq(this, callback);
        nothing.setType("2");
        nothing.setQueryword("zzqx");
        // A search with no match returns this result code rather than an empty list with success.
        assertEquals("26305101", send(nothing).getResultCode());
        // Twenty identical searches make "palm wine" the first keyword in the type "1" hot keyword
        // query below.
        for (int i = 0; i < 20; i++) {
            MusicSearchReq again = new MusicSearchReq(this, callback);
            again.setType("2");
            again.setQueryword("palm wine");
            send(again);
        }
        QueryKeyReq hot = new QueryKeyReq(this, callback);
        hot.setType("1");
        assertEquals("palm wine", ((ContentsInfo) ((QueryKeyRsp) send(hot)).getContentsInfoList().get(0)).getKeyWord());
    }

    @Test
    public void accountOpensLogsInEditsAndLogsOut() throws Exception {
        String phone = newUser();
        // The session from opening the account is saved so it can be presented again after a later
        // login has replaced it.
        String first = SettingsManager.getInstance().getValue("key_sid");
        assertEquals("26301002", login(phone, "wrong"));
        // the login screen sends the SMS code it asked for (scene login) as pswType 1 too; a code serves once
        GetMusicUserValidateCodeReq code = new GetMusicUserValidateCodeReq(this, callback);
        code.setPhoneNum(phone);
        code.setCodeType("2");
        send(code);
        assertEquals("00000000", login(phone, PlatformServer.sms(phone)));
        // The same SMS code is refused the second time, with the same code as a wrong password.
        assertEquals("26301002", login(phone, PlatformServer.sms(phone)));
        assertEquals("00000000", login(phone, "secret-" + phone));
        String second = SettingsManager.getInstance().getValue("key_sid");
        // the new login ends the session of the first one
        loggedIn(phone, first);
        // Presenting the first session after a newer login returns 26301132. That differs from
        // 26301131, which is returned after an explicit logout further down.
        assertEquals("26301132", send(new GetMusicUserInfoReq(this, callback)).getResultCode());
        loggedIn(phone, second);
        MusicUserInfo nick = new MusicUserInfo();
        nick.setNickName("Bola");
        // A three-byte head figure is enough to check that the URL in the profile serves exactly
        // the bytes that were uploaded.
        nick.setHeadFigure(new byte[] {1, 2, 3});
        EditMusicUserInfoReq edit = new EditMusicUserInfoReq(this, callback);
        edit.setMusicUserInfo(nick);
        assertEquals("00000000", send(edit).getResultCode());
        GetMusicUserInfoRsp info = send(new GetMusicUserInfoReq(this, callback));
        assertEquals(phone, info.getUserInfo().getPhoneNumber());
        assertEquals("Bola", info.getUserInfo().getMusicUserInfo().getNickName());
        // the head photo travels as Base64 text and is served back
        try (InputStream head = new URL(info.getUserInfo().getMusicUserInfo().getHeadFigureURL()).openStream()) {
            assertEquals(3, head.readAllBytes().length);
        }
        // the profile names the identities the user logs in with (the app rebuilds its bound accounts from them)
        assertEquals(phone, ((UserID) info.getUserInfo().getUserIDs().get(0)).getId());
        assertEquals("00000000", send(new MusicUserLogoutReq(this, callback)).getResultCode());
        assertEquals("26301131", send(new GetMusicUserInfoReq(this, callback)).getResultCode());
        // After logout, a PldtReq for the same phone returns the result code 26301005.
        assertEquals("26301005", send(new PldtReq(this, phone, callback)).getResultCode());
    }

    @Test
    public void myMusicKeepsFavourites() throws Exception {
        newUser();
        AddCollectionInfoReq add = new AddCollectionInfoReq(this, callback);
        add.setContentType(1);
        // Two content IDs are sent and the call still reports success, but the query below finds
        // only one favourite, the song named Golden Hour.
        add.setContentIDs(vector("M003", "M404"));
        assertEquals("00000000", send(add).getResultCode());
        QueryCollectionInfoReq query = new QueryCollectionInfoReq(this, callback);
        query.setContentType(1);
        Vector<?> favourites = ((QueryCollectionInfoRsp) send(query)).getCollectionList();
        assertEquals(1, favourites.size());
        assertEquals("Golden Hour", ((CollectionInfo) favourites.get(0)).getMusicContent().getMusicName());
        QueryUserContentRelationReq relation = new QueryUserContentRelationReq(this, callback);
        relation.setContentType("1");
        relation.setContentCodes(vector("M003", "M004"));
        // Relations come back in the order the codes were sent, so index 0 is M003, which is
        // collected, and index 1 is M004, which is not.
        Vector<?> relations = ((QueryUserContentRelationRsp) send(relation)).getRelations();
        assertEquals(1, ((UserContentRelation) relations.get(0)).getCollectedStatus());
        assertEquals(0, ((UserContentRelation) relations.get(1)).getCollectedStatus());
        DelCollectionInfoReq del = new DelCollectionInfoReq(this, callback);
        del.setContentType(1);
        del.setContentIDs(vector("M003"));
        send(del);
        QueryCollectionInfoReq after = new QueryCollectionInfoReq(this, callback);
        after.setContentType(1);
        // size() is used because the list of a user with no favourites may be null.
        assertEquals(0, size(((QueryCollectionInfoRsp) send(after)).getCollectionList()));
    }

    @Test
    public void playlistsKeepTheirSongsAndSharing() throws Exception {
        newUser();
        AddPlayListReq add = new AddPlayListReq(this, callback);
        // The playlist name includes the hash of the server URL string.
        add.setPlayListName("Road " + server.hashCode());
        String id = ((AddPlayListRsp) send(add)).getPlayListID();
        AddPlayListContentReq songs = new AddPlayListContentReq(this, callback);
        songs.setPlayListID(id);
        songs.setPlayListContents(vector("M001", "M002", "M001"));
        // M001 is sent twice but counted once. The server reports 2 songs actually added, as a
        // string.
        assertEquals("2", ((AddPlayListContentRsp) send(songs)).getRealAddedCnt());
        // The new user has no other playlist, so the first list returned is the one created above.
        assertEquals(2, ((PlayListInfo) ((QueryPlayListRsp) send(new QueryPlayListReq(this, callback))).getPlayListInfoLst()
            .get(0)).getContentCount());
        BatchQueryPlayListContentReq content = new BatchQueryPlayListContentReq(this, callback);
        content.setPlayListIDs(vector(id));
        // The page starts at the second song and holds one song, so it returns M002's entry, Paper
        // Planes. This means startNote counts from 1.
        content.setStartNote("2");
        content.setNoteNo("1");
        BatchQueryPlayListContentRsp page = send(content);
        // the second page of one song, and the list's song count that the app pages by
        assertEquals(2, page.getRecordSum());
        SinglePlayListContent list = (SinglePlayListContent) page.getPlayListContents().get(0);
        assertEquals("Paper Planes", list.getMusicContents().get(0).getMusicName());
        EditPlayListReq share = new EditPlayListReq(this, callback);
        share.setPlayListID(id);
        share.setShare(true);
        send(share);
        QuerySharePlayListReq shared = new QuerySharePlayListReq(this, callback);
        shared.setPlayListID(id);
        // The shared-playlist query must see the share flag that the edit request above set.
        assertTrue(((PlayListInfo) ((QuerySharePlayListRsp) send(shared)).getPlayListInfoLst().get(0)).isShareFlag());
        DelPlayListReq del = new DelPlayListReq(this, callback);
        del.setPlayListID(id);
        send(del);
        // Deleting the only playlist leaves the query with no list, or an empty one.
        assertEquals(0, size(((QueryPlayListRsp) send(new QueryPlayListReq(this, callback))).getPlayListInfoLst()));
    }

    @Test
    public void commentsArePraisedAndTheAuthorIsTold() throws Exception {
        newUser();
        AddCommentContentInfoReq add = new AddCommentContentInfoReq(this, callback);
        add.setContentType(1);
        add.setContentID("M005");
        add.setCommentContent("Great horns");
        add.setCommentScore("4");
        send(add);
        // The author's session ID and phone are saved before newUser replaces them, so the test
        // can later act as the author again.
        String author = SettingsManager.getInstance().getValue("key_sid");
        String authorPhone = SettingsManager.getInstance().getValue("key_phonenum", true, true, true);
        QueryCommentContentInfoReq query = new QueryCommentContentInfoReq(this, callback);
        query.setContentType(1);
        query.setContentID("M005");
        CommentInfo comment = (CommentInfo) ((QueryCommentContentInfoRsp) send(query)).getCommentList().get(0);
        assertEquals("Great horns", comment.getCommentContent());

        // A second fresh account takes over the session here. The praise and the delete attempt
        // below are made by this user, not by the comment's author.
        newUser();
        PraiseContentReq praise = new PraiseContentReq(this, callback);
        praise.setCommand("2");
        praise.setContentType("8");
        // The comment ID from the query identifies what is praised, with content type "8" for the
        // praised item.
        praise.setContentCodes(vector(comment.getCommentID()));
        send(praise);
        DelCommentContentInfoReq notMine = new DelCommentContentInfoReq(this, callback);
        notMine.setCommentID(comment.getCommentID());
        // Deleting someone else's comment is refused with this result code, and the comment stays
        // for the author's delete at the end.
        assertEquals("26302002", send(notMine).getResultCode());

        loggedIn(authorPhone, author);
        QueryNoticeMsgReq notices = new QueryNoticeMsgReq(this, callback);
        notices.setMessageType("1");
        QueryNoticeMsgRsp told = send(notices);
        // The other user's praise produced exactly one unread notice for the author, and it quotes
        // the original comment text.
        assertEquals(1, told.getUnReadNum());
        assertEquals("Great horns", ((NoticeMessageInfo) told.getNoticeMessageInfoList().get(0)).getContentMessage()
            .getOriginComment());
        DelCommentContentInfoReq mine = new DelCommentContentInfoReq(this, callback);
        mine.setCommentID(comment.getCommentID());
        assertEquals("00000000", send(mine).getResultCode());
    }

    @Test
    public void ringBackTonesAreSetFromTheInboxOnly() throws Exception {
        QueryMusicToneInfoReq tone = new QueryMusicToneInfoReq(this, callback);
        tone.setMusicCode("M003");
        // The tone query for a song works before any login, because setUp cleared the session.
        assertEquals("RT003", ((ToneInfo) ((QueryMusicToneInfoRsp) send(tone)).getToneInfos().get(0)).getToneCode());
        // This account already exists in the server's catalogue with this password, unlike the
        // random accounts from newUser.
        assertEquals("00000000", login("2348030000001", "sunrise1"));
        QueryInBoxToneRsp inbox = send(new QueryInBoxToneReq(this, callback));
        assertEquals(2, inbox.getToneInfos().size());
        AddSettingReq notOwned = new AddSettingReq(this, callback);
        notOwned.setToneCodes(vector("RT012"));
        // Setting a tone the user does not hold in the inbox returns 26306003. Setting RT006 below
        // succeeds.
        assertEquals("26306003", send(notOwned).getResultCode());
        AddSettingReq set = new AddSettingReq(this, callback);
        set.setToneCodes(vector("RT006"));
        assertEquals("00000000", send(set).getResultCode());
        Vector<?> settings = ((QuerySettingRsp) send(new QuerySettingReq(this, callback))).getSettingInfos();
        // The new setting is read from the last entry, so it is appended after the settings the
        // account already had.
        assertEquals("RT006", ((SettingInfo) settings.lastElement()).getToneCodes().get(0));
    }

    @Test
    public void ordersStayUnpaid() throws Exception {
        newUser();
        OrderMusicProductExReq song = new OrderMusicProductExReq(this, callback);
        song.setProductCode("PM002");
        // Songs, ringtones and club services all return 26306001 when ordered, and the tips file
        // in the first test pairs that code with "The order is not paid".
        assertEquals("26306001", send(song).getResultCode());
        OrderMusicProductExReq ringtone = new OrderMusicProductExReq(this, callback);
        ringtone.setProductCode("PRM002");
        assertEquals("26306001", send(ringtone).getResultCode());
        OrderServiceProductReq club = new OrderServiceProductReq(this, callback);
        club.setServiceID("S02");
        assertEquals("26306001", send(club).getResultCode());
        // the club lists the plans the user can order (ownFlag 2); none is ordered (ownFlag 1)
        GetServiceUserInfoReq plans = new GetServiceUserInfoReq(this, callback);
        plans.setOwnFlag(2);
        plans.setPackageStyle(1);
        // Listing the plans with own flag 2 returns three. Own flag 1 returns none, because every
        // order above failed.
        assertEquals(3, size(((GetServiceUserInfoRsp) send(plans)).getUserServiceList()));
        GetServiceUserInfoReq ordered = new GetServiceUserInfoReq(this, callback);
        ordered.setOwnFlag(1);
        assertEquals(0, size(((GetServiceUserInfoRsp) send(ordered)).getUserServiceList()));
        QueryMusicDownURLReq download = new QueryMusicDownURLReq(this, callback);
        download.setProvisionCode("M00201");
        download.setUrlType(1);
        // Without a paid order, the download URL request for this provision code returns the same
        // result code as setting a tone that is not owned.
        assertEquals("26306003", send(download).getResultCode());
    }
}
