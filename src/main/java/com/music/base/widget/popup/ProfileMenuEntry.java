/*
 * Data for one profile menu row. The title, description and subtitle are public fields with
 * setters, while the icon resource is private. ProfileMenuAdapter reads only the title and icon.
 */
package com.music.base.widget.popup;

/**
 * MenuDialog Item Data Model
 */
public class ProfileMenuEntry
{
    /**
     * Public, and read directly by ProfileMenuAdapter; it has only a setter.
     */
    public String title;

    public String description;

    public String subtitle;

    private int iconRes;

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * @return description String
     */
    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return subtitle String
     */
    public String getSubtitle()
    {
        return subtitle;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    /**
     * @return iconRes int
     */
    public int getIconRes()
    {
        return iconRes;
    }

    public void setIconRes(int iconRes)
    {
        this.iconRes = iconRes;
    }
}
