// Stand-in for the Facebook SDK's com.facebook.share.Sharer (can't be had here).
package com.facebook.share;

public interface Sharer {

    class Result extends s {

        public Result(String postId) {
            super(postId);
        }

        public String getPostId() {
            return a();
        }
    }
}
