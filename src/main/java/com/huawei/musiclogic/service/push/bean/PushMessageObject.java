/*
 * Holds one push message's title, text, type and content id, and carries it between Android
 * components as a Parcelable. Nothing is checked, so any field may be null.
 */
package com.huawei.musiclogic.service.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One push message as the notification carries it to the screens: title, text, the target type
 * (1 to 21) and the id of the content it opens.
 */
public class PushMessageObject implements Parcelable
{
  
  /**
   * Android finds this static field by name when it rebuilds an instance from a Parcel.
   */
  public static final Parcelable.Creator CREATOR = new PushMessageCreator();
  
  private String title;
  
  private String desc;
  
  /**
   * Stays -1 when the message is built with the no-argument constructor and setType is never
   * called.
   */
  private int type = -1;
  
  private String contentId;
  
  public PushMessageObject()
  {
  }
  
  public PushMessageObject(String title, String desc, int type, String contentId)
  {
    this.title = title;
    this.desc = desc;
    this.type = type;
    this.contentId = contentId;
  }
  
  /**
   * Reads title, desc, type, contentId in the exact order writeToParcel writes them. Swapping two
   * reads would shift values into the wrong fields, so both methods must change together.
   */
  PushMessageObject(Parcel source)
  {
    title = source.readString();
    desc = source.readString();
    type = source.readInt();
    contentId = source.readString();
  }
  
  @Override
  public int describeContents()
  {
    // Zero declares that the parcel holds no file descriptors.
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // Read back in the same order by PushMessageObject(Parcel).
    dest.writeString(title);
    dest.writeString(desc);
    dest.writeInt(type);
    dest.writeString(contentId);
  }
  
  public String getTitle()
  {
    return title;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public String getDesc()
  {
    return desc;
  }
  
  public void setDesc(String desc)
  {
    this.desc = desc;
  }
  
  public int getType()
  {
    return type;
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
  
  public String getContentId()
  {
    return contentId;
  }
  
  public void setContentId(String contentId)
  {
    this.contentId = contentId;
  }
  
  @Override
  public String toString()
  {
    return "PushMessageObject [title=" + title + ", desc=" + desc + ", type=" + type + ", contentId=" + contentId + "]";
  }
}
