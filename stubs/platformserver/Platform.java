/*
 * Stand-in (part of the music platform server stand-in, see PlatformServer): the platform's
 * actions. Each action path the app's musicsdk requests POST to has one entry in the table built
 * by the constructor; the entries answer from the catalogue (catalogue.json beside this file) and
 * from what earlier requests stored in memory: users, sessions, favourites, playlists, comments,
 * praises, points, messages, plays, uploads. Orders, subscriptions and purchases are billing: they
 * always answer unpaid or not ordered. Carrier sign-on and carrier number look-ups refuse. A Facebook
 * account logs in with any token it is sent (no stand-in can ask Facebook about one), not without.
 */
package platformserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The table of actions and the data they answer from.
 */
final class Platform {

    static final String OK = "00000000";
    static final String BAD_REQUEST = "26300002";
    static final String NO_ACCOUNT = "26301001";
    static final String WRONG_PASSWORD = "26301002";
    static final String WRONG_CODE = "26301003";
    static final String ACCOUNT_EXISTS = "26301004";
    static final String REFUSED = "26301005";
    static final String NOT_LOGGED_IN = "26301131";
    static final String KICKED_OUT = "26301132";
    static final String NOT_FOUND = "26302001";
    static final String NOT_ALLOWED = "26302002";
    static final String EXISTS = "26302003";
    static final String NO_POINTS = "26318001";
    static final String SIGNED_IN = "26301167";
    static final String LIMIT = "26320010";
    static final String NO_RESULT = "26305101";
    static final String UNPAID = "26306001";
    static final String NOT_ORDERED = "26306002";
    static final String NOT_PURCHASED = "26306003";
    static final String LATEST_VERSION = "26313003";

    /** A failed action: result code and message. */
    static final class Fail extends Exception {
        final String code;
        /** Fields the answer carries beside its failed result (e.g. one result per gift receiver); null when none. */
        final Map<String, Object> fields;

        Fail(String code, String message) {
            this(code, message, null);
        }

        Fail(String code, String message, Map<String, Object> fields) {
            super(message);
            this.code = code;
            this.fields = fields;
        }
    }

    /** One action: the fields of the answer, beside its result. */
    interface Action {
        Map<String, Object> run(Call call) throws Fail;
    }

    /** One request: its path, body and Authorization header. */
    final class Call {
        final String path;
        final Map<String, Object> body;
        final String auth;
        final Map<String, byte[]> files;

        Call(String path, Map<String, Object> body, String auth, Map<String, byte[]> files) {
            this.path = path;
            this.body = body;
            this.auth = auth;
            this.files = files;
        }

        String s(String name) {
            return str(body.get(name));
        }

        /** A list of the body; one sent as text is split at its commas or bars (tagIDs "3001|3002"). */
        List<Object> list(String name) {
            Object v = body.get(name);
            return v instanceof List ? list(v) : v == null || "".equals(v) ? new ArrayList<Object>()
                : new ArrayList<Object>(Arrays.asList((Object[]) str(v).split("[,|]")));
        }

        @SuppressWarnings("unchecked")
        List<Object> list(Object v) {
            return (List<Object>) v;
        }

        String need(String name) throws Fail {
            String v = s(name);
            if (v.isEmpty()) {
                throw new Fail(BAD_REQUEST, name + " is missing");
            }
            return v;
        }

        /** The user the body names, when a session of that user signed the request; else none. */
        User user() throws Fail {
            Map<String, Object> id = obj(body.containsKey("userID") ? body.get("userID") : body.get("userId"));
            String key = id != null ? str(id.get("id")) : s("roleCode");
            User user = findUser(key);
            if (user == null) {
                return null;
            }
            String[] signed = signature(auth);
            if (signed == null) {
                return null;
            }
            synchronized (Platform.this) {
                for (String sid : kicked) {
                    if (signs(sid, signed)) {
                        throw new Fail(KICKED_OUT, "the account logged in on another device");
                    }
                }
                for (Map.Entry<String, User> e : sessions.entrySet()) {
                    if (e.getValue() == user && signs(e.getKey(), signed)) {
                        return user;
                    }
                }
            }
            return null;
        }

        User login() throws Fail {
            User user = user();
            if (user == null) {
                throw new Fail(NOT_LOGGED_IN, "please log in");
            }
            return user;
        }

        boolean signs(String sid, String[] signed) {
            return signed[0].equalsIgnoreCase(aes(sid, sha256(signed[1] + path).substring(24, 40)));
        }

