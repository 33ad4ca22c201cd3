package com.music.base.widget.popup;

/**
 * Empty placeholder class
 */
class PopupPlaceholder
{
    /**
     * Holds no state and defines no behavior.
     */
    PopupPlaceholder()
    {
    }
}
