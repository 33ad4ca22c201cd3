/*
 * Backs a list of the tones held in RbtDataHolder and drives three flows from its rows. The first
 * previews a tone with RbtPlayer while pausing the music player. The second opens a set or unset
 * menu for a row. The third sends add, delete and query requests to the tone service through
 * DownloadDispatcher. Each request's hosted callback stores the returned fetcher in a fetcher
 * field and fetches the result into RbtDataHolder, after which the list is redrawn.
 * playingPosition, currentHolder and previewing track the single previewing row and whether paused
 * music must be resumed.
 */
package com.music.base.ui.music.rbt.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.rbt.RbtService;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.h.player.RbtPlayer;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.SettingInfo;
import com.huawei.musicsdk.request.bean.ToneInfo;
import com.music.base.R;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.ui.music.rbt.menu.RbtMenuListener;
import com.music.base.ui.music.rbt.menu.RbtSetMenu;
import com.music.base.ui.music.rbt.menu.RbtUnsetMenu;

import java.util.ArrayList;
import java.util.List;

public class RbtListAdapter
  extends BaseAdapter
{
  /**
   * Used to inflate rows, build menus and read strings; the hosted callbacks cast it to Activity
   * on account errors.
   */
  Context context;
  
  private LayoutInflater inflater;
  
  /**
   * Each fetcher field is set by its matching hosted callback from a valid reply and replaced by
   * the next one.
   */
  DataFetcher<SettingInfo> querySettingFetcher;
  
  DataFetcher<SettingInfo> addSettingFetcher;
  
  DataFetcher<ToneInfo> delToneFetcher;
  
  DataFetcher<SettingInfo> delSettingFetcher;
  
  /**
   * Receives message 0 from setTones whenever the tone list becomes empty.
   */
  private Handler handler;
  
  /**
   * Holder passed to the last togglePreview, used to hide its playing layout when another row
   * starts.
   */
  private RingBackViewHolder currentHolder;
  
  /**
   * Read by RbtMenuCallback for the analytics event id and action; null until setToneCallback is
   * called.
   */
  EventInfo toneCallback;
  
  /**
   * Both services are looked up from LogicCenter once, when the adapter is constructed.
   */
  private RbtService rbtService = (RbtService)LogicCenter
    .getInstance().getLogic(LogicModuleType.RbtLogic);
  
  private PlayerControl playerService = (PlayerControl)LogicCenter.getInstance()
    .getLogic(LogicModuleType.PlayerLogic);
  
  /**
   * One scheduler shared by every hosted and fetch callback this adapter creates.
   */
  HostRegistry scheduler = new HostRegistry();
  
  // True while the music player is paused for a ringtone preview
  private boolean previewing = false;
  
  /**
   * Position of the previewing row, or -1 for none; bindView shows the playing layout only on this
   * row.
   */
  public int playingPosition = -1;
  
  /**
   * A single listener instance shared by every menu the adapter opens.
   */
  private RbtMenuListener menuListener = new RbtMenuCallback(this);
  
  public RbtListAdapter(Context context, Handler handler)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.handler = handler;
  }
  
  @Override
  public int getCount()
  {
    return RbtDataHolder.getInstance().getToneCount();
  }
  
  @Override
  public Object getItem(int position)
  {
    return RbtDataHolder.getInstance().getTone(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    RingBackViewHolder holder = null;
    // A new row inflates the layout once and caches its views in a holder stored as the view's
    // tag; recycled rows reuse that holder.
    if (convertView == null)
    {
      holder = new RingBackViewHolder();
      convertView = this.inflater.inflate(R.layout.rbt_list_item, null);
      
      holder.itemView = convertView;
      
      holder.nameText = ((TextView)convertView
        .findViewById(R.id.rbt_item_name));
      
      holder.singerText = ((TextView)convertView
        .findViewById(R.id.rbt_item_singer));
      
      holder.durationText = ((TextView)convertView
        .findViewById(R.id.rbt_item_duration));
      
      holder.playLayout = ((RelativeLayout)convertView
        .findViewById(R.id.rbt_item_layout));
      
      holder.playIcon = ((ImageView)convertView.findViewById(R.id.rbt_item_bt));
      
      holder.pauseIcon = ((ImageView)convertView
        .findViewById(R.id.rbt_item_bt_animation));
      
      // The pause icon's drawable must be an AnimationDrawable, or this cast throws.
      holder.playAnimation = ((AnimationDrawable)holder.pauseIcon
        .getDrawable());
      
      holder.contentLayout = ((RelativeLayout)convertView
        .findViewById(R.id.rbt_item_pause_layout));
      
      convertView.setTag(holder);
      holder.divider = convertView.findViewById(R.id.rbt_item_divider);
    }
    else
    {
      holder = (RingBackViewHolder)convertView.getTag();
    }
    bindView(position, holder);
    
    boolean isLast = isLastItem(position);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.divider
      .getLayoutParams();
    // The last row's divider spans the full width, while other dividers are inset 24 pixels on
    // each side, since LayoutParams margins are in pixels.
    if (isLast)
    {
      params.leftMargin = 0;
      params.rightMargin = 0;
    }
    else
    {
      params.leftMargin = 24;
      params.rightMargin = 24;
    }
    holder.divider.setLayoutParams(params);
    
    return convertView;
  }
  
  protected boolean isLastItem(int position)
  {
    // With no rows getCount is 0, so every non-negative position counts as last.
    return position >= getCount() - 1;
  }
  
  private void bindView(int position, RingBackViewHolder holder)
  {
    // getTone gives null for a position out of range, so this needs position to be below getCount.
    ToneInfo toneInfo = RbtDataHolder.getInstance().getTone(position);
    boolean selected = RbtDataHolder.getInstance().containsTone(
                                                                toneInfo);
    
    holder.playIcon
      .setBackgroundResource(selected ? R.drawable.rbt_music_play_selected
                             : R.drawable.rbt_music_play_normal);
    
    holder.nameText.setText(toneInfo.getToneName());
    
    holder.singerText.setText(toneInfo.getSingerName());
    
    holder.durationText.setText(TimeFormatter.formatDisplayDate(toneInfo.getAvailableDateTime()));
    
    // 0 and 8 are View.VISIBLE and View.GONE.
    holder.contentLayout.setVisibility(this.playingPosition == position ? 0
      : 8);
    
    Logger2.debug(
                  "RbtListAdapter",
                  "initView, relativeTime:" + toneInfo.getRelativeTime()
                  + ", enabledDate" + toneInfo.getEnabledDate());
    
    // Listeners are replaced on every bind so that a recycled row acts on its current position.
    holder.playLayout.setOnClickListener(new PositionClickListener(this, position));
    
    holder.itemView.setOnClickListener(new HolderClickListener(this,
      position, holder));
  }
  
  public void setTones(List<ToneInfo> tones)
  {
    RbtDataHolder.getInstance().setTones(tones);
    notifyDataSetChanged();
    // tones must be non-null here, because isEmpty is called on it directly.
    if (tones.isEmpty())
    {
      Message msg = this.handler.obtainMessage(0);
      this.handler.sendMessage(msg);
    }
  }
  
  public void setToneCallback(EventInfo toneCallback)
  {
    this.toneCallback = toneCallback;
  }
  
  public void queryRbtSettings()
  {
    this.rbtService.querySettingTones(new DownloadDispatcher(
      null,
      new QuerySettingHostedCallBack(this)));
  }
  
  // Starts the preview of the tone at the position, or stops it if it is already playing
  final void togglePreview(int position, RingBackViewHolder holder)
  {
    ToneInfo toneInfo = RbtDataHolder.getInstance().getTone(position);
    // When a different row was previewing, its layout is hidden before this row becomes current.
    if ((this.playingPosition != -1) && (this.playingPosition != position)) {
      this.currentHolder.contentLayout.setVisibility(View.GONE);
    }
    this.playingPosition = position;
    this.currentHolder = holder;
    // A match between the tone's preview address and the player's current URL means this tone is
    // already playing. The tap then stops it, clears playingPosition and resumes any paused music.
    // Otherwise any other preview is stopped, music is paused and this tone starts.
    if (toneInfo.getTonePreListenAddress().equals(
                                                  RbtPlayer.getInstance()
                                                  .getCurrentUrl()))
    {
      this.playingPosition = -1;
      RbtPlayer.getInstance().stop();
      resumePreview();
      holder.contentLayout.setVisibility(View.GONE);
    }
    else
    {
      holder.contentLayout.setVisibility(View.VISIBLE);
      // PlayStateListener.onPrepared restarts the animation once the new preview is ready.
      holder.playAnimation.stop();
      pausePreview();
      RbtPlayer.getInstance().stop();
      RbtPlayer.getInstance().play(
                                   toneInfo.getTonePreListenAddress(),
                                   new PlayStateListener(this, holder));
    }
  }
  
  final void showPopup(int position)
  {
    Logger2.debug("RbtListAdapter", "showPopDialog: " + position);
    // A selected tone gets the set menu, offering remove and delete; an unselected tone gets the
    // unset menu, offering add and delete.
    if (RbtDataHolder.getInstance().isToneSelected(position))
    {
      RbtSetMenu menu = new RbtSetMenu(this.context);
      menu.setPosition(position);
      menu.setMenuListener(this.menuListener);
      
      MusicMoreManager.getInstance().showMusicMore(menu);
    }
    else
    {
      RbtUnsetMenu menu = new RbtUnsetMenu(this.context);
      menu.setPosition(position);
      menu.setMenuListener(this.menuListener);
      
      MusicMoreManager.getInstance().showMusicMore(menu);
    }
  }
  
  final void addTone(int position)
  {
    List<String> toneCodes = RbtDataHolder.getInstance().getToneCodes();
    ToneInfo toneInfo = RbtDataHolder.getInstance().getTone(position);
    if (toneInfo != null)
    {
      // getToneCodes returns a fresh list, so this only builds the request. For example, set codes
      // [a,b] and tone c send [a,b,c], queued under the tone's name.
      toneCodes.add(toneInfo.getToneCode());
      Logger2.debug("RbtListAdapter",
                    "toneInfo.getToneCode(): " + toneInfo.getToneCode());
      this.rbtService.addSettings(
                                  new DownloadDispatcher(null,
                                    new AddSettingHostedCallBack(this))
                                  .setQueueName(toneInfo
                                    .getToneName()),
                                  toneCodes);
    }
  }
  
  // Re-submits the setting with every tone code except the one at the position
  void deleteOtherSettings(int position, List<String> toneCodes)
  {
    // For example, codes [a,b,c] with the tone's code b send [a,c], and every copy of b is
    // dropped; the tone at position must be non-null.
    List<String> codes = new ArrayList<String>();
    ToneInfo toneInfo = RbtDataHolder.getInstance().getTone(position);
    for (String code : toneCodes) {
      if (!code.equals(toneInfo.getToneCode())) {
        codes.add(code);
      }
    }
    this.rbtService.addSettings(new DownloadDispatcher(null,
      new AddSettingHostedCallBack(this)), codes);
  }
  
  final void deleteSetting()
  {
    // Only the first setting's id is used, and the settings list must be non-empty or get(0)
    // throws.
    String settingID = RbtDataHolder.getInstance()
                        .getSettings().get(0).getSettingID();
    
    this.rbtService.deleteSetting(new DownloadDispatcher(null,
      new DelSettingHostedCallBack(this)),
                                  settingID);
  }
  
  final void deleteTone(int position)
  {
    List<String> params = new ArrayList<String>();
    ToneInfo toneInfo = RbtDataHolder.getInstance().getTone(position);
    if (toneInfo != null)
    {
      // The inbox entry is deleted by person id, not tone code. The redraw below happens once the
      // request is sent, while the tone list itself changes when ToneFetchCallback delivers.
      params.add(toneInfo.getPersonID());
      this.rbtService.deleteInboxTones(
                                       new DownloadDispatcher(null,
                                         new DelToneHostedCallBack(this))
                                       .setQueueName(toneInfo
                                         .getToneName()),
                                       params);
      notifyDataSetChanged();
    }
  }
  
  private void pausePreview()
  {
    // Music is paused only if it was playing, and previewing records that, so resumePreview
    // resumes only music this adapter paused.
    if (this.playerService.isPlaying())
    {
      this.playerService.pause();
      this.previewing = true;
    }
  }
  
  final void resumePreview()
  {
    if (this.previewing)
    {
      this.playerService.resume();
      this.previewing = false;
    }
  }
  
  /**
   * Stops any preview, clears the playing row, resumes paused music and redraws, so that no row
   * shows the playing layout.
   */
  public void stopPreview()
  {
    RbtPlayer.getInstance().stop();
    this.playingPosition = -1;
    resumePreview();
    notifyDataSetChanged();
  }
}
