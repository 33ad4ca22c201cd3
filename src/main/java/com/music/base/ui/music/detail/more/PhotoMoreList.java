/*
 * Two-entry menu for getting a photo: take one with the camera or pick one from the gallery,
 * through CameraClickListener and PickPhotoClickListener. Both listeners call getPhotoPath for a
 * new file, store it in photoFile, report the chosen label through reportAction and close the
 * dialog.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.music.base.R;
import com.music.base.ui.music.menu.ItemMenu;
import com.music.base.widget.popup.PopupMenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoMoreList extends ItemMenu {

    /**
     * 返回一个菜单项列表
     * @return
     */
    @Override
    protected List<PopupMenuItem> createDefaultItems() {
        List<PopupMenuItem> defaultItems = new ArrayList<PopupMenuItem>();

        PopupMenuItem itemCamera = new PopupMenuItem();
        itemCamera.setIconRes(R.drawable.ic_menu_camera);
        itemCamera.setLabel(context.getString(R.string.menu_take_photo));//拍照
        itemCamera.setListener(new CameraClickListener(this));
        defaultItems.add(itemCamera);

        PopupMenuItem itemGallery = new PopupMenuItem();
        itemGallery.setIconRes(R.drawable.ic_menu_gallery);
        itemGallery.setLabel(context.getString(R.string.menu_select_img));//从相册选择
        itemGallery.setListener(new PickPhotoClickListener(this));
        defaultItems.add(itemGallery);

        return defaultItems;
    }

    /**
     * Sends an analytics event that uses the menu's EventInfo id and label, with the picked
     * entry's label as the action.
     */
    void reportAction(String action) {
        GaTracker.submitEventWithLabel(action, GaTracker.getEventId(menuParams), GaTracker.getLabel(menuParams));
    }

    public PhotoMoreList(Context context, EventInfo menuParams) {
        super(context, menuParams);
    }

    /**
     * Holds the file from whichever listener ran last; each pick replaces it with a new file.
     */
    File photoFile;

    /**
     * The path is the user head-picture folder, a slash and a generated name; for millis 12345 the
     * name is phototemp12345.jpg. The file itself is not created here.
     */
    final String getPhotoPath() {
        String path = StoragePaths.getInstance().getUserHeadPicDir() + "/" + createPhotoFileName();
        Logger2.debug("GetPhotoPicMoreItems", "photo path = " + path);
        return path;
    }

    private String createPhotoFileName() {
        StringBuffer fileName = new StringBuffer();//构建字符串对象

        String dateTime = String.valueOf(System.currentTimeMillis());//获取系统当前时间
        fileName.append("phototemp").append(dateTime).append(".jpg");//保存照片名称
        return fileName.toString();
    }
}
