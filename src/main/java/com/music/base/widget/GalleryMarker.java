/*
 * Empty package-private marker interface; it declares no methods or constants.
 */
package com.music.base.widget;

interface GalleryMarker {
}
