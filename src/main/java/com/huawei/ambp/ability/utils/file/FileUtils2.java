package com.huawei.ambp.ability.utils.file;

import com.huawei.ambp.ability.logging.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File and directory helpers on plain paths. Failures are logged and reported as false or null,
 * except where a method declares IOException.
 */
public final class FileUtils2 {

    private static final String TAG = "FileUtils2";

    private FileUtils2() {
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return isFileExist(path);
    }

    public static boolean isFileExists(String path) {
        return isFileExist(path);
    }

    public static boolean exists(String path) {
        return isFileExist(path);
    }

    /**
     * Creates the directory with any missing parents; true when it exists afterwards.
     */
    public static boolean createDirs(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean makeDirs(String path) {
        return createDirs(path);
    }

    public static boolean createDirectory(String path) {
        return createDirs(path);
    }

    /**
     * The file at the path, created empty with its parent directories when absent; an existing
     * file is kept as it is. Null when the parent directory cannot be made.
     */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            Logger2.warn(TAG, "createFile, cannot make the parent directory");
            return null;
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static File getFile(String path) throws IOException {
        return createFile(path);
    }

    public static String getParentPath(String path) {
        return new File(path).getParent();
    }

    /**
     * The last segment of the URL's path, without query or fragment: "http://h/a/b.lrc?x=1" gives
     * "b.lrc".
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int end = path.indexOf('?');
        if (end != -1) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end != -1) {
            path = path.substring(0, end);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Deletes a file or an empty directory; true when nothing is left at the path.
     */
    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || file.delete());
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    public static boolean deleteFileByPath(String path) {
        return deleteFile(path);
    }

    /**
     * Deletes the directory with everything in it.
     */
    public static boolean deleteDir(String path) {
        return path != null && deleteTree(new File(path));
    }

    private static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return deleteFile(file);
    }

    public static boolean copyFile(File src, File dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            Logger2.error(TAG, "copyFile failed", e);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] readFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Logger2.error(TAG, "readFile failed", e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static byte[] readBytes(String path) {
        return readFile(path);
    }

    /**
     * Replaces the file's content, making its parent directories first.
     */
    public static boolean writeFile(byte[] data, String path) {
        OutputStream out = null;
        try {
            File parent = new File(path).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(path);
            out.write(data);
            return true;
        } catch (IOException e) {
            Logger2.error(TAG, "writeFile failed", e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean writeBytes(byte[] data, String path) {
        return writeFile(data, path);
    }

    /**
     * Closes the stream, if any, ignoring the IOException of closing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger2.debug(TAG, "close failed: " + e.getMessage());
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
