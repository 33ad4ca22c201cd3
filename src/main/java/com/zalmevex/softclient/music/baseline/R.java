package com.zalmevex.softclient.music.baseline;

public final class R {}
