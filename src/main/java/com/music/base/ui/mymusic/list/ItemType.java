package com.music.base.ui.mymusic.list;

/**
 * ListItemData item view type.
 * 
 *
 */
public enum ItemType {
    /**
     * Kind of row in the My Music list. ListItemViewTool has one apply or bind method per row
     * layout.
     */
    normal, oper, title, image, blank
}
