/*
 * Opens ListDetailActivity for the tapped playlist row. It reads the PlayListInfo at the clicked
 * position from the adapter and copies its id, name, optional picture URL, sub-list type, owner
 * nickname and listen count into intent extras. It also sets key_show_creator to true and
 * key_need_refresh_listinfo to false.
 */
package com.music.base.ui.music.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.music.base.ui.music.detail.ListDetailActivity;

class ConsumerPlayListItemClickListener implements AdapterView.OnItemClickListener {
    final ConsumerPlayListActivity activity;

    ConsumerPlayListItemClickListener(ConsumerPlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到列表详情页
        if (activity.adapter.getData() == null
            || position >= activity.adapter.getData().size()) {
            // Taps with no data loaded, or at a position past the loaded data, are ignored so
            // get(position) cannot throw.
            return;
        }
        PlayListInfo listInfo = activity.adapter.getData().get(position);
        Intent intent = new Intent(activity, ListDetailActivity.class);
        intent.putExtra("key_list_id", listInfo.getPlayListID());
        intent.putExtra("key_list_name", listInfo.getPlayListName());

        // key_list_photourl is added only when a picture exists, so getPictureWebIconUrl is never
        // called with null.
        if (listInfo.getPicture() != null) {
            intent.putExtra("key_list_photourl",
                AppTool.getPictureWebIconUrl(listInfo.getPicture()));
        }
        intent.putExtra("key_list_sublist_type", listInfo.getSubListType());
        String creatorNick = listInfo.getOwnerNick();
        intent.putExtra("key_list_creator_name", creatorNick);
        intent.putExtra("key_show_creator", true);
        intent.putExtra("key_need_refresh_listinfo", false);
        intent.putExtra("key_list_listen_times", listInfo.getListenTimes());
        // 启动详情界面
        activity.startActivity(intent);
    }
}
