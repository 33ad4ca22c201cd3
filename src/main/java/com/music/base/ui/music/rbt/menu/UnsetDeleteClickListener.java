/*
 * Handles the delete item of RbtUnsetMenu the same way as the set menu's delete item. It shows a
 * confirmation dialog with the configured alert message and a delete button, whose
 * UnsetDeleteDialogListener reports onDelete. The menu is dismissed at once, but the dialog
 * listener still reads its position and listener.
 */
package com.music.base.ui.music.rbt.menu;

import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.util.DialogUtil;
import com.music.base.widget.popup.PopupItemAction;

class UnsetDeleteClickListener implements PopupItemAction
{
  final RbtUnsetMenu menu;
  
  UnsetDeleteClickListener(RbtUnsetMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public void onSelected()
  {
    UnsetDeleteDialogListener deleteDialogListener = new UnsetDeleteDialogListener(
                                                                                   this);
    
    DialogUtil.showHtmlDialog(this.menu.context,
                              this.menu.context.getString(R.string.dialog_info),ConfigManager.getInstance().getString("delete_rbt_alert_msg"),
                              R.string.nav_delete,
                              deleteDialogListener,
                              this.menu.menuParams);
    
    this.menu.dismissDialog();
  }
}
