package com.huawei.musiclogic.service.rbt;

import com.huawei.musiclogic.schedule.api.CallbackRegistry;
import com.huawei.musiclogic.service.common.DownloadDispatcher;

import java.util.List;

/**
 * Each call takes the DownloadDispatcher whose callback receives the results; the calls that
 * change data then query the changed list again.
 */
public interface RbtService extends CallbackRegistry
{
  
  /**
   * Query rbt in box tones.
   */
  void refreshInboxTones(DownloadDispatcher context);
  
  /**
   * Query rbt sets.
   */
  void querySettingTones(DownloadDispatcher context);
  
  /**
   * Add rbt set.
   *
   * @param settingId the tone codes to set
   */
  void addSettings(DownloadDispatcher context, List<String> settingId);
  
  /**
   * Delete rbt in box tones.
   *
   * @param personId the person ids
   */
  void deleteInboxTones(DownloadDispatcher context, List<String> personId);
  
  /**
   * Delete rbt setting.
   *
   * @param settingId the setting id
   */
  public void deleteSetting(DownloadDispatcher context, String settingId);
}
