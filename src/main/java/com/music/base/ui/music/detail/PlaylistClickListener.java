/*
 * Click handler that opens ConsumerPlayListActivity. It passes the activity's playlistId,
 * creatorName and subListType as intent extras.
 */
package com.music.base.ui.music.detail;

import android.content.Intent;
import android.view.View;

import com.music.base.ui.music.list.ConsumerPlayListActivity;

class PlaylistClickListener implements View.OnClickListener {

    final ListDetailActivity activity;

    PlaylistClickListener(ListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the activity's fields when the click happens, so it carries
        // their values at that moment.
        Intent consumerPlaylistIntent = new Intent(activity, ConsumerPlayListActivity.class);
        consumerPlaylistIntent.putExtra("key_playlist_id_key", activity.playlistId);
        consumerPlaylistIntent.putExtra("key_playlist_ownner_name_key", activity.creatorName);
        consumerPlaylistIntent.putExtra("key_playlist_owner_role", activity.subListType);
        activity.startActivity(consumerPlaylistIntent);
    }
}
