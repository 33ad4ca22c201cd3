package com.music.base.ui.app.share;

/**
 * 无Publish权限异常类
 *
 */
public class NoPublicPermissionException extends Exception {

}
