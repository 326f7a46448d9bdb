/*
 * Resolves relative names against the external storage root when it is mounted, or against an
 * empty prefix otherwise, and offers file and directory helpers on that base. write2SDFromInput
 * chains createSDDir and createSDFile and then copies a stream into the new file in 4 KB chunks.
 * FormetFileSize converts a byte count to a size rounded to two decimals in a chosen unit.
 */
package com.peldelor.student.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileUtils {
	/**
	 * Ends with "/" when storage is mounted, so callers pass names without a leading slash; when
	 * storage is not mounted it is empty and names stay relative paths.
	 */
	private String PATH;
	private int length = 0;

	public FileUtils() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			PATH = Environment.getExternalStorageDirectory() + "/";
		} else {
			PATH = "";
		}
	}

	/**
	 * 获取存储卡的路径
	 */
	public String getSAPath() {
		return PATH;
	}

	/**
	 * 获取文件
	 */
	public File getFile(String url) {
		return new File(PATH + url);
	}

	/**
	 * 在SD卡上创建文件
	 * 
	 * @throws IOException
	 */
	public File createSDFile(String fileName) throws IOException {
		File file = new File(PATH + fileName);
		// createNewFile returns false if the file already exists, and the result is ignored, so an
		// existing file is returned and later overwritten.
		file.createNewFile();
		return file;
	}

	/**
	 * 在SD卡上创建目录
	 * 
	 */
	public File createSDDir(String dirName) {
		File dir = new File(PATH + dirName);
		// mkdir creates only the last path segment, so the parents of dirName must already exist;
		// an existing directory is not an error.
		dir.mkdir();
		return dir;
	}

	/**
	 * 判断文件是否存在
	 */
	public boolean isFileExits(String fileName) {
		File file = new File(PATH + fileName);
		return file.exists();
	}

	/**
	 * 删除文件
	 * 
	 * @param fileName
	 */
	public boolean deleteFile(String fileName) {
		File file = new File(PATH + fileName);
		return file.delete();
	}

	/**
	 * 将一个InputStream里面的数据写入到SD卡中
	 */
	public File write2SDFromInput(String path, String fileName,
			InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			createSDDir(path);
			// path and fileName are joined with no separator, so path should end with "/".
			file = createSDFile(path + fileName);
			output = new FileOutputStream(file);
			byte buffer[] = new byte[4 * 1024];
			// read returns -1 at end of stream; only the first length bytes of the buffer hold
			// data and are written.
			while ((length = (input.read(buffer))) != -1) {
				output.write(buffer, 0, length);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 格式化单位
	 */
	public static double FormetFileSize(long fileS, int sizeType) {
		// 用点作小数点，Double.valueOf 才读得回（设备语言用逗号时也一样）
		DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		double fileSizeLong = 0;
		// Units are 1 = bytes, 2 = KB (1024), 3 = MB (1048576) and 4 = GB (1073741824); any other
		// sizeType returns 0. Example: 1536 bytes with type 2 gives 1.5, formatted "1.50", parsed
		// back as 1.5; below 1 the pattern gives ".50", which still parses as 0.5.
		switch (sizeType) {
		case 1:
			fileSizeLong = Double.valueOf(df.format((double) fileS));
			break;
		case 2:
			fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
			break;
		case 3:
			fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
			break;
		case 4:
			fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
			break;
		default:
			break;
		}

		return fileSizeLong;
	}

}
