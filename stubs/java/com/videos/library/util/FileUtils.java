// Stand-in for the video recorder library's FileUtils (com.videos.library.util): deletes a
// recording's folder and everything in it.
package com.videos.library.util;

import java.io.File;

public class FileUtils {
    public static boolean deleteDir(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
