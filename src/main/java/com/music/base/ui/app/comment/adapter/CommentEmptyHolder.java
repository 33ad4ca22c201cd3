/*
 * Declares an empty package-private holder type with no fields or behaviour.
 */
package com.music.base.ui.app.comment.adapter;

class CommentEmptyHolder {
}
