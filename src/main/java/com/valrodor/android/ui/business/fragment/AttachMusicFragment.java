/*
 * Shows the audio attachments of one attachType in a four-column grid, lets the user pick more
 * audio files, uploads each accepted file and trades changes with other components over EventBus.
 * initView reads the saved settings and fragment arguments, wires the adapter callbacks and fills
 * pathList from the initial attachList. Adding runs addMusic, then the FilePicker result, then
 * onActivityResult, checkFile and upload; each successful upload is posted as an event. The grid
 * is rebuilt only when an event titled "新的附件" delivers the full list. photoMap maps each URL to
 * its index in the full list of all types, so a delete can report that index.
 */
package com.valrodor.android.ui.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.valrodor.android.ui.business.adapter.AttachMusicAdapter;
import com.valrodor.android.ui.business.bean.AttachChooseEvent;
import com.valrodor.android.ui.business.bean.AttachEvent;
import com.valrodor.android.ui.credit.bean.AttachListBean;
import com.valrodor.android.ui.visit.activity.MusicActivity;
import com.valrodor.android.ui.visit.utils.FilePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：通用附件录音
 */
public class AttachMusicFragment extends BaseFragment {

    /**
     * Assigned by ButterKnife in onCreateView and set to null again by unbind in onDestroyView.
     */
    @BindView(R.id.attach_recycler_view)
    RecyclerView attachRecyclerView;

