/*
 * Empties three app directories by recursive depth-first deletion and leaves the directories
 * themselves in place.
 */
package com.example.cdlinglu.rent.utils;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    /**
     * Deletes the app's cache, files and databases. Shared preferences (the login) stay.
     */
    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getFilesDir());
        deleteContents(new File(context.getApplicationInfo().dataDir, "databases"));
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a directory that does not exist, such as an app with no
        // databases folder, and the method then does nothing.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are removed first because File.delete cannot remove a non-empty
                // directory; the result of each delete is not checked.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
