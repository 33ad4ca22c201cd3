/*
 * When the confirmation dialog's listener is clicked, it reports onDelete for the menu's position
 * and closes the dialog, whichever button was used.
 */
package com.music.base.ui.music.rbt.menu;

import android.content.DialogInterface;

class SetDeleteDialogListener
  implements DialogInterface.OnClickListener
{
  final SetDeleteClickListener parent;
  
  SetDeleteDialogListener(SetDeleteClickListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.parent.menu.listener.onDelete(this.parent.menu.position);
    dialog.dismiss();
  }
}
