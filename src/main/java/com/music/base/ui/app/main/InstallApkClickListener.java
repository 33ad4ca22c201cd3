package com.music.base.ui.app.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.huawei.ambp.ability.logging.Logger2;

import java.io.File;

/**
 * The install button of the dialog offered for an upgrade package already downloaded: hands the
 * package to the system installer.
 */
class InstallApkClickListener implements DialogInterface.OnClickListener {

    final SlidingMainActivity activity;

    private final String apkPath;

    InstallApkClickListener(SlidingMainActivity activity, String apkPath) {
        this.activity = activity;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger2.debug("SlidingMainActivity", "install apk: " + apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is that of the FileProvider declared as package name + ".fileProvider".
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider",
                    new File(apkPath));
        } else {
            uri = Uri.fromFile(new File(apkPath));
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