    Unbinder unbinder;
    AttachMusicAdapter adapter;
    /**
     * The adapter holds this same list, so each change to it is followed by notifyDataSetChanged.
     */
    List<String> pathList = new ArrayList<>();
    String attachType, fileType, attachformat;
    int myPosition;
    /**
     * attachList comes from the arguments and is not replaced later; receiveList is replaced by
     * each new-attachment event.
     */
    List<AttachListBean> attachList, receiveList = new ArrayList<>(); //初始数据源,
    /**
     * -1 launches the picker with no withMax call; 0 passes withMax(0); a positive value passes
     * the number of remaining slots.
     */
    int attachMaxNumber;
    String accessToken;
    /**
     * Keys are attachment URLs; values are indexes in the full list, not in pathList. A repeated
     * URL keeps the later index.
     */
    private HashMap<String, Integer> photoMap = new HashMap<>();
    CommonTypeBean attachcontent;   //附件配置

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attach;
    }

    @Override
    protected void initView() {
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        String number = (String) SPUtils.get(mContext, "AttachUploadNumber", "");
        // An empty stored value means 0; any other value must parse as an int or parseInt throws.
        if (!number.equals("") && number != null) {
            attachMaxNumber = Integer.parseInt(number);
        } else {
            attachMaxNumber = 0;
        }
        // getArguments() must be non-null, and "data" must hold a list, because size() is called
        // on it below.
        attachList = (List<AttachListBean>) getArguments().getSerializable("data");
        attachType = getArguments().getString("attachType");
        attachformat = getArguments().getString("attachformat");
        fileType = getArguments().getString("fileType");
        attachcontent = (CommonTypeBean) getArguments().getSerializable("attachcontent");

        adapter = new AttachMusicAdapter(mContext, pathList);
        attachRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        attachRecyclerView.setAdapter(adapter);
        adapter.setOnDeleteClick(new AttachMusicAdapter.OnDeleteClick() {
            @Override
            public void deleteClick(int position) {
                // pathList holds only this type, so positions differ from full-list indexes; with
                // a full list [audio A, photo B, audio C], pathList is [A, C], and deleting C at
                // position 1 posts index 2.
                int delPosition = photoMap.get(pathList.get(position));
                LogUtils.e("TAG", "删除的position:" + delPosition);
                // Only the local list changes here; the posted event carries the full-list index
                // for whoever listens.
                pathList.remove(position); //删除当前页面展示的数据
                EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("删除角标", delPosition)));
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setAddClick(new AttachMusicAdapter.OnAddClick() {
            @Override
            public void addClick() {
                addMusic();
            }
        });
        adapter.setOnItemClick(new AttachMusicAdapter.OnItemClick() {
            @Override
            public void itemClick(int position) {
                JumpUtils.jumpActivity(mContext, MusicActivity.class,
                        "music_ulr", pathList.get(position), false);
            }
        });
        // With an empty list, pathList stays empty and only the add cell's callback applies.
        if (attachList.size() > 0) {
            initData();
        }
    }

    private void initData() {
        for (int i = 0; i < attachList.size(); i++) {
            // Every entry gets an index, whatever its type, so the indexes match positions in the
            // full list.
            photoMap.put(attachList.get(i).getAttachUrl(), i);
            if (attachType.equals(attachList.get(i).getAttachType())) {
                String path = attachList.get(i).getAttachUrl();
                pathList.add(path);
            }
        }
        adapter.notifyDataSetChanged();
        LogUtils.e("TAG", "attachList.size():" + attachList.size() +
                "photoMap:" + photoMap.size());
    }

    /**
     * Lets onActivityResult recognise results from the picker started in addMusic.
     */
    final int MUSIC_REQUEST_CODE = 12138;

    private void addMusic() { //判断是否超过上传最大个数
        if (attachMaxNumber == -1) {
            new FilePicker().withSupportFragment(this)
                    .withRequestCode(MUSIC_REQUEST_CODE)
                    .start();
        } else if (attachMaxNumber == 0 || attachMaxNumber <= attachList.size()) {
            new FilePicker().withSupportFragment(this)
                    .withRequestCode(MUSIC_REQUEST_CODE)
                    .withMax(0)
                    .start();
        } else {
            new FilePicker().withSupportFragment(this)
                    .withRequestCode(MUSIC_REQUEST_CODE)
                    .withMax(attachMaxNumber - attachList.size())
                    .start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any result with this request code and non-null data is
        // processed.
        if (requestCode == MUSIC_REQUEST_CODE && data != null) {
            List<String> list = data.getStringArrayListExtra("paths");
            if (list == null) {
                return;
            }
            for (int j = 0; j < list.size(); j++) {
                checkFile(list.get(j));
            }
        }
    }

    private void checkFile(String path) {
        // attachformat is a comma-separated list compared exactly, so "mp3,amr" accepts ".mp3" but
        // not ".MP3" or " amr" with a space.
        String[] formats = attachformat.split(",");
        boolean isLimit = false;
        if (formats.length > 0) {
            // If the path has no dot, index is -1 and the whole path is compared as the extension.
            int index = path.lastIndexOf(".");
            String fileType = path.substring(index + 1);
            for (int i = 0; i < formats.length; i++) {
                if (fileType.equals(formats[i])) {
                    isLimit = true;
                    upload(path);
                }
            }
            // One toast per rejected file, so picking several rejected files shows several toasts.
            if (!isLimit) {
                ToastUtils.showShortToast("仅支持" + attachformat + "格式音频");
            }
        }
    }

    private void upload(String path) {
        try {
            JSONObject typeJson = new JSONObject();
            typeJson.put("attachType", attachType);
            File file = new File(path);
            // The file is sent as a multipart part named "file" under its own file name.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);

            // The upload carries a Bearer header built from the stored token, and the subscriber
            // reports only the result through onNext.
            UploadPost uploadPost = new UploadPost(
                    new ProgressSubscriber<>(
                            new SubscriberOnNextListener<UploadBean>() {
                                @Override
                                public void onNext(UploadBean bean) {
                                    // A null result is ignored; nothing is added or posted.
                                    if (bean != null) {
                                        LogUtils.e("TAG", "Url:" + bean.getUrl());
                                        String url = bean.getUrl();
                                        AttachListBean attachListBean = new AttachListBean();
                                        attachListBean.setAttachType(attachType);
                                        attachListBean.setFileType(fileType);
                                        attachListBean.setAttachUrl(url);
                                        // pathList is not changed here; the grid changes only when
                                        // the full list comes back as a new-attachment event.
                                        EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("照片数据", null, attachListBean)));
                                        LogUtils.e("TAG", "fragment发送了");
                                    }
                                }
                            }, mContext), "Bearer " + accessToken, imageBodyPart, attachType);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(uploadPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event, whatever
     * the method's name.
     */
    @Subscribe
    public void onEventMainThread(AttachEvent event) {
        if (event != null) {
            // Events with other titles are ignored, including the delete and new-photo events this
            // fragment posts itself.
            if ("新的附件".equals(event.getMessages().getTitle())) {
                receiveList = event.getMessages().getAttachList();
                LogUtils.e("TAG", "新附件的大小：" + receiveList.size());

                // Same rebuild as initData but from receiveList; attachList is unchanged, so
                // addMusic still counts against the initial size.
                photoMap.clear();
                pathList.clear();
                for (int i = 0; i < receiveList.size(); i++) {
                    photoMap.put(receiveList.get(i).getAttachUrl(), i);
                    if (attachType.equals(receiveList.get(i).getAttachType())) {
                        String path = receiveList.get(i).getAttachUrl();
                        pathList.add(path);
                    }
                }
                LogUtils.e("TAG", "selectedPhotos" + pathList.size());

                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Registration is tied to the view's lifetime and undone in onDestroyView, so events are
        // only handled while attachRecyclerView is bound.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
