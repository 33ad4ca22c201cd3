// Stand-in for the Facebook SDK's Sharer.Result under the short name com.facebook.share.s that the
// app's share code takes (can't be had here): a() is the post id.
package com.facebook.share;

public class s {

    private final String postId;

    public s(String postId) {
        this.postId = postId;
    }

    public String a() {
        return postId;
    }
}
