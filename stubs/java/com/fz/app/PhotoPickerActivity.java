// Stands in for the missing com.fz helper library (the picking screen behind app.PhotoPicker),
// written from its callers.
package com.fz.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fz.R;
import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's images (newest first) in a grid. The user ticks up to the given count and
 * confirms; the ticked paths are returned with RESULT_OK under "SELECTED_PHOTOS". Back returns
 * RESULT_CANCELED.
 */
public class PhotoPickerActivity extends Activity {

    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMaxCount;
    private Button mDoneButton;
    private CommonAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fz_photo_picker);
        mMaxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        boolean showGif = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);

        mDoneButton = (Button) findViewById(R.id.fz_picker_done);
        GridView grid = (GridView) findViewById(R.id.fz_picker_grid);
        mAdapter = new CommonAdapter<String>(this, R.layout.fz_photo_picker_item) {
            @Override
            public void convert(ViewHolder holder, String path, int position, List<String> list) {
                ImageView image = holder.getView(R.id.fz_picker_image);
                Glide.with(mContext).load(new File(path)).centerCrop().into(image);
                CheckBox check = holder.getView(R.id.fz_picker_check);
                check.setChecked(mSelected.contains(path));
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mAdapter.getItem(position));
            }
        });
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, mSelected);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        List<String> images = queryImages(showGif);
        mAdapter.updateRes(images);
        if (images.isEmpty()) {
            grid.setVisibility(View.GONE);
            findViewById(R.id.fz_picker_empty).setVisibility(View.VISIBLE);
        }
        updateDoneText();
    }

    private void toggle(String path) {
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxCount) {
            Toast.makeText(this, "最多只能选择" + mMaxCount + "张", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        mAdapter.notifyDataSetChanged();
        updateDoneText();
    }

    private void updateDoneText() {
        mDoneButton.setText("确定(" + mSelected.size() + "/" + mMaxCount + ")");
    }

    /** File paths of the images in MediaStore, newest first; GIFs only when asked for. */
    private List<String> queryImages(boolean showGif) {
        List<String> paths = new ArrayList<>();
        String selection = showGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] args = showGif ? null : new String[]{"image/gif"};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, args,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return paths;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
        } finally {
            cursor.close();
        }
        return paths;
    }
}
