/*
 * Uploads one image file to the upload endpoint and reports the outcome to the owning activity.
 * uploadImage shows the optional progress dialog and posts the file through NetworkWorker. Each
 * callback dismisses the dialog before calling getUploadFilePath with a status string, a message
 * and the response data. An exception while setting up the request is reported as a failure with
 * null data.
 */
package com.peldelor.student.Helper;

import android.app.Activity;
import android.app.ProgressDialog;

import com.core.framework.net.HttpRequester;
import com.core.framework.net.NetworkWorker;
import com.peldelor.student.common.AppUrls;
import com.peldelor.student.model.enums.OperationStatusEnum;

import java.io.File;

import org.json.JSONObject;

public class UploadImageHelper {
    UploadImageLitener uploadImageLitener;
    Activity activity;

    public UploadImageHelper(Activity activit) {
        this.activity = activit;
        // The activity must implement UploadImageLitener; otherwise this cast throws
        // ClassCastException and construction fails.
        uploadImageLitener = (UploadImageLitener) activity;
    }

    public void uploadImage(File filePath, final ProgressDialog mProgressDialog) {
        try {
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
            HttpRequester httpRequester = new HttpRequester();
            // The request carries the fields module=customer and file, and the HttpRequester
            // holding them is passed to post inside an Object array.
            httpRequester.mParams.put("module", "customer");
            httpRequester.mParams.put("file", filePath);
            NetworkWorker.getInstance().post(AppUrls.getInstance().URL_UPLOAD_IMAGE,
                    new NetworkWorker.ICallback() {

                        @Override
                        public void onSuccess(String actionCode, JSONObject data) {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            // The result code is the enum constant's toString, so listeners
                            // compare strings rather than enum values, and success and failure
                            // share one callback.
                            uploadImageLitener.getUploadFilePath(OperationStatusEnum.success.toString(), "上传成功", data);
                        }

                        @Override
                        public void onFail(int resultCode, String actionCode, String reason, JSONObject data) {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            uploadImageLitener.getUploadFilePath(OperationStatusEnum.fail.toString(), reason, data);
                        }
                    }, new Object[]{httpRequester});
        } catch (Exception e) {
            e.printStackTrace();
            uploadImageLitener.getUploadFilePath(OperationStatusEnum.fail.toString(), "上传异常", null);
        }
    }


    public interface UploadImageLitener {
        void getUploadFilePath(String resultCode, String reason, JSONObject data);
    }
}
