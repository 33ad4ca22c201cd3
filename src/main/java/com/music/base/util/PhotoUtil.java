/*
 * Helpers for a photo crop and rotation flow. A static slot holds a pending file between steps,
 * and cropImage resolves a MediaStore content URI for a local image and launches the system crop
 * activity to write a 260 by 260 result. getUriForFile picks a FileProvider URI or a file URI by
 * API level, and getImageUri looks up or inserts the MediaStore row for a file.
 * rotateImageIfNeeded chains readPictureDegree, a downsampled decode, rotateBitmap and saveBitmap
 * to rewrite a photo upright.
 */
package com.music.base.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 照片相关工具
 */
public final class PhotoUtil {
    /**
     * Process-wide slot shared by the setter and the getter; it is null before any set and keeps
     * the last file set until it is replaced.
     */
    private static File pendingFile;

    /**
     * pendingFile
     *
     * @param file 文件
     */
    public static void setPendingFile(File file) {
        pendingFile = file;
    }

    /**
     * pendingFile
     *
     * @return 待处理文件
     */
    public static File getPendingFile() {
        return pendingFile;
    }

    /**
     * cropImage
     *
     * @param context 上下文件
     * @param path    路径
     */
    public static void cropImage(Context context, File path) {
        // The context must be an Activity, since the cast throws ClassCastException otherwise; a
        // null context skips everything.
        Activity activity = (Activity) context;
        if (activity != null) {
            Intent inte = new Intent("com.android.camera.action.CROP");
            // The input is the MediaStore content URI for the file, which is null when the file
            // has no row and does not exist.
            Uri uri = PhotoUtil.getImageUri(context, path);
            inte.setDataAndType(uri, "image/*");
            inte.putExtra("crop", "true");
            // A 1:1 crop ratio with a fixed 260 by 260 output size.
            inte.putExtra("aspectX", 1);
            inte.putExtra("aspectY", 1);
            inte.putExtra("outputX", 260);
            inte.putExtra("outputY", 260);
            inte.putExtra("scale", true);
            inte.putExtra("return-data", true);
            // The crop result goes to small.jpg at the root of external storage, addressed with a
            // provider URI on API 24 and later.
            Uri outputUri = PhotoUtil.getUriForFile(context, new File(
                    Environment.getExternalStorageDirectory().getPath() + "/small.jpg"));
            inte.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager != null) {
                // Only the first activity that can handle the crop intent is granted read and
                // write access to the output URI, which it needs to write through a provider URI.
                List<ResolveInfo> resInfoList = activity.getPackageManager()
                        .queryIntentActivities(inte,
                                PackageManager.MATCH_DEFAULT_ONLY);
                if (resInfoList != null && !resInfoList.isEmpty()) {
                    ResolveInfo resolveInfo = resInfoList.get(0);
                    String packageName = resolveInfo.activityInfo.packageName;
                    activity.grantUriPermission(packageName, outputUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                inte.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                inte.putExtra("noFaceDetection", true);
                // The result comes back to this activity's onActivityResult under request code
                // 172.
                activity.startActivityForResult(inte, 172);
            }
        }
    }

    /**
     * getUriForFile
     *
     * @param context 上下文件
     * @param file    文件
     * @return uri
     */
    public static Uri getUriForFile(Context context, File file) {
        // From API 24, a file URI passed to another app throws FileUriExposedException, so a
        // FileProvider URI is built instead; its authority, the package name plus ".fileProvider",
        // must match the provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * getImageUri
     *
     * @param context 上下文件
     * @param file    文件
     * @return uri
     */
    public static Uri getImageUri(Context context, File file) {
        Uri imageUri = null;
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            // The cursor is closed on both branches before returning.
            cursor.close();
            imageUri = Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                imageUri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return imageUri;
    }

    /**
     * 判断手机图像是否翻转，调正图像
     *
     * @param file 摄像头拍摄图片
     */
    public static void rotateImageIfNeeded(File file) {
        Logger2.debug("ShowGetPicUtil", "rotaingPic ---> start !");
        if (file != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inSampleSize 8 decodes at one eighth of the width and height, so 4000 by 3000
            // becomes 500 by 375, and that smaller image is what gets written back.
            opts.inSampleSize = 8;// 取1/8
            Bitmap bm = null;
            int angle = readPictureDegree(file.getAbsolutePath());
            // An angle of 0 leaves the file untouched; any other angle overwrites it with the
            // rotated, downsampled image.
            if (angle != 0) {
                bm = rotateBitmap(angle,
                        BitmapFactory.decodeFile(file.getAbsolutePath(), opts));
                saveBitmap(bm, file);
            }
        }
        Logger2.debug("ShowGetPicUtil", "rotaingPic ---> end !");
    }

    /**
     * readPictureDegree
     *
     * @param path 路径
     * @return degree
     */
    private static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure-rotation tags map to degrees; normal, missing, mirrored or
            // transposed values stay 0, and so does any IOException while reading.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            Logger2.error("ShowGetPicUtil", e.toString());
        }
        Logger2.debug("ShowGetPicUtil", "readPictureDegree degree--->" + degree);
        return degree;
    }

    /**
     * rotateBitmap
     *
     * @param angle  角度
     * @param bitmap 图片
     * @return bitmap
     */
    private static Bitmap rotateBitmap(int angle, Bitmap bitmap) {

        // 旋转图片 动作
        Matrix matrix = new Matrix();
        // Rotating by 90 or 270 swaps the dimensions, so 500 by 375 becomes 375 by 500; the true
        // flag filters the resampled pixels.
        matrix.postRotate(angle);
        Logger2.debug("ShowGetPicUtil", "rotaingImageView angle--->" + angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * saveBitmap
     *
     * @param bm   图片文件
     * @param file 图片
     */
    private static void saveBitmap(Bitmap bm, File file) {
        if (file == null || bm == null) {
            Logger2.error("ShowGetPicUtil", "saveBitmap ---> parameter illegal!");
            return;
        }
        // The old file is deleted first; a failed delete is only logged and writing goes ahead.
        if (file.exists()) {
            if (!file.delete()) {
                Logger2.warn("ShowGetPicUtil", "saveBitmap::file.delete() false");
            }
        }
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            boolean result;
            // Written as PNG whatever the file's extension; PNG is lossless, so the quality value
            // 75 has no effect.
            result = bm.compress(Bitmap.CompressFormat.PNG, 75, os);
            if (result) {
                os.flush();
            }
        } catch (FileNotFoundException e) {
            Logger2.error("ShowGetPicUtil", e.toString());
        } catch (IOException e) {
            Logger2.error("ShowGetPicUtil", e.toString());
        } finally {
            // Runs on every path, closing the stream after success, a failed compress or an
            // exception.
            FileUtils2.closeQuietly(os);
        }
    }

}
