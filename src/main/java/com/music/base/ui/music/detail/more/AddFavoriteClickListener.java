/*
 * On a tap of AddFavoriteItem, records its model and then starts the playlist request in
 * addFavorite.
 */
package com.music.base.ui.music.detail.more;

import com.music.base.widget.popup.PopupItemAction;

class AddFavoriteClickListener implements PopupItemAction {
    final AddFavoriteItem owner;

    AddFavoriteClickListener(AddFavoriteItem addFavoriteItem) {
        owner = addFavoriteItem;
    }

    @Override
    public void onSelected() {
        owner.showModel();
        owner.addFavorite();
    }

}
