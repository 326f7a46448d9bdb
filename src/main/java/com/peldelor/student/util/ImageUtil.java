/*
 * Holds the temporary image directory, under the app's external cache with the internal cache as
 * fallback, and helpers that write images there. Compress-and-copy and Uri path lookup are handed
 * to the framework class of the same name. Saving a Bitmap as JPEG is done here directly. filePath
 * is computed once, when the class loads, from the application instance.
 */
package com.peldelor.student.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.core.framework.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具：拍照/相册图片的临时目录、压缩、保存
 */
public class ImageUtil {

    /**
     * 临时图片目录，以"/"结尾
     */
    public static String filePath = getTempDir(MyApplication.getInstance());

    private static String getTempDir(Context context) {
        // The external cache directory can be null, for example when shared storage is
        // unavailable, and then the internal cache is used.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The trailing slash lets callers append file names directly; the directory itself is not
        // created here.
        return dir.getAbsolutePath() + "/image/";
    }

    /**
     * 把图片缩小并压缩后存到临时目录
     *
     * @return 新图片的路径，失败返回null
     */
    public static String bitmap2File(String srcPath, String newName) {
        return com.core.framework.util.ImageUtil.bitmap2File(filePath, srcPath, newName);
    }

    /**
     * 由Uri(file:或content:)得到图片的绝对路径，得不到时返回null
     */
    public static String getImageAbsolutePath(Activity context, Uri uri) {
        return com.core.framework.util.ImageUtil.getImageAbsolutePath(context, uri);
    }

    /**
     * 保存图片到临时目录
     *
     * @return 保存后的文件，失败返回null
     */
    public static File saveImag(Bitmap bitmap, String fileName) {
        File dir = new File(filePath);
        if (!dir.exists()) {
            // If creating the directory fails, the FileOutputStream below throws, and the catch
            // turns that into a null return.
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90, so any transparency in the bitmap is lost; try-with-resources
            // closes the stream before the file is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
