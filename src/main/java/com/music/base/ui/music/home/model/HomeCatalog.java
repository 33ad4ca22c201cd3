/*
 * Empty class with no fields, methods or state of its own.
 */
package com.music.base.ui.music.home.model;

public class HomeCatalog {
}
