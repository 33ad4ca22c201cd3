/*
 * Forwards a tap on a whole row to RbtListAdapter.togglePreview with the position and holder
 * captured at bind time. bindView sets a fresh listener on every bind, so recycled rows act on
 * their current position.
 */
package com.music.base.ui.music.rbt.adapter;

import android.view.View;

class HolderClickListener implements View.OnClickListener
{
  final RbtListAdapter adapter;
  
  final int position;
  
  final RingBackViewHolder holder;
  
  HolderClickListener(RbtListAdapter adapter, int position,
                      RingBackViewHolder holder)
  {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }
  
  @Override
  public void onClick(View v)
  {
    this.adapter.togglePreview(this.position, this.holder);
  }
}
