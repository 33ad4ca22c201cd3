/*
 * Handles SetRingBackShowItem taps. It records the model, closes the dialog, and then opens the
 * ring back show screen, passing the configured entry name as the title.
 */
package com.music.base.ui.music.detail.more;

import com.music.base.widget.popup.PopupItemAction;

class SetRingBackShowClickListener implements PopupItemAction {
    final SetRingBackShowItem owner;

    SetRingBackShowClickListener(SetRingBackShowItem setRingBackShowItem) {
        owner = setRingBackShowItem;
    }

    @Override
    public void onSelected() {
        owner.showModel();

        owner.dismissDialog();
        owner.openSetRingBackActivity(owner.ringBackShowName);
    }
}
