/*
 * Checks how request objects pack their JSON bodies and how response objects parse server replies.
 * Requests get their fields through setters, and genHttpBody returns the body as text, which the
 * tests read again with JsonObject to look at single fields. Responses take raw UTF-8 bytes
 * through parse and show what they found through getters. The setup initializes the SDK and sets a
 * client UUID before any request is built, and the last two tests round-trip a user info bean
 * through its own pack and parse methods.
 */
package com.huawei.musicsdk.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.MusicUserInfo;
import com.huawei.musicsdk.request.bean.UserTotalScoreInfo;
import com.huawei.musicsdk.request.login.musicuserlogin.MusicUserLoginReq;
import com.huawei.musicsdk.request.login.musicuserlogin.MusicUserLoginRsp;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchReq;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchRsp;
import com.huawei.musicsdk.request.musicinfo.queryalbum.QueryAlbumReq;
import com.huawei.musicsdk.request.musicinfo.querynoticemsg.QueryNoticeMsgRsp;
import com.huawei.musicsdk.request.musicinfo.queryugcusers.QueryUGCUsersRsp;
import com.huawei.musicsdk.request.playlistmgr.addcollectioninfo.AddCollectionInfoReq;
import com.huawei.musicsdk.request.useroper.queryassetsnum.QueryAssetsNumRsp;
import com.huawei.musicsdk.request.sysconf.querysysconfiginfo.QuerySysConfigInfoRsp;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.init.SdkInitializer;

