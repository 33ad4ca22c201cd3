// Stand-in for the Facebook SDK's com.facebook.FacebookCallback (can't be had here): the result of
// a sign-in or share; the stand-ins report onSuccess().
package com.facebook;

public interface FacebookCallback<T> {

    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
