/*
 * Adapts the two dialog actions to a LoginPromptDialog: the first action opens login and the
 * second stops playback.
 */
package com.music.base.widget.dialog;

class ActionForwarder implements DialogActionListener {
    
    final LoginPromptDialog owner;
    

    ActionForwarder(LoginPromptDialog popDialog) {
        owner = popDialog;
    }

    @Override
    public void onFirstAction() {
        owner.openLogin();
    }

    @Override
    public void onSecondAction() {
        owner.stopPlayback();
    }
}
