package com.music.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/**
 * Test support for a provider of the device (contacts, media store) that the app only reads: it
 * answers query alone, the rest does nothing.
 */
public abstract class ReadOnlyProvider extends ContentProvider
{
    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args)
    {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args)
    {
        return 0;
    }
}
