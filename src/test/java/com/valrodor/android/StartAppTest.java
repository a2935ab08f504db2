/*
 * Starts the app the way a launcher does, resolving the launcher activity from the manifest
 * instead of naming it, then checks it is the log-in screen. The screen's visible text is printed
 * and a rendered image is written to target/start-screen.png, so the start screen can be inspected
 * without a device.
 */
package com.valrodor.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start (README): the stub server on 127.0.0.1, then MyApplication and the launcher
 * activity from the manifest. Prints what the screen shows and saves it as target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTest {

    @Test
    public void launcherShowsTheLogInScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Limiting the query to this package keeps other launcher entries out of the result.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity that answers MAIN with LAUNCHER, as a launcher would.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // visible() attaches and lays out the window, so the decor view has a real size for the
        // bitmap below; with zero width or height createBitmap would throw.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();

        View screen = activity.getWindow().getDecorView();
        String text = screenText(screen);
        System.out.println("Stub server: http://127.0.0.1:" + server.port() + "/\nScreen of " + launcher.getSimpleName() + ":\n" + text);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // With NATIVE graphics mode this draws real pixels rather than an empty image.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertEquals("com.valrodor.android.ui.login.LoginActivity", launcher.getName());
        // The whole screen text is the failure message, so a missing label shows what was there
        // instead.
        assertTrue(text, text.contains("登录"));
    }
}
