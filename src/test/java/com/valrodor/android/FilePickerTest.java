package com.valrodor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;

import com.valrodor.android.ui.visit.utils.FilePicker;
import com.valrodor.android.ui.visit.utils.activity.FilePickerActivity;
import com.valrodor.android.ui.visit.utils.bean.FileInfoBean;
import com.valrodor.android.ui.visit.utils.bean.FileParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FilePickerTest {

    @Test
    public void pickerIsStartedWithMaxAndAnswersWithTheChosenPaths() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new FilePicker().withActivity(caller).withRequestCode(300).withMax(1).start();

        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(300, request.requestCode);
        assertEquals(FilePickerActivity.class.getName(), request.intent.getComponent().getClassName());
        FileParam param = (FileParam) request.intent.getSerializableExtra("param");
        assertEquals(1, param.getMax());

        File file = new File(Environment.getExternalStorageDirectory(), "contract.pdf");
        file.getParentFile().mkdirs();
        assertTrue(file.exists() || file.createNewFile());

        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, request.intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lv_file_chooser);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (file.getAbsolutePath().equals(((FileInfoBean) list.getAdapter().getItem(i)).getPath())) {
                list.performItemClick(null, i, i);
            }
        }
        picker.findViewById(R.id.tv_file_max_number).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> paths = shadowOf(picker).getResultIntent().getStringArrayListExtra("paths");
        assertEquals(Collections.singletonList(file.getAbsolutePath()), paths);
    }
}
