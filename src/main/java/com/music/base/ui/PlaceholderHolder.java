/*
 * Empty class with no members, fields or behaviour of its own.
 */
package com.music.base.ui;

class PlaceholderHolder {
}
