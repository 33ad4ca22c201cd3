/*
 * Camera action for PhotoMoreList. When the SD card is available it makes a new target file,
 * records it on the owner and in PhotoUtil, reports the action, and starts the camera for a result
 * under request code 171. The owner's context must be an Activity, since it is cast to one.
 */
package com.music.base.ui.music.detail.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.huawei.softclient.common.audioplayer.utils.FileUtils;
import com.music.base.R;
import com.music.base.util.PhotoUtil;
import com.music.base.widget.popup.PopupItemAction;

import java.io.File;

class CameraClickListener implements PopupItemAction {

    @Override
    public void onSelected() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //判断SDCard是否存在
        if (FileUtils.checkSDCardavailable())
        {
            // When the card check fails nothing happens, and the dialog is not even closed.
            owner.photoFile = new File(owner.getPhotoPath());

            PhotoUtil.setPendingFile(owner.photoFile);

            // From Android N on, a file URI can't be shared with the camera app, so a FileProvider
            // URI with read and write grants is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(owner.context, owner.context.getPackageName() + ".fileProvider", owner.photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                Uri uri = Uri.fromFile(owner.photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            owner.reportAction(owner.context.getString(R.string.menu_take_photo));
            ((Activity) owner.context).startActivityForResult(intent, 171);

            owner.dismissDialog();
        }
    }

    final PhotoMoreList owner;
    CameraClickListener(PhotoMoreList photoMoreList) {
        this.owner = photoMoreList;
    }
}
