package com.peldelor.student.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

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
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + "/image/";
    }

    /**
     * 把图片缩小(最长边不超过1280)并压缩后存到临时目录
     *
     * @return 新图片的路径，失败返回null
     */
    public static String bitmap2File(String srcPath, String newName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        File file = saveImag(bitmap, newName);
        bitmap.recycle();
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * 由Uri(file:或content:)得到图片的绝对路径，得不到时返回null
     */
    public static String getImageAbsolutePath(Activity context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 保存图片到临时目录
     *
     * @return 保存后的文件，失败返回null
     */
    public static File saveImag(Bitmap bitmap, String fileName) {
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
