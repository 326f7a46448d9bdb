/*
 * Lets an Activity offer a choice between the camera and the gallery, then turns the returned
 * result into an image file path or a cropped Bitmap. showIconDialog launches either source with
 * startActivityForResult under request code TAKE_PHOTO or TAKE_PICTURE. The host must pass its
 * onActivityResult arguments to selectedPhoto. selectedPhoto copies the image into uploadPath
 * under a new name, or in crop mode starts startPhotoZoom and returns the Bitmap on the later
 * TAKE_CROP result.
 */
package com.core.framework.Helper;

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
import com.core.framework.util.ImageUtil;

import java.io.File;
import java.util.Date;

public class PhotograpyHelper {
	// IntentResult
	private static final int TAKE_PHOTO = 0x1; // 拍照
	private static final int TAKE_PICTURE = 0x2; // 从图库选择
	/**
	 * Used both as a request code and as the photoType value that makes selectedPhoto crop gallery
	 * picks.
	 */
	private static final int TAKE_CROP = 0x3;

	private Dialog mIconDailog;// 选择头像dialog
	/**
	 * Holds the last produced path; it becomes null when bitmap2File returns null.
	 */
	private String mFilePath = "";
	String uploadPath="";
	Activity activity;
	public PhotograpyHelper(Activity activity) {
		this.activity = activity;
	}
	
	public PhotograpyHelper(Activity activity,String uploadPath) {
		this.activity = activity;
		this.uploadPath = uploadPath;
	}

	/**
	 * 显示图片弹出框
	 */
	@SuppressLint("InflateParams")
	public void showIconDialog(int photoLay, int pictureTv, int photoTv,
			int cancelTv) {
		// The dialog is built only on the first call, so the layout and view ids passed on later
		// calls are ignored.
		if (mIconDailog == null) {
			View iconView = LayoutInflater.from(activity).inflate(photoLay,
					null);
			iconView.findViewById(photoTv).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mIconDailog.dismiss();
							
							// Creates the directory first so the camera app has a place to write
							// its output file.
							File file = new File(uploadPath);
							if(!file.exists()){
								file.mkdirs();
							}
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(
									MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(uploadPath, "123.jpg")));
							activity.startActivityForResult(intent, TAKE_PHOTO);
						}
					});
			iconView.findViewById(pictureTv).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mIconDailog.dismiss();
							Intent intent = new Intent(
									Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("image/*");
							activity.startActivityForResult(intent, TAKE_PICTURE);
						}
					});
			iconView.findViewById(cancelTv).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mIconDailog.dismiss();
						}
					});
			mIconDailog = DialogUtil.getMenuDialog(activity, iconView);
			mIconDailog.show();
		} else {
			mIconDailog.show();
		}
	}

	public Object selectedPhoto(int photoType,String uploadPath,int requestCode, int resultCode, Intent data) {
		// A requestCode of -1 skips all handling and yields the "" no-result value.
		if (requestCode != -1) {
			try {
				if (resultCode == Activity.RESULT_OK) {
					String sdStatus = Environment.getExternalStorageState();
					// 检测sd是否可用
					if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
						// "" means no result throughout this method, so callers must check whether
						// they got a String path, a Bitmap or "".
						return "";
					}
					switch (requestCode) {
					case TAKE_PHOTO: // 拍照
						// Joined by plain concatenation, so the uploadPath argument must end with
						// a separator to name the camera's output file.
						mFilePath = uploadPath + "123.jpg";
						// The copy is named after the current time in milliseconds plus ".jpg", so
						// repeated shots do not overwrite each other.
						mFilePath = ImageUtil.bitmap2File(uploadPath, mFilePath,new Date().getTime() + ".jpg");
						if (mFilePath != null) {
							if (photoType == TAKE_CROP)
								return mFilePath;
							else
								return mFilePath;
						}

						// Reached only when bitmap2File returned null, which ends in the "" return
						// below.
						break;

					case TAKE_PICTURE: // 从图库中选图片
						Uri imgUri = data.getData();
						if (photoType == TAKE_CROP && startPhotoZoom(imgUri, 100)) {
							// Only starts the crop screen and falls through to return ""; the
							// image arrives in a later call with requestCode TAKE_CROP. With no
							// crop screen the picked image is returned as is.
						} else {
							String imagePath = ImageUtil.getImageAbsolutePath(activity,imgUri);
							File file = new File(imagePath);
							if (!file.exists()) {
								return "";
							}
							mFilePath = ImageUtil.bitmap2File(uploadPath, imagePath,new Date().getTime() + ".jpg");
							return mFilePath;
						}
						break;
					case TAKE_CROP: // 裁剪后返回的图片
						Bundle extras = data.getExtras();
						if (extras != null) {
							// The "data" extra is present because startPhotoZoom asks the cropper
							// to return the bitmap.
							Bitmap photo = extras.getParcelable("data");
							if (photo != null) {
								return photo;
							}
						}
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Asks for a square crop of size by size pixels. It returns false if the intent could not be
	 * started, which makes the gallery branch fall back to the uncropped image.
	 */
	public boolean startPhotoZoom(Uri uri, int size) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// crop为true是设置在开启的intent中设置显示的view可以剪裁
			intent.putExtra("crop", "true");
			/*
			 * aspectX , aspectY :宽高的比例
			 */
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			/*
			 * outputX , outputY : 剪裁图片的宽高
			 */
			intent.putExtra("outputX", size);
			intent.putExtra("outputY", size);
			intent.putExtra("return-data", true);
			activity.startActivityForResult(intent, TAKE_CROP);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
