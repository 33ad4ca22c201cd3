/*
 * When the confirmation dialog's listener is clicked, it reports onDelete for the menu's position
 * and closes the dialog, whichever button was used.
 */
package com.music.base.ui.music.rbt.menu;

import android.content.DialogInterface;

class UnsetDeleteDialogListener
  implements DialogInterface.OnClickListener
{
  final UnsetDeleteClickListener parent;
  
  UnsetDeleteDialogListener(UnsetDeleteClickListener parent)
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
