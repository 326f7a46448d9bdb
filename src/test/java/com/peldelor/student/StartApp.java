package com.peldelor.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldelor.student.ui.LaunchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command's driver (README): starts the app from its launcher screen against the
 * replacement server, lets the launch run its course, prints the screen it reached with its texts
 * and saves a picture of it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHarness {

    @Test
    public void start() throws Exception {
        System.out.println("Replacement server: " + server.apiBase());
        Activity screen = Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        while (true) {
            long end = System.currentTimeMillis() + 3000;
            await(() -> System.currentTimeMillis() > end
                    || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
                break;
            }
            screen = next();
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        if (!printTexts(root)) {
            System.out.println("  (no text on this screen)");
        }
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        FileOutputStream out = new FileOutputStream("target/screen.png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture: target/screen.png");
    }

    private static boolean printTexts(View view) {
        boolean printed = false;
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
            printed = true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printed |= printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
        return printed;
    }
}
