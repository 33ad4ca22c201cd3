/*
 * Connects the popup menus to RbtListAdapter. Each action first submits an analytics event,
 * labelled with a menu string and using the adapter's toneCallback, and then calls the matching
 * adapter request. onAdd adds the tone to the setting, onDelete deletes it from the inbox, and
 * onRemove takes it out of the setting.
 */
package com.music.base.ui.music.rbt.adapter;

import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.R;
import com.music.base.ui.music.rbt.menu.RbtMenuListener;

import java.util.List;

class RbtMenuCallback implements RbtMenuListener
{
  final RbtListAdapter adapter;
  
  RbtMenuCallback(RbtListAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onAdd(int position)
  {
    GaTracker.submitEventWithLabel(this.adapter.context.getResources()
                                   .getString(R.string.show_menu_set_default_ring),
                                   GaTracker.getEventId(this.adapter.toneCallback),
                                   GaTracker
                                   .getAction(this.adapter.toneCallback));
    this.adapter.addTone(position);
  }
  
  @Override
  public void onDelete(int position)
  {
    GaTracker.submitEventWithLabel(this.adapter.context.getResources()
                                   .getString(R.string.show_menu_add),
                                   GaTracker.getEventId(this.adapter.toneCallback),
                                   GaTracker
                                   .getAction(this.adapter.toneCallback));
    this.adapter.deleteTone(position);
  }
  
  @Override
  public void onRemove(int position)
  {
    GaTracker.submitEventWithLabel(this.adapter.context.getResources()
                                   .getString(R.string.show_menu_set_default_ring),
                                   GaTracker.getEventId(this.adapter.toneCallback),
                                   GaTracker
                                   .getAction(this.adapter.toneCallback));
    List<String> toneCodes = RbtDataHolder.getInstance().getToneCodes();
    // With one code or none, the whole setting is deleted; with more, the setting is re-sent
    // without this tone. For example, [a] deletes the setting, while [a,b] re-sends the other
    // code.
    if (toneCodes.size() <= 1) {
      this.adapter.deleteSetting();
    } else {
      this.adapter.deleteOtherSettings(position, toneCodes);
    }
  }
}
