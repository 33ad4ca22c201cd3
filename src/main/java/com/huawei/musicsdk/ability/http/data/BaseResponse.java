package com.huawei.musicsdk.ability.http.data;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;

import java.util.Hashtable;

/**
 * basic response class
 */
public abstract class BaseResponse {

    /**
     * log tag
     */
    private static final String TAG = "BaseResponse";

    /**
     * http result header
     */
    protected Hashtable resultHeads;

    /**
     * http result code
     */
    protected String resultCode;

    /**
     * http result message
     */
    protected String resultMessage;

    /**
     * http result count
     */
    protected int recordSum;

    /**
     * http code
     */
    protected int httpCode;

    /**
     * http data from cache
     */
    private boolean isFromCache;

    /**
     * get data type of the response
     *
     * @return data type, 1 for JSON
     */
    protected int getDataType() {
        return 1;
    }

    /**
     * getter method of http code
     *
     * @return http code
     */
    public int getHttpCode() {
        return httpCode;
    }

    /**
     * get http code in string
     *
     * @return http code
     */
    public String getHttpCodeString() {
        // Returns "0" until setHttpCode has been called.
        return String.valueOf(httpCode);
    }

    /**
     * getter method of record number for result
     *
     * @return record number
     */
    public int getRecordSum() {
        return recordSum;
    }

    /**
     * getter method of result code
     *
     * @return result code stored in body of http
     */
    public String getResultCode() {
        return resultCode;
    }

    /**
     * getter method of result header
     *
     * @return http result header
     */
    public Hashtable getResultHeads() {
        return resultHeads;
    }

    /**
     * getter method of result message
     *
     * @return result key word
     */
    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * judge if data is from cache
     *
     * @return isFromCache flag for http data from cache, true: from cache; false: from server
     */
    public boolean isFromCache() {
        return isFromCache;
    }

    /**
     * parse http body
     *
     * @param data
     *            response body
     */
    public void parse(byte[] data) {
        // Decoding uses the platform default charset. A null array throws here, outside the try,
        // so it is not turned into result code "-1".
        String text = new String(data);
        LogWrapper.logInfo(TAG, "parse: " + text);

        // Only JSON (type 1) is handled; a subclass returning another type gets no parsing at all.
        if (1 == getDataType()) {
            try {
                JsonObject obj = new JsonObject(text);
                if (obj.has("result")) {
                    // "result" is read as a string and parsed again, so it must hold JSON object
                    // text. The result code and message come only from inside it.
                    String jsonBase = obj.getString("result");
                    JsonObject jsonObjBase = new JsonObject(jsonBase);

                    if (jsonObjBase.has("resultCode")) {
                        resultCode = jsonObjBase.getString("resultCode");
                    }

                    if (jsonObjBase.has("resultMessage")) {
                        resultMessage = jsonObjBase.getString("resultMessage");
                    }

                }

                // This runs whether or not "result" was present, and always receives the top-level
                // object.
                parseJson(obj);

            } catch (JsonException ex) {
                LogWrapper.logError(TAG, "parseJson, exception occurs: ", ex);
                // Any parse failure, including one inside parseJson, sets the result code to "-1".
                // Fields already set by parseJson before the failure remain.
                resultCode = "-1";
            } catch (Exception ex) {
                LogWrapper.logError(TAG, "parseJson, exception occurs: ", ex);
                resultCode = "-1";
            }
        }

        return;
    }

    /**
     * parse json string to get detail response
     *
     * @param jsonObj
     *            JsonObject instance
     * @throws JsonException
     *             exception of json operation
     */
    public abstract void parseJson(JsonObject jsonObj) throws JsonException;

    /**
     * setter method of from cache flag
     *
     * @param isFromCache flag of from cache or not
     */
    public void setFromCache(boolean isFromCache) {
        this.isFromCache = isFromCache;
    }

    /**
     * setter method of http code
     *
     * @param code http code
     */
    public void setHttpCode(int code) {
        this.httpCode = code;
    }

    /**
     * setter method of result code
     *
     * @param resultCode key word for http result code in json
     */
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * setter method of result header
     *
     * @param resultHeads key of http result heads in json
     */
    public void setResultHeads(Hashtable resultHeads) {
        this.resultHeads = resultHeads;
    }

    /**
     * setter method of result message
     *
     * @param resultMessage key word for http result message in json
     */
    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

}
