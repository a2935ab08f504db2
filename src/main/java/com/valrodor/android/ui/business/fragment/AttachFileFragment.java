/*
 * Shows the attachments of one attach type in a four-column grid, lets the user pick more files,
 * checks their extensions, uploads them and reports changes to other screens through EventBus.
 * initView reads the token and upload limit from shared preferences and the list and type settings
 * from the arguments. It then fills pathList and attachItems with entries of the matching type,
 * while photoMap maps each URL of the whole list to its index there. Adding opens a FilePicker,
 * whose result goes through checkFile and then upload. A successful upload or a delete posts an
 * event, and a "新的附件" event carrying the full list rebuilds all three collections.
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
import com.valrodor.android.ui.business.adapter.AttachFileAdapter;
import com.valrodor.android.ui.business.bean.AttachChooseEvent;
import com.valrodor.android.ui.business.bean.AttachEvent;
import com.valrodor.android.ui.credit.bean.AttachListBean;
import com.valrodor.android.ui.visit.activity.FileActivity;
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
 * 附件列表
 */
public class AttachFileFragment extends BaseFragment {

    /**
     * Set by the generated binding when onCreateView calls ButterKnife.bind.
     */
    @BindView(R.id.attach_recycler_view)
    RecyclerView attachRecyclerView;

    /**
     * The same list object is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged updates the grid.
     */
    List<String> pathList = new ArrayList<>();

    Unbinder unbinder;
    AttachFileAdapter adapter;

    //照片数据Map
    private HashMap<String, Integer> photoMap = new HashMap<>();

    List<AttachListBean> receiveList = new ArrayList<>();

    int myPosition;

    /**
     * attachList is the full list from the arguments, across all types. attachItems holds only the
     * same-type beans in the same order as pathList, so one adapter position indexes both.
     */
    List<AttachListBean> attachList, attachItems = new ArrayList<>();
    String attachType;
    String fileType;
    String attachformat;
    CommonTypeBean attachcontent;

    String accessToken; //Token

    /**
     * Only -1 means no max is passed to the picker. Any other value ends up as some withMax call
     * in addFile.
     */
    int attachMaxNumber; //允许上传文件数量

