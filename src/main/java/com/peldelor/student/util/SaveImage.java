/*
 * Downloads imgurl in the background into the Download folder under a timestamp name. On the main
 * thread, type 1 decodes the saved file as a QR code and reports the text through QRcodeUrl. Type
 * 2 shows the result message and broadcasts a media scan of the file. The constructor casts the
 * context to QRcodeUrl, so the context must implement it or construction throws
 * ClassCastException. Arguments passed to execute are ignored.
 */
package com.peldelor.student.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.core.framework.util.LogUtil;
import com.google.zxing.Result;
import com.peldelor.student.zxing.DecodeImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class SaveImage extends AsyncTask<String, Void, String> {
	Context context;
	int type;
	String imgurl;
	QRcodeUrl qrcodeUrl;
	String saveImageUrl = "";
	File file2;

	public SaveImage(Context context, String url, int type) {
		this.context = context;
		this.imgurl = url;
		this.type = type;
		qrcodeUrl = (QRcodeUrl) context;
	}

	@Override
	protected String doInBackground(String... params) {
		String result;
		try {
			String sdcard = Environment.getExternalStorageDirectory()
					.toString();
			File file = new File(sdcard + "/Download");

			if (!file.exists()) {
				file.mkdirs();
			}
			// The extension includes the dot and comes from the last path segment only; a last
			// segment without a dot gives no extension.
			int idx = imgurl.lastIndexOf(".");
			// Takes the extension only from the last path segment, including the dot:
			// ".../img/b.png" gives ".png", while ".../a.b/c" gives "" because its last dot comes
			// before the last slash.
			String ext = idx > imgurl.lastIndexOf("/") ? imgurl.substring(idx) : "";
			// The millisecond timestamp name keeps earlier downloads from being overwritten.
			saveImageUrl = sdcard + "/Download/" + new Date().getTime() + ext;
			file2 = new File(saveImageUrl);
			InputStream inputStream = null;
			URL url = new URL(this.imgurl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// Only a 20 s connect timeout is set; reads have no timeout here.
			conn.setConnectTimeout(20000);
			if (conn.getResponseCode() == 200) {
				inputStream = conn.getInputStream();
			}
			byte[] buffer = new byte[4096];
			int len = 0;
			FileOutputStream outStream = new FileOutputStream(file2);
			try {
				while ((len = inputStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
			} finally {
				// Closes the file and disconnects even when the copy throws.
				outStream.close();
				conn.disconnect();
			}
			result = "图片已保存至手机相册";
		} catch (Exception e) {
			// On failure the message carries the exception text; onPostExecute still runs for
			// either type.
			result = "保存失败！" + e.getLocalizedMessage();
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (type == 1) {
			Result re = DecodeImage.handleQRCodeFormBitmap(BitmapFactory
					.decodeFile(saveImageUrl));
			if (re == null) {
				ToastUtils.showToastWithTime(context, "非二维码图片");
			} else {
				LogUtil.d("re:"+re);
				qrcodeUrl.getCodeUrl(re.toString());
			}
		} else if (type == 2) {
			ToastUtils.showToastWithTime(context, result);
			Intent intent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(file2);
			intent.setData(uri);
			context.sendBroadcast(intent);
		}
	}

	public interface QRcodeUrl {
		public void getCodeUrl(String url);
	}
}
