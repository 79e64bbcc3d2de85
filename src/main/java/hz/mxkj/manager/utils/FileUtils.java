package hz.mxkj.manager.utils;

import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes and cleanup of the app's cache/download folder.
 */
public class FileUtils {

    /**
     * Total size in bytes of a file or of everything below a folder.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        // A plain file returns its own length; a folder sums its children recursively.
        if (file.isFile()) {
            return file.length();
        }
        File[] files = file.listFiles();
        // listFiles returns null for a path that is not a readable folder, which adds 0.
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Bytes to whole kilobytes (the unit of CheckVersionResponse.file_size).
     */
    public static long getKB(long size) {
        // Integer division truncates: 1500 bytes gives 1, and 1023 gives 0.
        return size / 1024;
    }

    /**
     * Bytes as a readable text such as "12.50MB".
     */
    public static String getFormatSize(double size) {
        DecimalFormat df = new DecimalFormat("0.00");
        double kb = size / 1024;
        // Below 1024 bytes the value is shown whole, e.g. 512 gives "512B"; 13107200 gives
        // "12.50MB".
        if (kb < 1) {
            return (long) size + "B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return df.format(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return df.format(mb) + "MB";
        }
        return df.format(gb) + "GB";
    }

    /**
     * Deletes everything below filePath; with deleteThisPath the file or (now empty) folder itself
     * is deleted too.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        // Children are removed first so the folder is empty by the time it is deleted itself.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFolderFile(f.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
