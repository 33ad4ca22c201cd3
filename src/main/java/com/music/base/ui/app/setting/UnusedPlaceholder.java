/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.music.base.ui.app.setting;

class UnusedPlaceholder {
}
