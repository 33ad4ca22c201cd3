// Stand-in for the Facebook SDK's com.facebook.FacebookSdk (can't be had here): nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