/**
 * The rules the request bodies are packed by and the responses parsed by, as the server stand-in
 * and the logic layer rely on them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestPackingTest {

    @Before
    public void setUp() {
        // Each test starts from a fresh SDK init, the same call the other SDK tests make.
        SdkInitializer.getInstance().init(new Handler(), RuntimeEnvironment.getApplication(), 4);
        // LogicCenter sets it when the application starts; the request headers carry it
        SdkConfig.getInstance().setClientUuid("uuid-1");
    }

    @Test
    public void queryPacksPageAndOnlyTheFiltersSet() throws Exception {
        MusicSearchReq search = new MusicSearchReq(this, null);
        search.setType("2");
        search.setQueryword("love");
        // as DataFetcher sets them: the second page of 30
        search.setStartNote("2");
        search.setNoteNo("30");
        assertTrue(search.getHttpUrl().endsWith("/pe/restservices/saes_pe/MusicProductManage/musicSearch"));
        JsonObject body = new JsonObject(search.genHttpBody());
        assertEquals("2", body.getString("type"));
        assertEquals("love", body.getString("queryword"));
        assertEquals("31", body.getJsonObject("pageParams").getString("startNote"));
        assertEquals("30", body.getJsonObject("pageParams").getString("noteNo"));
        // langInfo is added without being set, while sortFields, never set, is left out
        // altogether.
        assertTrue(body.has("langInfo"));
        assertFalse(body.has("sortFields"));

        QueryAlbumReq album = new QueryAlbumReq(this, null);
        album.setAlbumSinger("s1");
        body = new JsonObject(album.genHttpBody());
        // With no paging set, the album query sends no pageParams at all, and an order field that
        // was never set is absent rather than sent as zero.
        assertFalse(body.has("pageParams"));
        assertFalse(body.has("orderBy"));
        album.setOrderBy(8);
        // The int order code is sent as the string "8".
        assertEquals("8", new JsonObject(album.genHttpBody()).getString("orderBy"));
    }

    @Test
    public void userOperationCarriesTheUserAndListsAsArrays() throws Exception {
        AddCollectionInfoReq add = new AddCollectionInfoReq(this, null);
        add.setPhoneNumber("0911");
        add.setContentType(1);
        Vector ids = new Vector();
        ids.add("m1");
        ids.add("m2");
        add.setContentIDs(ids);
        JsonObject body = new JsonObject(add.genHttpBody());
        // The one phone number fills both roleCode and the id inside the userID object.
        assertEquals("0911", body.getString("roleCode"));
        assertEquals("0911", body.getJsonObject("userID").getString("id"));
        assertEquals("1", body.getString("contentType"));
        // The Vector of ids is sent as a JSON array in its own order, so index 1 holds the second
        // id.
        JsonArray sent = body.getJsonArray("contentIDs");
        assertEquals(2, sent.length());
        assertEquals("m2", sent.getString(1));

        MusicUserLoginReq login = new MusicUserLoginReq(this, null);
        login.setAccount("0911");
        login.setAccountPassword("secret1");
        login.setForceLogin(true);
        String text = login.genHttpBody();
        // the password never goes out as typed; the IMEI only when set
        assertFalse(text, text.contains("secret1"));
        body = new JsonObject(text);
        // The boolean flag is sent as the string "1".
        assertEquals("1", body.getString("forceLogin"));
        assertFalse(body.has("imei"));
    }

    @Test
    public void responsesParseTheirListsAndCounts() throws Exception {
        MusicSearchRsp search = new MusicSearchRsp();
        // recordSum arrives as a string and is read as the int 41, and the result code is taken
        // from inside the result object.
        search.parse(("{\"result\":{\"resultCode\":\"00000000\"},\"recordSum\":\"41\",\"suggestion\":\"love\","
            + "\"musicContentList\":[{\"musicCode\":\"m1\",\"musicName\":\"Song\"}],\"albumInfoList\":[]}")
            .getBytes("UTF-8"));
        assertEquals("00000000", search.getResultCode());
        assertEquals(41, search.getRecordSum());
        assertEquals("love", search.getSuggestion());
        assertEquals("Song", ((MusicContent) search.getMusicContentList().elementAt(0)).getMusicName());
        // an empty array leaves its list null, as the fetchers test
        assertNull(search.getAlbumInfoList());

        MusicUserLoginRsp login = new MusicUserLoginRsp();
        // Here result is itself a JSON string that holds an object, and the parse still reads the
        // SID and the nested user id.
        login.parse("{\"result\":\"{\\\"resultCode\\\":\\\"00000000\\\"}\",\"sid\":\"S1\",\"userID\":{\"id\":\"u1\",\"type\":\"0\"}}"
            .getBytes("UTF-8"));
        assertEquals("S1", login.getSID());
        assertEquals("u1", login.getUserID().getId());

        QueryNoticeMsgRsp notices = new QueryNoticeMsgRsp();
        // unReadNum comes as a number, not a string, and a list holding one empty object still
        // yields one entry.
        notices.parse("{\"unReadNum\":2,\"noticeMessageInfoList\":[{}]}".getBytes("UTF-8"));
        assertEquals(2, notices.getUnReadNum());
        assertEquals(1, notices.getNoticeMessageInfoList().size());

        QueryAssetsNumRsp assets = new QueryAssetsNumRsp();
        // The key and value pairs of assertNums become a map looked up by key.
        assets.parse("{\"assertNums\":[{\"key\":\"song\",\"value\":\"3\"},{\"key\":\"cart\",\"value\":\"1\"}]}".getBytes("UTF-8"));
        assertEquals("3", assets.getAssertNums().get("song"));
        assertEquals("1", assets.getAssertNums().get("cart"));

        QueryUGCUsersRsp users = new QueryUGCUsersRsp();
        // A reply with only recordSum parses, and the count is read from its string form as 12.
        users.parse("{\"recordSum\":\"12\"}".getBytes("UTF-8"));
        assertEquals(12, users.getRecordSum());

        // a config entry without a value is left out, the others are kept
        QuerySysConfigInfoRsp config = new QuerySysConfigInfoRsp();
        config.parse("{\"configInfo\":[{\"key\":\"a\",\"value\":null},{\"key\":\"b\",\"value\":\"2\"}]}"
            .getBytes("UTF-8"));
        assertEquals("2", config.getConfigInfo().get("b"));
        assertFalse(config.getConfigInfo().containsKey("a"));

        // a reply that is no JSON at all is a parse error, not a success
        QueryUGCUsersRsp broken = new QueryUGCUsersRsp();
        broken.parse("<html>".getBytes("UTF-8"));
        // The result code is set to -1 when the bytes cannot be read as JSON.
        assertEquals("-1", broken.getResultCode());
    }

    @Test
    public void userInfoPictureSurvivesPackAndParse() throws Exception {
        MusicUserInfo info = new MusicUserInfo();
        info.setHeadFigure(new byte[] {1, 2, 3});
        MusicUserInfo parsed = new MusicUserInfo();
        // The picture bytes go through packJson, to text, and back through parseJson, and must
        // come out as the same three bytes.
        parsed.parseJson(new JsonObject(info.packJson().toString()));
        assertArrayEquals(new byte[] {1, 2, 3}, parsed.getHeadFigure());
    }

    @Test
    public void userInfoBodyCarriesTheScoreAsAnObject() throws Exception {
        UserTotalScoreInfo score = new UserTotalScoreInfo();
        score.setLevel("3");
        MusicUserInfo info = new MusicUserInfo();
        info.setScoreInfo(score);
        // genRequestBody nests the score bean as a JSON object, so its level is read from inside
        // scoreInfo rather than from a string.
        JsonObject body = new JsonObject(info.genRequestBody().toString());
        assertEquals("3", body.getJsonObject("scoreInfo").getString("level"));
    }
}
