/*
 * Covers the media screens reached from a visit: recording a video from the edit screen's video
 * grid, then playing a sound and previewing a picture from a reviewed visit's attachments. It
 * reaches these screens through the EditVisitTest and VisitDetailTest helpers and builds each
 * media activity from the intent the app started. It also supplies what Robolectric lacks here:
 * camera info, a camcorder profile, media durations and surface callbacks. Private fields are set
 * or read by reflection where the screen offers no other way.
 */
package com.valrodor.android.visit;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.valrodor.android.AppTest;
import com.valrodor.android.R;
import com.valrodor.android.ui.visit.Fragment.AttachVideoFragment;
import com.valrodor.android.ui.visit.activity.EditVisitInformationActivity;
import com.valrodor.android.ui.visit.activity.MusicActivity;
import com.valrodor.android.ui.visit.activity.PicturePreviewActivity;
import com.valrodor.android.ui.visit.activity.PlayVideoActivity;
import com.valrodor.android.ui.visit.activity.VisitDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MediaScreensTest extends AppTest {

    @Test
    public void recordAVideoAndAnswerItsPath() throws Exception {
        EditVisitInformationActivity edit = EditVisitTest.openVisit(1);
        GridView videos = EditVisitTest.grid(edit, AttachVideoFragment.class, R.id.gv_attach_video);
        // The last cell of the video grid opens the popup whose take-photo button starts the
        // recorder.
        shadowOf(videos).performItemClick(videos.getAdapter().getCount() - 1);
        EditVisitTest.popupButton(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult record = startedForResult(edit);

        // Registers one back-facing camera under id 0, so the recorder finds a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The low-quality profile for camera 0: 30 s duration, MPEG-4 with H.264 at 1000000 bps,
        // 30 fps, 640x480, and AAC audio at 64000 bps, 44100 Hz, one channel.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_LOW, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                1000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 64000, 44100, 1));
        // The controller is built but not set up, so the field below is changed before the
        // activity's creation code runs.
        ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class, record.intent);
        // /sdcard on a device is the external storage
        java.lang.reflect.Field folder = PlayVideoActivity.class.getDeclaredField("path");
        folder.setAccessible(true);
        folder.set(controller.get(), new File(Environment.getExternalStorageDirectory(), "ValroDorVideo").getPath());
        // setup is called only after the folder field has been replaced, so creation uses the
        // external storage path.
        PlayVideoActivity camera = controller.setup().get();
        SurfaceHolder holder = ((SurfaceView) camera.findViewById(R.id.sv_video)).getHolder();
        // The fake surface holder never creates a surface itself, so each registered callback is
        // told by hand that one exists.
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) camera.findViewById(R.id.sv_video)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The record button is clicked twice before upload is pressed.
        click(camera, R.id.btn_tape_start);
        click(camera, R.id.btn_tape_start);
        click(camera, R.id.iv_upload);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = shadowOf(camera).getResultIntent().getStringExtra("videopath");
        // The path must lie under the record folder of the redirected directory and end in .mp4;
        // the path itself is the failure message.
        assertTrue(path, path.startsWith(new File(Environment.getExternalStorageDirectory(), "ValroDorVideo/record/").getPath()) && path.endsWith(".mp4"));
    }

    @Test
    public void playASoundAndPreviewAPicture() throws Exception {
        VisitDetailActivity detail = VisitDetailTest.openReviewed();
        // Attachment 2 of the reviewed visit starts MusicActivity; its URL extra is read under the
        // key as spelled.
        Intent sound = VisitDetailTest.open(detail, 2, MusicActivity.class);
        // Registers that URL with a 1000 ms duration and no preparation delay, so the player can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getStringExtra("music_ulr")), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<MusicActivity> player = Robolectric.buildActivity(MusicActivity.class, sound).setup();
        final MusicActivity music = player.get();
        final SeekBar bar = (SeekBar) music.findViewById(R.id.skv_music_control);
        // The bar's maximum reaching 1000, the registered duration, shows the player has prepared.
        waitFor("prepared", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar.getMax() == 1000;
            }
        });
        click(music, R.id.iv_music_btn);
        // The player is a private field, so reflection is the only way to see whether it is
        // playing.
        java.lang.reflect.Field mediaPlayer = MusicActivity.class.getDeclaredField("mMediaPlayer");
        mediaPlayer.setAccessible(true);
        assertTrue(((android.media.MediaPlayer) mediaPlayer.get(music)).isPlaying());
        // leaving the screen ends its progress thread
        player.pause().stop().destroy();

        // Attachment 0 starts the picture preview, built from the very intent the detail screen
        // sent.
        final PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class,
                VisitDetailTest.open(detail, 0, PicturePreviewActivity.class)).setup().get();
        assertTrue(screenText(preview.getWindow().getDecorView()).contains("照片预览"));
        // The picture arrives after setup, so the test waits until the image view holds a
        // drawable.
        waitFor("picture", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) preview.findViewById(R.id.iv_preview)).getDrawable() != null;
            }
        });
    }
}
