package com.ch999.contacts.View;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.MyListView;
import com.ch999.contacts.Adapter.ContactsInfoAdapter;
import com.ch999.contacts.Model.SortModel;
import com.ch999.contacts.R;

import java.util.ArrayList;

public class ContactsInfoFragment extends BaseFragment implements View.OnClickListener {
    ImageView top_back_img;
    TextView tv_familyName;
    TextView tv_fullName;
    MyListView lv_contact_info;
    ContactsInfoAdapter adapter;
    private String name;
    ArrayList<String> phoneList;
    SortModel sortModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findView must run before setUp, because setUp writes into the views that findView looks
        // up.
        inflateView = inflater.inflate(R.layout.fragment_contact_info,null);
        findView();
        setUp();
        return inflateView;
    }

    @Override
    public void findView() {
        top_back_img = (ImageView) inflateView.findViewById(R.id.press_back);
        tv_familyName = (TextView) inflateView.findViewById(R.id.tv_family_name);
        tv_fullName = (TextView) inflateView.findViewById(R.id.tv_full_name);
        lv_contact_info = (MyListView) inflateView.findViewById(R.id.lv_contact_info);

        top_back_img.setOnClickListener(this);
        // Uses ACTION_CALL, which starts the call directly rather than opening the dialer, so the
        // app needs the CALL_PHONE permission; the adapter item at the tapped row becomes the tel:
        // URI.
        lv_contact_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //拨号：调用系统的拨号服务实现
                Intent phoneIntent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + adapter.getItem(position)));
                startActivity(phoneIntent);
            }
        });

    }

    @Override
    public void setUp() {
        // ContactsPhoneFragment's item click listener puts the SortModel under "model" when it
        // starts ContactsInfoActivity.
        sortModel = (SortModel) getActivity().getIntent().getSerializableExtra("model");
        phoneList = sortModel.getPhones();
        name = sortModel.getName();
        // The header letter is the first character of the name, so 张三 shows 张; a null or empty
        // name shows an empty string.
        tv_familyName.setText(name!=null&&name.length()>0?name.substring(0, 1):"");
        tv_fullName.setText(name);
        // With an empty phone list no adapter is set and the list stays blank; filledData in
        // ContactsPhoneFragment stores a single " " entry rather than an empty list.
        if(phoneList.size() != 0){
            adapter = new ContactsInfoAdapter(context,phoneList);
            lv_contact_info.setAdapter(adapter);
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.press_back) {
            getActivity().finish();
        }
    }
}
