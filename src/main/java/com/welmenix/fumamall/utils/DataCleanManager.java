/*
 * Measures and empties the app's cache. getTotalCacheSize and clearAllCache visit the same folders
 * in the same way: the internal cache folder, the external cache folder only while external
 * storage is mounted, and each path in dirs. folderSize and deleteContents walk down through
 * subfolders, and formatSize turns the byte total into a number with two decimals and a unit. No
 * state is kept between calls.
 */
package com.welmenix.fumamall.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * The app's cache: its internal and external cache folders plus any folders given by path.
 */
public class DataCleanManager {

    /**
     * Total size of the cache as text, e.g. "1.25MB".
     */
    public static String getTotalCacheSize(Context context, List<String> dirs) {
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        // dirs must not be null. A path that does not exist adds 0, because folderSize checks
        // exists first.
        for (String dir : dirs) {
            size += folderSize(new File(dir));
        }
        return formatSize(size);
    }

    /**
     * Deletes the contents of the cache folders (the folders themselves stay).
     */
    public static void clearAllCache(Context context, List<String> dirs) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
        for (String dir : dirs) {
            deleteContents(new File(dir));
        }
    }

    /**
     * A plain file gives its length, and a folder gives the sum over everything beneath it. A null
     * or missing file gives 0, and so does a folder whose listFiles returns null.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A subfolder is emptied first because File.delete removes a folder only when it
                // is empty. Any failed delete is ignored.
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Each unit is used only while the value is below 1024 of it. For example, 1,310,720 bytes is
     * 1280 KB, which is 1.25 MB, so the result is "1.25MB". Fewer than 1024 bytes show with no
     * decimals, as in "512B".
     */
    private static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        if (kb < 1) {
            return bytes + "B";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return round(kb) + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return round(mb) + "MB";
        }
        return round(gb) + "GB";
    }

    private static String round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
