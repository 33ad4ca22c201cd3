/*
 * Empty interface with no members; no class in these files implements it.
 */
package com.music.base.ui.account.login;

public interface LoginMarker {
}
