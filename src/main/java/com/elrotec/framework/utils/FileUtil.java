package com.elrotec.framework.utils;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.versionsafe.AvailableAfterVersion;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipFile;

/**
 * File utility.
 *
 */
public final class FileUtil {

  private static final String TAG = "FileUtil";
  /**
   * Chunk size for each channel transfer in copyFile: 300 * 1024 = 307200 bytes.
   */
  private static final int BUFFER_SIZE = 300 * 1024;

  private FileUtil() {

  }

  /**
   * Never throws. Returns true for null or a clean close, and false only when close() throws.
   */
  public static boolean safeCloseStream(Closeable closeable) {
    boolean closeFlag = true;
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        closeFlag = false;
        Logger.w(TAG, "Close stream failed: ", e);
      }
    }
    return closeFlag;
  }

  /**
   * Same contract as safeCloseStream, for a ZipFile.
   */
  public static boolean safeCloseZipFile(ZipFile file) {
    boolean closeFlag = true;
    if (file != null) {
      try {
        file.close();
      } catch (IOException e) {
        closeFlag = false;
        Logger.w(TAG, "Close zip file failed: ", e);
      }
    }
    return closeFlag;
  }

  /**
   * copy src file to dest file .
   *
   * @param src  src file
   * @param dest dest file
   * @return true when copy file success
   */
  public static boolean copyFile(File src, File dest) {
    // checkPara is true when either argument is null, so a null src or dest skips the copy and
    // returns false.
    boolean result = false;
    if (!checkPara(src, dest)) {
      // A missing dest is created first, along with any missing parent directories.
      if (!dest.exists()) {
        File parentFile = dest.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
          if (!parentFile.mkdirs()) {
            Logger.i(TAG, "Copy file failed, cause mkdirs return false");
            return result;
          }
        }
        try {
          if (!dest.createNewFile()) {
            Logger.i(TAG, "Copy file failed, call createNewFile failed");
            return result;
          }
        } catch (Exception e) {
          Logger.w(TAG, "Copy file failed, call createNewFile exception:", e);
          return result;
        }
      }
      // Any failure from here on returns false without logging, and both streams are closed either
      // way.
      FileInputStream in = null;
      FileOutputStream out = null;
      try {
        in = new FileInputStream(src);
        out = new FileOutputStream(dest);
        FileChannel fic = in.getChannel();
        FileChannel foc = out.getChannel();
        int bytesCopied = 0;
        // Each pass copies min(remaining, BUFFER_SIZE) bytes. For example, a 700 KB file goes in
        // chunks of 300, 300 and 100 KB.
        while (fic.position() != fic.size()) {
          if (fic.size() - fic.position() < BUFFER_SIZE) {
            bytesCopied = (int) (fic.size() - fic.position());
          } else {
            bytesCopied = BUFFER_SIZE;
          }
          // transferTo with an explicit position leaves the channel position unchanged. The next
          // line advances it, or the loop would never end.
          fic.transferTo(fic.position(), bytesCopied, foc);
          fic.position(fic.position() + bytesCopied);
        }
        result = true;
      } catch (Exception e) {
        result = false;
      } finally {
        safeCloseStream(in);
        safeCloseStream(out);
      }
    }
    return result;
  }

  /**
   * Returns true when the arguments are invalid, that is, when either one is null.
   */
  private static boolean checkPara(Object src, Object dest) {
    return src == null || dest == null;
  }

  /**
   * Copy stream data.
   *
   * @param input  input stream
   * @param output output stream
   * @throws IOException copy error
   */
  public static void copyStream(InputStream input, OutputStream output)
      throws IOException {
    // Copies until end of stream. Neither stream is flushed or closed here.
    byte[] buffer = new byte[1024];
    int len = 0;
    while ((len = input.read(buffer)) != -1) {
      output.write(buffer, 0, len);
    }
  }

  /**
   * delete files recursively.
   *
   * @param file file to delete
   */
  public static void recursiveDelete(File file) {
    // Children are removed first because File.delete() fails on a non-empty directory. If
    // listFiles() returns null, the directory delete below fails and only logs.
    if (file.isDirectory()) {
      File[] files = file.listFiles();
      if (files != null) {
        for (File childFile : files) {
          recursiveDelete(childFile);
        }
      }
    }

    if (!file.delete()) {
      Logger.i(TAG, "Delete file failed: " + file.getName());
    }
  }

  /**
   * delete all files with specific start name.
   *
   * @param rootDir     root dir store all files to delete
   * @param startString start string name for files to delete
   */
  public static void deleteFilesWithPrefix(File rootDir, String startString) {
    // Only direct children of rootDir are tested, and each match is removed whole. rootDir itself
    // is kept, and a non-directory rootDir does nothing.
    File[] files = rootDir.listFiles();
    if (files != null) {
      for (File file : files) {
        if (file.getName().startsWith(startString)) {
          recursiveDelete(file);
        }
      }
    }
  }

  /**
   * delete files with one delete rule.
   *
   * @param rootDir root dir store all files to delete
   * @param rule    file delete rule
   */
  @AvailableAfterVersion("0.9.2")
  public static void deleteFilesWithRule(File rootDir, FileNameMatchRule rule) {
    // Same as deleteFilesWithPrefix, but the match is decided by rule.
    File[] files = rootDir.listFiles();
    if (files != null) {
      for (File file : files) {
        if (rule.match(file.getName())) {
          recursiveDelete(file);
        }
      }
    }
  }

  /**
   * make sure full dir existed.
   *
   * @param fullDir full dir
   */
  public static void makeSureFullDirExisted(File fullDir) {
    // An existing plain file at this path also counts as existing, so no directory is made.
    if (fullDir.exists()) {
      return;
    }

    if (!fullDir.mkdirs()) {
      Logger.i(TAG, "Create dir failed: " + fullDir.getAbsolutePath());
    }
  }

  /**
   * Save One stream to one file.
   *
   * @param stream   data
   * @param destPath file path
   */
  public static void zipFileToDest(InputStream stream, String destPath) {
    // An existing file is replaced by an empty one before writing. If either the delete or the
    // create fails, nothing is written.
    File destFile = new File(destPath);
    if (destFile.exists()) {
      boolean deleteFlag = destFile.delete();
      boolean createFlag = false;
      try {
        createFlag = destFile.createNewFile();
      } catch (IOException e) {
        Logger.w(TAG, "Zip file failed, create new file failed");
      }

      if (!deleteFlag || !createFlag) {
        Logger.i(TAG, "Zip file failed, delete failed or create failed: " + deleteFlag + ", "
            + createFlag);
        return;
      }
    }

    // The input stream is not closed here. A read or write error is logged and may leave a partial
    // file.
    byte[] data = new byte[256];
    int length;
    BufferedOutputStream outputStream = null;
    try {
      outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
      while ((length = stream.read(data)) != -1) {
        outputStream.write(data, 0, length);
      }
      outputStream.flush();
    } catch (Exception e) {
      Logger.w(TAG, "Copy file failed:", e);
    } finally {
      safeCloseStream(outputStream);
    }
  }

  /**
   * get file SHA-256 value.
   *
   * @param filePath file path
   * @return file SHA-256
   */
  public static String getFileSha256(String filePath) {
    String sha256 = null;
    FileInputStream fis = null;
    try {
      // Opens and closes its own stream, and returns null if the file is missing.
      fis = new FileInputStream(new File(filePath));
      sha256 = getFileSha256(fis);
    } catch (FileNotFoundException e) {
      Logger.w(TAG, "Get file SHA-256 failed, file not found");
    } finally {
      safeCloseStream(fis);
    }

    return sha256;
  }

  /**
   * get file SHA-256 value.
   *
   * @param inputStream data stream
   * @return file SHA-256
   */
  public static String getFileSha256(InputStream inputStream) {
    // Returns null for a null stream, a missing algorithm, an OutOfMemoryError or an I/O error.
    // The stream is left open.
    if (inputStream == null) {
      return null;
    }

    String sha256 = null;
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
      byte[] buffer = new byte[1024];
      for (; ; ) {
        int read = inputStream.read(buffer);
        if (read > 0) {
          messageDigest.update(buffer, 0, read);
        } else {
          break;
        }
      }
      byte[] bytes = messageDigest.digest();
      sha256 = bytes2Hex(bytes);
    } catch (NoSuchAlgorithmException e) {
      Logger.w(TAG, "Get file SHA-256 failed, no such algorithm");
    } catch (OutOfMemoryError e) {
      Logger.w(TAG, "Get file SHA-256 failed, out of mem");
    } catch (IOException e) {
      Logger.w(TAG, "Get file SHA-256 failed, io error");
    }
    return sha256;
  }

  /**
   * bytes to hex string.
   *
   * @param data data
   * @return hex string
   */
  public static String bytes2Hex(byte[] data) {
    // Each byte is masked to 0..255 and padded to two lowercase hex digits, so 0x0A gives "0a". A
    // 32-byte SHA-256 gives 64 characters.
    StringBuffer buffer = new StringBuffer();
    int temp = 0;
    for (int i = 0; i < data.length; i++) {
      temp = data[i] & 0xFF;
      String tempHex = Integer.toHexString(temp);
      if (tempHex.length() == 1) {
        buffer.append("0");
      }
      buffer.append(tempHex);
    }
    return buffer.toString();
  }

  /**
   * get path of a file in file path.
   *
   * @param path file path (contain file name)
   * @return path string
   */
  public static String getFilePath(String path) {
    // Uses the platform separator, so with "/" the path "a/b/c.txt" gives "a/b". A path with no
    // separator gives null.
    int i = path.lastIndexOf(File.separator);
    if (i != -1) {
      return path.substring(0, i);
    }
    return null;
  }

  public static void removeFileOtherReadPermission(String dir, String path) {
    File file = new File(dir, path);
    if (file.exists()) {
      // Clears read access for everyone, then grants it back to the owner only. The results are
      // only logged.
      boolean result = file.setReadable(false, false);
      boolean result1 = file.setReadable(true, true);
      Logger.v(TAG, "Remove file [" + path + "] read permission result: " + result + ", "
          + result1);
    }
  }

  /**
   * Inputstream translate to bytes.
   *
   * @param inputStream data stream
   * @return bytes of data
   */
  public static byte[] inputStream2Bytes(InputStream inputStream) throws IOException {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    byte[] b = new byte[1024];
    int read;
    // Reads until -1, and a zero-length read keeps looping. The stream is left open.
    while ((read = inputStream.read(b)) >= 0) {
      outputStream.write(b, 0, read);
    }
    return outputStream.toByteArray();
  }

  /**
   * move file with sync.
   *
   * @param source file source
   * @param target file target
   * @return true if success
   */
  @AvailableAfterVersion("0.9.4")
  public static boolean safeSyncMove(File source, File target) {
    return safeMoveInner(source, target, null, ThreadUtil.ThreadType.CurrentThread);
  }

  /**
   * move file with async.
   *
   * @param source   file source
   * @param target   file target
   * @param listener listener after move result gotten
   */
  @AvailableAfterVersion("0.9.4")
  public static void safeAsyncMove(File source, File target, MoveListener listener) {
    // The return value is dropped, so the outcome is known only through listener.
    safeMoveInner(source, target, listener, ThreadUtil.ThreadType.BackgroundThread);
  }

  /**
   * move file to target file.
   *
   * @param source       file source
   * @param target       target source
   * @param moveListener listener after move done
   * @param threadType   thread type to move
   * @return true if move success
   */
  private static boolean safeMoveInner(File source, File target, MoveListener moveListener,
      ThreadUtil.ThreadType threadType) {
    // A plain rename is tried first. If it fails, the source is copied to target + ".mtmp", then
    // that temp file is renamed onto target.
    boolean renamed = source.renameTo(target);
    Logger.v(TAG, "Move file from [" + source.getAbsolutePath() + "] to [" + target
        .getAbsolutePath() + "] finished, result: " + renamed);
    if (!renamed) {
      final File temp = new File(target.getAbsolutePath() + ".mtmp");
      // The runnable can only capture final locals, so it reports back through this holder.
      final ResultHolder result = new ResultHolder();
      final MoveListener listener = moveListener;
      ThreadUtil.runOnThread(new Runnable() {
        @Override
        public void run() {
          // A temp file left from an earlier attempt is deleted before copying.
          if (temp.exists()) {
            boolean deleteExisted = temp.delete();
            Logger.v(TAG,
                "Delete existed temp file: " + temp.getAbsolutePath() + ", result: "
                    + deleteExisted);
          }
          if (!copyFile(source, temp)) {
            Logger.w(TAG,
                "Copy file from [" + source.getAbsolutePath() + "] to temp [ "
                    + temp.getAbsolutePath() + " ] failed");
            setMoveResult(false, listener, result);
          } else {
            // The source is deleted only after the temp rename succeeds. Only the rename result is
            // reported, and the delete result is only logged.
            boolean res = temp.renameTo(target);
            boolean deleted = res && source.delete();
            Logger.v(TAG, "Move file from [ " + source.getAbsolutePath() + " ] to ["
                + target.getAbsolutePath() + "] finished, move result: " + res
                + ", delete from result: " + deleted);
            setMoveResult(res, listener, result);
          }
        }
      }, threadType);
      // On CurrentThread the runnable has already finished, so this holds the real outcome.
      return result.result;
    } else {
      // A successful direct rename notifies the listener on the caller's thread, even for
      // safeAsyncMove.
      setMoveResult(renamed, moveListener, null);
    }
    return renamed;
  }

  /**
   * set move result.
   *
   * @param result   result to set
   * @param listener move result listener
   * @param holder   result holder
   */
  static void setMoveResult(boolean result, MoveListener listener, ResultHolder holder) {
    // Both listener and holder are optional and may be null.
    if (listener != null) {
      listener.onMove(result);
    }
    if (holder != null) {
      holder.result = result;
    }
  }

  static class ResultHolder {

    boolean result = false;
  }

  /**
   * file name match rule.
   *
   * @since 0.9.2
   */
  @AvailableAfterVersion("0.9.2")
  public interface FileNameMatchRule {

    /**
     * is match given name or not.
     *
     * @param name name to match
     * @return true if the name matches
     */
    boolean match(String name);
  }

  /**
   * move listener.
   *
   * @since 0.9.4
   */
  @AvailableAfterVersion("0.9.4")
  public interface MoveListener {

    /**
     * callback of move result.
     *
     * @param result move result
     */
    void onMove(boolean result);
  }
}
