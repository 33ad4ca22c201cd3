/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.huawei.musiclogic.tools.localmusic;

class LocalMusicMarker {
}
