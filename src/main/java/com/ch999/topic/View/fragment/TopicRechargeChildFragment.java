package com.ch999.topic.View.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.ch999.baseres.BaseFragment;
import com.ch999.topic.Adapter.TopicFrameAdapter;
import com.ch999.topic.Model.FrameData;
import com.ch999.topic.R;
import com.ch999.topic.Request.TopicControl;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * 充值中心的话费页：充值号码与面额格子（充值信息取自宿主 Activity 的 "mFragmeData"，号码取自 "mPhone"）。
 * 选中面额发 10025（"序号,面额,号码,应付"），号码满 11 位时按新号码重取本页的充值信息并发 10026（另一页随之换号码重取），否则发 10027。
 */
public class TopicRechargeChildFragment extends BaseFragment {
    private View mView;
    private EditText mEtPhone;
    private GridView mGridView;
    private FrameData mFrameData;

    /** 0 话费，1 流量 */
    protected int getType() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.topic_recharge_child, null);
        findView();
        setUp();
        BusProvider.getInstance().register(this);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onPostEvent(BusEvent event) {
        if (event.getAction() == 10026 && !event.getObject().equals(mEtPhone.getText().toString())) {
            mEtPhone.setText(event.getObject().toString());
        }
    }

    @Override
    public void findView() {
        mEtPhone = (EditText) mView.findViewById(R.id.et_phone);
        mGridView = (GridView) mView.findViewById(R.id.frame_num);
    }

    @Override
    public void setUp() {
        mFrameData = (FrameData) getActivity().getIntent().getSerializableExtra("mFragmeData");
        String phone = getActivity().getIntent().getStringExtra("mPhone");
        mEtPhone.setText(phone == null ? "" : phone);
        mGridView.setAdapter(new TopicFrameAdapter(mFrameData, getActivity(), getType(), true, -1));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                List<String> face = getType() == 0 ? mFrameData.getPhonePay() : mFrameData.getPriselist();
                List<String> pay = getType() == 0 ? mFrameData.getPhonePayPrice() : mFrameData.getPaypriselist();
                mGridView.setAdapter(new TopicFrameAdapter(mFrameData, getActivity(), getType(), true, i));
                post(10025, i + "," + face.get(i) + "," + mEtPhone.getText().toString() + "," + pay.get(i));
            }
        });
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 11) {
                    TopicControl.getRechargeInfo(getActivity(), s.toString(), new DataResponse() {
                        @Override
                        public void onSucc(Object response) {
                            mFrameData = (FrameData) response;
                            mGridView.setAdapter(new TopicFrameAdapter(mFrameData, getActivity(), getType(), true, -1));
                        }

                        @Override
                        public void onFail(String msg) {
                            // 错误由充值中心页提示
                        }
                    });
                }
                post(s.length() == 11 ? 10026 : 10027, s.toString());
            }
        });
    }

    private void post(int action, String object) {
        BusEvent event = new BusEvent();
        event.setAction(action);
        event.setObject(object);
        BusProvider.getInstance().post(event);
    }

    @Override
    public void refreshView() {
    }
}
