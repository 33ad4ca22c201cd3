/*
 * Callback contract for a dialog's two buttons: the first action and the second action.
 */
package com.music.base.widget.dialog;

public interface DialogActionListener {
    
    public void onFirstAction();

    public void onSecondAction();

}
