/*
 * Process-wide singleton holding the tones listed by RbtListAdapter and the settings that mark
 * which tones are chosen. The setters copy the given lists into internal ones, treating null as
 * empty. getSettings and getToneCodes return new lists, so callers may change them without
 * touching stored state. A tone counts as selected when its code appears in a setting's tone
 * codes.
 */
package com.music.base.ui.music.rbt.adapter;

import com.huawei.musicsdk.request.bean.SettingInfo;
import com.huawei.musicsdk.request.bean.ToneInfo;

import java.util.ArrayList;
import java.util.List;

public final class RbtDataHolder
{
  private static RbtDataHolder instance = new RbtDataHolder();
  
  private List<ToneInfo> tones = new ArrayList<ToneInfo>();
  
  private List<SettingInfo> settings = new ArrayList<SettingInfo>();
  
  private RbtDataHolder() {}
  
  public static RbtDataHolder getInstance()
  {
    return instance;
  }
  
  public void setTones(List<ToneInfo> tones)
  {
    this.tones.clear();
    if (tones != null) {
      this.tones.addAll(tones);
    }
  }
  
  public void setSettings(List<SettingInfo> settings)
  {
    this.settings.clear();
    if (settings != null) {
      this.settings.addAll(settings);
    }
  }
  
  public int getToneCount()
  {
    return this.tones.size();
  }
  
  public ToneInfo getTone(int position)
  {
    // Out-of-range positions, such as -1 or the tone count, give null instead of throwing
    // IndexOutOfBoundsException.
    if ((position >= 0) && (position < this.tones.size())) {
      return this.tones.get(position);
    }
    return null;
  }
  
  public List<SettingInfo> getSettings()
  {
    List<SettingInfo> data = new ArrayList<SettingInfo>();
    data.addAll(this.settings);
    return data;
  }
  
  public boolean isToneSelected(int position)
  {
    ToneInfo toneInfo = getTone(position);
    return containsTone(toneInfo);
  }
  
  // The search stops at the first setting without tone codes
  public boolean containsTone(ToneInfo toneInfo)
  {
    if (toneInfo != null)
    {
      for (SettingInfo setting : this.settings)
      {
        List<String> toneCodes = setting.getToneCodes();
        if ((toneCodes == null) || (toneCodes.isEmpty())) {
          break;
        }
        for (String code : toneCodes)
        {
          // A null tone code on the given ToneInfo never matches.
          if (code.equals(toneInfo.getToneCode())) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
  public List<String> getToneCodes()
  {
    List<String> toneCodes = new ArrayList<String>();
    
    for (SettingInfo setting : this.settings)
    {
      List<String> codes = setting.getToneCodes();
      // Like containsTone, collection stops at the first setting with no codes, and duplicates
      // across settings are kept. For example, settings with codes [a,b], [] and [c] give [a,b].
      if ((codes == null) || (codes.isEmpty())) {
        break;
      }
      for (String code : codes)
      {
        toneCodes.add(code);
      }
    }
    return toneCodes;
  }
}
