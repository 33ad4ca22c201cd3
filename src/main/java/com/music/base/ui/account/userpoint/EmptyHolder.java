/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.music.base.ui.account.userpoint;

class EmptyHolder {
}
