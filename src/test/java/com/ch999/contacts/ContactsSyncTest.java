package com.ch999.contacts;

import android.app.Activity;
import android.content.ContentValues;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.contacts.Model.ContactsData;
import com.ch999.contacts.dao.ContactsDao;
import com.ch999.util.BaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.ShopServer;
import testutil.AppRunner;
import testutil.PhoneContacts;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Address-book sync: the phone's contacts backed up to the stand-in, listed by pinyin, and the cloud's restored to the phone. */
@RunWith(AppRunner.class)
public class ContactsSyncTest {
    private PhoneContacts phone;

    @Before
    public void setUp() {
        ShopServer.reset();
        BaseInfo info = BaseInfo.getInstance(RuntimeEnvironment.getApplication());
        info.update("userid", "1001");
        info.update("authorization", "k1001-7d2f9c41");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS",
                "android.permission.WRITE_CONTACTS");
        phone = PhoneContacts.install();
        phone.add("张三", "13800000002");
        phone.add("Alice", "13800000003");
    }

    private static List<String> cloudNames() {
        List<String> names = new ArrayList<>();
        for (Object o : ShopServer.find("contactBooks", "userId", "1001").getJSONArray("contacts")) {
            names.add(((JSONObject) o).getString("fullName"));
        }
        return names;
    }

    @Test
    public void backupThenRestore() throws Exception {
        Activity sync = Screens.route(null, "contacts");
        List<String> texts = Screens.texts(sync);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2人", "有2位联系人待同步")));

        Screens.click(sync, "bt_backup");
        assertTrue(Screens.next() instanceof SyncSuccessActivity);
        assertEquals(Arrays.asList("陈晓", "Bob Lee", "张三", "Alice"), cloudNames());
        // both lists are read again: the phone's on a thread, the cloud's from the stand-in
        Screens.until(() -> Screens.texts(sync).containsAll(Arrays.asList("4人", "本机联系人已与云端同步")));
        assertTrue(Screens.texts(sync).containsAll(Arrays.asList("4人", "本机联系人已与云端同步")));

        // the phone's list, by pinyin initial
        Screens.click(sync, "ll_local");
        List<String> local = Screens.texts(Screens.next());
        assertTrue(local.toString(), local.indexOf("A") < local.indexOf("Alice") && local.indexOf("Alice") < local.indexOf("Z")
                && local.indexOf("Z") < local.indexOf("张三"));

        // the two contacts the cloud held from another phone come to this one
        Screens.click(sync, "bt_restore");
        assertTrue(Screens.next() instanceof SyncSuccessActivity);
        Screens.until(() -> new ContactsDao(sync).getContact("").size() == 4);
        List<String> names = new ArrayList<>();
        for (Object e : new ContactsDao(sync).getContact("")) {
            names.add(((com.ch999.contacts.Model.ContactsData.DataEntity) e).getFullName());
        }
        assertEquals(Arrays.asList("张三", "Alice", "陈晓", "Bob Lee"), names);
    }

    @Test
    public void theSideBarShowsATouchedLetterNoContactStartsWith() throws Exception {
        Screens.click(Screens.route(null, "contacts"), "ll_local");
        Activity local = Screens.next();
        View bar = Screens.find(local, "sidebar");
        // "B", the third of the bar's letters; the contacts start with Z and A
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, bar.getHeight() * 2.5f / 28, 0));
        TextView overlay = (TextView) Screens.find(local, "dialog");
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("B", overlay.getText().toString());
    }

    @Test
    public void aContactsNumbersAndQqAreAllRead() {
        long id = phone.add("李四", "13900000004");
        ContentValues work = new ContentValues();
        work.put("raw_contact_id", id);
        work.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        work.put("data1", "087165001234");
        work.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        phone.insert(ContactsContract.Data.CONTENT_URI, work);
        ContentValues qq = new ContentValues();
        qq.put("raw_contact_id", id);
        qq.put("mimetype", ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE);
        qq.put("data1", "10001");
        qq.put("data5", ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ);
        phone.insert(ContactsContract.Data.CONTENT_URI, qq);

        ContactsData.DataEntity li = new ContactsDao(RuntimeEnvironment.getApplication()).getContact("").get(2);
        assertEquals("李四", li.getFullName());
        List<String> numbers = new ArrayList<>();
        for (ContactsData.DataEntity.PhonesEntity p : li.getPhones()) {
            numbers.add(p.getKeyVal());
        }
        assertEquals(Arrays.asList("13900000004", "087165001234"), numbers);
        assertEquals(1, li.getIntanceInfo().size());
        assertEquals("qq", li.getIntanceInfo().get(0).getKeyName());
        assertEquals("10001", li.getIntanceInfo().get(0).getKeyVal());
    }

    @Test
    public void deletingAContactLeavesTheOneWhoseIdIsItsRawId() {
        // contacts joined and parted once: 张三's contact has Alice's raw contact id and hers his
        phone.db.execSQL("DROP VIEW contacts");
        phone.db.execSQL("CREATE VIEW contacts AS SELECT CAST(3 - _id AS INTEGER) AS _id, _id AS name_raw_contact_id FROM raw_contacts");
        ContactsDao dao = new ContactsDao(RuntimeEnvironment.getApplication());
        dao.delContacts(Collections.singletonList(dao.getContact("").get(0).getPersonID()));
        List<ContactsData.DataEntity> left = dao.getContact("");
        assertEquals(1, left.size());
        assertEquals("Alice", left.get(0).getFullName());
    }
}
