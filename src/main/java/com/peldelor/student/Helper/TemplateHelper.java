/*
 * Opens the photo-picking dialog for an activity: it builds a PhotograpyHelper bound to that
 * activity and the upload photo path, then shows dialog_updateicon with its picture, photo and
 * cancel views.
 */
package com.peldelor.student.Helper;

import android.app.Activity;

import com.core.framework.Helper.PhotograpyHelper;
import com.peldelor.student.R;
import com.peldelor.student.common.AppStatic;

public class TemplateHelper {
    Activity activity;
    public TemplateHelper(Activity activity){
       this.activity=activity;
    }
    public void uploadPhotoTemplate() {
        PhotograpyHelper photograpyHelper = new PhotograpyHelper(activity, AppStatic.uploadPhotoPath);
        photograpyHelper.showIconDialog(R.layout.dialog_updateicon,
                R.id.dialog_updateIcon_pictureTv, R.id.dialog_updateIcon_photoTv, R.id.dialog_updateIcon_cancelTv);
    }
}
