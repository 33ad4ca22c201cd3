/*
 * Forwards a tap on a row's play area to RbtListAdapter.showPopup, using the position fixed when
 * bindView created the listener.
 */
package com.music.base.ui.music.rbt.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener
{
  final RbtListAdapter adapter;
  
  final int position;
  
  PositionClickListener(RbtListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View v)
  {
    this.adapter.showPopup(this.position);
  }
}
