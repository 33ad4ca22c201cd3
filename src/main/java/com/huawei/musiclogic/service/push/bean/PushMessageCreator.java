/*
 * Untyped Parcelable.Creator for PushMessageObject: newArray and createFromParcel delegate to
 * typed helpers that allocate an array of the given size or build an object from the Parcel.
 */
package com.huawei.musiclogic.service.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class PushMessageCreator implements Parcelable.Creator
{
  
  public PushMessageObject[] newMessageArray(int size)
  {
    return new PushMessageObject[size];
  }
  
  public PushMessageObject parseMessage(Parcel source)
  {
    return new PushMessageObject(source);
  }
  
  @Override
  public Object[] newArray(int size)
  {
    return newMessageArray(size);
  }
  
  @Override
  public Object createFromParcel(Parcel source)
  {
    return parseMessage(source);
  }
  
}
