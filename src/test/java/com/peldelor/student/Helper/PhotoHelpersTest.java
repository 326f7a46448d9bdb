package com.peldelor.student.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.core.framework.Helper.PhotograpyHelper;
import com.peldelor.student.AppHarness;
import com.peldelor.student.R;
import com.peldelor.student.common.AppStatic;
import com.peldelor.student.ui.UserCenterTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * The photo helpers no screen calls: TemplateHelper with core's PhotograpyHelper, and
 * UploadImageHelper.
 */
public class PhotoHelpersTest extends AppHarness {

    /** A screen that takes an upload's answer, as UploadImageHelper asks of its activity. */
    public static class Uploading extends Activity implements UploadImageHelper.UploadImageLitener {
        String status;
        JSONObject answer;

        @Override
        public void getUploadFilePath(String resultCode, String reason, JSONObject data) {
            status = resultCode;
            answer = data;
        }
    }

    @Test
    public void theTemplateTakesAPhotoIntoTheUploadFolder() throws Exception {
        UserCenterTest.MediaStoreApp.install();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new TemplateHelper(screen).uploadPhotoTemplate();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_updateIcon_photoTv).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(new File(AppStatic.uploadPhotoPath, "123.jpg"), shot);
        UserCenterTest.picture(shot);
        Object photo = new PhotograpyHelper(screen).selectedPhoto(1, AppStatic.uploadPhotoPath, 1, Activity.RESULT_OK, null);
        File saved = new File((String) photo);
        assertEquals(new File(AppStatic.uploadPhotoPath), saved.getParentFile());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void aGalleryPickToCropWithNoCropScreenStillGivesThePicture() throws Exception {
        UserCenterTest.MediaStoreApp.install();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent picked = new Intent().setData(Uri.fromFile(UserCenterTest.picture(File.createTempFile("picture", ".jpg"))));
        Object photo = new PhotograpyHelper(screen).selectedPhoto(3, AppStatic.uploadPhotoPath, 2, Activity.RESULT_OK, picked);
        assertTrue(new File((String) photo).length() > 0);
    }

    @Test
    public void anImageFileIsUploadedAndTheServerServesIt() throws Exception {
        Uploading screen = Robolectric.buildActivity(Uploading.class).setup().get();
        File image = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write("jpeg bytes".getBytes("UTF-8"));
        }
        new UploadImageHelper(screen).uploadImage(image, null);
        await(() -> screen.status != null);
        assertEquals("1", screen.status);
        try (InputStream in = new URL(screen.answer.getJSONObject("data").getString("url")).openStream()) {
            assertEquals("jpeg bytes", new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
