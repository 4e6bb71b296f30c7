/*
 * Shows the device's text messages in a grid and lets the user select some of them. onCreateView
 * inflates the layout, and findView finds the grid and wires its click handler. onActivityCreated
 * then requests READ_SMS if needed; once it is granted, setUp attaches an SmsAdapter over the
 * shared list and getSmsInfo fills that list from the SMS provider, newest first. Each click flips
 * one message's checked flag and passes every checked message, as a JSON array, to
 * SmsUtil.createJia. The list is the state that the adapter, the loader and the click handler
 * share.
 */
package io.github.calvevex.kuaichuan.ui.fragment;

import android.Manifest;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.baseres.BaseFragment;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.github.calvevex.kuaichuan.R;
import io.github.calvevex.kuaichuan.ui.adapter.SmsAdapter;
import io.github.calvevex.kuaichuan.ui.javabean.SmsInfo;
import io.github.calvevex.kuaichuan.utils.SmsUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SMSFragment extends BaseFragment {

    /**
     * Provider URI for all stored SMS messages.
     */
    public static final String SMS_URI_ALL = "content://sms/";
    View view;
    GridView gridView;
    SmsAdapter adapter;
    /**
     * Shared by reference with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same object.
     */
    List<SmsInfo> list = new ArrayList<>();

    String fileName = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list, null);
        findView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When READ_SMS is missing, loading waits for the runtime request; if it is denied, setUp
        // never runs and the grid stays empty.
        if (!Tools.checkoutPermissions(getContext(), new String[]{Manifest.permission.READ_SMS})) {
            RxPermissions.getInstance(getActivity()).request(Manifest.permission.READ_SMS).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        setUp();
                    }
                }
            });
        } else {
            setUp();
        }
    }

    @Override
    public void findView() {
        // This must run before setUp, which sets the adapter on this grid.
        gridView = (GridView) view.findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (list.get(i).isChecked()) {
                    list.get(i).setChecked(false);
                } else {
                    list.get(i).setChecked(true);
                }

                // The array is rebuilt from every checked message on each click, so it reflects
                // the whole current selection; e.g. with messages 0 and 3 checked, it holds those
                // two objects in list order.
                JSONArray jsonArray = new JSONArray();
                for (SmsInfo sms : list) {
                    if (sms.isChecked()) {
                        // fastjson's toJSON turns the bean's getter properties into a JSONObject.
                        JSONObject json = (JSONObject) JSONObject.toJSON(sms);
                        jsonArray.add(json);
                    }
                }
                // The whole selection goes across as one string; with nothing checked, this is
                // "[]".
                SmsUtil.createJia(context, jsonArray.toString());
                Logs.Debug("this this this===" + SmsUtil.filename);
                // Redraws so the check icons match the new flags.
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void setUp() {
        // The adapter is attached before loading, so the refreshView call at the end of getSmsInfo
        // has an adapter to notify.
        adapter = new SmsAdapter(getActivity(), list);
        gridView.setAdapter(adapter);
        getSmsInfo();
    }


    private void getSmsInfo() {
        Uri uri = Uri.parse(SMS_URI_ALL);
        String[] projection = new String[]{"_id", "address", "person", "body", "date", "type"};
        // The rows are sorted by date descending, so the newest message comes first.
        Cursor cusor = getActivity().getContentResolver().query(uri, projection, null, null, "date desc");

        if (cusor != null) {
            // The "person" column holds the sender's id in the contacts (a legacy people id, that is
            // a raw contact id), not a name; that contact's name fills the name. When there is
            // none, the adapter shows the address instead.
            int index_Id = cusor.getColumnIndex("person");
            int index_Address = cusor.getColumnIndex("address");
            int index_Date = cusor.getColumnIndex("date");
            int index_Type = cusor.getColumnIndex("type");
            int index_Body = cusor.getColumnIndex("body");
            list.clear();
            while (cusor.moveToNext()) {
                SmsInfo sms = new SmsInfo();
                // Each message makes its own contacts query for the name, so loading costs one
                // lookup per message.
                sms.setName(getContactName(cusor.getString(index_Id)));
                sms.setBody(cusor.getString(index_Body));
                sms.setDate(cusor.getString(index_Date));
                sms.setPhone(cusor.getString(index_Address));
                sms.setType(cusor.getString(index_Type));
                // The list is cleared before this loop, so running this twice does not append every
                // message again.
                list.add(sms);
            }
            cusor.close();
        }
        Logs.Debug("list==========" + list.size());
        refreshView();
    }

    /**
     * Returns the display name from the structured-name data row of that raw contact, or null when
     * the id is empty, READ_CONTACTS is not granted, or no such row exists; only the first
     * matching row is read.
     */
    private String getContactName(String rawContactId) {
        String name = null;
        // Without READ_CONTACTS the name stays empty and the address shows.
        if (!Tools.isEmpty(rawContactId) && Tools.checkoutPermissions(getContext(), new String[]{Manifest.permission.READ_CONTACTS})) {
            Cursor c = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME},
                    ContactsContract.Data.RAW_CONTACT_ID + " = ? and " + ContactsContract.Data.MIMETYPE + " = ?",
                    new String[]{rawContactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    name = c.getString(0);
                }
                c.close();
            }
        }
        return name;
    }

    /**
     * Redraws the grid from the shared list.
     */
    @Override
    public void refreshView() {
        adapter.refresh(list);
    }

}
