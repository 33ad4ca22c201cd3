/*
 * Reports onRemove for the set menu's position without confirmation, then closes the menu.
 */
package com.music.base.ui.music.rbt.menu;

import com.music.base.widget.popup.PopupItemAction;

class SetItemClickListener implements PopupItemAction
{
  final RbtSetMenu menu;
  
  SetItemClickListener(RbtSetMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public void onSelected()
  {
    menu.listener.onRemove(menu.position);
    
    menu.dismissDialog();
  }
}
