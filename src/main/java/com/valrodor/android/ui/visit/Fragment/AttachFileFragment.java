/*
 * Shows a grid of file attachments for one attachment type and lets the user pick more files. Each
 * picked file's extension is checked against the allowed formats, matching files are uploaded, and
 * the returned URLs are added to the list. initView reads the list and limits from the fragment
 * arguments and stored preferences. The adapter displays the same list object that the click,
 * delete and upload callbacks change in place. After every add or remove, the whole list is posted
 * on the EventBus as an AttachOperationEvent tagged with the attachment type, and then the grid is
 * refreshed.
 */
package com.valrodor.android.ui.visit.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fz.pop.SelectPicPopupWindow;
import com.fz.utils.ImageCaptureManager;
import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.bean.CommonTypeBean;
import com.valrodor.android.bean.UploadBean;
import com.valrodor.android.bean.UploadPost;
import com.valrodor.android.ui.visit.activity.FileActivity;
import com.valrodor.android.ui.visit.activity.View.NoScorllGridView;
import com.valrodor.android.ui.visit.adapter.AttachFileAdapter;
import com.valrodor.android.ui.visit.bean.AttachBean;
import com.valrodor.android.ui.visit.event.AttachOperationEvent;
import com.valrodor.android.ui.visit.utils.FilePicker;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AttachFileFragment extends BaseFragment {
    /**
     * Every picker started by addFile uses this request code, and it is the only code
     * onActivityResult acts on.
     */
    final int MUSIC_REQUEST_CODE = 12138;
    final int RECORDING_REQUEST_CODE = 12137;
    /**
     * Attachment type taken from the limit bean and sent with every AttachOperationEvent.
     */
    String ATTACH_TYPE;
    @BindView(R.id.no_gv_file)
    NoScorllGridView noGvFile;
    @BindView(R.id.parentView)
    LinearLayout parentView;
    ImageCaptureManager captureManager;
    SelectPicPopupWindow selectPicPopupWindow;
    Unbinder unbinder;
    CommonTypeBean attachLimit;
    String token;
    /**
     * The adapter shows this same list object, so changes made here appear once
     * notifyDataSetChanged runs.
     */
    List<AttachBean> attachList;
    AttachFileAdapter adapter;
    /**
     * Set while checkFile scans one path and reset before it returns.
     */
    boolean isLimit = false;
    /**
     * The values -1 and 0 get their own branches in addFile; any other value caps how many
     * attachments the list may hold.
     */
    int attachMaxNumber;//最大上传文件数

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attach_file;
    }

    @Override
    protected void initView() {
        // An empty stored value counts as a limit of 0; any other value must parse as an integer,
        // or parseInt throws.
        String AttachUploadNumber = (String) SPUtils.get(mContext, "AttachUploadNumber", "");
        if (AttachUploadNumber.equals("") || AttachUploadNumber == null) {
            attachMaxNumber = 0;
        } else {
            attachMaxNumber = Integer.parseInt(AttachUploadNumber);
        }
        token = (String) SPUtils.get(mContext, "AccessToken", "");
        // The "attachLimit" argument must be present, because its type is read on the very next
        // line.
        attachLimit = (CommonTypeBean) getArguments().getSerializable("attachLimit");
        ATTACH_TYPE = attachLimit.getAttachType();
        attachList = (List<AttachBean>) getArguments().getSerializable("attachList");
        adapter = new AttachFileAdapter(mContext, attachList);
        noGvFile.setAdapter(adapter);

        noGvFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click one position past the last attachment starts a pick; any other click
                // opens FileActivity with that attachment's URL and format.
                if (attachList.size() == position) {
                    addFile();
                } else {
                    JumpUtils.jumpActivity(mContext, FileActivity.class, "file_url", attachList.get(position).getAttachUrl(),
                            "file_formation", attachList.get(position).getFileFormat(), false);
                }
            }
        });

        adapter.setOnDeleteClick(new AttachFileAdapter.OnDeleteClick() {
            @Override
            public void onDelete(int position) {
                // The item is removed first, so the posted event and the refresh both see the
                // shortened list.
                attachList.remove(position);
                EventBus.getDefault().post(new AttachOperationEvent(attachList, ATTACH_TYPE));
                adapter.notifyDataSetChanged();
            }
        });
    }

    //添加文件
    private void addFile() {
        // Every branch opens the picker with MUSIC_REQUEST_CODE so its result reaches
        // onActivityResult; the -1 limit is tested first.
        if (attachMaxNumber == -1) {
            new FilePicker()
                    .withSupportFragment(AttachFileFragment.this)
                    .withRequestCode(MUSIC_REQUEST_CODE)
                    .withMax(attachMaxNumber - attachList.size())
                    .start();
        } else if (attachMaxNumber == 0 || attachMaxNumber <= attachList.size()) {
            // With a limit of 0, or once the list already holds attachMaxNumber items, the picker
            // is opened with a maximum of 0.
            new FilePicker()
                    .withSupportFragment(AttachFileFragment.this)
                    .withRequestCode(MUSIC_REQUEST_CODE)
                    .withMax(0)
                    .start();
        } else {
            // Otherwise the picker may return only the remaining room; for example, a limit of 5
            // with 2 attachments gives withMax(3).
            new FilePicker()
                    .withSupportFragment(AttachFileFragment.this)
                    .withRequestCode(MUSIC_REQUEST_CODE)
                    .withMax(attachMaxNumber - attachList.size())
                    .start();
        }
    }


    //上传文件
    private void upload(final String path) {
        try {
            String attach_type = attachLimit.getAttachType();
            JSONObject jsonParam = new JSONObject().put("attachType", attach_type);
            File file = new File(path);
            // The file goes out as a multipart part named "file" under its own file name, and
            // UploadPost receives the "Bearer "-prefixed token and the attachment type alongside
            // it.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            final MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
            UploadPost uploadPost = new UploadPost(new ProgressSubscriber<>(
                    new SubscriberOnNextListener<UploadBean>() {
                        @Override
                        public void onNext(UploadBean uploadBean) {
                            // A null result adds nothing. Otherwise the new AttachBean gets the
                            // returned URL, the type values from attachLimit, and the text after
                            // the path's last dot; for example, "/sdcard/doc/plan.pdf" gives
                            // "pdf".
                            if (uploadBean != null) {
                                LogUtils.e("文件路径", uploadBean.getUrl());
                                AttachBean bean = new AttachBean();
                                bean.setAttachUrl(uploadBean.getUrl());
                                bean.setAttachType(attachLimit.getAttachType());
                                bean.setFileType(attachLimit.getFileType());
                                bean.setFileFormat(path.substring(path.lastIndexOf(".") + 1));
                                // The item is appended, then the event is posted and the grid
                                // refreshed, in the same order as delete.
                                attachList.add(bean);
                                EventBus.getDefault().post(new AttachOperationEvent(attachList, ATTACH_TYPE));
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }, mContext), "Bearer " + token, imageBodyPart, attach_type);
            HttpManager httpManager = HttpManager.getInstance();
            // The list changes only when onNext fires, not when this call returns.
            httpManager.doHttpDealCom(uploadPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled. Each path in "paths" is checked, and each
        // allowed one is uploaded separately.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MUSIC_REQUEST_CODE) {
                List<String> list = data.getStringArrayListExtra("paths");
                for (int i = 0; i < list.size(); i++) {
                    checkFile(list.get(i));
                }
            }

        }

    }

    private void checkFile(String path) {
        // The formats form a comma-separated list, compared exactly and case-sensitively with the
        // text after the last dot. For example, "pdf,doc" accepts "a.pdf" but not "a.PDF". A path
        // with no dot compares the whole path.
        String[] formations = attachLimit.getFileFormat().split(",");
        if (formations.length > 0) {
            int point = path.lastIndexOf(".");
            String fileType = path.substring(point + 1);
            for (int j = 0; j < formations.length; j++) {
                if (fileType.equals(formations[j])) {
                    upload(path);
                    // Each matching entry starts an upload; the flag only records that at least
                    // one entry matched.
                    isLimit = true;
                }
            }
            // When nothing matched, a toast lists the allowed formats.
            if (!isLimit) {
                ToastUtils.showShortToast("仅支持" + attachLimit.getFileFormat() + "格式文件");
            }
            // Reset so that the next path starts unmatched.
            isLimit = false;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the BindView fields to the view returned by the base class and keeps the unbinder
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is destroyed.
        unbinder.unbind();
    }
}
