/*
 * Lets the user browse external storage, tick files and hand the ticked paths back to the caller.
 * onCreate reads the selection cap from the Intent, attaches the adapter and lists the storage
 * root. Tapping a directory relists it through changeData, and tapping a file toggles its check in
 * both the list and backList. The back row climbs one level but never above the root, and tapping
 * the counter text sets RESULT_OK with backList under "paths". The back icon finishes without
 * setting a result. fileInfoList is cleared and refilled on every move.
 */
package com.valrodor.android.ui.visit.utils.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fz.utils.LogUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.visit.utils.adapter.FileAdapter;
import com.valrodor.android.ui.visit.utils.bean.FileInfoBean;
import com.valrodor.android.ui.visit.utils.bean.FileParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilePickerActivity extends AppCompatActivity {
    ImageView ivBack ;
    LinearLayout backUpperLevel  ;
    TextView tvFileMax ;

    ListView lFile ;


    String queryPath ;
    String secondPath ;

    int ResultCode ;

    List<FileInfoBean> fileInfoList = new ArrayList<>();


    FileAdapter adapter ;
    /**
     * 存储的是选择的文件路径
     */
    ArrayList<String > backList = new ArrayList<>();

    /**
     *  最大可选择的文件数
     */
    int maxFileNumber = -1 ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_file_picker);
        initView();
        initData();
    }

    private void initView() {
        // Requires the launching Intent to carry a FileParam under "param". If the Intent has no
        // extras at all, getExtras() returns null and this line throws.
        FileParam  param = (FileParam) getIntent().getExtras().getSerializable("param");
        maxFileNumber = param.getMax();
        ivBack = (ImageView) findViewById(R.id.iv_back);
        backUpperLevel = (LinearLayout) findViewById(R.id.rl_back_upper_level);
        tvFileMax = (TextView)findViewById(R.id.tv_file_max_number);
        lFile =   (ListView)findViewById(R.id.lv_file_chooser);
        // queryPath stays fixed as the root that the back row will not climb above. secondPath
        // tracks the directory currently shown.
        queryPath  = Environment.getExternalStorageDirectory().getPath() ;
        secondPath = Environment.getExternalStorageDirectory().getPath() ;
        adapter = new FileAdapter(this,R.layout.item_file_chooser);
        adapter.addRes(fileInfoList);
        lFile.setAdapter(adapter);
        // Must run after tvFileMax and adapter are assigned, because changeData writes to both.
        changeData(secondPath);
    }

    private void initData() {
        lFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(fileInfoList.get(i).isFile()){
                    // Unchecking removes the first entry of backList equal to this path, then
                    // refreshes and returns early. If no entry matches, control falls through to
                    // the notify below.
                    if(fileInfoList.get(i).isCheck()){
                        fileInfoList.get(i).setCheck(false);
                        String path = fileInfoList.get(i).getPath() ;
                        for(int j = 0 ;j<backList.size();j++){
                            if(backList.get(j).equals(path)){
                                backList.remove(j);
                                tvFileMax.setText("文件选择("+(backList.size())+")");
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }else{
                        // -1 means no cap, so every tap checks the file. With a cap of 3 and 3
                        // already chosen, the tap changes nothing, but the list is still
                        // refreshed.
                        if(maxFileNumber == -1){
                            fileInfoList.get(i).setCheck(true);
                            backList.add(fileInfoList.get(i).getPath());
                            tvFileMax.setText("文件选择("+(backList.size())+")");
                        }else{
                            if(maxFileNumber!=-1&&backList.size()<maxFileNumber){
                                fileInfoList.get(i).setCheck(true);
                                backList.add(fileInfoList.get(i).getPath());
                                tvFileMax.setText("文件选择("+(backList.size())+")");
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    // Opening a directory relists it through changeData, which also empties
                    // backList, so earlier picks are lost.
                    secondPath = fileInfoList.get(i).getPath();
                    changeData(secondPath);
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backUpperLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Comparing to queryPath stops at the root. Otherwise the path is cut at its last
                // slash, so /storage/emulated/0/DCIM becomes /storage/emulated/0.
                if(!secondPath.equals(queryPath)){
                    int index = secondPath.lastIndexOf("/");
                    secondPath = secondPath.substring(0,index);
                    LogUtils.e("TAG",secondPath);
                    changeData(secondPath);
                }
            }
        });
        tvFileMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 *  返回选择的文件
                 */
                Intent intent = new Intent() ;
                // Only files ticked in the directory now shown are returned, because every
                // navigation clears backList.
                intent.putStringArrayListExtra("paths",backList);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
    private void changeData(String path){
        fileInfoList.clear();
        // Resetting the selection here keeps backList in step with the freshly built list, where
        // every entry starts unchecked, and the counter shows 0.
        backList.clear();
        tvFileMax.setText("文件选择("+(backList.size())+")");
        File file  = new File(path);
        File[] files =     file.listFiles() ;
        // 无读取权限的目录返回 null
        if(files == null){
            files = new File[0];
        }
        // Entries keep the order listFiles returns. No sorting or filtering of hidden files is
        // done.
        for(File f : files){
            FileInfoBean infoBean = new FileInfoBean();
            if(f.isDirectory()){
                // hasFile records how many entries a directory holds, or 0 when it cannot be
                // listed. Plain files always get 0.
                File[] children = f.listFiles();
                infoBean.setFile(false);
                infoBean.setHasFile(children == null ? 0 : children.length);
                infoBean.setName(f.getName());
                infoBean.setPath(f.getAbsolutePath());
                fileInfoList.add(infoBean);
            }else{
                infoBean.setFile(true);
                infoBean.setHasFile(0);
                infoBean.setName(f.getName());
                infoBean.setPath(f.getAbsolutePath());
                fileInfoList.add(infoBean);
            }
        }
        // Passes the rebuilt list to the adapter so the ListView shows the new directory.
        adapter.updateRes(fileInfoList);
    }
}
