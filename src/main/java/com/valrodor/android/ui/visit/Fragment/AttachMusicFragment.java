/*
 * Shows a grid of audio attachments for one attachment type and accepts new audio either as picked
 * files or as a single recorded path. Each path's extension is checked against the allowed
 * formats, matching files are uploaded, and each returned URL is appended to the list. initView
 * takes the list and limits from the fragment arguments and stored preferences. The adapter shows
 * that same list, which the click, delete and upload callbacks change in place. Every add or
 * remove posts the whole list as an AttachOperationEvent tagged with the attachment type, and then
 * refreshes the grid.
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
import com.valrodor.android.ui.visit.activity.MusicActivity;
import com.valrodor.android.ui.visit.activity.View.NoScorllGridView;
import com.valrodor.android.ui.visit.adapter.AttachMusicAdapter;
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

public class AttachMusicFragment extends BaseFragment {
    /**
     * Used by every picker that addMusic starts and matched again in onActivityResult.
     */
    final int MUSIC_REQUEST_CODE = 12138;
    final int RECORDING_REQUEST_CODE = 12137;
    /**
     * Attachment type from the limit bean, attached to every AttachOperationEvent.
     */
    String ATTACH_TYPE;
    @BindView(R.id.no_gv_music)
    NoScorllGridView noGvMusic;
    @BindView(R.id.parentView)
    LinearLayout parentView;
    ImageCaptureManager captureManager;
    SelectPicPopupWindow selectPicPopupWindow;
    Unbinder unbinder;
    CommonTypeBean attachLimit;
    String token;
    /**
     * The adapter displays this very list, so edits show up after notifyDataSetChanged.
     */
    List<AttachBean> attachList;
    AttachMusicAdapter adapter;
    /**
     * Set while checkFile scans one path and reset at its end.
     */
    boolean isLimit = false;
    /**
     * The values -1 and 0 take their own branches in addMusic; any other value caps the list size.
     */
    int attachMaxNumber;//最大上传文件数

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attach_music;
    }


    @Override
    protected void initView() {
        String AttachUploadNumber = (String) SPUtils.get(mContext, "AttachUploadNumber", "");
        // An empty stored value means a limit of 0; any other value must be an integer, or
        // parseInt throws.
        if (AttachUploadNumber.equals("") || AttachUploadNumber == null) {
            attachMaxNumber = 0;
        } else {
            attachMaxNumber = Integer.parseInt(AttachUploadNumber);
        }
        token = (String) SPUtils.get(mContext, "AccessToken", "");
        captureManager = new ImageCaptureManager(mContext);
        // "attachLimit" must be in the arguments, because its type is read immediately.
        attachLimit = (CommonTypeBean) getArguments().getSerializable("attachLimit");
        ATTACH_TYPE = attachLimit.getAttachType();
        attachList = (List<AttachBean>) getArguments().getSerializable("attachList");
        adapter = new AttachMusicAdapter(mContext, attachList);
        noGvMusic.setAdapter(adapter);
        noGvMusic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click one position past the last item starts a pick; other clicks open
                // MusicActivity with that item's URL under the key "music_ulr".
                if (attachList.size() == position) {
                    addMusic();
                } else {
                    JumpUtils.jumpActivity(mContext, MusicActivity.class, "music_ulr", attachList.get(position).getAttachUrl(), false);
                }
            }
        });

        adapter.setOnDeleteClick(new AttachMusicAdapter.OnDeleteClick() {
            @Override
            public void onDelete(int position) {
                // Removal comes first, so the event and the refresh both see the shorter list.
                attachList.remove(position);
                EventBus.getDefault().post(new AttachOperationEvent(attachList, ATTACH_TYPE));
                adapter.notifyDataSetChanged();
            }
        });
    }

    //添加音频
    private void addMusic() {
        // A limit of -1 opens the picker without calling withMax, leaving the picker's own
        // default.
        if (attachMaxNumber == -1) {
            new FilePicker()
                    .withSupportFragment(AttachMusicFragment.this)
                    .withRequestCode(MUSIC_REQUEST_CODE)
                    .start();
        } else if (attachMaxNumber == 0 || attachMaxNumber <= attachList.size()) {
            // A limit of 0, or a list already at attachMaxNumber items, opens the picker with a
            // maximum of 0.
            new FilePicker()
                    .withSupportFragment(AttachMusicFragment.this)
                    .withRequestCode(MUSIC_REQUEST_CODE)
                    .withMax(0)
                    .start();
        } else {
            // Otherwise only the remaining room is allowed; for example, a limit of 4 with 1 item
            // gives withMax(3).
            new FilePicker()
                    .withSupportFragment(AttachMusicFragment.this)
                    .withRequestCode(MUSIC_REQUEST_CODE)
                    .withMax(attachMaxNumber - attachList.size())
                    .start();
        }


    }

    //上传音频
    private void upload(String path) {
        try {
            String attach_type = attachLimit.getAttachType();
            JSONObject jsonParam = new JSONObject().put("attachType", attach_type);
            File file = new File(path);
            // The audio is sent as a multipart part named "file" under its file name, together
            // with the "Bearer "-prefixed token and the attachment type.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            final MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
            UploadPost uploadPost = new UploadPost(new ProgressSubscriber<>(
                    new SubscriberOnNextListener<UploadBean>() {
                        @Override
                        public void onNext(UploadBean uploadBean) {
                            // A null result changes nothing. Otherwise the new bean takes the URL
                            // and the type values from attachLimit; unlike the file fragment, no
                            // file format is recorded.
                            if (uploadBean != null) {
                                LogUtils.e("音乐路径", uploadBean.getUrl());
                                AttachBean bean = new AttachBean();
                                bean.setAttachUrl(uploadBean.getUrl());
                                bean.setAttachType(attachLimit.getAttachType());
                                bean.setFileType(attachLimit.getFileType());
                                attachList.add(bean);
                                EventBus.getDefault().post(new AttachOperationEvent(attachList, ATTACH_TYPE));
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }, mContext), "Bearer " + token, imageBodyPart, attach_type);
            HttpManager httpManager = HttpManager.getInstance();
            // The list changes only when onNext runs, not when this call returns.
            httpManager.doHttpDealCom(uploadPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // RECORDING_REQUEST_CODE brings one path under "audio_path", and MUSIC_REQUEST_CODE
            // brings a list under "paths". Both go through checkFile, and only RESULT_OK is
            // handled.
            if (requestCode == RECORDING_REQUEST_CODE) {
                String path = data.getStringExtra("audio_path");
                checkFile(path);
            } else if (requestCode == MUSIC_REQUEST_CODE) {
                List<String> list = data.getStringArrayListExtra("paths");
                for (int i = 0; i < list.size(); i++) {
                    checkFile(list.get(i));
                }
            }

        }

    }

    private void checkFile(String path) {
        // The formats are comma-separated and matched exactly and case-sensitively against the
        // text after the last dot. For example, "mp3,amr" accepts "a.mp3" but not "a.MP3". A path
        // without a dot compares the whole path.
        String[] formations = attachLimit.getFileFormat().split(",");
        if (formations.length > 0) {
            int point = path.lastIndexOf(".");
            String fileType = path.substring(point + 1);
            for (int j = 0; j < formations.length; j++) {
                if (fileType.equals(formations[j])) {
                    // The flag is set before each matching upload and is read only after the loop.
                    isLimit = true;
                    upload(path);
                }
            }
            // When nothing matched, a toast names the allowed audio formats.
            if (!isLimit) {
                ToastUtils.showShortToast("仅支持" + attachLimit.getFileFormat() + "格式音频");
            }
            // Reset so that the next path starts unmatched.
            isLimit = false;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the BindView fields to the view from the base class and keeps the unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        unbinder.unbind();
    }
}
