/*
 * Reacts to preview player events for the row whose holder it was given. On completion it hides
 * that row's playing layout and hands back to the music player; once prepared it starts the row's
 * play animation.
 */
package com.music.base.ui.music.rbt.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.h.player.PlayerListener;

class PlayStateListener implements PlayerListener
{
  final RbtListAdapter adapter;
  
  final RingBackViewHolder holder;
  
  PlayStateListener(RbtListAdapter adapter, RingBackViewHolder holder)
  {
    this.adapter = adapter;
    this.holder = holder;
  }
  
  @Override
  public void onCompletion()
  {
    Logger2.debug("RbtListAdapter", "rbtplay | onPlayCompletion");
    
    this.holder.contentLayout.setVisibility(View.GONE);
    // resumePreview does nothing unless pausePreview paused the music for this preview.
    this.adapter.resumePreview();
  }
  
  @Override
  public void onPrepared()
  {
    Logger2.debug("RbtListAdapter", "rbtplay | onPlayPrepared");
    this.holder.playAnimation.start();
  }
}
