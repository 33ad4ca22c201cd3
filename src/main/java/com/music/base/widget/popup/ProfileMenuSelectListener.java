package com.music.base.widget.popup;

/**
 * MenuDialog Select Listener
 */
public interface ProfileMenuSelectListener
{

    /**
     * Listener
     * 
     * @param entry ProfileMenuEntry
     */
    public void onEntrySelected(ProfileMenuEntry entry);
}
