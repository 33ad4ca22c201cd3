package com.music.base.widget.popup;

/**
 * PopupMenuItem Item Operation
 */
public interface PopupItemAction
{
    /**
     * Execute Operation
     */
    void onSelected();
}
