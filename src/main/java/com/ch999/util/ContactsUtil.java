package com.ch999.util;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.ch999.commonModel.UserBolmBean;
import com.gardevex.mylib.Tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录：选中联系人的电话号码，手机联系人概况
 */
public class ContactsUtil {

    /** cursor 指向所选联系人（ContactsContract.Contacts），返回他的全部号码（去掉空格和横线） */
    public static List<String> getContactPhone(Context context, Cursor cursor) {
        List<String> phones = new ArrayList<>();
        int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
        int hasIndex = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        if (idIndex < 0 || (hasIndex >= 0 && cursor.getInt(hasIndex) <= 0)) {
            return phones;
        }
        Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{cursor.getString(idIndex)}, null);
        if (c != null) {
            while (c.moveToNext()) {
                String number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (number != null) {
                    phones.add(number.replace(" ", "").replace("-", ""));
                }
            }
            c.close();
        }
        return phones;
    }

    /** 通讯录里的联系人（姓名、号码）；没有读取权限时返回 null */
    public static UserBolmBean getUserBolm(Context context) {
        if (!Tools.checkoutPermissions(context, new String[]{Manifest.permission.READ_CONTACTS})) {
            return null;
        }
        UserBolmBean bean = new UserBolmBean();
        Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (c != null) {
            while (c.moveToNext()) {
                bean.getContacts().add(new UserBolmBean.Contact(c.getString(0), c.getString(1)));
            }
            c.close();
        }
        return bean;
    }
}
