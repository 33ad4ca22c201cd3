/*
 * Parses a sign-in response. parseJson copies the "continuousTimes" and "score" values as strings
 * into two fields, which the getters, setters and toString expose. Both stay null when their keys
 * are absent.
 */
package com.huawei.musicsdk.request.useroper.scoresignin;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

/**
 * 用户签到.
 */
public class ScoreSignInRsp extends BaseResponse {

    private static final String TAG = "ScoreSignInRsp";
    /**
     * 累计签到天数
     */
    private String continuousTimes;

    /**
     * 本次签到获取的积分
     */
    private String score;

    
    @Override
    public void parseJson(JsonObject jsonObjcet) throws JsonException {
        if (jsonObjcet == null) {
            return;
        }

        if (jsonObjcet.has("continuousTimes")) {
            // The day count is kept as a string, so callers needing a number must convert it
            // themselves and handle non-numeric text.
            this.continuousTimes = jsonObjcet.getString("continuousTimes");
        }

        if (jsonObjcet.has("score")) {
            this.score = jsonObjcet.getString("score");
        }
    }
    
    
    public String getContinuousTimes() {
        return continuousTimes;
    }

    public void setContinuousTimes(String continuousTimes) {
        this.continuousTimes = continuousTimes;
    }

    /**
     * Returns the points from this sign-in as the raw string from the response, or null when the
     * key was missing.
     */
    public String getScore() {
        return score;
    }

    
    public void setScore(String score) {
        this.score = score;
    }

    /**
     * <默认构造函数>
     */

    public ScoreSignInRsp() {
    }


    @Override
    public String toString() {
        return "ScoreSignInRsp [continuousTimes=" + continuousTimes + ", score=" + score
                + "]";
    }

}