    /**
     * Must match the check in onActivityResult, or picked files are ignored.
     */
    final int FILE_REQUEST_CODE = 12137;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attach;
    }

    @Override
    protected void initView() {
        // An empty stored value gives a limit of 0; any other text goes to Integer.parseInt, which
        // throws NumberFormatException if it is not an integer.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        String number = (String) SPUtils.get(mContext, "AttachUploadNumber", "");
        if (number.equals("") || number == null) {
            attachMaxNumber = 0;
        } else {
            attachMaxNumber = Integer.parseInt(number);
        }
        attachList = (List<AttachListBean>) getArguments().getSerializable("data");
        attachType = getArguments().getString("attachType");
        attachformat = getArguments().getString("attachformat");
        fileType = getArguments().getString("fileType");
        attachcontent = (CommonTypeBean) getArguments().getSerializable("attachcontent");
        adapter = new AttachFileAdapter(mContext, pathList);
        // Four columns, filled vertically.
        attachRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        attachRecyclerView.setAdapter(adapter);
        // Maps the grid position to its path, then through photoMap to that path's index in the
        // full list, which is posted as "删除角标". Example: full list [a(X), b(Y), c(X)] shown for
        // type X gives pathList [a, c]. Deleting position 1 gives c, which posts index 2.
        adapter.setOnDeleteClick(new AttachFileAdapter.OnDeleteClick() {
            @Override
            public void deleteClick(int position) {
                //选择的点击item编号
                int delPosition = photoMap.get(pathList.get(position));
                LogUtils.e("TAG", "删除的position:" + delPosition);
                pathList.remove(position);
                EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("删除角标", delPosition)));

                adapter.notifyDataSetChanged();
            }
        });

        adapter.setAddClick(new AttachFileAdapter.OnAddClick() {
            @Override
            public void addClick() {
                addFile();
            }
        });

        // Relies on attachItems staying parallel to pathList for the clicked position.
        adapter.setItemClick(new AttachFileAdapter.OnItemClick() {
            @Override
            public void itemClick(int position) {
                String formation = attachItems.get(position).getFileFormat();
                JumpUtils.jumpActivity(mContext, FileActivity.class, "file_url", attachItems.get(position).getAttachUrl(),
                        "file_formation", formation, false);
            }
        });

        // With an empty list there is nothing to index or show.
        if (attachList.size() > 0) {
            initData();
        }
    }

    /**
     * 首先获取开始时已有的数据，用来填充Map
     */
    private void initData() {
        // Every entry is indexed, even other types, so indices refer to positions in attachList
        // and not in the grid.
        for (int i = 0; i < attachList.size(); i++) {
            photoMap.put(attachList.get(i).getAttachUrl(), i);

            //只显示当前类型的附件
            if (attachType.equals(attachList.get(i).getAttachType())) {
                String path = attachList.get(i).getAttachUrl();
                pathList.add(path);
                attachItems.add(attachList.get(i));
            }
        }
        adapter.notifyDataSetChanged();
        LogUtils.e("TAG", "attachList.size():" + attachList.size() + "photoMap:" + photoMap.size());
    }


    private void addFile() {
        // The limit is compared with attachList.size(), which counts all types. Example: limit 5
        // with 3 attachments gives withMax(2). Limit 3 with 3 attachments falls to the last branch
        // and withMax(0).
        if (attachMaxNumber == -1) {
            new FilePicker()
                    .withSupportFragment(this)
                    .withRequestCode(FILE_REQUEST_CODE)
                    .start();
        } else if (attachMaxNumber == 0) {
            new FilePicker()
                    .withSupportFragment(this)
                    .withRequestCode(FILE_REQUEST_CODE)
                    .withMax(0)
                    .start();
        } else if (attachMaxNumber > attachList.size()) {
            new FilePicker()
                    .withSupportFragment(this)
                    .withRequestCode(FILE_REQUEST_CODE)
                    .withMax(attachMaxNumber - attachList.size())
                    .start();
        } else {
            new FilePicker()
                    .withSupportFragment(this)
                    .withRequestCode(FILE_REQUEST_CODE)
                    .withMax(0)
                    .start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked. Each returned path is validated
        // and uploaded on its own.
        if (requestCode == FILE_REQUEST_CODE && data != null) {
            List<String> list = data.getStringArrayListExtra("paths");
            for (int i = 0; i < list.size(); i++) {
                checkFile(list.get(i));
            }
        }
    }

    private void checkFile(String path) {
        boolean isLimit = false;
        // attachformat is a comma-separated list such as "jpg,png". For "/x/a.png" the text after
        // the last dot is "png", which matches. The comparison is case-sensitive. A path with no
        // dot compares the whole path. A format listed twice calls upload twice for the same file.
        String[] formats = attachformat.split(",");
        if (formats.length > 0) {
            int index = path.lastIndexOf(".");

            String fileType = path.substring(index + 1);
            for (int i = 0; i < formats.length; i++) {
                if (fileType.equals(formats[i])) {
                    isLimit = true;
                    //调用上传方法
                    upload(path);
                }
            }
            // One toast is shown for each rejected file.
            if (!isLimit) {
                ToastUtils.showShortToast("仅支持" + attachformat + "格式文件");
            }
        }
    }

    private void upload(final String path) {
        try {
            JSONObject typeJson = new JSONObject();
            typeJson.put("attachType", attachType);

            //文件上传
            File file;
            file = new File(path);
            // The whole file is sent as a single multipart part named "file", with its own file
            // name.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);

            // The request carries the subscriber, a bearer authorization value built from the
            // stored token, the file part and the attach type. HttpManager runs it.
            UploadPost uploadPost = new UploadPost(
                    new ProgressSubscriber<>(new SubscriberOnNextListener<UploadBean>() {
                        @Override
                        public void onNext(UploadBean bean) {
                            // The new bean is not added to pathList here. It is posted as "照片数据"
                            // so the list owner can add it, and the grid changes once a "新的附件"
                            // event arrives.
                            if (bean != null) {
                                LogUtils.e("TAG", "Url:" + bean.getUrl());

                                String url = bean.getUrl();
                                AttachListBean resList = new AttachListBean();
                                resList.setAttachType(attachType);
                                resList.setFileType(fileType);
                                resList.setFileFormat(path.substring(path.lastIndexOf(".") + 1));
                                resList.setAttachUrl(url);


                                EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("照片数据", null, resList)));

                                LogUtils.e("TAG", "fragment发送了");

                                adapter.notifyDataSetChanged();
                            }

                        }
                    }, mContext), "Bearer " + accessToken, imageBodyPart, attachType);
            HttpManager manager = HttpManager.getInstance();

            manager.doHttpDealCom(uploadPost);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(AttachEvent event) {
        // Only "新的附件" titles are handled, so this fragment's own delete and upload posts are
        // ignored here.
        if (event != null && "新的附件".equals(event.getMessages().getTitle())) {
            receiveList = event.getMessages().getAttachList();
            LogUtils.e("TAG", "新附件的大小：" + receiveList.size());
            // All three collections are cleared before refilling, so photoMap indices match
            // positions in the newly received list.
            photoMap.clear();
            pathList.clear();
            attachItems.clear();
            for (int i = 0; i < receiveList.size(); i++) {
                photoMap.put(receiveList.get(i).getAttachUrl(), i);

                //只显示当前类型的附件
                if (attachType.equals(receiveList.get(i).getAttachType())) {
                    String path = receiveList.get(i).getAttachUrl();
                    pathList.add(path);
                    attachItems.add(receiveList.get(i));
                }
            }
            adapter.notifyDataSetChanged();
            LogUtils.e("TAG", "selectedPhotos" + pathList.size());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound RecyclerView field.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

}
