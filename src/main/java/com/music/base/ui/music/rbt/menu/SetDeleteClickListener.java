/*
 * Handles the delete item of RbtSetMenu by showing a confirmation dialog. The dialog's message is
 * the ConfigManager entry for "delete_rbt_alert_msg", and its button uses the delete string.
 * Confirming runs SetDeleteDialogListener. The menu is dismissed right after the dialog appears,
 * yet the dialog listener still reaches the menu's position and listener through this object.
 */
package com.music.base.ui.music.rbt.menu;

import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.util.DebugTrace;
import com.music.base.util.DialogUtil;
import com.music.base.widget.popup.PopupItemAction;

class SetDeleteClickListener
  implements PopupItemAction
{
  final RbtSetMenu menu;
  
  SetDeleteClickListener(RbtSetMenu rbtSetMenu)
  {
    this.menu = rbtSetMenu;
  }
  
  @Override
  public void onSelected()
  {
    SetDeleteDialogListener deleteDialogListener = new SetDeleteDialogListener(
                                                                               this);
    
    DebugTrace.traceFirst();
    DialogUtil.showHtmlDialog(this.menu.context,
                              this.menu.context.getString(R.string.dialog_info),ConfigManager.getInstance().getString("delete_rbt_alert_msg"),
                              R.string.nav_delete,
                              deleteDialogListener,
                              this.menu.menuParams);
    
    this.menu.dismissDialog();
  }
}
