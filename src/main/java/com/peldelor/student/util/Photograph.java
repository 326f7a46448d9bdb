/*
 * Lets an activity obtain a picture through a menu dialog offering camera, gallery or cancel. Each
 * choice launches an activity for result with request code 1, 2 or 3. The host must forward its
 * onActivityResult arguments to selectedPhoto. It returns a saved file path for camera and
 * gallery, a Bitmap from the crop step, or an empty string otherwise. photo_type, set by
 * showIconDialog, decides whether a gallery pick is sent to cropping (type 1) or copied to a new
 * file.
 */
package com.peldelor.student.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;

import com.core.framework.util.DialogUtil;
import com.peldelor.student.R;

import java.io.File;
import java.util.Date;

public class Photograph {
	private Dialog mIconDailog;
	private String mFilePath;
	/**
	 * Request codes that selectedPhoto switches on; TAKE_CROP is issued by startPhotoZoom.
	 */
	private final static int TAKE_PHOTO = 1;
	private final static int TAKE_PICTURE = 2;
	private final static int TAKE_CROP = 3;
	Activity activity;
	/**
	 * Stays -1 until showIconDialog is called.
	 */
	private int photo_type = -1;

	public Photograph(Activity a) {
		mFilePath = "";
		this.activity = a;
	}

	@SuppressLint("InflateParams")
	public void showIconDialog(int type) {
		this.photo_type = type;
		// The dialog and its listeners are built once and reused; photo_type is read only when the
		// result arrives, so a later call's type still applies.
		if (null == mIconDailog) {
			View convertView = LayoutInflater.from(activity).inflate(
					R.layout.dialog_updateicon, null);
			convertView.findViewById(R.id.dialog_updateIcon_photoTv)
					.setOnClickListener(new View.OnClickListener() {
						@SuppressLint("SdCardPath")
						@Override
						public void onClick(View v) {
							mIconDailog.dismiss();
							// Creates the directory so the output location exists before the
							// camera writes to it.
							File file = new File(ImageUtil.filePath);
							if (!file.exists()) {
								file.mkdirs();
							}
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
									.fromFile(new File(ImageUtil.filePath,
											"123.jpg")));
							activity.startActivityForResult(intent, TAKE_PHOTO);
						}
					});
			convertView.findViewById(R.id.dialog_updateIcon_pictureTv)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mIconDailog.dismiss();
							Intent intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("image/*");
							activity.startActivityForResult(intent,
									TAKE_PICTURE);
						}
					});
			convertView.findViewById(R.id.dialog_updateIcon_cancelTv)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mIconDailog.dismiss();
						}
					});

			mIconDailog = DialogUtil.getMenuDialog(activity, convertView);
			mIconDailog.show();
		} else {
			mIconDailog.show();
		}
	}

	@SuppressWarnings("deprecation")
	public Object selectedPhoto(int requestCode, int resultCode, Intent data) {
		try {
			if (requestCode == Activity.RESULT_OK)
				return "";
			// Any non-OK result, such as a cancelled capture or pick, yields "".
			if (resultCode != Activity.RESULT_OK)
				return "";
			if (!Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED))
				return "";
			switch (requestCode) {
			case TAKE_PHOTO:
				mFilePath = ImageUtil.filePath;
				// The path is built by concatenation, so ImageUtil.filePath must end with a
				// separator to name the same file the camera wrote.
				mFilePath += "123.jpg";
				// The copy is named with the current time in milliseconds plus ".jpg", giving each
				// result a distinct file.
				mFilePath = ImageUtil.bitmap2File(mFilePath, new Date()
						.getTime()
						+ ".jpg");
				if (null != mFilePath) {
					if (this.photo_type == 1) {
						return mFilePath;
					} else {
						return mFilePath;
					}
				}
				break;
			case TAKE_PICTURE:
				Uri uri = data.getData();
				if (this.photo_type == 1) {
					// Starts a 100×100 crop and falls through to return ""; the cropped image
					// arrives later under TAKE_CROP.
					startPhotoZoom(uri, 100);
				} else {
					String filePath = ImageUtil.getImageAbsolutePath(activity,
							uri);
					File file = new File(filePath);
					// A URI that resolves to no existing file yields "".
					if (!file.exists())
						return "";
					mFilePath = ImageUtil.bitmap2File(filePath, new Date()
							.getTime()
							+ ".jpg");
					return mFilePath;
				}
				break;
			case TAKE_CROP:
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The crop intent sets return-data, so the image comes back as a Bitmap in the
					// "data" extra.
					Bitmap photo = extras.getParcelable("data");
					if (photo != null) {
						return photo;
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Any exception, for example null result data, also ends in "".
			e.printStackTrace();
		}
		return "";
	}

	public void startPhotoZoom(Uri uri, int size) {
		// aspectX and aspectY of 1 with equal outputX and outputY request a square size×size crop
		// returned inline.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, TAKE_CROP);
	}
}
