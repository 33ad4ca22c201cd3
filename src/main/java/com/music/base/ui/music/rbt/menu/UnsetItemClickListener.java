/*
 * Reports onAdd for the unset menu's position without confirmation, then closes the menu.
 */
package com.music.base.ui.music.rbt.menu;

import com.music.base.widget.popup.PopupItemAction;

class UnsetItemClickListener implements PopupItemAction
{
  final RbtUnsetMenu menu;
  
  UnsetItemClickListener(RbtUnsetMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public void onSelected()
  {
    this.menu.listener.onAdd(this.menu.position);
    
    this.menu.dismissDialog();
  }
}
