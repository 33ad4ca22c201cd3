/*
 * Holds a music user's profile and converts it between fields and JSON objects in three ways.
 * parseJson fills fields from a JSON object. It copies each key that is present and leaves the
 * rest untouched, so parsing into a reused instance can mix old and new values. packJson writes
 * the whole profile, including the nested brand and score objects. genRequestBody writes a
 * narrower set of fields. The picture bytes pass through ByteCodec on the way out and back in.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.codec.ByteCodec;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class MusicUserInfo
  extends JsonBean
{
  private String acceptPromoInfo;
  private String birthday;
  private NamePair brandNamePair;
  private String commentPushFlag;
  private String email;
  /**
   * Raw picture bytes; in JSON they travel as the text that ByteCodec.encode produces and
   * ByteCodec.decode reads back.
   */
  private byte[] headFigure;
  private String headFigureFileType;
  private String headFigureURL;
  /**
   * No JSON method here reads or writes this flag; only setBindFacebook changes it, and toString
   * shows it.
   */
  private boolean isBindFacebook;
  private String nickName;
  private String onlineStreamingTimes;
  private String phoneNum;
  private String pushLikeFlag;
  private String regionCode;
  private UserTotalScoreInfo scoreInfo;
  private String sex;
  private String signature;
  private String userRole;
  private String userScore;
  
  /**
   * Builds a JSON object from part of the profile. Unlike packJson it leaves out phoneNum,
   * userScore, onlineStreamingTimes, userRole and brandNamePair. It adds headFigure and scoreInfo
   * only when they are set, while the string fields are passed to put without a null check.
   */
  public JsonObject genRequestBody()
    throws JsonException
  {
    JsonObject json = new JsonObject();
    json.put("nickName", this.nickName);
    json.put("headFigureURL", this.headFigureURL);
    if (this.headFigure != null) {
      // the request body carries the picture bytes in encoded text form
      json.put("headFigure", ByteCodec.encode(this.headFigure));
    }
    json.put("headFigureFileType", this.headFigureFileType);
    json.put("sex", this.sex);
    json.put("signature", this.signature);
    json.put("email", this.email);
    json.put("birthday", this.birthday);
    json.put("acceptPromoInfo", this.acceptPromoInfo);
    // scoreInfo is nested as the output of its own packJson, so the key exists only when an object
    // is attached.
    if (this.scoreInfo != null) {
      json.put("scoreInfo", this.scoreInfo.packJson());
    }
    json.put("regionCode", this.regionCode);
    json.put("commentPushFlag", this.commentPushFlag);
    json.put("pushLikeFlag", this.pushLikeFlag);
    return json;
  }
  
  public String getAcceptPromoInfo()
  {
    return this.acceptPromoInfo;
  }
  
  public String getBirthday()
  {
    return this.birthday;
  }
  
  public NamePair getBrandNamePair()
  {
    return this.brandNamePair;
  }
  
  public String getCommentPushFlag()
  {
    return this.commentPushFlag;
  }
  
  public String getEmail()
  {
    return this.email;
  }
  
  /**
   * Returns the stored array itself, so a caller that writes into it changes this bean's picture.
   */
  public byte[] getHeadFigure()
  {
    return this.headFigure;
  }
  
  public String getHeadFigureFileType()
  {
    return this.headFigureFileType;
  }
  
  public String getHeadFigureURL()
  {
    return this.headFigureURL;
  }
  
  public String getNickName()
  {
    return this.nickName;
  }
  
  public String getOnlineStreamingTimes()
  {
    return this.onlineStreamingTimes;
  }
  
  public String getPhoneNum()
  {
    return this.phoneNum;
  }
  
  public String getPushLikeFlag()
  {
    return this.pushLikeFlag;
  }
  
  public String getRegionCode()
  {
    return this.regionCode;
  }
  
  public UserTotalScoreInfo getScoreInfo()
  {
    return this.scoreInfo;
  }
  
  public String getSex()
  {
    return this.sex;
  }
  
  public String getSignature()
  {
    return this.signature;
  }
  
  public String getUserRole()
  {
    return this.userRole;
  }
  
  public String getUserScore()
  {
    return this.userScore;
  }
  
  public boolean isBindFacebook()
  {
    return this.isBindFacebook;
  }
  
  /**
   * Writes every field except isBindFacebook. Strings go in without null checks, and the two
   * nested beans are added only when they are non-null, each as the result of its own packJson.
   */
  @Override
  public JsonObject packJson()
    throws JsonException
  {
    JsonObject json = new JsonObject();
    json.put("phoneNum", this.phoneNum);
    json.put("nickName", this.nickName);
    json.put("headFigureURL", this.headFigureURL);
    json.put("headFigure", ByteCodec.encode(this.headFigure));
    json.put("headFigureFileType", this.headFigureFileType);
    json.put("userScore", this.userScore);
    json.put("sex", this.sex);
    json.put("signature", this.signature);
    json.put("email", this.email);
    json.put("birthday", this.birthday);
    json.put("acceptPromoInfo", this.acceptPromoInfo);
    json.put("onlineStreamingTimes", this.onlineStreamingTimes);
    json.put("userRole", this.userRole);
    json.put("regionCode", this.regionCode);
    json.put("commentPushFlag", this.commentPushFlag);
    json.put("pushLikeFlag", this.pushLikeFlag);
    if (this.brandNamePair != null) {
      json.put("brandNamePair", this.brandNamePair.packJson());
    }
    if (this.scoreInfo != null) {
      json.put("scoreInfo", this.scoreInfo.packJson());
    }
    return json;
  }
  
  /**
   * A null argument leaves the bean unchanged. Each field is replaced only when its key is
   * present, so input holding just nickName updates nickName and keeps every other value.
   */
  @Override
  public void parseJson(JsonObject json)
    throws JsonException
  {
    if (json != null)
    {
      if (json.has("phoneNum")) {
        this.phoneNum = json.getString("phoneNum");
      }
      if (json.has("nickName")) {
        this.nickName = json.getString("nickName");
      }
      if (json.has("headFigureURL")) {
        this.headFigureURL = json.getString("headFigureURL");
      }
      // The picture is decoded only when the key exists and its string is non-null; otherwise the
      // earlier bytes stay in place.
      if (json.has("headFigure"))
      {
        String headFigureText = json.getString("headFigure");
        if (headFigureText != null) {
          this.headFigure = ByteCodec.decode(headFigureText);
        }
      }
      if (json.has("headFigureFileType")) {
        this.headFigureFileType = json.getString("headFigureFileType");
      }
      if (json.has("userScore")) {
        this.userScore = json.getString("userScore");
      }
      if (json.has("sex")) {
        this.sex = json.getString("sex");
      }
      if (json.has("signature")) {
        this.signature = json.getString("signature");
      }
      if (json.has("email")) {
        this.email = json.getString("email");
      }
      if (json.has("birthday")) {
        this.birthday = json.getString("birthday");
      }
      if (json.has("acceptPromoInfo")) {
        this.acceptPromoInfo = json.getString("acceptPromoInfo");
      }
      // A new NamePair is built whenever the key appears, replacing any earlier one rather than
      // merging into it.
      if (json.has("brandNamePair"))
      {
        JsonObject childJson = json.getJsonObject("brandNamePair");
        this.brandNamePair = new NamePair();
        this.brandNamePair.parseJson(childJson);
      }
      if (json.has("onlineStreamingTimes")) {
        this.onlineStreamingTimes = json.getString("onlineStreamingTimes");
      }
      if (json.has("userRole")) {
        this.userRole = json.getString("userRole");
      }
      // As with brandNamePair, a new UserTotalScoreInfo replaces the old one instead of being
      // merged.
      if (json.has("scoreInfo"))
      {
        JsonObject childJson = json.getJsonObject("scoreInfo");
        this.scoreInfo = new UserTotalScoreInfo();
        this.scoreInfo.parseJson(childJson);
      }
      if (json.has("regionCode")) {
        this.regionCode = json.getString("regionCode");
      }
      if (json.has("commentPushFlag")) {
        this.commentPushFlag = json.getString("commentPushFlag");
      }
      if (json.has("pushLikeFlag")) {
        this.pushLikeFlag = json.getString("pushLikeFlag");
      }
    }
  }
  
  public void setAcceptPromoInfo(String acceptPromoInfo)
  {
    this.acceptPromoInfo = acceptPromoInfo;
  }
  
  public void setBindFacebook(boolean isBindFacebook)
  {
    this.isBindFacebook = isBindFacebook;
  }
  
  public void setBirthday(String birthday)
  {
    this.birthday = birthday;
  }
  
  public void setBrandNamePair(NamePair brandNamePair)
  {
    this.brandNamePair = brandNamePair;
  }
  
  public void setCommentPushFlag(String commentPushFlag)
  {
    this.commentPushFlag = commentPushFlag;
  }
  
  public void setEmail(String email)
  {
    this.email = email;
  }
  
  /**
   * Keeps the caller's array as is, with no copy, so later changes to it also reach the encoded
   * output.
   */
  public void setHeadFigure(byte[] headFigure)
  {
    this.headFigure = headFigure;
  }
  
  public void setHeadFigureFileType(String headFigureFileType)
  {
    this.headFigureFileType = headFigureFileType;
  }
  
  public void setHeadFigureURL(String headFigureURL)
  {
    this.headFigureURL = headFigureURL;
  }
  
  public void setNickName(String nickName)
  {
    this.nickName = nickName;
  }
  
  public void setOnlineStreamingTimes(String onlineStreamingTimes)
  {
    this.onlineStreamingTimes = onlineStreamingTimes;
  }
  
  public void setPhoneNum(String phoneNum)
  {
    this.phoneNum = phoneNum;
  }
  
  public void setPushLikeFlag(String pushLikeFlag)
  {
    this.pushLikeFlag = pushLikeFlag;
  }
  
  public void setRegionCode(String regionCode)
  {
    this.regionCode = regionCode;
  }
  
  public void setScoreInfo(UserTotalScoreInfo scoreInfo)
  {
    this.scoreInfo = scoreInfo;
  }
  
  public void setSex(String sex)
  {
    this.sex = sex;
  }
  
  public void setSignature(String signature)
  {
    this.signature = signature;
  }
  
  public void setUserRole(String userRole)
  {
    this.userRole = userRole;
  }
  
  public void setUserScore(String userScore)
  {
    this.userScore = userScore;
  }
  
  /**
   * Prints only part of the profile: acceptPromoInfo, birthday, brandNamePair, email,
   * onlineStreamingTimes, sex, signature and userRole are left out. headFigure shows as Java's
   * default array string (type and hash code), not its bytes.
   */
  @Override
  public String toString()
  {
    return "MusicUserInfo [phoneNum=" + this.phoneNum + ", nickName=" + this.nickName + ", headFigureURL=" + this.headFigureURL + ", headFigure=" + this.headFigure + ", headFigureFileType=" + this.headFigureFileType + ", isBindFacebook=" + this.isBindFacebook + ",userScore=" + this.userScore + ", scoreInfo = " + this.scoreInfo + ", regionCode = " + this.regionCode + ", commentPushFlag = " + this.commentPushFlag + ", pushLikeFlag = " + this.pushLikeFlag + "]";
  }
}
