/*
 * Tells a Facebook screen whether it is logging in or sharing; FacebookLoginCallback uses share to
 * pick the failure text.
 */
package com.music.base.ui.account.login;

public enum LoginOrShare {
    login, share
}