        /** The page of a list that pageParams asks for (all when it asks none). */
        <T> List<T> page(List<T> all) {
            Map<String, Object> p = obj(body.get("pageParams"));
            if (p == null) {
                return all;
            }
            int start = Math.max(1, num(p.get("startNote"), 1)) - 1;
            int count = num(p.get("noteNo"), all.size());
            return new ArrayList<T>(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + count)));
        }
    }

    /** A user of the platform with what is stored for him. */
    static final class User {
        final Map<String, Object> info = new LinkedHashMap<String, Object>();
        String password;
        int score;
        String lastSignIn = "";
        int signInRun;
        final Map<String, String> favourites = new LinkedHashMap<String, String>();
        final List<Map<String, Object>> scoreLog = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> exchanges = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> inbox = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> settings = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> notices = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> bucket = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> uploads = new ArrayList<Map<String, Object>>();
        final Set<String> readPush = new HashSet<String>();

        String id() {
            return str(info.get("internalUserID"));
        }

        String phone() {
            return str(info.get("phoneNumber"));
        }
    }

    private final Map<String, Action> actions = new HashMap<String, Action>();

    private final Map<String, Object> cat;

    private final String base;

    private final File media;

    private final String secret;

    private final Map<String, Map<String, Object>> songs = new LinkedHashMap<String, Map<String, Object>>();
    private final Map<String, Map<String, Object>> artists = index();
    private final Map<String, Map<String, Object>> albums = index();
    private final Map<String, Map<String, Object>> lists = index();
    private final Map<String, Map<String, Object>> charts = index();
    private final Map<String, Map<String, Object>> tones = index();
    private final Map<String, Map<String, Object>> ads = index();
    private final Map<String, Map<String, Object>> commodities = index();
    private final Map<String, Map<String, Object>> packages = index();
    private final Map<String, Map<String, Object>> tags = index();
    private final Map<String, Map<String, Object>> entries = index();
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, User> sessions = new HashMap<String, User>();
    private final Set<String> kicked = new HashSet<String>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
    private final Map<String, Set<String>> praises = new HashMap<String, Set<String>>();
    private final Map<String, Integer> plays = new HashMap<String, Integer>();
    private final Map<String, Integer> searches = new LinkedHashMap<String, Integer>();
    private final List<String> links = new ArrayList<String>();
    private final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
    private final Map<String, byte[]> uploaded = new HashMap<String, byte[]>();
    private final Random random = new Random();
    private int sequence = 100;

    Platform(File dir, String base) throws IOException {
        this.base = base;
        this.media = new File(dir, "media");
        this.cat = obj(expand(Json.parse(new String(Files.readAllBytes(new File(dir, "catalogue.json").toPath()),
            StandardCharsets.UTF_8))));
        reindex();
        this.secret = str(obj(cat.get("sysConfig")).get("publicsharedsecret"));
        for (String kind : new String[] {"songs", "videos", "ugcSongs"}) {
            for (Map<String, Object> s : maps(cat.get(kind))) {
                s.put("kind", kind);
                s.put("duration", String.valueOf(seconds(str(s.get("file")))));
                songs.put(str(s.get("musicCode")), s);
            }
        }
        for (Map<String, Object> c : maps(cat.get("tagCategories"))) {
            for (Map<String, Object> t : maps(c.get("tags"))) {
                t.put("tagCategoryID", c.get("tagCategoryID"));
                tags.put(str(t.get("tagID")), t);
            }
        }
        for (Map<String, Object> u : maps(cat.get("users"))) {
            User user = new User();
            user.info.putAll(u);
            user.password = aes(str(u.remove("password")), secret);
            user.info.remove("password");
            user.score = num(u.get("score"), 0);
            user.info.put("joinUGCTime", "20230101000000");
            for (Object tone : list(u.get("inboxTones"))) {
                user.inbox.add(map("personID", "IB" + next(), "toneCode", tone, "downTime", now()));
            }
            users.put(user.id(), user);
        }
        for (Map<String, Object> c : maps(cat.get("comments"))) {
            comments.add(new LinkedHashMap<String, Object>(c));
        }
        table();
    }

    // ---------------------------------------------------------------- the table of actions

    private void table() {
        // system settings
        on("ums/SysConfigManage/querySysConfigInfo", c -> map("configInfo", pairs(obj(cat.get("sysConfig")))));
        on("saes_pe/SysConfigManage/queryResourceInfo", this::resources);
        on("saes_appserver/SoftwareManage/checkUpdate", this::checkUpdate);
        on("saes_appserver/SystemManage/queryProjectInfo", c -> map("projectList",
            filter(maps(cat.get("projects")), p -> c.s("appID").isEmpty() || c.s("appID").equals(p.get("appID")))));
        on("saes_pe/SystemManage/checkIPAuthorized", c -> map("autoLogin", "0"));
        on("saes_pe/SystemManage/getMSISDN", c -> refuse("the number is known only inside the carrier's network"));
        on("ums/SystemManage/queryAppDynamicValidCode", c -> refuse("the number is known only inside the carrier's network"));
        on("saes_pe/UserManage/musicPLDTSSOCommand", c -> refuse("carrier sign-on is not available"));
        on("saes_appserver/LogManage/getGATrackingID", c -> map("trackingID", cat.get("gaTrackingID")));
        on("saes_appserver/LogManage/reportAppStatistic", c -> none());
        on("saes_appserver/LogManage/addUserAuditionLog", this::played);
        on("saes_appserver/FCMTokenManage/updateFCMToken", c -> put(c.login().info, "fcmToken", c.need("fcmToken")));
        on("saes_pe/OperationManage/addFeedBackInfo", c -> add(feedback, map("content", c.need("content"), "email", c.s("email"))));
        on("saes_pe/RelationShipManage/addShortFullLinkMapping", this::shortLink);
        on("saes_pe/ADManage/queryImageAD", c -> map("areaADInfoList", each(ads.values(), this::ad)));
        on("bms/SalesManage/queryCurrentSalesPromotionTasks", this::promotion);
        on("ums/SysConfigManage/queryPackageProfiles", c -> map("packageProfiles", cat.get("packageProfiles")));
        on("saes_appserver/SystemManage/queryCardPaymentInfo", c -> map("cardPaymentInfos", cat.get("cardPayments")));
        // content
        on("saes_appserver/ColumnManage/queryColumnInfoEx", this::columns);
        on("saes_appserver/ColumnManage/queryColumnContentInfoEx", this::columnContent);
        on("saes_pe/MusicProductManage/queryMusicContentInfo", this::musicContent);
        on("saes_pe/MusicProductManage/batchQueryMusicContentInfo", c -> map("musicContentList",
            each(known(c.list("musicCodes"), songs), s -> song(s, c.user()))));
        on("saes_pe/MusicProductManage/queryAlbum", this::queryAlbum);
        on("saes_pe/MusicProductManage/queryAlbumMusic", c -> {
            need(albums, c.need("albumCode"));
            return paged(c, "musicContents", songsWhere(s -> c.s("albumCode").equals(s.get("albumCode"))), c.user());
        });
        on("saes_pe/MusicProductManage/querySingerInfo", this::querySinger);
        on("saes_pe/MusicProductManage/batchQuerySingerInfo", c -> map("artistInfoList",
            each(known(c.list("artistIDs"), artists), a -> artist(a, c.user()))));
        on("saes_pe/MusicProductManage/queryGenreInfo", c -> paged(c, "genreInfoList",
            each(maps(cat.get("genres")), g -> with(g, "pictureInfo", picture()))));
        on("saes_pe/MusicProductManage/queryCategory", c -> map("catalogInfoList", c.page(each(filter(maps(cat.get("categories")),
            k -> c.s("categoryContentType").isEmpty() || c.s("categoryContentType").equals(k.get("categoryContentType"))),
            k -> map("categoryID", k.get("categoryID"), "categoryName", k.get("categoryName"))))));
        on("saes_pe/MusicProductManage/queryCategoryMusic", this::categoryMusic);
        on("saes_pe/MusicProductManage/queryTaxis", c -> paged(c, "taxisInfoList", each(filter(charts.values(),
            t -> c.s("contentType").isEmpty() || c.s("contentType").equals(t.get("contentType"))),
            t -> map("taxisID", t.get("taxisID"), "taxisName", t.get("taxisName"), "pictureInfo", picture()))));
        on("saes_pe/MusicProductManage/queryTaxisMusic", this::chart);
        on("saes_pe/TagManage/queryTagCategory", c -> paged(c, "tagCategoryInfos", each(filter(maps(cat.get("tagCategories")),
            t -> c.s("tagCategoryName").isEmpty() || c.s("tagCategoryName").equalsIgnoreCase(str(t.get("tagCategoryName")))),
            t -> map("tagCategoryID", t.get("tagCategoryID"), "tagCategoryName", t.get("tagCategoryName"), "tagInfos", t.get("tags")))));
        on("saes_pe/MusicListManage/queryMusicList", this::musicLists);
        on("saes_pe/MusicListManage/batchQueryListContent", this::listContent);
        on("saes_pe/MusicProductManage/queryRecommend", this::recommend);
        on("saes_pe/MusicProductManage/queryProductBag", c -> map("musicProductInfoList",
            Collections.singletonList(albumProduct(need(albums, c.need("albumCode"))))));
        on("saes_appserver/LiveRadioManage/queryLiveRadioInfo", c -> paged(c, "liveRadioInfos", each(filter(maps(cat.get("radios")),
            r -> c.s("channelID").isEmpty() || c.s("channelID").equals(r.get("channelID"))), this::radio)));
        on("saes_pe/MusicProductManage/querykey", this::hotKeys);
        on("saes_pe/MusicProductManage/associatequery", this::associate);
        on("saes_pe/MusicProductManage/musicSearch", this::search);
        on("saes_pe/MusicProductManage/queryMusicDownURL", this::downUrl);
        // account
        on("saes_pe/UserManage/musicUserlogIn", this::login);
        on("saes_pe/UserManage/musicUserlogout", c -> logout(c.login()));
        on("saes_pe/UserManage/getMusicUserValidateCode", this::sendCode);
        on("saes_pe/UserManage/openMusicAccount", this::openAccount);
        on("saes_pe/UserManage/checkUserPassword", c -> checked(c.login().password, c.s("checkCode"), WRONG_PASSWORD));
        on("saes_pe/UserManage/updateMusicUserPassword", this::changePassword);
        on("saes_pe/UserManage/boundUserAccount", this::bind);
        on("saes_pe/UserManage/unBoundUserAccount", this::unbind);
        on("saes_pe/UserManage/getMusicUserInfo", c -> map("userInfos", Collections.singletonList(userInfo(c.login(), true))));
        on("saes_pe/UserManage/editMusicUserInfo", this::editUser);
        on("saes_pe/UserManage/getUserInfoByContent", c -> map("userInfos", each(known(c.list("contentCodes"), songs).stream()
            .map(s -> users.get(str(s.get("owner")))).filter(u -> u != null).distinct().collect(Collectors.toList()),
            u -> userInfo(u, false))));
        // every order is confirmed a second time
        on("saes_pe/UserManage/secondaryConfirm", c -> {
            c.login();
            return map("needConfirmed", "1", "confirmMode", "1");
        });
        on("saes_pe/OperationManage/userOperateAuthorize", c -> notOrdered(c.login()));
        // points
        on("saes_pe/UserManage/scoreSignIn", this::signIn);
        on("saes_pe/UserManage/addUserScore", c -> map("scoreInfo", score(addScore(c.login(), c.need("operateType"),
            num(obj(cat.get("scoreRules")).get(c.s("operateType")), 0)))));
        on("saes_pe/UserManage/getUserScoreLog", c -> paged(c, "scoreOperationInfos", reversed(filter(c.login().scoreLog,
            l -> c.s("operateType").isEmpty() || c.s("operateType").equals(l.get("operationType"))))));
        on("saes_appserver/CommodityManage/batchQueryCommodityInfo", this::commodities);
        on("saes_pe/OperationManage/exchangeCommodity", this::exchange);
        on("saes_pe/UserManage/queryExchangeCommodityLog", c -> paged(c, "userExchangeLogs", reversed(c.login().exchanges)));
        on("saes_pe/SalesManage/drawLottery", this::lottery);
        on("saes_pe/UserManage/queryAssetsNum", this::assets);
        // messages
        on("saes_pe/OperationManage/queryNoticeMsg", this::notices);
        on("saes_pe/OperationManage/updateMsgStatus", this::readNotices);
        on("saes_pe/SystemManage/getPushMessage", this::pushMessages);
        // my music
        on("saes_pe/OperationManage/addCollectionInfo", c -> collect(c, true));
        on("saes_pe/OperationManage/delCollectionInfo", c -> collect(c, false));
        on("saes_pe/OperationManage/queryCollectionInfo", this::collection);
        on("saes_pe/UserManage/queryUserContentRelation", c -> map("relation", each(c.list("contentCodes"),
            code -> relation(str(code), c.user()))));
        // nothing was ever bought
        on("saes_pe/OperationManage/queryMusicDownInfo", c -> {
            c.login();
            return map("recordSum", 0, "musicdownInfoList", new ArrayList<Object>(), "albumDownInfoList", new ArrayList<Object>());
        });
        on("saes_pe/OperationManage/queryAlbumMusicDownInfo", c -> {
            c.login();
            return map("recordSum", 0, "musicDownObjectList", new ArrayList<Object>());
        });
        on("saes_pe/OperationManage/addBucketInfo", this::addToBucket);
        on("saes_pe/OperationManage/queryBucketInfo", c -> paged(c, "bucketContentList", filter(c.login().bucket,
            b -> c.s("contentType").isEmpty() || c.s("contentType").equals(str(b.get("contentType"))))));
        // playlists
        on("saes_pe/OperationManage/addPlayList", this::addPlayList);
        on("saes_pe/OperationManage/delPlayList", c -> remove(lists, ownList(c).get("listCode")));
        on("saes_pe/OperationManage/editPlayList", this::editPlayList);
        on("saes_pe/OperationManage/addPlayListContent", this::addToPlayList);
        on("saes_pe/OperationManage/delPlayListContent", c -> removeAll(list(ownList(c).get("musicCodes")), c.list("playListContents")));
        on("saes_pe/OperationManage/queryPlayList", c -> {
            User u = c.login();
            return paged(c, "playListInfos", each(filter(lists.values(), p -> u.id().equals(p.get("owner"))),
                p -> playListInfo(p, u)));
        });
        on("saes_pe/OperationManage/batchQueryPlayListContent", c -> map("recordSum", known(c.list("playListIDs"), lists).stream()
            .mapToInt(p -> known(list(p.get("musicCodes")), songs).size()).max().orElse(0), "playListContents",
            each(known(c.list("playListIDs"), lists), p -> map("playListID", p.get("listCode"), "musicContents",
                each(c.page(known(list(p.get("musicCodes")), songs)), s -> song(s, c.user()))))));
        on("saes_pe/OperationManage/querySharePlayList", c -> paged(c, "playListInfo", each(filter(lists.values(),
            p -> "1".equals(p.get("share")) && (c.s("playListID").isEmpty() || c.s("playListID").equals(p.get("listCode")))),
            p -> playListInfo(p, c.user()))));
        // comments
        on("saes_pe/OperationManage/addCommentContentInfo", this::addComment);
        on("saes_pe/OperationManage/delCommentContentInfo", this::deleteComment);
        on("saes_pe/OperationManage/queryCommentContentInfo", this::queryComments);
        on("saes_pe/OperationManage/praiseContent", this::praise);
        // ring-back tones
        on("saes_pe/RBTProductManage/queryRbtColContent", c -> paged(c, "rbtColumnInfoList", each(known(list(obj(cat
            .get("rbtColumns")).get(c.s("columnType"))), tones), t -> with(tone(t), "columnType", c.s("columnType")))));
        on("saes_pe/RBTProductManage/queryTone", c -> paged(c, "toneInfos", each(filter(tones.values(),
            t -> contains(t.get("toneName"), c.s("toneName")) && contains(t.get("singerName"), c.s("singerName"))), this::tone)));
        on("saes_pe/OperationManage/queryMusicToneInfo", c -> map("toneInfo", tone(need(tones,
            str(need(songs, c.need("musicCode")).get("toneCode"))))));
        on("saes_pe/RBTProductManage/queryInboxTone", c -> paged(c, "toneInfos", each(c.login().inbox,
            i -> with(tone(tones.get(str(i.get("toneCode")))), "personID", i.get("personID"), "downTime", i.get("downTime"),
                "availableDateTime", validUntil(str(i.get("downTime")), tones.get(str(i.get("toneCode"))))))));
        on("saes_pe/RBTProductManage/addSetting", this::addSetting);
        on("saes_pe/RBTProductManage/delSetting", c -> remove(c.login().settings, "settingID", c.need("settingID")));
        on("saes_pe/RBTProductManage/querySetting", c -> paged(c, "settingInfos", c.login().settings));
        on("saes_pe/RBTProductManage/delInboxTone", this::deleteInboxTones);
        // billing: every order stays unpaid, nothing is ordered
        on("saes_BaseOrder/MusicOrder/orderMusicProductEx", c -> unpaid(c.login(), product(c.s("productCode").isEmpty()
            ? c.need("toneCode") : c.s("productCode"))));
        on("saes_pe/OperationManage/batchOrderMusicProduct", c -> unpaid(c.login(), each(c.list("productCodes"),
            p -> product(str(p)))));
        on("saes_pe/OperationManage/orderServiceProduct", c -> unpaid(c.login(), need(packages, c.need("serviceID"))));
        on("saes_pe/OperationManage/presentMusicProduct", c -> unpaidGift(c.login(), product(c.need("productCode")),
            c.list("acceptUserIDs")));
        on("saes_pe/OperationManage/disorderServiceProduct", c -> notOrdered(c.login()));
        on("saes_pe/OperationManage/activateVoucher", c -> {
            c.login();
            throw new Fail(NOT_FOUND, "voucher " + c.need("voucherCode") + " was never issued");
        });
        // ownFlag 1 asks the user's ordered packages (none ever), 2 the ones he can order
        on("saes_pe/OperationManage/getServiceUserInfo", c -> {
            c.login();
            return map("userServiceList", !"2".equals(c.s("ownFlag")) ? new ArrayList<Object>() : each(filter(packages.values(),
                p -> (c.s("serviceID").isEmpty() || c.s("serviceID").equals(p.get("serviceID")))
                && (c.s("packageStyle").isEmpty() || c.s("packageStyle").equals(p.get("packageStyle")))
                && (!"1".equals(c.s("allowLiveRadio")) || "1".equals(p.get("allowLiveRadio")))),
                p -> map("musicServiceInfo", with(p, "currencyUnit", currency()))));
        });
        on("saes_pe/MusicProductManage/queryServiceInfoBag", c -> paged(c, "musicServiceInfoList", filter(packages.values(),
            p -> c.s("packageStyle").isEmpty() || c.s("packageStyle").equals(p.get("packageStyle")))));
        on("saes_pe/OperationManage/queryProductChargePrice", c -> map("queryPriceReturnObjectList", Collections.singletonList(
            map("musicProductInfo", c.s("productCode").isEmpty() ? need(packages, c.need("serviceID")) : product(c.s("productCode"))))));
        // user uploads
        on("saes_appserver/UGCMusicContentManage/uploadUgcMusicFile", this::upload);
        on("saes_appserver/UGCMusicContentManage/modifyUgcMusicFile", this::modifyUpload);
        on("saes_pe/UGCMusicContentManage/queryMyUgcOprInfo", c -> paged(c, "ugcOprInfos", reversed(c.login().uploads)));
        on("saes_pe/UGCMusicContentManage/batchDeleteMyUgcOprInfo", this::deleteUploads);
        on("saes_pe/MusicProductManage/batchModifyUgcMusic", this::takeDown);
        on("saes_pe/MusicProductManage/queryUgcMusicContent", this::ugcSongs);
        on("saes_pe/UserManage/queryUGCUsers", this::ugcUsers);
    }

    private void on(String path, Action action) {
        actions.put("/pe/restservices/" + path, action);
    }

    boolean has(String path) {
        return actions.containsKey(path);
    }

    /**
     * Answers one action.
     *
     * @return the JSON text of the answer
     */
    synchronized String answer(String path, Map<String, Object> body, String auth, Map<String, byte[]> files) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        Map<String, Object> result = map("resultCode", OK, "resultMessage", "success");
        out.put("result", result);
        try {
            Map<String, Object> fields = actions.get(path).run(new Call(path, body, auth, files));
            if (fields != null) {
                out.putAll(fields);
            }
        } catch (Fail f) {
            result.put("resultCode", f.code);
            result.put("resultMessage", f.getMessage());
            if (f.fields != null) {
                out.putAll(f.fields);
            }
        }
        return Json.write(out);
    }

    // ---------------------------------------------------------------- system settings

    private Map<String, Object> checkUpdate(Call c) throws Fail {
        Map<String, Object> latest = obj(cat.get("latestVersion"));
        if (compareVersions(c.need("version"), str(latest.get("version"))) >= 0) {
            throw new Fail(LATEST_VERSION, "this is the latest version");
        }
        return map("upgradeType", latest.get("upgradeType"), "version", latest.get("version"), "latestType", 1,
            "description", latest.get("description"), "path", base + "/web/update.html", "appID", c.s("appID"));
    }

    /** The resource files asked for that the platform has: the result code tips ("rc-" + language). */
    private Map<String, Object> resources(Call c) {
        Map<String, Object> tips = obj(cat.get("tips"));
        List<Object> out = new ArrayList<Object>();
        for (Object key : c.list("requestResourceType")) {
            String language = str(key).startsWith("rc-") ? str(key).substring(3) : "";
            if (tips.get(language) instanceof List) {
                out.add(map("key", key, "value", base + "/web/rc-android-" + language + "_" + tips.get("date") + ".json"));
            }
        }
        return map("resourceInfos", out);
    }

    /** The tips file of a language (a JSON array of {if, rc, dc}), by its name; null when there is none. */
    String tipsFile(String name) {
        Map<String, Object> tips = obj(cat.get("tips"));
        for (Map.Entry<String, Object> e : tips.entrySet()) {
            if (e.getValue() instanceof List && name.equals("rc-android-" + e.getKey() + "_" + tips.get("date") + ".json")) {
                return Json.write(e.getValue());
            }
        }
        return null;
    }

    private Map<String, Object> played(Call c) {
        String code = c.s("musicCode");
        plays.put(code, plays.getOrDefault(code, 0) + 1);
        return null;
    }

    private Map<String, Object> shortLink(Call c) throws Fail {
        links.add(c.need("url"));
        return map("shortURL", base + "/s/" + links.size());
    }

    /** The full address of a short link, or null. */
    synchronized String link(int number) {
        return number >= 1 && number <= links.size() ? links.get(number - 1) : null;
    }

    private Map<String, Object> promotion(Call c) {
        Map<String, Object> p = obj(cat.get("promotion"));
        return map("defaultFlag", p.get("defaultFlag"), "name", p.get("name"), "picutureURL", base + "/media/cover.png",
            "salesPromotionContent", map("contentForm", p.get("contentForm"), "contentID", p.get("contentID"),
                "operationType", p.get("operationType")));
    }

    // ---------------------------------------------------------------- content

    private Map<String, Object> columns(Call c) throws Fail {
        // a page type (1 home, 2 playlists, 3 uploads) stands for the client's page of that type
        String page = c.s("pageType").isEmpty() ? (c.s("pageID").isEmpty() ? "4001" : c.s("pageID"))
            : str(obj(cat.get("pageTypes")).get(c.s("pageType")));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> col : maps(obj(cat.get("pages")).get(page))) {
            List<Object> items = list(col.get("items"));
            out.add(map("columnInfo", columnInfo(col), "totalContentCount", items.size(), "contentSimpleInfos",
                each(items.subList(0, Math.min(items.size(), num(col.get("viewCount"), items.size()))),
                    id -> simpleInfo(str(id), c))));
        }
        return map("columnInfoExs", out);
    }

    private Map<String, Object> columnContent(Call c) throws Fail {
        for (Object page : obj(cat.get("pages")).values()) {
            for (Map<String, Object> col : maps(page)) {
                if (c.need("columnID").equals(col.get("columnID"))) {
                    List<Object> items = list(col.get("items"));
                    return map("recordSum", items.size(), "contentSimpleInfos", each(c.page(items), id -> simpleInfo(str(id), c)));
                }
            }
        }
        throw new Fail(NOT_FOUND, "no column " + c.s("columnID"));
    }

    private Map<String, Object> columnInfo(Map<String, Object> col) {
        return map("columnID", col.get("columnID"), "columnName", col.get("columnName"), "columnType", col.get("columnType"),
            "viewType", col.get("viewType"), "viewCount", col.get("viewCount"), "pictureInfo", picture());
    }

    /** A column entry: an advert, album, song, video, playlist, chart, singer or a way into a screen of the app. */
    private Map<String, Object> simpleInfo(String id, Call c) throws Fail {
        Map<String, Object> out = map("contentID", id, "operationType", "0", "pictureInfo", picture());
        if (ads.containsKey(id)) {
            Map<String, Object> a = ads.get(id);
            return with(out, "contentID", a.get("contentID"), "contentName", a.get("adName"), "contentDesc",
                a.get("description"), "contentType", num(a.get("contentType"), 0));
        }
        if (songs.containsKey(id)) {
            Map<String, Object> s = songs.get(id);
            return with(out, "contentName", s.get("musicName"), "contentDesc", artistNames(s), "contentType",
                "videos".equals(s.get("kind")) ? 7 : 3, "listenTimes", listens(id), "musicContent", song(s, c.user()));
        }
        if (albums.containsKey(id)) {
            return with(out, "contentName", albums.get(id).get("albumName"), "contentDesc", albums.get(id).get("albumDesc"),
                "contentType", 2, "listenTimes", albumListens(id));
        }
        Map<String, Object> p = musicLists().get(id);
        if (p != null) {
            // radio lists are radio (4), the third-party lists (charts, ranks) charts (6), the rest playlists (5)
            return with(out, "contentName", p.get("listName"), "contentDesc", p.get("listDesc"), "contentType",
                "1".equals(p.get("listType")) ? 4 : "4".equals(p.get("listType")) ? 6 : 5, "listenTimes",
                listens(list(p.get("musicCodes"))));
        }
        if (charts.containsKey(id)) {
            return with(out, "contentName", charts.get(id).get("taxisName"), "contentType", 6);
        }
        if (entries.containsKey(id)) {
            return with(out, "contentName", entries.get(id).get("entryName"), "contentDesc", entries.get(id).get("entryDesc"),
                "contentType", 9);
        }
        Map<String, Object> a = need(artists, id);
        return with(out, "contentName", a.get("artistName"), "contentDesc", a.get("artistDesc"), "contentType", 8);
    }

    private Map<String, Object> musicContent(Call c) throws Fail {
        if (!c.s("musicCode").isEmpty()) {
            need(songs, c.s("musicCode"));
        }
        if (!c.s("artistCode").isEmpty()) {
            need(artists, c.s("artistCode"));
        }
        String kind = "3".equals(c.s("musicType")) ? "videos" : "songs";
        List<Map<String, Object>> found = songsWhere(s -> kind.equals(s.get("kind"))
            && (c.s("musicCode").isEmpty() || c.s("musicCode").equals(s.get("musicCode")))
            && (c.s("artistCode").isEmpty() || list(s.get("artistIDs")).contains(c.s("artistCode")))
            && (c.s("musicStyle").isEmpty() || c.s("musicStyle").equals(s.get("genreID"))));
        return paged(c, "musicContentList", sortSongs(found, c.s("orderBy"), c.s("orderType")), c.user());
    }

    private Map<String, Object> queryAlbum(Call c) throws Fail {
        if (!c.s("albumCode").isEmpty()) {
            need(albums, c.s("albumCode"));
        }
        List<Map<String, Object>> found = filter(albums.values(), a -> (c.s("albumCode").isEmpty()
            || c.s("albumCode").equals(a.get("albumCode"))) && (c.s("albumSinger").isEmpty()
            || list(a.get("artistIDs")).contains(c.s("albumSinger"))) && (c.s("musicStyle").isEmpty()
            || songsWhere(s -> a.get("albumCode").equals(s.get("albumCode")) && c.s("musicStyle").equals(s.get("genreID"))).size() > 0));
        found.sort(Comparator.comparing(a -> str(a.get("publishDate"))));
        if (!"2".equals(c.s("orderType"))) {
            Collections.reverse(found);
        }
        User u = c.user();
        return paged(c, "albumInfoList", each(found, a -> album(a, u)));
    }

    private Map<String, Object> querySinger(Call c) throws Fail {
        if (!c.s("artistID").isEmpty()) {
            need(artists, c.s("artistID"));
        }
        User u = c.user();
        return paged(c, "artistInfoList", each(filter(artists.values(), a -> (c.s("artistID").isEmpty()
            || c.s("artistID").equals(a.get("artistID"))) && (c.s("artistLetter").isEmpty()
            || str(a.get("artistName")).toUpperCase(Locale.US).startsWith(c.s("artistLetter").toUpperCase(Locale.US)))),
            a -> artist(a, u)));
    }

    private Map<String, Object> categoryMusic(Call c) throws Fail {
        for (Map<String, Object> k : maps(cat.get("categories"))) {
            if (c.need("categoryID").equals(k.get("categoryID"))) {
                return paged(c, "musicContents", songsWhere(s -> "songs".equals(s.get("kind"))
                    && list(s.get("tagIDs")).contains(k.get("tagID"))), c.user());
            }
        }
        throw new Fail(NOT_FOUND, "no category " + c.s("categoryID"));
    }

    /** A chart, ranked now: by plays, or by date for new releases. */
    private Map<String, Object> chart(Call c) throws Fail {
        List<String> ids = ranked(need(charts, c.need("taxisID")));
        List<Object> seq = new ArrayList<Object>();
        for (int i = 0; i < ids.size(); i++) {
            seq.add(map("contentID", ids.get(i), "seq", String.valueOf(i + 1)));
        }
        return map("recordSum", seq.size(), "contentSeqInfoList", c.page(seq));
    }

    /** The codes of a chart's singers, albums or songs in their order now. */
    private List<String> ranked(Map<String, Object> t) {
        List<String> ids = new ArrayList<String>();
        if ("artist".equals(t.get("kind"))) {
            ids.addAll(artists.keySet());
            ids.sort(Comparator.comparing((String a) -> listens(codesWhere(s -> list(s.get("artistIDs")).contains(a)))).reversed());
        } else if ("album".equals(t.get("kind"))) {
            ids.addAll(albums.keySet());
            ids.sort(Comparator.comparing(this::albumListens).reversed());
        } else {
            for (Map<String, Object> s : sortSongs(songsWhere(s -> "songs".equals(s.get("kind"))),
                "date".equals(t.get("order")) ? "11" : "8", "1")) {
                ids.add(str(s.get("musicCode")));
            }
        }
        return ids;
    }

    /**
     * The playlists, and as the app's third-party lists (listType 4) the song charts (code = taxisID)
     * and the ranks of uploaded songs.
     */
    private Map<String, Map<String, Object>> musicLists() {
        Map<String, Map<String, Object>> out = new LinkedHashMap<String, Map<String, Object>>(lists);
        for (Map<String, Object> r : maps(cat.get("ugcRanks"))) {
            out.put(str(r.get("listCode")), map("listCode", r.get("listCode"), "listName", r.get("listName"), "listDesc", "",
                "listType", "4", "subListType", "0", "recommend", "1", "ownerNick", "Music Show", "updateTime",
                now().substring(0, 8), "musicCodes", new ArrayList<Object>(codes(sortSongs(songsWhere(s -> "ugcSongs"
                .equals(s.get("kind"))), "date".equals(r.get("order")) ? "11" : "8", "1")))));
        }
        for (Map<String, Object> t : charts.values()) {
            if ("song".equals(t.get("kind"))) {
                out.put(str(t.get("taxisID")), map("listCode", t.get("taxisID"), "listName", t.get("taxisName"), "listDesc", "",
                    "listType", "4", "subListType", "0", "recommend", "1", "ownerNick", "Charts", "updateTime",
                    now().substring(0, 8), "musicCodes", new ArrayList<Object>(ranked(t))));
            }
        }
        return out;
    }

    private Map<String, Object> musicLists(Call c) throws Fail {
        String sub = c.s("subListType");
        User u = c.user();
        List<Map<String, Object>> found = filter(musicLists().values(), p -> (c.s("listType").isEmpty()
            || c.s("listType").equals(p.get("listType"))) && (sub.isEmpty() || "99".equals(sub) || sub.equals(p.get("subListType"))
            || "98".equals(sub) && p.containsKey("owner")) && (!p.containsKey("owner") || "1".equals(p.get("share")))
            && (!"0".equals(c.s("status")) && !"1".equals(c.s("status")) || c.s("status").equals(p.get("recommend")))
            && (c.list("listCodes").isEmpty() || c.list("listCodes").contains(p.get("listCode"))));
        return paged(c, "musicListInfo", each(found, p -> listResult(p, u)));
    }

    private Map<String, Object> listContent(Call c) throws Fail {
        User u = c.user();
        List<Map<String, Object>> found = known(c.list("listCode"), musicLists());
        if (found.isEmpty()) {
            throw new Fail(NOT_FOUND, "no list " + c.list("listCode"));
        }
        return map("listInfoEx", each(found, p -> {
            List<Map<String, Object>> content = known(list(p.get("musicCodes")), songs);
            List<Map<String, Object>> shown = c.page(content);
            return map("list", listResult(p, u), "total", content.size(), "musicContents", each(shown, s -> song(s, u)),
                "contents", each(shown, s -> map("code", s.get("musicCode"), "name", s.get("musicName"),
                    "artist", artistNames(s), "drmFlag", "0", "clubExclusiveFlag", "0")));
        }));
    }

    /** Songs like the user's favourite ones that he has not collected yet; else the most played. */
    private Map<String, Object> recommend(Call c) throws Fail {
        User u = c.user();
        Set<Object> genres = new HashSet<Object>();
        if (u != null) {
            for (String code : u.favourites.keySet()) {
                if (songs.containsKey(code)) {
                    genres.add(songs.get(code).get("genreID"));
                }
            }
        }
        List<Map<String, Object>> found = sortSongs(songsWhere(s -> "songs".equals(s.get("kind")) && (genres.isEmpty()
            || genres.contains(s.get("genreID")) && !u.favourites.containsKey(s.get("musicCode")))), "8", "1");
        return map("musicContents", each(c.page(found), s -> song(s, u)));
    }

    private Map<String, Object> hotKeys(Call c) {
        List<String> words = new ArrayList<String>(searches.keySet());
        words.sort(Comparator.comparing((String w) -> searches.get(w)).reversed());
        for (Object w : list(cat.get("hotKeywords"))) {
            if (!words.contains(str(w))) {
                words.add(str(w));
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (String w : words.subList(0, Math.min(10, words.size()))) {
            out.add(map("keyWord", w, "keyCount", String.valueOf(searches.getOrDefault(w, 0))));
        }
        return map("contentsInfoList", out);
    }

    /** Names of songs, singers and albums holding the words, with how many songs each leads to. */
    private Map<String, Object> associate(Call c) throws Fail {
        String words = c.need("qryWords");
        Map<String, Integer> names = new LinkedHashMap<String, Integer>();
        for (Map<String, Object> a : artists.values()) {
            if (contains(a.get("artistName"), words)) {
                names.put(str(a.get("artistName")), codesWhere(s -> list(s.get("artistIDs")).contains(a.get("artistID"))).size());
            }
        }
        for (Map<String, Object> a : albums.values()) {
            if (contains(a.get("albumName"), words)) {
                names.put(str(a.get("albumName")), codesWhere(s -> a.get("albumCode").equals(s.get("albumCode"))).size());
            }
        }
        for (Map<String, Object> s : songs.values()) {
            if (contains(s.get("musicName"), words) && !names.containsKey(str(s.get("musicName")))) {
                names.put(str(s.get("musicName")), 1);
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, Integer> e : names.entrySet()) {
            out.add(map("keyWord", e.getKey(), "keyCount", String.valueOf(e.getValue())));
        }
        return map("recordSum", out.size(), "contentsInfoList", c.page(out));
    }

    /**
     * Search by keyword. Type 1 fills every list (suggestions), 2 songs, 3 singers, 4 albums,
     * 5 videos, 6 playlists, 8 uploading users; searchFields "label" matches the tags and genres
     * (by ID or name) of the songs (of an album's or a playlist's songs).
     */
    private Map<String, Object> search(Call c) throws Fail {
        String word = c.need("queryword");
        String type = c.s("type");
        searches.put(word, searches.getOrDefault(word, 0) + 1);
        User u = c.user();
        boolean label = "label".equals(c.s("searchFields"));
        // the app's tag pages send the tag's ID as the word, other searches a name
        Predicate<Map<String, Object>> tagged = s -> list(s.get("tagIDs")).contains(word) || word.equals(s.get("genreID"))
            || tagNames(s).stream().anyMatch(t -> contains(t, word));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        int total = 0;
        if ("1".equals(type) || "2".equals(type)) {
            // a tag's songs include uploads (tag 3001); extKey1 narrows them to names holding it (the upload list's search box)
            List<Map<String, Object>> found = sortSongs(songsWhere(s -> (label ? !"videos".equals(s.get("kind")) && tagged.test(s)
                && contains(s.get("musicName"), c.s("extKey1")) : "songs".equals(s.get("kind")) && matches(s, word))),
                c.s("sortFields"), c.s("sortType"));
            total = Math.max(total, found.size());
            out.put("musicContentList", each(c.page(found), s -> song(s, u)));
        }
        if ("1".equals(type) || "3".equals(type)) {
            List<Map<String, Object>> found = filter(artists.values(), a -> contains(a.get("artistName"), word));
            total = Math.max(total, found.size());
            out.put("artistInfoList", each(c.page(found), a -> artist(a, u)));
        }
        if ("1".equals(type) || "4".equals(type)) {
            List<Map<String, Object>> found = filter(albums.values(), a -> label ? songsWhere(s -> a.get("albumCode")
                .equals(s.get("albumCode"))).stream().anyMatch(tagged) : contains(a.get("albumName"), word)
                || list(a.get("artistIDs")).stream().anyMatch(id -> contains(artists.get(str(id)).get("artistName"), word)));
            total = Math.max(total, found.size());
            out.put("albumInfoList", each(c.page(found), a -> album(a, u)));
        }
        if ("1".equals(type) || "5".equals(type)) {
            List<Map<String, Object>> found = songsWhere(s -> "videos".equals(s.get("kind")) && matches(s, word));
            total = Math.max(total, found.size());
            out.put("videoContentList", each(c.page(found), s -> song(s, u)));
        }
        if ("1".equals(type) || "6".equals(type)) {
            List<Map<String, Object>> found = filter(lists.values(), p -> (label ? known(list(p.get("musicCodes")), songs)
                .stream().anyMatch(tagged) : contains(p.get("listName"), word)) && (!p.containsKey("owner")
                || "1".equals(p.get("share"))));
            total = Math.max(total, found.size());
            out.put("playLists", each(c.page(found), p -> map("playListID", p.get("listCode"), "playListName",
                p.get("listName"), "ownerNickName", p.get("ownerNick"), "subListType", p.get("subListType"),
                "totalNumbers", list(p.get("musicCodes")).size(), "playTimes", listens(list(p.get("musicCodes"))),
                "pictureInfo", picture())));
        }
        if ("1".equals(type) || "8".equals(type)) {
            List<User> found = filter(users.values(), x -> isUploader(x) && contains(x.info.get("nickName"), word));
            total = Math.max(total, found.size());
            out.put("ugcUserInfoList", each(c.page(found), x -> ugcUser(x, u)));
        }
        if (total == 0) {
            throw new Fail(NO_RESULT, "nothing found for " + word);
        }
        out.put("recordSum", total);
        out.put("suggestion", suggestion(word));
        return out;
    }

    private Map<String, Object> downUrl(Call c) throws Fail {
        String provision = c.need("provisionCode");
        String urlType = c.s("urlType");
        Map<String, Object> s = songs.get(provision.length() > 2 ? provision.substring(0, provision.length() - 2) : provision);
        Map<String, Object> tone = tones.get(provision);
        if (s == null && tone == null) {
            throw new Fail(NOT_FOUND, "no content " + provision);
        }
        if ("1".equals(urlType) && (s == null || !"0".equals(s.get("price")))) {
            c.login();
            throw new Fail(NOT_PURCHASED, "buy the song to download it");
        }
        Map<String, Object> item = s != null ? s : tone;
        return map("serverURL", mediaUrl(item) + "?provisionCode=" + provision + "&qualityType=" + c.s("qualityType"),
            "urlType", urlType, "tradeID", "TR" + next(), "forceMarkeTingFlag", "0", "serviceIDs", new ArrayList<Object>());
    }

    // ---------------------------------------------------------------- account

    private Map<String, Object> login(Call c) throws Fail {
        String account = c.need("account");
        boolean facebook = "13".equals(c.s("accountType"));
        User u = facebook ? find(x -> account.equals(x.info.get("facebookID"))) : find(x -> account.equals(x.phone()));
        if (u == null && !facebook && codes.containsKey(account)) {
            // the SMS code of a number with no account registers it: a user with that phone, no nickname, 0 points
            checked(aes(codes.get(account), secret), c.s("accountPassword"), WRONG_CODE);
            u = new User();
            u.info.put("phoneNumber", account);
            u.info.put("internalUserID", "U" + next());
            u.info.put("joinUGCTime", now());
            users.put(u.id(), u);
        }
        if (u == null) {
            throw new Fail(NO_ACCOUNT, "no account " + account);
        }
        if (facebook) {
            // a Facebook account logs in with the token Facebook gave the app, which no stand-in can ask Facebook about
            if (c.s("accountPassword").isEmpty()) {
                throw new Fail(WRONG_PASSWORD, "no Facebook token");
            }
            return session(u, "sid");
        }
        String code = aes(codes.get(u.phone()), secret);
        if ("1".equals(c.s("pswType")) && (code == null || !code.equalsIgnoreCase(c.s("accountPassword")))) {
            // the login screen sends the password or the SMS code the user asked for, both as type 1
            checked(u.password, c.s("accountPassword"), WRONG_PASSWORD);
        } else {
            checked(code, c.s("accountPassword"), WRONG_CODE);
            codes.remove(u.phone());
        }
        return session(u, "sid");
    }

    /** Starts a session for the user; his earlier sessions end as kicked out. */
    private Map<String, Object> session(User u, String sidName) {
        for (Iterator<Map.Entry<String, User>> it = sessions.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, User> e = it.next();
            if (e.getValue() == u) {
                kicked.add(e.getKey());
                it.remove();
            }
        }
        String sid = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        sessions.put(sid, u);
        return map(sidName, sid, "phoneNumber", u.phone(), "projectID", maps(cat.get("projects")).get(0).get("projectID"),
            "internalUserID", u.id(), "userID", userId(u));
    }

    private Map<String, Object> logout(User u) {
        sessions.values().removeIf(x -> x == u);
        return null;
    }

    private Map<String, Object> sendCode(Call c) throws Fail {
        String phone = c.need("phoneNum");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[platformserver] SMS to " + phone + ": your validate code is " + code);
        try {
            sms(phone).getParentFile().mkdirs();
            Files.write(sms(phone).toPath(), code.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("SMS to " + phone, e);
        }
        return null;
    }

    /** Where the SMS to a number is left (there is no SMS gateway here). */
    static File sms(String phone) {
        return new File(System.getProperty("java.io.tmpdir"), "platformserver-sms/" + phone.replaceAll("[^0-9+]", ""));
    }

    private Map<String, Object> openAccount(Call c) throws Fail {
        String phone = c.need("phoneNum");
        if (find(x -> phone.equals(x.phone())) != null) {
            throw new Fail(ACCOUNT_EXISTS, "the number " + phone + " has an account");
        }
        checked(codes.get(phone), c.s("validateCode"), WRONG_CODE);
        codes.remove(phone);
        User u = new User();
        u.info.put("phoneNumber", phone);
        u.info.put("internalUserID", "U" + next());
        u.info.put("nickName", "User " + phone.substring(Math.max(0, phone.length() - 4)));
        u.info.put("joinUGCTime", now());
        u.password = c.s("accountPassword");
        users.put(u.id(), u);
        notice(u, "3", null, map("contentType", "0", "title", "Welcome", "pushComment", "Your account is ready."), null);
        return "1".equals(c.s("autoLogin")) ? session(u, "sid") : null;
    }

    private Map<String, Object> changePassword(Call c) throws Fail {
        Map<String, Object> id = obj(c.body.get("userID"));
        User u = id == null ? null : findUser(str(id.get("id")));
        if (u == null) {
            throw new Fail(NO_ACCOUNT, "no such account");
        }
        if (!c.s("validateCode").isEmpty()) {
            checked(codes.get(u.phone()), c.s("validateCode"), WRONG_CODE);
            codes.remove(u.phone());
        } else {
            checked(u.password, c.s("oldPassword"), WRONG_PASSWORD);
        }
        u.password = c.need("newPassword");
        return null;
    }

    /** Binds a phone number (type 0, checked by SMS code) or a Facebook account (13) to the user. */
    private Map<String, Object> bind(Call c) throws Fail {
        User u = c.login();
        String account = c.need("account");
        if (find(x -> account.equals(x.phone()) || account.equals(x.info.get("facebookID"))) != null) {
            throw new Fail(ACCOUNT_EXISTS, account + " belongs to another account");
        }
        if ("13".equals(c.s("bindAccountType"))) {
            u.info.put("facebookID", account);
        } else {
            checked(codes.get(account), c.s("validateCode"), WRONG_CODE);
            codes.remove(account);
            u.info.put("phoneNumber", account);
        }
        return session(u, "replaceSID");
    }

    private Map<String, Object> unbind(Call c) throws Fail {
        User u = c.login();
        String key = "13".equals(c.need("unBoundUserType")) ? "facebookID" : "phoneNumber";
        if (!u.info.containsKey(key) || !u.info.containsKey("13".equals(c.s("unBoundUserType")) ? "phoneNumber" : "facebookID")) {
            throw new Fail(NOT_ALLOWED, "the account has no other way to log in");
        }
        u.info.remove(key);
        return null;
    }

    private Map<String, Object> editUser(Call c) throws Fail {
        User u = c.login();
        Map<String, Object> edit = obj(c.body.get("musicUserInfo"));
        if (edit == null) {
            throw new Fail(BAD_REQUEST, "musicUserInfo is missing");
        }
        for (String key : new String[] {"nickName", "sex", "signature", "email", "birthday", "regionCode", "acceptPromoInfo",
            "commentPushFlag", "pushLikeFlag"}) {
            if (edit.get(key) != null) {
                u.info.put(key, edit.get(key));
            }
        }
        if (edit.get("headFigure") != null) {
            uploaded.put("head/" + u.id(), Base64.getMimeDecoder().decode(str(edit.get("headFigure"))));
            u.info.put("headFigureURL", base + "/media/head/" + u.id() + "?v=" + next());
        }
        return null;
    }

    // ---------------------------------------------------------------- points

    private Map<String, Object> signIn(Call c) throws Fail {
        User u = c.login();
        String today = now().substring(0, 8);
        if (today.equals(u.lastSignIn)) {
            throw new Fail(SIGNED_IN, "signed in today already: " + u.signInRun + " days in a row");
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        String yesterday = day.format(new Date(System.currentTimeMillis() - 86400000L));
        u.signInRun = yesterday.equals(u.lastSignIn) ? u.signInRun + 1 : 1;
        u.lastSignIn = today;
        int points = num(obj(cat.get("scoreRules")).get("1"), 0);
        addScore(u, "1", points);
        return map("continuousTimes", String.valueOf(u.signInRun), "score", String.valueOf(points));
    }

    /** A deduction (type 101 lottery, 102 exchange) is logged with its positive score; the app shows it with "-". */
    private User addScore(User u, String type, int points) {
        u.score += points;
        u.scoreLog.add(map("scoreOperateID", "SC" + next(), "operationType", type, "score", String.valueOf(Math.abs(points)),
            "operateTime", now(), "userID", userId(u), "dataType", points >= 0 ? "1" : "2"));
        return u;
    }

    private Map<String, Object> score(User u) {
        int level = 1 + u.score / 100;
        return map("userID", userId(u), "score", String.valueOf(u.score), "level", String.valueOf(level),
            "levelName", "Level " + level, "levelMaxScore", String.valueOf(level * 100), "levelLogo", base + "/media/cover.png");
    }

    private Map<String, Object> commodities(Call c) throws Fail {
        User u = c.user();
        return paged(c, "commodityInfos", each(commodities.values(), k -> with(k, "status", "1", "pictureInfo", picture(),
            "usedNum", String.valueOf(u == null ? 0 : exchanged(u, k, "")),
            "usedNumPerDay", String.valueOf(u == null ? 0 : exchanged(u, k, now().substring(0, 8))))));
    }

    private int exchanged(User u, Map<String, Object> k, String day) {
        return filter(u.exchanges, e -> k.get("commodityID").equals(e.get("commodityID")) && str(e.get("logTime")).startsWith(day))
            .size();
    }

    private Map<String, Object> exchange(Call c) throws Fail {
        User u = c.login();
        Map<String, Object> k = need(commodities, c.need("commodityID"));
        int cost = num(k.get("score"), 0);
        if (exchanged(u, k, now().substring(0, 8)) >= num(k.get("maxNumPerDay"), Integer.MAX_VALUE)
            || exchanged(u, k, "") >= num(k.get("maxNum"), Integer.MAX_VALUE)) {
            throw new Fail(LIMIT, "no more exchanges of " + k.get("commodityName"));
        }
        if (u.score < cost) {
            throw new Fail(NO_POINTS, "not enough points: " + u.score + " of " + cost);
        }
        // a song commodity (type 3) is exchanged for the song the user picked: its product code comes as the value
        Object value = "3".equals(str(k.get("commodityType"))) ? product(c.need("commodityValue")).get("productCode")
            : k.get("commodityValue");
        addScore(u, "102", -cost);
        u.exchanges.add(map("logID", "EX" + next(), "commodityID", k.get("commodityID"), "commodityName", k.get("commodityName"),
            "commodityType", k.get("commodityType"), "commodityValue", value, "score", k.get("score"),
            "logTime", now(), "userID", userId(u)));
        return null;
    }

    private Map<String, Object> lottery(Call c) throws Fail {
        User u = c.login();
        Map<String, Object> lottery = obj(cat.get("lottery"));
        if (!c.need("activityID").equals(str(lottery.get("activityID")))) {
            throw new Fail(NOT_FOUND, "no lottery " + c.s("activityID"));
        }
        int cost = num(lottery.get("cost"), 0);
        if (u.score < cost) {
            throw new Fail(NO_POINTS, "not enough points: " + u.score + " of " + cost);
        }
        addScore(u, "101", -cost);
        List<Map<String, Object>> awards = maps(lottery.get("awards"));
        Map<String, Object> award = awards.get(random.nextInt(awards.size()));
        if ("1".equals(award.get("awardType"))) {
            addScore(u, "2", num(award.get("awardValue"), 0));
        }
        return map("awardItem", with(award, "activityID", c.s("activityID")));
    }

    private Map<String, Object> assets(Call c) throws Fail {
        User u = c.login();
        return map("assertNums", pairs(map("song", "0", "gift", "0", "rbt", String.valueOf(u.inbox.size()),
            "cart", String.valueOf(u.bucket.size()), "voucher", "0", "credit", String.valueOf(u.score))));
    }

    // ---------------------------------------------------------------- messages

    /** Keeps a message for the user: type 1 praises, 2 comments, 3 from the platform. */
    private void notice(User to, String type, User from, Map<String, Object> content, Map<String, Object> jump) {
        if (to == null || to == from) {
            return;
        }
        to.notices.add(map("messageID", "N" + next(), "type", type, "status", "0", "createTime", now(),
            "contentMessage", content, "jumpContent", jump == null ? new LinkedHashMap<String, Object>() : jump,
            "userProfile", from == null ? map("nickName", "Music") : map("userID", userId(from), "nickName",
                from.info.get("nickName"), "headURL", from.info.get("headFigureURL"), "joinUGCTime", from.info.get("joinUGCTime"))));
    }

    private Map<String, Object> notices(Call c) throws Fail {
        User u = c.login();
        List<Map<String, Object>> found = reversed(filter(u.notices, n -> c.s("messageType").isEmpty()
            || c.s("messageType").equals(n.get("type"))));
        return map("recordSum", found.size(), "unReadNum", filter(found, n -> "0".equals(n.get("status"))).size(),
            "noticeMessageInfoList", c.page(found));
    }

    private Map<String, Object> readNotices(Call c) throws Fail {
        User u = c.login();
        List<Object> ids = c.list("messageIDs");
        for (Map<String, Object> n : u.notices) {
            if (ids.contains(n.get("messageID"))) {
                n.put("status", "1");
            }
        }
        for (Map<String, Object> p : maps(cat.get("pushMessages"))) {
            if (ids.contains(p.get("messageID"))) {
                u.readPush.add(str(p.get("messageID")));
            }
        }
        return null;
    }

    private Map<String, Object> pushMessages(Call c) throws Fail {
        User u = c.login();
        return paged(c, "noticeMessageInfoList", each(reversed(maps(cat.get("pushMessages"))), p -> map("messageID",
            p.get("messageID"), "createTime", p.get("createTime"), "status", u.readPush.contains(p.get("messageID")) ? "1" : "0",
            "contentMessage", map("title", p.get("title"), "pushComment", p.get("text"), "contentType", p.get("contentType")),
            "jumpContent", map("contentID", p.get("contentID"), "contentType", p.get("contentType")))));
    }

    // ---------------------------------------------------------------- my music

    /** Collects (or drops) songs 1, albums 2, singers 3, playlists 4/5 and uploading users 7. */
    private Map<String, Object> collect(Call c, boolean add) throws Fail {
        User u = c.login();
        List<Object> failed = new ArrayList<Object>();
        for (Object id : c.list("contentIDs")) {
            String code = str(id);
            if (!add) {
                if (u.favourites.remove(code) == null) {
                    failed.add(code);
                }
            } else if (kind(code) == null || u.favourites.containsKey(code)) {
                failed.add(code);
            } else {
                u.favourites.put(code, c.s("contentType"));
            }
        }
        if (!failed.isEmpty() && failed.size() == c.list("contentIDs").size()) {
            throw new Fail(add ? EXISTS : NOT_FOUND, (add ? "not added: " : "not collected: ") + failed);
        }
        return add ? map("failedContentIDs", failed) : null;
    }

    private Map<String, Object> collection(Call c) throws Fail {
        User u = c.login();
        String type = c.s("contentType");
        List<Object> out = new ArrayList<Object>();
        List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(u.favourites.entrySet());
        Collections.reverse(entries);
        for (Map.Entry<String, String> e : entries) {
            String kind = kind(e.getKey());
            boolean wanted = type.isEmpty() || "0".equals(type) || type.equals(e.getValue()) || "99".equals(type) && ("album".equals(kind)
                || "list".equals(kind));
            if (!wanted || kind == null) {
                continue;
            }
            String code = e.getKey();
            Map<String, Object> item = map("contentType", num(e.getValue(), 0));
            if ("song".equals(kind)) {
                item.put("musicContent", song(songs.get(code), u));
            } else if ("album".equals(kind)) {
                item.put("albumInfo", album(albums.get(code), u));
            } else if ("artist".equals(kind)) {
                item.put("artistInfo", artist(artists.get(code), u));
            } else if ("list".equals(kind)) {
                item.put("musicList", listResult(musicLists().get(code), u));
            } else if ("user".equals(kind)) {
                item.put("ugcUserInfo", ugcUser(users.get(code), u));
            } else {
                continue;
            }
            out.add(item);
        }
        return map("recordSum", out.size(), "collectionList", c.page(out));
    }

    private Map<String, Object> addToBucket(Call c) throws Fail {
        User u = c.login();
        String code = c.need("contentCode");
        if (kind(code) == null) {
            throw new Fail(NOT_FOUND, "no content " + code);
        }
        if (!filter(u.bucket, b -> code.equals(b.get("contentID"))).isEmpty()) {
            throw new Fail(EXISTS, code + " is in the cart already");
        }
        u.bucket.add(map("contentID", code, "contentName", name(code), "contentType", num(c.s("contentType"), 1),
            "productCode", c.s("productCode")));
        return null;
    }

    // ---------------------------------------------------------------- playlists

    private Map<String, Object> addPlayList(Call c) throws Fail {
        User u = c.login();
        String name = c.need("playListName");
        if (!filter(lists.values(), p -> u.id().equals(p.get("owner")) && name.equals(p.get("listName"))).isEmpty()) {
            throw new Fail(EXISTS, "a playlist named " + name + " exists");
        }
        String id = "UPL" + next();
        lists.put(id, map("listCode", id, "listName", name, "listDesc", "", "listType", "2", "subListType", "1", "recommend", "0",
            "ownerNick", u.info.get("nickName"), "owner", u.id(), "share", "0", "updateTime", now(),
            "musicCodes", new ArrayList<Object>()));
        return map("playListID", id);
    }

    private Map<String, Object> ownList(Call c) throws Fail {
        User u = c.login();
        Map<String, Object> p = need(lists, c.need("playListID"));
        if (!u.id().equals(p.get("owner"))) {
            throw new Fail(NOT_ALLOWED, "the playlist is not yours");
        }
        p.put("updateTime", now());
        return p;
    }

    private Map<String, Object> editPlayList(Call c) throws Fail {
        Map<String, Object> p = ownList(c);
        if (!c.s("newPlayListName").isEmpty()) {
            p.put("listName", c.s("newPlayListName"));
        }
        if (!c.s("share").isEmpty()) {
            p.put("share", c.s("share"));
        }
        return null;
    }

    private Map<String, Object> addToPlayList(Call c) throws Fail {
        List<Object> codes = list(ownList(c).get("musicCodes"));
        int added = 0;
        for (Object code : c.list("playListContents")) {
            if (songs.containsKey(str(code)) && !codes.contains(str(code))) {
                codes.add(str(code));
                added++;
            }
        }
        if (added == 0) {
            throw new Fail(EXISTS, "nothing to add");
        }
        return map("recordNum", String.valueOf(codes.size()), "realAddedCnt", String.valueOf(added));
    }

    // ---------------------------------------------------------------- comments

    private Map<String, Object> addComment(Call c) throws Fail {
        User u = c.login();
        String id = c.need("contentID");
        String text = c.need("commentContent");
        if (kind(id) == null) {
            throw new Fail(NOT_FOUND, "no content " + id);
        }
        Map<String, Object> parent = null;
        if (!c.s("parentCommentID").isEmpty()) {
            parent = comment(c.s("parentCommentID"));
        }
        Map<String, Object> added = map("commentID", "CMT" + next(), "contentType", c.s("contentType"), "contentID", id,
            "user", u.id(), "commentContent", text, "commentScore", c.s("commentScore"), "recordTime", now(),
            "parentCommentID", c.s("parentCommentID"));
        comments.add(added);
        Map<String, Object> message = map("contentType", c.s("contentType"), "name", name(id), "commentContent", text,
            "title", name(id), "author", u.info.get("nickName"));
        Map<String, Object> jump = map("contentID", id, "contentType", c.s("contentType"), "commentID", added.get("commentID"));
        if (parent != null) {
            notice(users.get(str(parent.get("user"))), "2", u, with(message, "originComment", parent.get("commentContent")), jump);
        } else {
            notice(owner(id), "2", u, message, jump);
        }
        return null;
    }

    private Map<String, Object> comment(String id) throws Fail {
        for (Map<String, Object> m : comments) {
            if (id.equals(m.get("commentID"))) {
                return m;
            }
        }
        throw new Fail(NOT_FOUND, "no comment " + id);
    }

    private Map<String, Object> deleteComment(Call c) throws Fail {
        User u = c.login();
        Map<String, Object> m = comment(c.need("commentID"));
        if (!u.id().equals(m.get("user"))) {
            throw new Fail(NOT_ALLOWED, "the comment is not yours");
        }
        comments.remove(m);
        return null;
    }

    private Map<String, Object> queryComments(Call c) throws Fail {
        String id = c.need("contentID");
        if (kind(id) == null) {
            throw new Fail(NOT_FOUND, "no content " + id);
        }
        User u = c.user();
        List<Map<String, Object>> found = reversed(filter(comments, m -> id.equals(m.get("contentID"))));
        if ("2".equals(c.s("orderBy"))) {
            found.sort(Comparator.comparing((Map<String, Object> m) -> praised(str(m.get("commentID")))).reversed());
        }
        double sum = 0;
        int scored = 0;
        for (Map<String, Object> m : found) {
            if (!str(m.get("commentScore")).isEmpty()) {
                sum += num(m.get("commentScore"), 0);
                scored++;
            }
        }
        return map("recordSum", found.size(), "avgScore", scored == 0 ? "0" : String.format(Locale.US, "%.1f", sum / scored),
            "commentList", each(c.page(found), m -> commentInfo(m, u)));
    }

    private Map<String, Object> commentInfo(Map<String, Object> m, User viewer) throws Fail {
        User author = users.get(str(m.get("user")));
        Map<String, Object> out = map("commentID", m.get("commentID"), "contentType", m.get("contentType"), "contentID",
            m.get("contentID"), "commentContent", m.get("commentContent"), "commentScore", m.get("commentScore"),
            "recordTime", m.get("recordTime"), "status", "1", "praiseTimes", String.valueOf(praised(str(m.get("commentID")))),
            // the app reads a comment's userID as its author's internal user ID (delete allowed to its author, user page)
            "parentCommentID", str(m.get("parentCommentID")), "userID", map("id", author.id()), "nickName", author.info.get("nickName"),
            "headFigureURL", author.info.get("headFigureURL"), "joinUGCTime", author.info.get("joinUGCTime"),
            "userContentRelation", relation(str(m.get("commentID")), viewer));
        String parent = str(m.get("parentCommentID"));
        if (!parent.isEmpty()) {
            List<Map<String, Object>> p = filter(comments, x -> parent.equals(x.get("commentID")));
            out.put("parentComment", p.isEmpty() ? map("commentID", parent, "status", "0") : commentInfo(p.get(0), viewer));
        }
        return out;
    }

    /** Praises (command 2) or takes a praise back (command 1) of songs, uploads and comments. */
    private Map<String, Object> praise(Call c) throws Fail {
        User u = c.login();
        List<Object> failed = new ArrayList<Object>();
        for (Object o : c.list("contentCodes")) {
            String code = str(o);
            Set<String> by = praises.computeIfAbsent(code, k -> new HashSet<String>());
            boolean isComment = !filter(comments, m -> code.equals(m.get("commentID"))).isEmpty();
            if (kind(code) == null && !isComment || ("1".equals(c.s("command")) ? !by.remove(u.id()) : !by.add(u.id()))) {
                failed.add(code);
            } else if (!"1".equals(c.s("command"))) {
                Map<String, Object> jump = map("contentID", code, "contentType", c.s("contentType"));
                if (isComment) {
                    Map<String, Object> m = comment(code);
                    notice(users.get(str(m.get("user"))), "1", u, map("contentType", m.get("contentType"), "name",
                        name(str(m.get("contentID"))), "originComment", m.get("commentContent"), "author", u.info.get("nickName")),
                        with(jump, "contentID", m.get("contentID"), "commentID", code));
                } else {
                    notice(owner(code), "1", u, map("contentType", c.s("contentType"), "name", name(code), "author",
                        u.info.get("nickName")), jump);
                }
            }
        }
        if (!failed.isEmpty() && failed.size() == c.list("contentCodes").size()) {
            throw new Fail(NOT_ALLOWED, "not changed: " + failed);
        }
        return map("failedContentIDs", failed);
    }

    // ---------------------------------------------------------------- ring-back tones

    private Map<String, Object> addSetting(Call c) throws Fail {
        User u = c.login();
        List<Object> codes = c.list("toneCodes");
        if (codes.isEmpty()) {
            throw new Fail(BAD_REQUEST, "toneCodes is missing");
        }
        for (Object code : codes) {
            need(tones, str(code));
            if (filter(u.inbox, i -> code.equals(i.get("toneCode"))).isEmpty()) {
                throw new Fail(NOT_PURCHASED, "tone " + code + " is not in your inbox");
            }
        }
        // the app sends every tone the user keeps set: the new setting replaces his earlier one
        u.settings.clear();
        u.settings.add(map("settingID", "ST" + next(), "toneCodes", codes, "setType", "1", "timeType", "0", "loopType", "1",
            "status", "1", "setTime", now(), "toneType", "1"));
        return null;
    }

    private Map<String, Object> deleteInboxTones(Call c) throws Fail {
        User u = c.login();
        for (Object id : c.list("personIDList")) {
            Map<String, Object> entry = null;
            for (Map<String, Object> i : u.inbox) {
                if (id.equals(i.get("personID"))) {
                    entry = i;
                }
            }
            if (entry == null) {
                throw new Fail(NOT_FOUND, "no tone " + id + " in your inbox");
            }
            u.inbox.remove(entry);
            Object code = entry.get("toneCode");
            u.settings.removeIf(s -> list(s.get("toneCodes")).contains(code));
        }
        return null;
    }

    // ---------------------------------------------------------------- billing

    /** The answer to an order, once its user and what it orders are known. */
    private Map<String, Object> unpaid(User u, Object what) throws Fail {
        throw new Fail(UNPAID, "the order is not paid: this platform takes no payments");
    }

    /** The answer to a gift: unpaid, with the result for each receiver (phone number) as the app reads it. */
    private Map<String, Object> unpaidGift(User u, Object what, List<Object> receivers) throws Fail {
        List<Object> results = new ArrayList<Object>();
        for (Object phone : receivers) {
            results.add(map("userID", map("id", str(phone), "type", "0"), "result", map("resultCode", UNPAID,
                "resultMessage", "the order is not paid: this platform takes no payments")));
        }
        throw new Fail(UNPAID, "the order is not paid: this platform takes no payments",
            map("presentMusicProductResultList", results));
    }

    /** The answer about a package of a known user: none is ordered. */
    private Map<String, Object> notOrdered(User u) throws Fail {
        throw new Fail(NOT_ORDERED, "no package is ordered");
    }

    /** A product: a song (P + code), an album (PA + code), a song's ringtone (PR + code), a ring-back tone or a package. */
    private Map<String, Object> product(String code) throws Fail {
        if (tones.containsKey(code)) {
            Map<String, Object> t = tones.get(code);
            return map("productCode", code, "productName", t.get("toneName"), "productType", "153", "price", t.get("price"),
                "realPrice", t.get("price"), "currencyUnit", currency(), "purchaseFlag", 0);
        }
        if (code.startsWith("PA") && albums.containsKey(code.substring(2))) {
            return albumProduct(albums.get(code.substring(2)));
        }
        if (code.startsWith("PR") && songs.containsKey(code.substring(2))) {
            return ringtoneProduct(songs.get(code.substring(2)));
        }
        if (code.startsWith("P") && songs.containsKey(code.substring(1))) {
            return songProduct(songs.get(code.substring(1)));
        }
        return need(packages, code);
    }

    /** What of a song can be bought: the full track (152), its ring-back tone (153) when it has one, a ringtone (154). */
    private List<Object> songProducts(Map<String, Object> s) throws Fail {
        List<Object> out = new ArrayList<Object>();
        out.add(songProduct(s));
        if (tones.containsKey(str(s.get("toneCode")))) {
            out.add(product(str(s.get("toneCode"))));
        }
        out.add(ringtoneProduct(s));
        return out;
    }

    private Map<String, Object> ringtoneProduct(Map<String, Object> s) {
        String price = str(cat.get("ringtonePrice"));
        return map("productCode", "PR" + s.get("musicCode"), "productName", s.get("musicName"), "productType", "154",
            "price", price, "realPrice", price, "currencyUnit", currency(), "purchaseFlag", 0);
    }

    private Map<String, Object> songProduct(Map<String, Object> s) {
        return map("productCode", "P" + s.get("musicCode"), "productName", s.get("musicName"), "productType", "152",
            "productProvisionCode", s.get("musicCode") + "01", "price", str(s.get("price")), "realPrice", str(s.get("price")),
            "currencyUnit", currency(), "purchaseFlag", 0, "contentPresentList", presents(s));
    }

    private Map<String, Object> albumProduct(Map<String, Object> a) {
        return map("productCode", "PA" + a.get("albumCode"), "productName", a.get("albumName"), "productType", "105",
            "price", a.get("price"), "realPrice", a.get("price"), "currencyUnit", currency(), "purchaseFlag", 0);
    }

    // ---------------------------------------------------------------- user uploads

    private Map<String, Object> upload(Call c) throws Fail {
        User u = c.login();
        byte[] file = c.files.get("musicFile");
        if (file == null || file.length == 0) {
            throw new Fail(BAD_REQUEST, "musicFile is missing");
        }
        String id = "UP" + next();
        String code = "UGC" + next();
        uploaded.put("upload/" + code, file);
        Map<String, Object> song = map("musicCode", code, "musicName", c.need("name"), "owner", u.id(), "kind", "ugcSongs",
            "genreID", c.s("genre"), "tagIDs", c.list("tagIDs"),
            "file", "upload/" + code, "listenTimes", 0, "createDate", now(), "description", c.s("description"),
            "duration", String.valueOf(seconds(file)));
        songs.put(code, song);
        u.info.put("ugc", Boolean.TRUE);
        u.uploads.add(map("uploadID", id, "musicCode", code, "ugcName", c.s("name"), "description", c.s("description"),
            "language", c.s("language"), "genre", c.s("genre"), "status", "1", "createTime", now(), "updateTime", now(),
            "currentUtcTime", now()));
        return map("uploadID", id, "musicCode", code);
    }

    private Map<String, Object> modifyUpload(Call c) throws Fail {
        User u = c.login();
        Map<String, Object> s = need(songs, c.need("musicCode"));
        if (!u.id().equals(s.get("owner"))) {
            throw new Fail(NOT_ALLOWED, "the song is not yours");
        }
        for (String[] k : new String[][] {{"name", "musicName"}, {"description", "description"}, {"genre", "genreID"}}) {
            if (!c.s(k[0]).isEmpty()) {
                s.put(k[1], c.s(k[0]));
            }
        }
        if (!c.list("tagIDs").isEmpty()) {
            s.put("tagIDs", c.list("tagIDs"));
        }
        for (Map<String, Object> up : u.uploads) {
            if (s.get("musicCode").equals(up.get("musicCode"))) {
                up.put("ugcName", s.get("musicName"));
                up.put("updateTime", now());
            }
        }
        return null;
    }

    private Map<String, Object> deleteUploads(Call c) throws Fail {
        User u = c.login();
        List<Object> ids = c.list("uploadIDs");
        for (Map<String, Object> up : filter(u.uploads, x -> ids.contains(x.get("uploadID")))) {
            u.uploads.remove(up);
            songs.remove(str(up.get("musicCode")));
        }
        return null;
    }

    /** Takes the user's uploaded songs off the platform. */
    private Map<String, Object> takeDown(Call c) throws Fail {
        User u = c.login();
        List<Object> failed = new ArrayList<Object>();
        for (Object code : c.list("musicCodes")) {
            Map<String, Object> s = songs.get(str(code));
            if (s == null || !u.id().equals(s.get("owner"))) {
                failed.add(code);
            } else {
                songs.remove(str(code));
            }
        }
        return map("failedMusicCodes", failed);
    }

    private Map<String, Object> ugcSongs(Call c) throws Fail {
        Map<String, Object> owner = obj(c.body.get("ugcUserID"));
        // no ugcUserID and no musicCode: the sender's own uploads ("my uploads")
        User by = owner == null ? (c.s("musicCode").isEmpty() ? c.user() : null) : findUser(str(owner.get("id")));
        if (owner != null && by == null) {
            throw new Fail(NOT_FOUND, "no such user");
        }
        if (!c.s("musicCode").isEmpty()) {
            need(songs, c.s("musicCode"));
        }
        List<Map<String, Object>> found = sortSongs(songsWhere(s -> "ugcSongs".equals(s.get("kind")) && (by == null
            || by.id().equals(s.get("owner"))) && (c.s("musicCode").isEmpty() || c.s("musicCode").equals(s.get("musicCode")))),
            "2".equals(c.s("queryType")) ? "8" : "11", "1");
        return paged(c, "musicContentList", found, c.user());
    }

    private Map<String, Object> ugcUsers(Call c) throws Fail {
        User u = c.user();
        List<Object> ids = c.list("ugcUserIDs");
        List<User> found = filter(users.values(), x -> isUploader(x) && (ids.isEmpty() || ids.contains(x.id())
            || ids.contains(x.phone())) && (c.s("regionCode").isEmpty() || c.s("regionCode").equals(x.info.get("regionCode"))));
        if ("2".equals(c.s("orderBy"))) {
            found.sort(Comparator.comparing((User x) -> praised(x.id())).reversed());
        }
        return paged(c, "ugcUserInfos", each(found, x -> ugcUser(x, u)));
    }

    // ---------------------------------------------------------------- answers built from the catalogue

    private Map<String, Object> song(Map<String, Object> s, User viewer) throws Fail {
        String code = str(s.get("musicCode"));
        List<Object> singers = new ArrayList<Object>();
        for (Object id : list(s.get("artistIDs"))) {
            singers.add(map("code", id, "name", artists.get(str(id)).get("artistName")));
        }
        Map<String, Object> out = map("musicCode", code, "musicName", s.get("musicName"), "artistNamePair", singers,
            "duration", s.get("duration"), "pictureInfo", picture(), "contentPresentList", presents(s),
            "musicProductInfos", songProducts(s), "tagInfos", each(known(list(s.get("tagIDs")), tags),
                t -> t), "contentLanguage", str(s.get("contentLanguage")), "listenTimes", String.valueOf(listens(code)),
            "collectionTimes", String.valueOf(collected(code)), "praiseTimes", String.valueOf(praised(code)),
            "commentNumber", filter(comments, m -> code.equals(m.get("contentID"))).size(), "createDate", s.get("createDate"),
            "appLyricAddress", base + "/lyric/" + code + ".lrc", "hadRbtRing", s.containsKey("toneCode") ? "1" : "0",
            "curFreeOnline", "0".equals(s.get("price")) ? "1" : "0", "relation", relation(code, viewer));
        if (albums.containsKey(str(s.get("albumCode")))) {
            out.put("albumInfos", Collections.singletonList(map("code", s.get("albumCode"), "name",
                albums.get(str(s.get("albumCode"))).get("albumName"))));
        }
        if (s.containsKey("owner")) {
            out.put("ugcUser", "1");
            out.put("musicDesc", s.get("description"));
            out.put("userInfo", ugcUser(users.get(str(s.get("owner"))), viewer));
            out.remove("appLyricAddress");
        }
        return out;
    }

    /** Where a song can be had: its full track (provision code + "01", type 152) in four qualities, and its tone. */
    private List<Object> presents(Map<String, Object> s) {
        List<Object> files = new ArrayList<Object>();
        byte[] upload = uploaded.get(str(s.get("file")));
        long size = upload != null ? upload.length : new File(media, str(s.get("file"))).length();
        for (int quality = 0; quality < 4; quality++) {
            files.add(map("fileCode", s.get("musicCode") + "_" + quality, "fileSize", size, "fileType", 1, "qualityType", quality));
        }
        List<Object> out = new ArrayList<Object>();
        out.add(map("musicCode", s.get("musicCode"), "provisionCode", s.get("musicCode") + "01", "provisionName",
            s.get("musicName"), "musicType", "152", "spCode", "SP01", "fileContents", files));
        if (s.containsKey("toneCode")) {
            out.add(map("musicCode", s.get("musicCode"), "provisionCode", s.get("toneCode"), "provisionName", s.get("musicName"),
                "musicType", "153", "spCode", "SP01"));
        }
        return out;
    }

    private Map<String, Object> album(Map<String, Object> a, User viewer) throws Fail {
        String code = str(a.get("albumCode"));
        List<Object> singers = new ArrayList<Object>();
        for (Object id : list(a.get("artistIDs"))) {
            singers.add(map("code", id, "name", artists.get(str(id)).get("artistName")));
        }
        return map("albumCode", code, "albumName", a.get("albumName"), "albumDesc", a.get("albumDesc"), "publishDate",
            a.get("publishDate"), "albumSingerInfos", singers, "musicCount", codesWhere(s -> code.equals(s.get("albumCode"))).size(),
            "listenTimes", String.valueOf(albumListens(code)), "commentCount", filter(comments, m -> code.equals(m.get("contentID")))
                .size(), "referPrice", a.get("price"), "pictureInfo", picture(), "relation", relation(code, viewer));
    }

    private Map<String, Object> artist(Map<String, Object> a, User viewer) throws Fail {
        return map("artistID", a.get("artistID"), "artistName", a.get("artistName"), "artistDesc", a.get("artistDesc"),
            "isRecommend", a.get("isRecommend"), "pictureInfo", picture(), "relation", relation(str(a.get("artistID")), viewer));
    }

    private Map<String, Object> listResult(Map<String, Object> p, User viewer) throws Fail {
        List<Object> codes = list(p.get("musicCodes"));
        return map("coreInfo", map("listCode", p.get("listCode"), "listName", p.get("listName"), "listDesc", p.get("listDesc"),
            "listType", p.get("listType"), "subListType", p.get("subListType"), "shareFlag", str(p.get("share")),
            "updateTime", p.get("updateTime"), "score", String.valueOf(collected(str(p.get("listCode"))))),
            "picture", picture(), "contentCount", codes.size(), "listenTimes", listens(codes), "ownerNick", p.get("ownerNick"),
            "relation", relation(str(p.get("listCode")), viewer));
    }

    private Map<String, Object> playListInfo(Map<String, Object> p, User viewer) throws Fail {
        List<Object> codes = list(p.get("musicCodes"));
        return map("playListID", p.get("listCode"), "playListName", p.get("listName"), "shareFlag", str(p.get("share")),
            "subListType", p.get("subListType"), "contentCount", codes.size(), "listenTimes", listens(codes),
            "ownerNick", p.get("ownerNick"), "picture", picture(), "relation", relation(str(p.get("listCode")), viewer));
    }

    private Map<String, Object> ugcUser(User u, User viewer) throws Fail {
        return map("internalUserID", u.id(), "nickName", u.info.get("nickName"), "headFigureURL", u.info.get("headFigureURL"),
            "joinUGCTime", u.info.get("joinUGCTime"), "regionCode", u.info.get("regionCode"),
            "uploadUgcMusicNum", String.valueOf(codesWhere(s -> u.id().equals(s.get("owner"))).size()),
            "collectionTimes", String.valueOf(collected(u.id())), "praiseTimes", String.valueOf(praised(u.id())),
            "relation", relation(u.id(), viewer));
    }

    private Map<String, Object> userInfo(User u, boolean own) {
        Map<String, Object> info = map("nickName", u.info.get("nickName"), "headFigureURL", u.info.get("headFigureURL"),
            "sex", u.info.get("sex"), "signature", u.info.get("signature"), "regionCode", u.info.get("regionCode"),
            "userScore", String.valueOf(u.score), "scoreInfo", score(u), "userRole", isUploader(u) ? "2" : "1");
        if (own) {
            info.putAll(map("phoneNum", u.phone(), "email", u.info.get("email"), "birthday", u.info.get("birthday"),
                "acceptPromoInfo", u.info.get("acceptPromoInfo"), "commentPushFlag", u.info.get("commentPushFlag"),
                "pushLikeFlag", u.info.get("pushLikeFlag")));
        }
        return map("userID", userId(u), "userIDs", own ? userIds(u) : null, "internalUserID", u.id(), "phoneNumber",
            own ? u.phone() : null, "musicUserInfo", info,
            "rbtUserInfo", map("isRbtUser", u.inbox.isEmpty() ? "0" : "1", "rbtCount", String.valueOf(u.inbox.size()),
                "status", "1"));
    }

    private Map<String, Object> tone(Map<String, Object> t) {
        return map("toneID", t.get("toneID"), "toneCode", t.get("toneCode"), "toneName", t.get("toneName"), "singerName",
            t.get("singerName"), "album", t.get("album"), "price", t.get("price"), "relativeTime", t.get("relativeTime"),
            "category", t.get("category"), "categoryName", t.get("categoryName"), "orderTimes", t.get("orderTimes"),
            "currencyUnit", currency(), "tonePreListenAddress", mediaUrl(t), "status", "1", "availableDateTime", validUntil(now(), t));
    }

    private Map<String, Object> ad(Map<String, Object> a) {
        return with(a, "adPicture", base + "/media/cover.png", "pictureInfo", picture());
    }

    private Map<String, Object> radio(Map<String, Object> r) {
        return map("channelID", r.get("channelID"), "channelName", r.get("channelName"), "channelURL", mediaUrl(r),
            "iconURL", base + "/media/cover.png", "largeIconURL", base + "/media/cover.png", "createTime", r.get("createTime"),
            "updateTime", r.get("updateTime"));
    }

    private Map<String, Object> relation(String code, User viewer) {
        return map("contentCode", code, "collectedStatus", viewer != null && viewer.favourites.containsKey(code) ? 1 : 0,
            "isPraised", viewer != null && praises.getOrDefault(code, Collections.emptySet()).contains(viewer.id()) ? 1 : 0,
            // a price-0 song counts as owned; nothing priced is ever bought
            "boughtStatus", songs.containsKey(code) && "0".equals(songs.get(code).get("price")) ? 1 : 0, "remainDownLoadTime", 0);
    }

    private Map<String, Object> picture() {
        String url = base + "/media/cover.png";
        return map("smallWapIconURL", url, "middleWapIconURL", url, "largeWapIconURL", url, "xlargeWapIconURL", url,
            "softTerminalIconURL", url, "softLargeTerminalIconURL", url, "webIconURL", url);
    }

    /** Every identity the user logs in with: his phone number (type 0) and Facebook account (13). */
    private static List<Object> userIds(User u) {
        List<Object> out = new ArrayList<Object>();
        if (!u.phone().isEmpty()) {
            out.add(map("id", u.phone(), "type", "0"));
        }
        if (!str(u.info.get("facebookID")).isEmpty()) {
            out.add(map("id", u.info.get("facebookID"), "type", "13"));
        }
        return out;
    }

    private static Map<String, Object> userId(User u) {
        return u.phone().isEmpty() ? map("id", u.info.get("facebookID"), "type", "13") : map("id", u.phone(), "type", "0");
    }

    // ---------------------------------------------------------------- served files

    private String mediaUrl(Map<String, Object> item) {
        return base + "/media/" + item.get("file");
    }

    /** A file the server serves under /media/: shipped beside it, or uploaded. */
    synchronized byte[] uploadedFile(String name) {
        return uploaded.get(name);
    }

    /** The lyric of a catalogue song as LRC text, its lines spread over the song; null when none. */
    synchronized String lyric(String code) {
        Map<String, Object> s = songs.get(code);
        if (s == null || !s.containsKey("lyric")) {
            return null;
        }
        List<Object> lines = list(s.get("lyric"));
        StringBuilder out = new StringBuilder("[ti:" + s.get("musicName") + "]\n[ar:" + artistNames(s) + "]\n");
        int millis = Math.max(1, num(s.get("duration"), 1)) * 1000;
        for (int i = 0; i < lines.size(); i++) {
            int at = millis * i / lines.size();
            out.append(String.format(Locale.US, "[%02d:%02d.%02d]%s\n", at / 60000, at / 1000 % 60, at % 1000 / 10, lines.get(i)));
        }
        return out.toString();
    }

    /** The name of a content for the pages the server shows; null when unknown. */
    synchronized String name(String id) {
        String kind = kind(id);
        return kind == null ? null : "song".equals(kind) ? str(songs.get(id).get("musicName"))
            : "album".equals(kind) ? str(albums.get(id).get("albumName"))
            : "artist".equals(kind) ? str(artists.get(id).get("artistName"))
            : "list".equals(kind) ? str(musicLists().get(id).get("listName")) : str(users.get(id).info.get("nickName"));
    }

    /** The text of a page of the platform's web site, or null. */
    String page(String name) {
        return str(obj(cat.get("webPages")).get(name));
    }

    /** Radio channels as name and stream address. */
    synchronized Map<String, String> channels() {
        Map<String, String> out = new LinkedHashMap<String, String>();
        for (Map<String, Object> r : maps(cat.get("radios"))) {
            out.put(str(r.get("channelName")), mediaUrl(r));
        }
        return out;
    }

    // ---------------------------------------------------------------- counters and look-ups

    private String kind(String id) {
        return songs.containsKey(id) ? "song" : albums.containsKey(id) ? "album" : artists.containsKey(id) ? "artist"
            : musicLists().containsKey(id) ? "list" : users.containsKey(id) ? "user" : null;
    }

    private User owner(String id) {
        Map<String, Object> item = songs.containsKey(id) ? songs.get(id) : lists.get(id);
        return users.containsKey(id) ? users.get(id) : item == null ? null : users.get(str(item.get("owner")));
    }

    private int listens(String code) {
        Map<String, Object> s = songs.get(code);
        return (s == null ? 0 : num(s.get("listenTimes"), 0)) + plays.getOrDefault(code, 0);
    }

    private int listens(Collection<?> codes) {
        int sum = 0;
        for (Object code : codes) {
            sum += listens(str(code));
        }
        return sum;
    }

    private int albumListens(String code) {
        return listens(codesWhere(s -> code.equals(s.get("albumCode"))));
    }

    private int collected(String code) {
        return filter(users.values(), u -> u.favourites.containsKey(code)).size();
    }

    private int praised(String code) {
        return praises.getOrDefault(code, Collections.emptySet()).size();
    }

    private boolean isUploader(User u) {
        return Boolean.TRUE.equals(u.info.get("ugc")) || !codesWhere(s -> u.id().equals(s.get("owner"))).isEmpty();
    }

    private boolean matches(Map<String, Object> s, String word) {
        return contains(s.get("musicName"), word) || contains(artistNames(s), word)
            || albums.containsKey(str(s.get("albumCode"))) && contains(albums.get(str(s.get("albumCode"))).get("albumName"), word);
    }

    private String suggestion(String word) {
        for (Map<String, Object> s : songs.values()) {
            if (contains(s.get("musicName"), word)) {
                return str(s.get("musicName"));
            }
        }
        for (Map<String, Object> a : artists.values()) {
            if (contains(a.get("artistName"), word)) {
                return str(a.get("artistName"));
            }
        }
        return word;
    }

    private String artistNames(Map<String, Object> s) {
        StringBuilder out = new StringBuilder();
        for (Object id : list(s.get("artistIDs"))) {
            out.append(out.length() == 0 ? "" : ", ").append(artists.get(str(id)).get("artistName"));
        }
        return out.toString();
    }

    private List<String> tagNames(Map<String, Object> s) {
        List<String> out = new ArrayList<String>();
        for (Map<String, Object> t : known(list(s.get("tagIDs")), tags)) {
            out.add(str(t.get("tagName")));
        }
        out.add(str(maps(cat.get("genres")).stream().filter(g -> g.get("genreID").equals(s.get("genreID")))
            .map(g -> g.get("genreName")).findFirst().orElse("")));
        return out;
    }

    /** Songs sorted: orderBy 11 by date, 13 by name, else by plays; orderType 2 ascending. */
    private List<Map<String, Object>> sortSongs(List<Map<String, Object>> found, String orderBy, String orderType) {
        Comparator<Map<String, Object>> by = "11".equals(orderBy) || "createtime".equalsIgnoreCase(orderBy)
            ? Comparator.comparing(s -> str(s.get("createDate"))) : "13".equals(orderBy) || "name".equalsIgnoreCase(orderBy)
            ? Comparator.comparing(s -> str(s.get("musicName"))) : Comparator.comparing(s -> listens(str(s.get("musicCode"))));
        found.sort("2".equals(orderType) ? by : by.reversed());
        return found;
    }

    private List<Map<String, Object>> songsWhere(Predicate<Map<String, Object>> test) {
        return filter(songs.values(), test);
    }

    private List<String> codesWhere(Predicate<Map<String, Object>> test) {
        return codes(songsWhere(test));
    }

    private static List<String> codes(List<Map<String, Object>> songs) {
        List<String> out = new ArrayList<String>();
        for (Map<String, Object> s : songs) {
            out.add(str(s.get("musicCode")));
        }
        return out;
    }

    private User findUser(String key) {
        return key.isEmpty() ? null : users.containsKey(key) ? users.get(key)
            : find(u -> key.equals(u.phone()) || key.equals(u.info.get("facebookID")));
    }

    private User find(Predicate<User> test) {
        List<User> found = filter(users.values(), test);
        return found.isEmpty() ? null : found.get(0);
    }

    private String currency() {
        return str(obj(maps(cat.get("projects")).get(0).get("countryInfo")).get("currencyUnit"));
    }

    private Map<String, Object> paged(Call c, String name, List<?> all) {
        return map("recordSum", all.size(), name, c.page(all));
    }

    private Map<String, Object> paged(Call c, String name, List<Map<String, Object>> found, User viewer) throws Fail {
        return map("recordSum", found.size(), name, each(c.page(found), s -> song(s, viewer)));
    }

    private Map<String, Object> need(Map<String, Map<String, Object>> index, String id) throws Fail {
        Map<String, Object> item = index.get(id);
        if (item == null) {
            throw new Fail(NOT_FOUND, "no content " + id);
        }
        return item;
    }

    private static List<Map<String, Object>> known(List<Object> ids, Map<String, Map<String, Object>> index) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Object id : ids) {
            if (index.containsKey(str(id))) {
                out.add(index.get(str(id)));
            }
        }
        return out;
    }

    private Map<String, Object> checked(String expected, String sent, String code) throws Fail {
        if (expected == null || expected.isEmpty() || !expected.equalsIgnoreCase(sent)) {
            throw new Fail(code, WRONG_CODE.equals(code) ? "wrong validate code" : "wrong password");
        }
        return null;
    }

    private static Map<String, Object> refuse(String why) throws Fail {
        throw new Fail(REFUSED, why);
    }

    private Map<String, Object> remove(Map<String, Map<String, Object>> index, Object key) {
        index.remove(str(key));
        return null;
    }

    private Map<String, Object> remove(List<Map<String, Object>> items, String key, String value) throws Fail {
        if (!items.removeIf(i -> value.equals(i.get(key)))) {
            throw new Fail(NOT_FOUND, "no " + key + " " + value);
        }
        return null;
    }

    private Map<String, Object> removeAll(List<Object> from, List<Object> codes) throws Fail {
        if (!from.removeAll(codes)) {
            throw new Fail(NOT_FOUND, "none of " + codes + " is in the playlist");
        }
        return null;
    }

    private static Map<String, Object> put(Map<String, Object> to, String key, Object value) {
        to.put(key, value);
        return null;
    }

    private static <T> Map<String, Object> add(List<T> to, T item) {
        to.add(item);
        return null;
    }

    private static Map<String, Object> none() {
        return null;
    }

    private synchronized int next() {
        return ++sequence;
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    /** Until when a tone got at the time stays valid: its relativeTime in days later (yyyyMMddHHmmss, UTC). */
    private static String validUntil(String got, Map<String, Object> tone) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.format(new Date(f.parse(got).getTime() + num(tone.get("relativeTime"), 0) * 86400000L));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException("time " + got, e);
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = num(i < x.length ? x[i] : "0", 0) - num(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** Seconds of a shipped WAV file. */
    private int seconds(String file) {
        try {
            return seconds(Files.readAllBytes(new File(media, file).toPath()));
        } catch (IOException e) {
            throw new IllegalStateException("media file " + file, e);
        }
    }

    /** Seconds of WAV audio: its data size over the byte rate of its header (0 for other audio). */
    private static int seconds(byte[] wav) {
        int rate = wav.length < 44 ? 0 : (wav[28] & 0xff) | (wav[29] & 0xff) << 8 | (wav[30] & 0xff) << 16 | (wav[31] & 0xff) << 24;
        return rate <= 0 ? 0 : (int) Math.max(1, Math.round((wav.length - 44) / (double) rate));
    }

    // ---------------------------------------------------------------- the app's ciphers, applied the same way

    /** Hex of AES/ECB/PKCS5 of the text under the key, as the app writes passwords and session proofs. */
    static String aes(String text, String key) {
        if (text == null || key == null || key.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
            return hex(cipher.doFinal(text.getBytes()));
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte b : data) {
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }

    /** authenticatorSource and timeStamp of an Authorization header, or null. */
    private static String[] signature(String header) {
        if (header == null) {
            return null;
        }
        String text = java.net.URLDecoder.decode(header, StandardCharsets.UTF_8);
        String source = field(text, "authenticatorSource");
        String time = field(text, "timeStamp");
        return source == null || time == null ? null : new String[] {source, time};
    }

    private static String field(String text, String name) {
        int at = text.indexOf(name + "=\"");
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 2;
        int end = text.indexOf('"', start);
        return end < 0 ? null : text.substring(start, end);
    }

    // ---------------------------------------------------------------- small helpers over maps and lists

    private static Map<String, Map<String, Object>> index() {
        return new LinkedHashMap<String, Map<String, Object>>();
    }

    private void reindex() {
        Object[][] all = {{artists, "artists", "artistID"}, {albums, "albums", "albumCode"}, {lists, "playlists", "listCode"},
            {charts, "charts", "taxisID"}, {tones, "tones", "toneCode"}, {ads, "ads", "areaADID"},
            {commodities, "commodities", "commodityID"}, {packages, "packages", "serviceID"},
            {entries, "entries", "entryID"}};
        for (Object[] one : all) {
            @SuppressWarnings("unchecked")
            Map<String, Map<String, Object>> index = (Map<String, Map<String, Object>>) one[0];
            for (Map<String, Object> item : maps(cat.get((String) one[1]))) {
                index.put(str(item.get((String) one[2])), item);
            }
        }
    }

    /** Catalogue texts naming a path of the server ("/media/..", "/web/..") become full addresses. */
    private Object expand(Object value) {
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : obj(value).entrySet()) {
                e.setValue(expand(e.getValue()));
            }
        } else if (value instanceof List) {
            List<Object> l = list(value);
            for (int i = 0; i < l.size(); i++) {
                l.set(i, expand(l.get(i)));
            }
        } else if (value instanceof String && (((String) value).startsWith("/media/") || ((String) value).startsWith("/web/"))) {
            return base + value;
        }
        return value;
    }

    interface Mapper<T> {
        Object apply(T item) throws Fail;
    }

    private static <T> List<Object> each(Collection<T> items, Mapper<T> f) throws Fail {
        List<Object> out = new ArrayList<Object>();
        for (T item : items) {
            out.add(f.apply(item));
        }
        return out;
    }

    private static <T> List<T> filter(Collection<T> items, Predicate<T> test) {
        List<T> out = new ArrayList<T>();
        for (T item : items) {
            if (test.test(item)) {
                out.add(item);
            }
        }
        return out;
    }

    private static <T> List<T> reversed(List<T> items) {
        List<T> out = new ArrayList<T>(items);
        Collections.reverse(out);
        return out;
    }

    private static List<Object> pairs(Map<String, Object> values) {
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            out.add(map("key", e.getKey(), "value", e.getValue()));
        }
        return out;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                out.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return out;
    }

    private static Map<String, Object> with(Map<String, Object> item, Object... keysAndValues) {
        Map<String, Object> out = new LinkedHashMap<String, Object>(item);
        out.putAll(map(keysAndValues));
        return out;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object value) {
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<Map<String, Object>>();
    }

    static String str(Object value) {
        return value == null ? "" : value.toString();
    }

    private static int num(Object value, int otherwise) {
        try {
            return Integer.parseInt(str(value).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static boolean contains(Object text, String word) {
        return word.isEmpty() || str(text).toLowerCase(Locale.US).contains(word.toLowerCase(Locale.US));
    }
}
