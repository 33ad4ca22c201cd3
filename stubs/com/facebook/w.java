// Stand-in for the Facebook SDK's FacebookCallback under the short name com.facebook.w that the
// app's share code implements (can't be had here): a(result) success, a() cancel, a(y) error.
package com.facebook;

public interface w<T> {

    void a(T result);

    void a();

    void a(y error);
}
