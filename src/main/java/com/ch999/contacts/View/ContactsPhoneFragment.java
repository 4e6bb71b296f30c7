/*
 * Shows one of three contact lists held in static lists on ContactsFragment: local contacts (type
 * 0), cloud contacts (type 1), or cloud contacts embedded without the title bar (type 2). setUp
 * shows a wait dialog and reads the type from the activity's intent on a background thread. It
 * then signals the main-thread handler, which builds the ContactsAdapter for the chosen list. Item
 * taps open a detail activity for types 0 and 1, or go to a delegate for type 2. Sidebar letters
 * scroll the list to their section, and filledData turns DataEntity items into sorted SortModel
 * rows.
 */
package com.ch999.contacts.View;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseFragment;
import com.ch999.contacts.Adapter.ContactsAdapter;
import com.ch999.contacts.ContactsInfoActivity;
import com.ch999.contacts.Model.ContactsData;
import com.ch999.contacts.Model.SortModel;
import com.ch999.contacts.R;
import com.ch999.contacts.Util.CharacterParser;
import com.ch999.contacts.Util.NameComparator;
import com.ch999.contacts.Util.PinyinComparator;
import com.ch999.contacts.Util.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContactsPhoneFragment extends BaseFragment implements View.OnClickListener{
    private ContactsAdapter adapter;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    private ArrayList<ContactsData.DataEntity> yList;
    private ArrayList<ContactsData.DataEntity> addlist;
    private ArrayList<ContactsData.DataEntity> deleteList;
    private ArrayList<String> tels;
    private ArrayList<ContactsData.DataEntity> fList;
    private HashMap<String,ContactsData.DataEntity> yunMap;

    ImageView top_back_img;
    TextView top_tittle;
    TextView top_right_text;
    View title;
    /**
     * Holds the list last given to filledData and is passed to the delegate on type-2 clicks; it
     * stays null until filledData has run.
     */
    private List<ContactsData.DataEntity> mAllPerson;

    /**
     * 根据拼音来排列列表数据的类
     */
    private PinyinComparator pinyinComparator;
    private NameComparator nameComparator;

    SideBar sidebar;
    TextView dialog;
    RecyclerView rl_phonse_contacts;

    /**
     * This may stay null, in which case type-2 clicks do nothing.
     */
    OnContactsItemClickedDelegate mContactsItemClickedDelegate = null;

    public void setOnContactsItemClickedDelegate(OnContactsItemClickedDelegate itemClickedDelegate) {
        mContactsItemClickedDelegate = itemClickedDelegate;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findView runs first because setUp and the handler use the views it looks up.
        inflateView = inflater.inflate(R.layout.fragment_contacts_phone,null);
        findView();
        setUp();
        return inflateView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void findView() {
        top_back_img = (ImageView) inflateView.findViewById(R.id.top_back_img);
        top_tittle = (TextView) inflateView.findViewById(R.id.top_tittle);
        top_right_text = (TextView)inflateView.findViewById(R.id.top_right_text);
        sidebar = (SideBar) inflateView.findViewById(R.id.sidebar);
        dialog = (TextView) inflateView.findViewById(R.id.dialog);
        title = inflateView.findViewById(R.id.title);
        rl_phonse_contacts = (RecyclerView) inflateView.findViewById(R.id.rl_phonse_contacts);

        top_back_img.setOnClickListener(this);
        sidebar.setOnTouchingLetterChangedListener(new myOnTouchingLetterChangedListener());
    }

    @Override
    public void setUp() {
        // 实例化汉字转拼音类
        pinyinComparator = new PinyinComparator();
        nameComparator = new NameComparator();
        characterParser = CharacterParser.getInstance();

        sidebar = (SideBar) inflateView.findViewById(R.id.sidebar);
        dialog = (TextView) inflateView.findViewById(R.id.dialog);
        // The sidebar shows the letter being touched in this overlay text view.
        sidebar.setTextView(dialog);
        top_tittle.setText("");
        waitDialog = new MDProgressDialog(context);
        // The dialog stays visible until the handler dismisses it, which happens only after the
        // background thread has sent its message.
        waitDialog.show();
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    // Bundle.getInt returns 0 when "type" is absent, so such intents show the
                    // local list. If there are no extras at all, the exception is printed, no
                    // message is sent and the handler never runs.
                    type = getActivity().getIntent().getExtras().getInt("type");
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The handler is bound to the looper of the thread that builds the fragment, so view updates
     * happen there. Every message behaves the same way, and the switch uses the type field set by
     * the background thread.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            top_right_text.setVisibility(View.INVISIBLE);
            waitDialog.dismiss();
            switch (type) {
                case 0:
                    top_tittle.setText("本地联系人");
                    // With addcount 3 and deletecount 0 the banner reads 同步后网络将增加3人; with both at
                    // 0 it is just 同步后网络将.
                    adapter = new ContactsAdapter(context, ContactsFragment.sourceDateList1, 0,
                            "同步后网络将"
                            + (ContactsFragment.addcount == 0 ? "" : "增加"
                            + ContactsFragment.addcount + "人")
                            + (ContactsFragment.deletecount == 0 ? "" : ("删除" + ContactsFragment.deletecount + "人"))
                    );
                    rl_phonse_contacts.setLayoutManager(new LinearLayoutManager(context));
                    rl_phonse_contacts.setAdapter(adapter);
                    adapter.setOnItemClickListener(new MyItemClickListener());
                    break;
                case 1:
                    top_tittle.setText("云端联系人");
                    adapter = new ContactsAdapter(context, ContactsFragment.sourceDateList2, 1,"");
                    rl_phonse_contacts.setLayoutManager(new LinearLayoutManager(context));
                    rl_phonse_contacts.setAdapter(adapter);
                    adapter.setOnItemClickListener(new MyItemClickListener());
                    break;
                case 2:
                    // Type 2 hides the whole title bar but otherwise shows the same cloud list as
                    // type 1.
                    title.setVisibility(View.GONE);
                    adapter = new ContactsAdapter(context, ContactsFragment.sourceDateList2, 1,"");
                    rl_phonse_contacts.setLayoutManager(new LinearLayoutManager(context));
                    rl_phonse_contacts.setAdapter(adapter);
                    adapter.setOnItemClickListener(new MyItemClickListener());
                    break;
            }
        }
    };

    /**
     * Builds one SortModel per entity, copying the name, person id and phone values. Local entries
     * (type 0) get a section letter from the first character of characterParser.getSelling,
     * upper-cased. If that character is not A–Z, or the name is empty, the letter is "#", and an
     * empty name is replaced by 未命名. All other types get "*".
     */
    private ArrayList<SortModel> filledData(List<ContactsData.DataEntity> list, int type) {
        mAllPerson = list;
        String sortString;
        ArrayList<SortModel> sourceDateList = new ArrayList<SortModel>();
        for (int i = 0; i < list.size(); i++) {
            // Each entity gets a new phone list so that models never share one.
            tels = new ArrayList<String>();
            SortModel sortModel = new SortModel();
            sortModel.setType(type);
            String nameF = list.get(i).getFullName();
            sortModel.setName(list.get(i).getFullName());
            sortModel.setPersonid(list.get(i).getPersonID());
            if(list.get(i).getPhones()==null || list.get(i).getPhones().size()==0){
                // An entity without phones still gets one " " entry, so the detail page always has
                // a row.
                tels.add(" ");
            }else {
                for (int j = 0; j < list.get(i).getPhones().size(); j++) {
                    tels.add(list.get(i).getPhones().get(j).getKeyVal());
                }
            }
            sortModel.setPhones(tels);
            if (type == 0) {
                if (TextUtils.isEmpty(nameF)) {
                    sortModel.setName("未命名");
                    sortModel.setSortLetters("#");
                } else {
                    sortString = characterParser.getSelling(list.get(i).getFullName()).substring(0, 1).toUpperCase();
                    // For example, a result starting with z gives "Z", while one starting with a
                    // digit gives "#".
                    if (sortString.matches("[A-Z]")) {
                        sortModel.setSortLetters(sortString.toUpperCase());
                    } else {
                        sortModel.setSortLetters("#");
                    }
                }
            } else {
                sortModel.setSortLetters("*");
            }
            sourceDateList.add(sortModel);
            // The list is re-sorted after every add. Collections.sort is stable, so entries that
            // pinyinComparator ranks equal keep the collator name order from the first sort.
            Collections.sort(sourceDateList,nameComparator);
            Collections.sort(sourceDateList, pinyinComparator);
        }
        return sourceDateList;
    }


    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back_img) {
            getActivity().finish();
        }
    }

    /**
     * 列表项的点击事件
     */
    private class MyItemClickListener implements ContactsAdapter.OnItemClickListener {
        @Override
        public void onClick(int position, View view) {
            // position indexes the static list directly, so it must match the order of the list
            // given to the adapter in handleMessage. Type 0 reads sourceDateList1 and type 1 reads
            // sourceDateList2.
            if (type != 2) {
                Intent intent = new Intent(context, ContactsInfoActivity.class);
                intent.putExtra("model",(type==0?ContactsFragment.sourceDateList1:ContactsFragment.sourceDateList2).get(position));
                context.startActivity(intent);
            } else {
                // Type 2 gives the tapped model, the full entity list and the row view to the host
                // rather than opening the detail page.
                if (mContactsItemClickedDelegate != null)
                    mContactsItemClickedDelegate.onContactsItemClicked(ContactsFragment.sourceDateList2.get(position), mAllPerson, view);
            }
        }
    }

    private class myOnTouchingLetterChangedListener implements SideBar.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            //该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                // Scrolls the RecyclerView to the first row of that section and shows the letter
                // in the overlay.
                ContactsAdapter.MoveToPosition(new LinearLayoutManager(context), rl_phonse_contacts, position);
                dialog.setVisibility(View.VISIBLE);
                dialog.setText(s);
            }
        }
    }
    private MDProgressDialog waitDialog;
    /**
     * Written by setUp's background thread before it sends the message, then read by the handler
     * and the item click listener.
     */
    int type;

    /**
     * Lets a host screen handle item taps when this list is embedded as type 2.
     */
    public interface OnContactsItemClickedDelegate {
        void onContactsItemClicked(SortModel sortModel, List<ContactsData.DataEntity> allPerson,View view);
    }
}
