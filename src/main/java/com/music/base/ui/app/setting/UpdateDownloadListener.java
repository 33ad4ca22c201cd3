/*
 * Reacts to the upgrade APK download's lifecycle, setting the task's status in each callback and
 * then acting by mode. In background mode, a finished file's path is saved under
 * "key_app_upgrade_download_path" and its MD5 is logged. In foreground mode, the callbacks keep
 * activity.autoCheckEnabled and the update button's color in step with the download and drive the
 * progress notification. On foreground completion it checks the APK's signature against the
 * running app's before launching the installer. UpdateClientClickListener reads autoCheckEnabled
 * before starting a download.
 */
package com.music.base.ui.app.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.huawei.ambp.appcheck.ApkSignatureVerifier;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.crypto.Md5Util;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.service.common.DownloadTaskListener;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.music.base.util.ToastUtil;
import com.music.base.widget.notification.UpgradeNotification;

import java.io.File;
import java.security.NoSuchAlgorithmException;

/**
 * The callback used when downloading update APK.
 */
class UpdateDownloadListener implements DownloadTaskListener {

    final UpdateClientActivity activity;

    // Whether update in background
    final boolean isUpdateBackground;

    UpdateDownloadListener(UpdateClientActivity activity, boolean isUpdateBackground) {
        this.activity = activity;
        this.isUpdateBackground = isUpdateBackground;
    }

    @Override
    public void onStart(DownloadTask task) {
        Logger2.debug("UpdateClientActivity", "onStart, isUpdateBackground = " + isUpdateBackground);
        task.setStatus(DownloadTask.Status.Downloading);

        if (isUpdateBackground) {
            SettingsManager.getInstance().get("key_app_upgrade_download_path");
        } else {
            // Download running, do not start another one
            activity.autoCheckEnabled = false;
            // This color goes with a cleared autoCheckEnabled in onStart, onProgress, onPause and
            // foreground onComplete. onConnError and onCancel restore the other color and set the
            // flag again.
            activity.updateButton.setBackgroundColor(268275085);
        }
    }

    @Override
    public void onProgress(DownloadTask task) {
        Logger2.debug("UpdateClientActivity", "onProgress, isUpdateBackground = " + isUpdateBackground);
        task.setStatus(DownloadTask.Status.Downloading);

        // Update notification progress bar of download progress
        if (!isUpdateBackground) {
            // The progress notification is updated only in foreground mode; a background download
            // shows no progress.
            UpgradeNotification.getInstance().notifyDownloadProgress(task);
            // Download running, do not start another one
            activity.autoCheckEnabled = false;
            activity.updateButton.setBackgroundColor(268275085);
        }
    }

    @Override
    public void onPause(DownloadTask task) {
        Logger2.debug("UpdateClientActivity", "onPause, isUpdateBackground = " + isUpdateBackground);
        task.setStatus(DownloadTask.Status.Paused);

        if (!isUpdateBackground) {
            // Download paused, do not start another one
            activity.autoCheckEnabled = false;
            activity.updateButton.setBackgroundColor(268275085);
        }
    }

    @Override
    public void onConnError(DownloadTask task) {
        Logger2.debug("UpdateClientActivity", "onConnError, isUpdateBackground = " + isUpdateBackground);
        // Connection errors and cancellation both end with status Failed. In foreground mode they
        // cancel the progress notification and allow the download to be started again.
        task.setStatus(DownloadTask.Status.Failed);

        if (!isUpdateBackground) {
            UpgradeNotification.getInstance().cancelProgressNotification();

            // Download failed, allow starting it again
            activity.autoCheckEnabled = true;
            activity.updateButton.setBackgroundColor(-11812398);
        }
    }

    @Override
    public void onComplete(DownloadTask task) {
        Logger2.debug("UpdateClientActivity", "onComplete, isUpdateBackground = " + isUpdateBackground);
        task.setStatus(DownloadTask.Status.Complete);
        // This one path feeds every later step: the MD5, the saved setting, the toast, the
        // signature check, the deletion and the install URI.
        final String filePath = task.getLocalPath();

        if (isUpdateBackground) {
            // Calculate MD5 value of APK file
            String md5Value = Md5Util.md5File(filePath);
            // Background mode ends here: the path is stored and no installer is started.
            SettingsManager.getInstance().put("key_app_upgrade_download_path", filePath);
            Logger2.debug("UpdateClientActivity", "Update App file md5 value:" + md5Value);
        } else {
            UpgradeNotification.getInstance().cancelDownloadNotification(task);

            // Completion keeps autoCheckEnabled false, so the click listener cannot start the same
            // download again.
            activity.autoCheckEnabled = false;
            activity.updateButton.setBackgroundColor(268275085);

            ToastUtil.showToast(filePath);

            boolean isValidation = false;
            try {
                // Hex SHA-256 of the running app's own signature bytes is passed to
                // ApkSignatureVerifier, together with the downloaded file's path and its archive
                // package name. Only a true result allows the install.
                String appSignature = AppTool.sha256Hex(AppTool.getSignatureBytes(activity));
                isValidation = ApkSignatureVerifier
                        .verifySignature(activity, appSignature, filePath,
                                AppTool.getArchiveApkPackageName(activity, filePath));
            } catch (PackageManager.NameNotFoundException e) {
                // Each of the three caught exceptions leaves isValidation false, so the file
                // counts as failing the check; any other exception is not caught here.
                Logger2.error("UpdateClientActivity", "NameNotFoundException", e);
            } catch (IllegalAccessException e) {
                Logger2.error("UpdateClientActivity", "IllegalAccessException", e);
            } catch (NoSuchAlgorithmException e) {
                Logger2.error("UpdateClientActivity", "NoSuchAlgorithmException", e);
            }
            // A failed check shows a toast, deletes the downloaded file and returns before any
            // install intent is built.
            if (!isValidation) {
                ToastUtil.showToast(ConfigManager.getInstance().getString("upgrade_package_checkout_failure"));
                FileUtils2.delete(filePath);
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Adding read permission to intent
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider",
                        new File(filePath));
            } else {
                uri = Uri.fromFile(new File(filePath));
            }
            // The APK MIME type routes the view intent to the system package installer.
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCancel(DownloadTask task) {
        Logger2.debug("UpdateClientActivity", "onCancel, isUpdateBackground = " + isUpdateBackground);
        task.setStatus(DownloadTask.Status.Failed);

        if (!isUpdateBackground) {
            UpgradeNotification.getInstance().cancelProgressNotification();

            // Download cancelled, allow starting it again
            activity.autoCheckEnabled = true;
            activity.updateButton.setBackgroundColor(-11812398);
        }
    }

    /**
     * Queuing leaves both the task's status and the activity unchanged.
     */
    @Override
    public void onQueuing(DownloadTask task) {
    }
}
