/*
 * Takes an ID-card photo through the app's own camera screen under Robolectric, from the form's
 * first upload slot to an uploaded URL. CameraWithPicture replaces the shadow's takePicture so the
 * JPEG callback gets real image bytes. surface() finds the preview SurfaceView, so the test can
 * report a size for it and start the preview. The test then feeds TakePhotoActivity's result back
 * to the form and waits for the upload to record a URL.
 */
package com.valrodor.android.credit;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.valrodor.android.R;
import com.valrodor.android.ui.credit.activity.CreditAddActivity;
import com.valrodor.android.widget.customCamera.CameraHelper;
import com.valrodor.android.widget.customCamera.TakePhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registers the shadow for every test in this class, so any Camera the app opens here is backed by
 * CameraWithPicture.
 */
@Config(shadows = TakePhotoTest.CameraWithPicture.class)
public class TakePhotoTest extends CreditScreens {

    /** Robolectric's camera, except that a picture taken holds a real JPEG (ShadowCamera's is empty). */
    @Implements(Camera.class)
    public static class CameraWithPicture extends ShadowCamera {
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // A 320 by 200 bitmap filled with one light colour is enough to give a non-empty JPEG;
            // its content is never checked.
            Bitmap card = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
            card.eraseColor(Color.rgb(220, 230, 240));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Only the jpeg callback is called, so it must not be null; the shutter and raw
            // callbacks are ignored and the Camera argument is passed as null.
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /**
     * Depth-first search for the first SurfaceView, in child order. A view that is neither a
     * SurfaceView nor a ViewGroup fails the loop test at once, and the search returns null when
     * the tree holds no surface.
     */
    private static SurfaceView surface(View v) {
        if (v instanceof SurfaceView) {
            return (SurfaceView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            SurfaceView found = surface(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void idCardPhotographedThroughTheMaskFillsTheFrontSlot() throws Exception {
        // Grants the camera permission before the form opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CreditAddActivity add = openNewApplication("zhangwei");
        // Slot 0 of the camera grid is the one this test expects to become the ID front.
        tapSlot((RecyclerView) add.findViewById(R.id.rec_camera), 0);
        choose(R.id.btn_take_photo);
        ShadowActivity.IntentForResult started = startedForResult(add);
        assertEquals(TakePhotoActivity.class.getName(), started.intent.getComponent().getClassName());
        // The form must pass the CameraType extra exactly as "666".
        assertEquals("666", started.intent.getStringExtra("CameraType"));

        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class, started.intent).setup().get();
        // the preview surface gets its size: CameraHelper opens the camera and starts the preview
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface(camera.getWindow().getDecorView())))
                .getFakeSurfaceHolder();
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 1080, 1920);
        // mCamera is private to the CameraHelper singleton, so it is read by reflection; this is
        // the camera the shadow now backs.
        Camera lens = ReflectionHelpers.getField(CameraHelper.getInstance(), "mCamera");
        assertTrue(shadowOf(lens).isPreviewing());

        camera.findViewById(R.id.takePhoto_capture).performClick();
        // Capture may wait on autofocus. When it asked for autofocus, the test answers with
        // success so the capture can go on.
        if (shadowOf(lens).hasRequestedAutoFocus()) {
            shadowOf(lens).invokeAutoFocusCallback(true, lens);
        }
        assertTrue(camera.isFinishing());
        Intent picture = shadowOf(camera).getResultIntent();
        // The form expects result code 100 and a non-empty file at the filePath extra.
        assertEquals(100, shadowOf(camera).getResultCode());
        assertTrue(new File(picture.getStringExtra("filePath")).length() > 0);

        // back on the form: recognised through external/ocr/front, then sent to common/upload
        shadowOf(add).receiveResult(started.intent, 100, picture);
        // urlMap is the form's private map from attachment code to uploaded URL; the wait ends
        // once the key A00301 appears in it.
        final Map<String, String> urls = ReflectionHelpers.getField(add, "urlMap");
        waitFor("ID front uploaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return urls.containsKey("A00301");
            }
        });
        assertTrue(urls.get("A00301").endsWith(".jpg"));
    }
}
