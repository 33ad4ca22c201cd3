/*
 * Keeps a disk cache of HTTP response bodies and their ETags, split into one zone per user. Each
 * request maps to a key built from its URL and parameters with a sid value stripped, plus its uid
 * and its body, hashed with MD5. That key names a file under the zone's folder and an entry in the
 * zone's SharedPreferences. Callers store a body with updateCache and its ETag with
 * updateCacheMetaInfo, then read them back with getCache and getCacheMetaInfo, with
 * genCacheResponse wrapping cached bytes as a 200 response. Every operation is inert until
 * initHttpCacheMgr receives a non-empty root path.
 */
package com.huawei.softclient.common.request;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.crypto.Md5Util;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.softclient.common.global.Context;
import com.huawei.tep.component.net.http.IResponse;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpCacheMgr {
    private static final String TAG = "HttpCacheMgr";

    public static final int HTTP_CACHE_STRATEGY_NO_CACHE = 0; //不使用缓存
    public static final int HTTP_CACHE_STRATEGY_CACHE_FIRST = 1;//优先使用缓存,收到网络响应后还是会更新缓存

    private static final String CACHE_FILE_EXT = ".hc";

    static HttpCacheMgr mInstance = new HttpCacheMgr();

    /**
     * Turned on only by initHttpCacheMgr with a non-empty path; while false, reads return null and
     * writes do nothing.
     */
    private boolean enabled = false;

    private final String mCacheSubPath = "/.httpcache";
    private final String mCachePublicZone = "public";

    private String mCachePath;

    /**
     * Stored in place of an empty ETag so that a body cached without one still has a non-empty
     * metadata entry.
     */
    private static final String NO_ETAG_FLAG = "#NOETAG#";
    private static final String SHARP = "#";

    private HttpCacheMgr() {
    }

    public void initHttpCacheMgr(String cacheRootPath) {
        Logger2.debug(TAG, "Init http cache:" + cacheRootPath);

        // An empty path leaves the manager disabled; a later call with another path switches
        // mCachePath while enabled stays true.
        if (!StringUtils.isEmpty(cacheRootPath)) {
            enabled = true;
            mCachePath = cacheRootPath
                    + mCacheSubPath
                    + "/";

            FileUtils2.makeDirs(cacheRootPath);
            FileUtils2.makeDirs(mCachePath);
            FileUtils2.makeDirs(mCachePath + mCachePublicZone);
        }
    }

    public static synchronized HttpCacheMgr getInstance() {
        return mInstance;
    }

    private String getCacheKey(AbsRequest req) {
        // The key is computed once and kept on the request, so later changes to that request's
        // URL, params, uid or body do not change its key.
        if (req.cacheKey != null) {
            return req.cacheKey;
        }

        //http cache key: url + param + userID + requestbody in string

        //url
        String url = req.getRequestUrl();
        Logger2.debug(TAG, "Orignal url:" + url);
        // Stripping sid lets the same query sent with different session values map to one cache
        // entry.
        url = removeSid(url);

        //param
        String cacheKey = req.getParamStringNotEncoding();

        Logger2.debug(TAG, "Orignal param:" + cacheKey);

        if (cacheKey != null) {
            cacheKey = removeSid(cacheKey);
        }

        // Example: url u, params a=1 and uid 7 give u#a=1#7 before the body is appended; a null
        // param string appears as the text null.
        cacheKey = url + SHARP + cacheKey + SHARP;

        cacheKey += StringUtils.isEmpty(req.uid) ? "" : req.uid;

        byte[] body = req.getBody();
        if (body != null) {
            try {
                String requestBodyStr = new String(body, "utf-8");
                Logger2.debug(TAG, "bodyStr:" + requestBodyStr);
                cacheKey += requestBodyStr;
            } catch (UnsupportedEncodingException e) {
                Logger2.error(TAG, e.getMessage(), e);
            }
        }

        Logger2.debug(TAG, "Final cache key:" + cacheKey);
        // Hashing gives a fixed-length string usable as a file name, and .hc is appended.
        cacheKey = Md5Util.md5String(cacheKey);
        cacheKey += CACHE_FILE_EXT;


        Logger2.debug(TAG, "After MD5:" + cacheKey);


        req.cacheKey = cacheKey;

        return cacheKey;
    }

    /**
     * Removes only the first sid=value pair plus one joining ampersand. Traces: a=1&sid=x&b=2
     * becomes a=1&b=2, sid=x&b=2 becomes b=2, a=1&sid=x becomes a=1, and sid=x becomes empty.
     */
    private String removeSid(String url) {
        String needle = "sid=";
        int sindex = url.indexOf(needle);
        if (sindex >= 0) {
            int eindex = url.indexOf("&", sindex + needle.length());
            boolean isEnd = false;
            if (eindex < 0) {
                isEnd = true;
                eindex = url.length();
            }

            if (sindex == 0) {
                if (!isEnd) {
                    url = url.substring(eindex + 1, url.length());
                } else {
                    url = "";
                }
            } else {
                int prevIndex = sindex - 1;
                boolean exceedPre = false;
                // An & just before sid is dropped along with it; any other preceding character,
                // such as ?, stays.
                if ('&' == url.charAt(prevIndex)) {
                    exceedPre = true;
                }
                if (!isEnd) {
                    url = url.substring(0, sindex - (exceedPre ? 1 : 0)) + url.substring(eindex, url.length());
                } else {
                    url = url.substring(0, sindex - (exceedPre ? 1 : 0));
                }
            }
        }
        return url;
    }


    private static final String SHARE_FER_PREFIX = "httpCacheShareRef_";
    private static final String SHARE_REF_ETAG_KEY_PREFIX = "etag_";

    HttpCacheMetaInfo getCacheMetaInfo(AbsRequest req) {
        if (!enabled) {
            return null;
        }

        String cacheKey = getCacheKey(req);
        String userID = req.uid;
        // Zone name is public for requests without a uid, else the MD5 of the uid, matching the
        // folder and preferences naming used by the other methods.
        userID = StringUtils.isEmpty(userID) ? mCachePublicZone : Md5Util.md5String(userID);

        SharedPreferences shareRef = Context.getInstance().getApplication().getSharedPreferences(SHARE_FER_PREFIX + userID, Activity.MODE_PRIVATE);

        if (shareRef != null) {
            Logger2.debug(TAG, "Get http cache metafile, uid:" + req.uid);
            // A missing entry reads as empty, meaning nothing was ever cached for this key in this
            // zone.
            final String etag = shareRef.getString(SHARE_REF_ETAG_KEY_PREFIX + cacheKey, "");

            if (!StringUtils.isEmpty(etag)) {
                Logger2.debug(TAG, "Get http cache metainfo:" + req.getFullRequestUrl() +
                        ", params:" + req.getParamStringNotEncoding() + ", uid:" + req.uid +
                        ", etag:" + etag);

                HttpCacheMetaInfo metaInfo = new HttpCacheMetaInfo();
                // NO_ETAG_FLAG maps back to an empty ETag, so the caller gets metadata with no
                // validator rather than null.
                metaInfo.etag = etag.equals(NO_ETAG_FLAG) ? "" : etag;
                return metaInfo;
            }
        }

        return null;
    }

    IResponse genCacheResponse(byte[] cacheBytes) {
        FakeResponse response = new FakeResponse();
        // Cached bytes are always presented as a 200 response with no headers.
        response.setResponseCode(HttpsURLConnection.HTTP_OK);
        response.setBytes(cacheBytes);

        return response;
    }

    /**
     * 获取缓存的返回包内容.  返回null说明没有缓存
     *
     * @param req
     * @return
     */
    byte[] getCache(AbsRequest req) {
        if (!enabled) {
            return null;
        }

        String cacheKey = getCacheKey(req);
        String userID = req.uid;

        //从该用户对应的目录读取
        userID = StringUtils.isEmpty(userID) ? mCachePublicZone : Md5Util.md5String(userID);
        // Path layout is root/.httpcache/zone/md5key.hc.
        String cacheFullPath = mCachePath + userID + "/" + cacheKey;

        if (FileUtils2.isFileExist(cacheFullPath)) {
            //缓存命中
            Logger2.debug(TAG, "Get http cache data:" + req.getFullRequestUrl() +
                    ", params:" + req.getParamStringNotEncoding() + ", uid:" + req.uid);

            return FileUtils2.readFile(cacheFullPath);
        }

        return null;
    }

    /**
     * 更新缓存包内容
     *
     * @param req
     * @param cacheBytes
     */
    void updateCache(AbsRequest req, byte[] cacheBytes) {
        if (!enabled) {
            return;
        }

        String cacheKey = getCacheKey(req);
        String userID = req.uid;

        Logger2.debug(TAG, "Begin to update http cache:" + req.getFullRequestUrl() +
                ", params:" + req.getParamStringNotEncoding() + ", uid:" + userID);

        //查看该用户目录下是否有该ID的缓存
        userID = StringUtils.isEmpty(userID) ? mCachePublicZone : Md5Util.md5String(userID);
        String cacheFullPath = mCachePath + userID + "/" + cacheKey;

        if (FileUtils2.isFileExist(cacheFullPath)) {
            //缓存命中
            FileUtils2.deleteFileByPath(cacheFullPath);
        }

        // Only the body is stored here; the ETag is written separately by updateCacheMetaInfo.
        FileUtils2.writeFile(cacheBytes, cacheFullPath);
    }

    void updateCacheMetaInfo(AbsRequest req, String etag) {
        if (!enabled) {
            return;
        }

        String cacheKey = getCacheKey(req);
        String userID = req.uid;

        Logger2.debug(TAG, "Begin to update http cache meta info:" + req.getFullRequestUrl() +
                ", params:" + req.getParamStringNotEncoding() + ", uid:" + userID + ", etag:" + etag);

        userID = StringUtils.isEmpty(userID) ? mCachePublicZone : Md5Util.md5String(userID);

        final SharedPreferences sp = Context.getInstance().getApplication().getSharedPreferences(
                SHARE_FER_PREFIX + userID, Activity.MODE_PRIVATE);

        if (sp != null) {
            // An empty or null ETag is saved as NO_ETAG_FLAG, because a stored empty value would
            // read as no cache in getCacheMetaInfo.
            etag = StringUtils.isEmpty(etag) ? NO_ETAG_FLAG : etag;
            final Editor editor = sp.edit();
            editor.putString(SHARE_REF_ETAG_KEY_PREFIX + cacheKey, etag);
            // commit writes synchronously, so the entry is persisted when this returns.
            editor.commit();
        }
    }

    public void clearAllCache() {
        if (!enabled) {
            return;
        }

        Logger2.debug(TAG, "Begin to clear all http cache");

        // Only the public zone's preferences are cleared here, while the directory removal below
        // covers the body files of every zone.
        final SharedPreferences sp = Context.getInstance().getApplication().getSharedPreferences(
                SHARE_FER_PREFIX + mCachePublicZone, Activity.MODE_PRIVATE);

        Editor editor = sp.edit();
        editor.clear();
        editor.commit();

        FileUtils2.deleteDir(mCachePath);
    }

    /**
     * In-memory IResponse holding only a code and bytes; headers are ignored when set and read
     * back as null.
     */
    static class FakeResponse implements IResponse {
        private int mCode;
        private byte[] mData;

        @Override
        public byte[] getBytes() {
            return mData;
        }

        @Override
        public String getHeaderField(String field) {
            return null;
        }

        @Override
        public int getResponseCode() {
            return mCode;
        }

        @Override
        public void setBytes(byte[] bs) {
            mData = bs;
        }

        @Override
        public void setHeaderFields(Map<String, String> map) {

        }

        @Override
        public void setResponseCode(int code) {
            mCode = code;
        }

    }

    /**
     * Holds the ETag found for a cached entry; it is empty when the entry was stored without one.
     */
    public static class HttpCacheMetaInfo {
        public String etag;
    }
}
