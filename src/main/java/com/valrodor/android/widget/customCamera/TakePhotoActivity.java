/*
 * Full-screen capture screen. The capture button asks CameraHelper to take a picture, passing this
 * activity, and onCapture decides what follows. The CameraType extra from the caller decides
 * whether a successful capture is returned, and a failed one restarts the preview.
 */
package com.valrodor.android.widget.customCamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fz.utils.ScreenUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.credit.activity.CreditAddActivity;
import com.valrodor.android.ui.credit.activity.GuarantorActivity;

import java.io.File;

public class TakePhotoActivity extends Activity implements OnCaptureCallback, View.OnClickListener {

    private ImageView capture;
    private MaskSurfaceView surfaceview;
    private String filepath;
    /**
     * Value of the CameraType extra. Only "666" and "999" make a successful capture end the
     * activity.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        type = getIntent().getStringExtra("CameraType");
        initView();
        initData();
    }

    public void initView() {
        surfaceview = (MaskSurfaceView) findViewById(R.id.surface_view);

        capture = (ImageView) findViewById(R.id.takePhoto_capture);

        capture.setOnClickListener(this);
    }

    public void initData() {
        surfaceview.setMaskSize(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takePhoto_capture:
                CameraHelper.getInstance().tackPicture(this, true);
                break;
        }
    }

    @Override
    public void onCapture(boolean isSuccess, String path) {
        filepath = path;
        // On failure the preview is restarted and the surface is made visible again.
        if (!isSuccess) {
            CameraHelper.getInstance().startPreview();
            surfaceview.setVisibility(View.VISIBLE);
        }
        if (isSuccess) {
            // Both accepted types return result code 100 with the path in "filePath"; the class
            // named in the Intent does not change where setResult delivers it. Any other type
            // keeps the activity open, with the path stored in filepath.
            if (("666").equals(type)) {
                Intent intent = new Intent(this, CreditAddActivity.class);
                intent.putExtra("filePath", path);
                setResult(100, intent);
                finish();
            }
            if (("999").equals(type)) {
                Intent intent = new Intent(this, GuarantorActivity.class);
                intent.putExtra("filePath", path);
                setResult(100, intent);
                finish();
            }

        }
    }

    /**
     * Removes the file at the last reported path. It does nothing when no path is stored or the
     * file does not exist.
     */
    private void deleteFile() {
        if (filepath == null || filepath.equals("")) {
            return;
        }
        File f = new File(filepath);
        if (f.exists()) {
            f.delete();
        }
    }
}
