package com.ch999.contacts.View;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.UITools;
import com.ch999.contacts.ContactsPhoneActivity;
import com.ch999.contacts.Model.ContactsData;
import com.ch999.contacts.Model.SortModel;
import com.ch999.contacts.R;
import com.ch999.contacts.Request.ContactControl;
import com.ch999.contacts.SyncSuccessActivity;
import com.ch999.contacts.Util.NameComparator;
import com.ch999.contacts.Util.PinyinComparator;
import com.ch999.contacts.dao.ContactsDao;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.DownLoadHandler;
import com.tbruyelle.rxpermissions.RxPermissions;

import config.PreferencesProcess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import rx.functions.Action1;

/**
 * 通讯录同步：本机联系人（与上次同步的快照比出增删改）和云端联系人的人数，
 * 备份把差异上传到云端，恢复把云端的联系人写回本机；两个列表页读这里的静态列表
 */
public class ContactsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 本机联系人，"*" 组为同步后云端的变动（type 1 新增、2 删除）
     */
    public static ArrayList<SortModel> sourceDateList1 = new ArrayList<>();
    /**
     * 云端联系人
     */
    public static ArrayList<SortModel> sourceDateList2 = new ArrayList<>();
    public static int addcount;
    public static int deletecount;
    /**
     * 本机与快照的差异：addList、deleteList、originalList（修改）
     */
    public static Map<String, ArrayList<ContactsData.DataEntity>> maps;

    private static final int MSG_LOCAL = 1;
    private static final int MSG_CLOUD = 2;
    private static final int MSG_RESTORED = 3;
    private static final int MSG_FAIL = 4;

    private TextView tvLocalCount;
    private TextView tvCloudCount;
    private TextView tvChange;
    private ContactsDao contactsDao;
    private String userId;
    private String imei;
    //本机与快照合并后的新快照，备份成功后存下
    private ArrayList<ContactsData.DataEntity> mSnapshot;
    private int localCount;

    private final BroadcastReceiver compareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int count = intent.getIntExtra("itemcount", 0);
            tvChange.setText(count == 0 ? "本机联系人已与云端同步" : "有" + count + "位联系人待同步");
        }
    };

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_LOCAL:
                    dialog.dismiss();
                    tvLocalCount.setText(localCount + "人");
                    break;
                case MSG_CLOUD:
                    tvCloudCount.setText(sourceDateList2.size() + "人");
                    break;
                case MSG_RESTORED:
                    dialog.dismiss();
                    startActivity(new Intent(context, SyncSuccessActivity.class));
                    loadLocal();
                    loadCloud();
                    break;
                case MSG_FAIL:
                    dialog.dismiss();
                    UITools.toastShowShort(context, (String) msg.obj);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_contacts, null);
        findView();
        return inflateView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUp();
    }

    @Override
    public void findView() {
        tvLocalCount = (TextView) inflateView.findViewById(R.id.tv_local_count);
        tvCloudCount = (TextView) inflateView.findViewById(R.id.tv_cloud_count);
        tvChange = (TextView) inflateView.findViewById(R.id.tv_change);
        inflateView.findViewById(R.id.top_back_img).setOnClickListener(this);
        inflateView.findViewById(R.id.ll_local).setOnClickListener(this);
        inflateView.findViewById(R.id.ll_cloud).setOnClickListener(this);
        inflateView.findViewById(R.id.bt_backup).setOnClickListener(this);
        inflateView.findViewById(R.id.bt_restore).setOnClickListener(this);
    }

    @Override
    public void setUp() {
        // 联系人按用户备份，未登录时先去登录
        if (!BaseInfo.getInstance(context).isLogin()) {
            UITools.toastShowShort(context, "请先登录");
            ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
            getActivity().finish();
            return;
        }
        userId = BaseInfo.getInstance(context).getInfo().getUserId();
        imei = Tools.getIMEI(context);
        contactsDao = new ContactsDao(context);
        context.registerReceiver(compareReceiver, new IntentFilter("ACTION_compareLocal_SUCCESS"));
        RxPermissions.getInstance(context)
                .request(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            loadLocal();
                            loadCloud();
                        } else {
                            UITools.toastShowShort(context, "请允许读写通讯录");
                        }
                    }
                });
    }

    /**
     * 读本机联系人并与快照对比，得出待同步的差异
     */
    private void loadLocal() {
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                sourceDateList1 = new ArrayList<>();
                ArrayList<ContactsData.DataEntity> local = contactsDao.getContact(imei);
                if (local == null) {
                    local = new ArrayList<>();
                }
                ArrayList<ContactsData.DataEntity> snapshot = contactsDao.compareLocal(userId + ".json", imei, local, userId);
                ArrayList<SortModel> list = new ArrayList<>(sourceDateList1);
                for (ContactsData.DataEntity data : changes("addList")) {
                    list.add(contactsDao.filledData(data, 1));
                }
                for (ContactsData.DataEntity data : changes("deleteList")) {
                    list.add(contactsDao.filledData(data, 2));
                }
                Collections.sort(list, new NameComparator());
                Collections.sort(list, new PinyinComparator());
                sourceDateList1 = list;
                addcount = changes("addList").size();
                deletecount = changes("deleteList").size();
                mSnapshot = snapshot;
                localCount = local.size();
                handler.sendEmptyMessage(MSG_LOCAL);
            }
        }.start();
    }

    /**
     * 差异里的一类（第一次同步时只有 addList）
     */
    private static ArrayList<ContactsData.DataEntity> changes(String kind) {
        ArrayList<ContactsData.DataEntity> list = maps.get(kind);
        return list == null ? new ArrayList<ContactsData.DataEntity>() : list;
    }

    /**
     * 下载云端联系人
     */
    private void loadCloud() {
        ContactControl.getContacts(context, userId, new DownLoadHandler() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String path) {
                ArrayList<SortModel> list = new ArrayList<>();
                for (ContactsData.DataEntity data : cloudContacts(path)) {
                    list.add(contactsDao.filledData(data, 0));
                }
                Collections.sort(list, new NameComparator());
                Collections.sort(list, new PinyinComparator());
                sourceDateList2 = list;
                handler.sendEmptyMessage(MSG_CLOUD);
            }

            @Override
            public void onFailure(Throwable error) {
                handler.obtainMessage(MSG_FAIL, "获取云端联系人失败").sendToTarget();
            }
        });
    }

    private ArrayList<ContactsData.DataEntity> cloudContacts(String path) {
        ContactsData data = contactsDao.getJsonFileString(path);
        return data == null || data.getData() == null ? new ArrayList<ContactsData.DataEntity>()
                : new ArrayList<>(data.getData());
    }

    private void saveSnapshot(ArrayList<ContactsData.DataEntity> snapshot) {
        PreferencesProcess.putPreferencesString(context, "setting_contacts_" + userId, JSON.toJSONString(snapshot));
    }

    /**
     * 上传本机与快照的差异，成功后本机联系人成为新的快照
     */
    private void backup() {
        if (mSnapshot == null) {
            UITools.toastShowShort(context, "正在读取联系人，请稍候");
            return;
        }
        dialog.show();
        final ArrayList<ContactsData.DataEntity> snapshot = mSnapshot;
        ContactControl.postJSContacts(context, handler, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                dialog.dismiss();
                saveSnapshot(snapshot);
                startActivity(new Intent(context, SyncSuccessActivity.class));
                loadLocal();
                loadCloud();
            }

            @Override
            public void onFail(String msg) {
                dialog.dismiss();
                UITools.toastShowShort(context, msg);
            }
        });
    }

    /**
     * 把云端与快照的差异写回本机，写完的结果成为新的快照
     */
    private void restore() {
        dialog.show();
        ContactControl.getContacts(context, userId, new DownLoadHandler() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String path) {
                // 还没有快照时以空快照对比，云端的全部写回本机
                if (Tools.isEmpty(PreferencesProcess.preGetSettingContacts(context, userId))) {
                    saveSnapshot(new ArrayList<ContactsData.DataEntity>());
                }
                saveSnapshot(contactsDao.compareYun(cloudContacts(path), handler, userId));
                handler.sendEmptyMessage(MSG_RESTORED);
            }

            @Override
            public void onFailure(Throwable error) {
                handler.obtainMessage(MSG_FAIL, "获取云端联系人失败").sendToTarget();
            }
        });
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back_img) {
            getActivity().finish();
        } else if (id == R.id.ll_local) {
            startActivity(new Intent(context, ContactsPhoneActivity.class).putExtra("type", 0));
        } else if (id == R.id.ll_cloud) {
            startActivity(new Intent(context, ContactsPhoneActivity.class).putExtra("type", 1));
        } else if (id == R.id.bt_backup) {
            backup();
        } else if (id == R.id.bt_restore) {
            restore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contactsDao != null) {
            context.unregisterReceiver(compareReceiver);
        }
    }
}
