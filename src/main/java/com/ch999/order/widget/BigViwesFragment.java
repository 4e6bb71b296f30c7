package com.ch999.order.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.order.R;
import com.gardevex.mylib.utils.AsynImageUtil;

/**
 * 全屏查看头像大图（参数 img 图片地址、name 名字），点一下返回
 */
public class BigViwesFragment extends Fragment {

    public static BigViwesFragment getInstance(Bundle bundle) {
        BigViwesFragment fragment = new BigViwesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_big_viwes, container, false);
        AsynImageUtil.display(getArguments().getString("img"), (ImageView) view.findViewById(R.id.iv_big));
        ((TextView) view.findViewById(R.id.tv_big_name)).setText(getArguments().getString("name"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        return view;
    }
}
