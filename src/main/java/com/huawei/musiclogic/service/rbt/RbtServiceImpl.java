/*
 * Holds no state: every call builds new commands from the DownloadDispatcher and the callback it
 * supplies. queryToneInfo is public but not part of RbtService. querySettingTones,
 * refreshInboxTones and queryToneInfo each start a single command.
 */
package com.huawei.musiclogic.service.rbt;

import com.huawei.musiclogic.schedule.api.Scheduler;
import com.huawei.musiclogic.service.common.DownloadDispatcher;

import java.util.List;

/**
 * Each method builds a command chain and starts it with execute; the changing calls append a
 * query so the list is refreshed.
 */
public class RbtServiceImpl extends Scheduler implements RbtService
{
  
  @Override
  public void deleteInboxTones(DownloadDispatcher context, List<String> ids)
  {
    // The follow-up query is appended and runs only if the delete calls executeNext after server
    // success.
    new DelInBoxToneCommand( this, context.getCallback(), context, ids)
        .appendNext(
            new QueryInBoxToneCommand(context) )
        .execute();
  }
  
  @Override
  public void refreshInboxTones(DownloadDispatcher context)
  {
    new RbtFetchAllCommand(this, context.getCallback(), context)
        .execute();
  }
  
  @Override
  public void querySettingTones(DownloadDispatcher context)
  {
    new QuerySettingCommand(context)
        .execute();
  }
  
  public void queryToneInfo(DownloadDispatcher context, String musicCode)
  {
    new QueryMusicToneInfoCommand( this, context.getCallback(),context,musicCode)
    .execute();
  }
  
  @Override
  public void addSettings(DownloadDispatcher context, List<String> ids)
  {
    // Only this chain marks the follow-up QuerySettingCommand with forceRun(); deleteSetting
    // appends one without it.
    new AddSettingCommand(this, context.getCallback(), context, ids)
        .appendNext(
            new QuerySettingCommand(context)
                .forceRun() )
        .execute();
  }
  
  @Override
  public void deleteSetting(DownloadDispatcher context, String id)
  {
    new DelSettingCommand(this, context.getCallback(), context, id)
        .appendNext(
            new QuerySettingCommand(context))
        .execute();
  }
}
