/*
 * Walks a folder tree depth first and deletes each plain file it finds.
 */
package com.solmelin.homeschool.toast;

import java.io.File;

public class CacheUtils {
    /**
     * Deletes every file under dir, its subfolders' files included; the folders stay, so paths
     * that screens already hold keep working.
     */
    public static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a folder or cannot be read, so such input does
        // nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFiles(file);
            } else {
                file.delete();
            }
        }
    }
}
