/*
 * Sort order read by applyImageState; only down is tested for.
 */
package com.music.base.ui.mymusic.list;

/**
 * 排序方式。
 * 
 *
 */
public enum SortDirection {
    down, up
}
