/*
 * Lists the events a download task can report to its listeners.
 */
package com.huawei.musiclogic.service.download.controller;

enum TaskEvent {
    onCancel,
    onComplete,
    onConnError,
    onStart,
    onPause,
    onProgress,
    onNothing,
    onQueuing
}
