/*
 * Gallery action for PhotoMoreList. When the SD card is available it reports the pick, prepares a
 * new target file, launches the image picker under request code 170, records the file in PhotoUtil
 * and closes the dialog. The owner's context must be an Activity, since it is cast to one.
 */
package com.music.base.ui.music.detail.more;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.huawei.softclient.common.audioplayer.utils.FileUtils;
import com.music.base.R;
import com.music.base.util.PhotoUtil;
import com.music.base.widget.popup.PopupItemAction;

import java.io.File;

class PickPhotoClickListener implements PopupItemAction {

    @Override
    public void onSelected() {
        //判断SDCard是否存在

        if (FileUtils.checkSDCardavailable())
        {
            owner.reportAction(owner.context.getString(R.string.menu_select_img));
            // The file only reserves a path; unlike the camera action, the picker intent is not
            // given it.
            owner.photoFile = new File(owner.getPhotoPath());
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            ((Activity) owner.context).startActivityForResult(pickIntent, 170);

            PhotoUtil.setPendingFile(owner.photoFile);
            owner.dismissDialog();
        }
    }

    final PhotoMoreList owner;
    PickPhotoClickListener(PhotoMoreList photoMoreList) {
        this.owner = photoMoreList;
    }
}
