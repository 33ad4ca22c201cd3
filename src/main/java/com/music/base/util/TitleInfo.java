/*
 * Plain holder for a title and a subtitle string, both starting null.
 */
package com.music.base.util;

public class TitleInfo
{
    private String title;

    private String subtitle;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }
}
