/*
 * Turns the Android contacts provider into JSON-ready contact entities and keeps them in step with
 * a saved list. getContact reads every Data row into one entity per raw contact. compareLocal
 * diffs that result against the list stored in preferences, keyed by personID, and writes the
 * change set to a file. compareYun diffs a downloaded list against the stored list, keyed by uKey,
 * and applies the differences locally through insertContacts, delContacts and updateContacts. Each
 * of those three writers sends one applyBatch per call and returns a map whose "result" is "1",
 * "0" or "-1", with details under "obj".
 */
package com.ch999.contacts.dao;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.contacts.Model.ContactsData;
import com.ch999.contacts.Model.SortModel;
import com.ch999.contacts.Util.CharacterParser;
import com.ch999.contacts.View.ContactsFragment;
import com.ch999.util.BaseInfo;
import com.google.gson.Gson;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.Utils;
import com.gardevex.mylib.utils.FileUtil;

import config.PreferencesProcess;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state besides the Context, so methods can be called in any order. compareYun, however,
 * needs a stored contact array under the given USERID before it is called.
 */
public class ContactsDao {

    /**
     * Supplies the ContentResolver for every query and batch here. It is also used for the
     * broadcast in compareLocal, the preference reads in both compare methods and the app data
     * directory used for files.
     */
    private Context context;


    public ContactsDao(Context context) {
        this.context = context;
    }

    /**
     * 获得手机的联系人
     *
     * @return
     */
    public ArrayList<ContactsData.DataEntity> getContact(String imei) {
        // Stays null only when the query or the log call before the list is created throws, so
        // callers can receive either null or a list.
        ArrayList<ContactsData.DataEntity> locaList = null;
        try {
            //获取联系人
            Cursor c;

            // Reads every Data row of every mimetype with all columns. Sorting by contact_id
            // groups the rows of one contact. The loop starts a new entity whenever the raw
            // contact id changes, so rows of one raw contact that are not adjacent produce two
            // entities with the same personID.
            c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, null, null, "contact_id");
            // imei is used only in this log line and plays no part in the result.
            Logs.Debug("测试获取imei=======" + imei);
            // Iterate over all contacts returned by the query, adding relevant information for each to the list.
            locaList = new ArrayList<ContactsData.DataEntity>();
            // Entity being filled. oldid starts at -1 so the first row always opens an entity
            // before any field is written into it.
            ContactsData.DataEntity contactsData = null;
            int oldid = -1;
            // Gets one SortModel per finished entity and is published to
            // ContactsFragment.sourceDateList1 once the cursor is exhausted.
            ArrayList<SortModel> sortModels = new ArrayList<SortModel>();
            // Per-entity detail lists, replaced at each boundary. The entity holds these same list
            // objects, so adds made further down land in the current entity directly.
            ArrayList<ContactsData.DataEntity.PhonesEntity> phonesEntities = new ArrayList<>();
            ArrayList<ContactsData.DataEntity.EmailsEntity> emailsEntities = new ArrayList<>();
            List<ContactsData.DataEntity.IntanceInfoEntity> infoEntities = new ArrayList<>();
            ArrayList<ContactsData.DataEntity.AddressEntity> addressEntities = new ArrayList<>();
            ArrayList<ContactsData.DataEntity.UrlsEntity> urlsEntities = new ArrayList<>();
            // Each iteration handles one Data row. The row's mimetype picks which block below
            // copies its columns into the current entity.
            while (c.moveToNext()) {
                int contactId = c.getInt(c.getColumnIndex(ContactsContract.
                        CommonDataKinds.Phone.RAW_CONTACT_ID));
                //区分联系人的界线
                if (oldid != contactId) {
                    // A new raw contact id opens a new entity, which is added to the result at
                    // once and filled in place by later rows. Most fields default to "" or to
                    // empty lists. The name fields and company stay unset until a matching row
                    // arrives.
                    contactsData = new ContactsData.DataEntity();
                    phonesEntities = new ArrayList<>();
                    emailsEntities = new ArrayList<>();
                    infoEntities = new ArrayList<>();
                    addressEntities = new ArrayList<>();
                    urlsEntities = new ArrayList<>();
                    locaList.add(contactsData);
                    oldid = contactId;
                    // personID is the raw contact id as text. delContacts, updateContacts and
                    // isExistContact later treat it as a raw_contact_id.
                    contactsData.setPersonID(contactId + "");
                    // The version column becomes lastKnow. Both diff methods treat any change in
                    // this string as a modification of the contact.
                    String last_know = c.getString(c.getColumnIndex("version"));
                    contactsData.setLastKnow(last_know);
                    contactsData.setFirstKnow("");
                    contactsData.setBirthDay("");
                    contactsData.setDepartment("");
                    contactsData.setRecordType(0);
                    contactsData.setDates(new ArrayList<>());

                    //先设置空
                    contactsData.setPhones(phonesEntities);
                    contactsData.setRemark("");
                    contactsData.setEmails(emailsEntities);
                    contactsData.setJobTitle("");
                    contactsData.setIntanceInfo(infoEntities);
                    contactsData.setAddress(addressEntities);
                    contactsData.setNickName("");
                    contactsData.setUrls(urlsEntities);
                    // Reaching a boundary means the previous entity is complete, so it is
                    // converted now; at size 1 there is no previous entity. Example: rows with raw
                    // ids 5, 5, 8 convert entity 5 when 8 appears, and entity 8 is converted after
                    // the loop.
                    if (locaList.size()> 1) {
                        sortModels.add(this.filledData(locaList.get(locaList.size()-2),0));
                    }
                }
                // A Data row has exactly one mimetype, so at most one block below handles each
                // row. Rows of other mimetypes leave the entity unchanged.
                String mimetype = c.getString(c.getColumnIndex(ContactsContract.Data.MIMETYPE));
                //2.取得包含如fullname， 姓等具体字段的业务细节,如data3=姓
                if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    // Copies every name part from the name row, replacing values that
                    // Tools.isEmpty flags with "". A second name row for the same raw contact
                    // would overwrite all of them.
                    String fullName = c.getString(c.getColumnIndex(StructuredName.DISPLAY_NAME));
                    if (Tools.isEmpty(fullName)) {
                        fullName = "";
                    }
                    contactsData.setFullName(fullName);
                    //姓
                    String familyName = c.getString(c.getColumnIndex(StructuredName.FAMILY_NAME));
                    if (Tools.isEmpty(familyName)) {
                        familyName = "";
                    }
                    contactsData.setLastName(familyName);
                    //名
                    String firstName = c.getString(c.getColumnIndex(StructuredName.GIVEN_NAME));
                    if (Tools.isEmpty(firstName)) {
                        firstName = "";
                    }
                    contactsData.setFirstName(firstName);
                    //中间名
                    String midName = c.getString(c.getColumnIndex(StructuredName.MIDDLE_NAME));
                    if (Tools.isEmpty(midName)) {
                        midName = "";
                    }
                    contactsData.setMiddleName(midName);
                    //前缀
                    String perFix = c.getString(c.getColumnIndex(StructuredName.PREFIX));

                    if (Tools.isEmpty(perFix)) {
                        perFix = "";
                    }
                    contactsData.setPrefix(perFix);

                    //后缀
                    String sufFix = c.getString(c.getColumnIndex(StructuredName.SUFFIX));
                    if (Tools.isEmpty(sufFix)) {
                        sufFix = "";
                    }
                    contactsData.setSuffix(sufFix);
                    //FirstNamePY
                    String phonetic_full_name = c.getString(c.getColumnIndex(StructuredName.PHONETIC_GIVEN_NAME));
                    if (Tools.isEmpty(phonetic_full_name)) {
                        phonetic_full_name = "";
                    }
                    contactsData.setFirstNamePY(phonetic_full_name);
                    //MiddleNamePY
                    String phonetic_mid_name = c.getString(c.getColumnIndex(StructuredName.PHONETIC_MIDDLE_NAME));
                    if (Tools.isEmpty(phonetic_mid_name)) {
                        phonetic_mid_name = "";
                    }
                    contactsData.setMiddleNamePY(phonetic_mid_name);
                    //LastNamePY
                    String phonetic_family_name = c.getString(c.getColumnIndex(StructuredName.PHONETIC_FAMILY_NAME));
                    if (Tools.isEmpty(phonetic_family_name)) {
                        phonetic_family_name = "";
                    }
                    contactsData.setLastNamePY(phonetic_family_name);
                }

                //3.手机，家庭，办公
                if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    //手机
                    int phoneType = c.getInt(c.getColumnIndex(Phone.TYPE));
                    // Only mobile, home, work and other numbers are kept; any other phone type is
                    // skipped. keyName holds the literal label that insertContacts and
                    // updateContacts map back to a type, keyRemark holds a code string, and
                    // numbers that Tools.isEmpty flags are dropped.
                    if (phoneType == Phone.TYPE_MOBILE) {
                        String mobile = c.getString(c.getColumnIndex(Phone.NUMBER));
                        if (!Tools.isEmpty(mobile)) {
                            ContactsData.DataEntity.PhonesEntity phoneT = new ContactsData.DataEntity.PhonesEntity();
                            phoneT.setKeyName("手机");
                            phoneT.setKeyRemark("2");
                            phoneT.setKeyVal(mobile);

                            phonesEntities.add(phoneT);
                        }
                    }
                    //住宅
                    if (phoneType == Phone.TYPE_HOME) {
                        String homeNum = c.getString(c.getColumnIndex(Phone.NUMBER));
                        if (!Tools.isEmpty(homeNum)) {
                            ContactsData.DataEntity.PhonesEntity phoneT = new ContactsData.DataEntity.PhonesEntity();
                            phoneT.setKeyName("住宅");
                            phoneT.setKeyRemark("1");
                            phoneT.setKeyVal(homeNum);
                            phonesEntities.add(phoneT);
                        }
                    }
                    //单位
                    if (phoneType == Phone.TYPE_WORK) {
                        String workNum = c.getString(c.getColumnIndex(Phone.NUMBER));
                        if (!Tools.isEmpty(workNum)) {
                            ContactsData.DataEntity.PhonesEntity phoneT = new ContactsData.DataEntity.PhonesEntity();
                            phoneT.setKeyName("单位");
                            phoneT.setKeyRemark("3");
                            phoneT.setKeyVal(workNum);

                            phonesEntities.add(phoneT);
                        }
                    }
                    //其他
                    if (phoneType == Phone.TYPE_OTHER) {
                        String otherNum = c.getString(c.getColumnIndex(Phone.NUMBER));
                        if (!Tools.isEmpty(otherNum)) {
                            ContactsData.DataEntity.PhonesEntity phoneT = new ContactsData.DataEntity.PhonesEntity();
                            phoneT.setKeyName("其他");
                            phoneT.setKeyRemark("7");
                            phoneT.setKeyVal(otherNum);

                            phonesEntities.add(phoneT);
                        }
                    }
                    contactsData.setPhones(phonesEntities);
                }
                // Remark /note
                if (Note.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    // Each note row overwrites remark, so the last note row read wins.
                    String remark = c.getString(c.getColumnIndex(Note.NOTE));
                    if (Tools.isEmpty(remark)) {
                        remark = "";
                    }
                    contactsData.setRemark(remark);
                }
                //4.电子邮件
                if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    //电子邮件类别
                    int emailType = c.getInt(c.getColumnIndex(Email.TYPE));
                    //个人
                    if (emailType == Email.TYPE_HOME) {
                        // Emails follow the phone pattern: four types are kept, each with its own
                        // keyName label and keyRemark code, and empty addresses are dropped.
                        String emailPerson = c.getString(c.getColumnIndex(Email.DATA));
                        if (!Tools.isEmpty(emailPerson)) {
                            ContactsData.DataEntity.EmailsEntity emailT = new ContactsData.DataEntity.EmailsEntity();
                            emailT.setKeyName("个人");
                            emailT.setKeyRemark("1");
                            emailT.setKeyVal("" + emailPerson);

                            emailsEntities.add(emailT);
                        }
                    }
                    //工作
                    if (emailType == Email.TYPE_WORK) {
                        String emailWork = c.getString(c.getColumnIndex(Email.DATA));
                        if (!Tools.isEmpty(emailWork)) {
                            ContactsData.DataEntity.EmailsEntity emailT = new ContactsData.DataEntity.EmailsEntity();
                            emailT.setKeyName("工作");
                            emailT.setKeyRemark("2");
                            emailT.setKeyVal("" + emailWork);

                            emailsEntities.add(emailT);
                        }

                    }
                    //手机
                    if (emailType == Email.TYPE_MOBILE) {
                        String emailMobile = c.getString(c.getColumnIndex(Email.DATA));
                        if (!Tools.isEmpty(emailMobile)) {
                            ContactsData.DataEntity.EmailsEntity emailT = new ContactsData.DataEntity.EmailsEntity();
                            emailT.setKeyName("手机");
                            emailT.setKeyRemark("4");
                            emailT.setKeyVal("" + emailMobile);

                            emailsEntities.add(emailT);
                        }
                    }
                    //其他
                    if (emailType == Email.TYPE_OTHER) {
                        String emailOther = c.getString(c.getColumnIndex(Email.DATA));
                        if (!Tools.isEmpty(emailOther)) {
                            ContactsData.DataEntity.EmailsEntity emailT = new ContactsData.DataEntity.EmailsEntity();
                            emailT.setKeyName("其他");
                            emailT.setKeyRemark("3");
                            emailT.setKeyVal("" + emailOther);

                            emailsEntities.add(emailT);
                        }
                    }

                    contactsData.setEmails(emailsEntities);
                }
                //公司、职位
                if (ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    // Company and title come from the same organization row. If there are several
                    // such rows, the last one read sets both fields.
                    String company = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
                    if (Tools.isEmpty(company)) {
                        company = "";
                    }
                    contactsData.setCompany(company);
                    String post = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                    if (Tools.isEmpty(post)) {
                        post = "";
                    }
                    contactsData.setJobTitle(post);
                }

                //5.会话/IM，类别取data5，账号取data1
                if (Im.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    int imType = c.getInt(c.getColumnIndex("data5"));

                    // Only five protocols are kept. Their keyName strings are compared without
                    // regard to case in insertContacts and updateContacts, so "yaHoo" still passes
                    // their "yahoo" test.
                    if (imType == Im.PROTOCOL_AIM) {

                        String aim = c.getString(c.getColumnIndex("data1"));
                        if (!Tools.isEmpty(aim)) {
                            ContactsData.DataEntity.IntanceInfoEntity entity =
                                    new ContactsData.DataEntity.IntanceInfoEntity("aim", aim, "");
                            infoEntities.add(entity);
                        }
                    }
                    if (imType == Im.PROTOCOL_MSN) {

                        String msn = c.getString(c.getColumnIndex("data1"));
                        if (!Tools.isEmpty(msn)) {
                            ContactsData.DataEntity.IntanceInfoEntity entity =
                                    new ContactsData.DataEntity.IntanceInfoEntity("msn", msn, "");
                            infoEntities.add(entity);
                        }
                    }
                    if (imType == Im.PROTOCOL_YAHOO) {

                        String yaHoo = c.getString(c.getColumnIndex("data1"));
                        if (!Tools.isEmpty(yaHoo)) {
                            ContactsData.DataEntity.IntanceInfoEntity entity =
                                    new ContactsData.DataEntity.IntanceInfoEntity("yaHoo", yaHoo, "");
                            infoEntities.add(entity);
                        }
                    }
                    if (imType == Im.PROTOCOL_SKYPE) {

                        String skype = c.getString(c.getColumnIndex("data1"));
                        if (!Tools.isEmpty(skype)) {
                            ContactsData.DataEntity.IntanceInfoEntity entity =
                                    new ContactsData.DataEntity.IntanceInfoEntity("skype", skype, "");
                            infoEntities.add(entity);
                        }

                    }
                    if (imType == Im.PROTOCOL_QQ) {

                        String qq = c.getString(c.getColumnIndex("data1"));
                        if (!Tools.isEmpty(qq)) {
                            ContactsData.DataEntity.IntanceInfoEntity entity =
                                    new ContactsData.DataEntity.IntanceInfoEntity("qq", qq, "");
                            infoEntities.add(entity);
                        }
                    }

                    contactsData.setIntanceInfo(infoEntities);
                }
                //6.地址
                if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    int addressType = c.getInt(c.getColumnIndex(StructuredPostal.TYPE));
                    // Home, work and other addresses each become a separate entry. Every part that
                    // Tools.isEmpty flags becomes "", and the entry is added even when all parts
                    // are empty.
                    if (addressType == StructuredPostal.TYPE_HOME) {
                        // The formatted address value is not kept; only the separate parts below
                        // are copied.
                        c.getString(c.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS));

                        String cityHome = c.getString(c.getColumnIndex(StructuredPostal.CITY));
                        String countryHome = c.getString(c.getColumnIndex(StructuredPostal.COUNTRY));
                        String postcodeHome = c.getString(c.getColumnIndex(StructuredPostal.POSTCODE));
                        String streetHome = c.getString(c.getColumnIndex(StructuredPostal.STREET));
                        String regionHome = c.getString(c.getColumnIndex(StructuredPostal.REGION));
                        ContactsData.DataEntity.AddressEntity addressT = new ContactsData.DataEntity.AddressEntity();


                        // countrycode is always "" because no provider column is read for it.
                        addressT.setCountrycode("");
                        if (Tools.isEmpty(countryHome)) {
                            countryHome = "";
                        }
                        addressT.setCountry(countryHome);
                        if (Tools.isEmpty(postcodeHome)) {
                            postcodeHome = "";
                        }
                        addressT.setZip(postcodeHome);
                        if (Tools.isEmpty(cityHome)) {
                            cityHome = "";
                        }
                        addressT.setCity(cityHome);
                        if (Tools.isEmpty(regionHome)) {
                            regionHome = "";
                        }
                        addressT.setState(regionHome);
                        if (Tools.isEmpty(streetHome)) {
                            streetHome = "";
                        }
                        addressT.setStreet(streetHome);
                        addressEntities.add(addressT);
                    }
                    if (addressType == StructuredPostal.TYPE_WORK) {
                        c.getString(c.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS));

                        String cityWork = c.getString(c.getColumnIndex(StructuredPostal.CITY));
                        String countryWork = c.getString(c.getColumnIndex(StructuredPostal.COUNTRY));
                        String postcodeWork = c.getString(c.getColumnIndex(StructuredPostal.POSTCODE));
                        String streetWork = c.getString(c.getColumnIndex(StructuredPostal.STREET));
                        String regionWork = c.getString(c.getColumnIndex(StructuredPostal.REGION));
                        ContactsData.DataEntity.AddressEntity addressT = new ContactsData.DataEntity.AddressEntity();


                        addressT.setCountrycode("");
                        if (Tools.isEmpty(countryWork)) {
                            countryWork = "";
                        }
                        addressT.setCountry(countryWork);
                        if (Tools.isEmpty(postcodeWork)) {
                            postcodeWork = "";
                        }
                        addressT.setZip(postcodeWork);
                        if (Tools.isEmpty(cityWork)) {
                            cityWork = "";
                        }
                        addressT.setCity(cityWork);
                        if (Tools.isEmpty(regionWork)) {
                            regionWork = "";
                        }
                        addressT.setState(regionWork);
                        if (Tools.isEmpty(streetWork)) {
                            streetWork = "";
                        }
                        addressT.setStreet(streetWork);
                        addressEntities.add(addressT);
                    }
                    if (addressType == StructuredPostal.TYPE_OTHER) {
                        c.getString(c.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS));
                        String cityOther = c.getString(c.getColumnIndex(StructuredPostal.CITY));
                        String countryOther = c.getString(c.getColumnIndex(StructuredPostal.COUNTRY));
                        String postcodeOther = c.getString(c.getColumnIndex(StructuredPostal.POSTCODE));
                        String streetOther = c.getString(c.getColumnIndex(StructuredPostal.STREET));
                        String regionOther = c.getString(c.getColumnIndex(StructuredPostal.REGION));
                        ContactsData.DataEntity.AddressEntity addressT = new ContactsData.DataEntity.AddressEntity();


                        addressT.setCountrycode("");
                        if (Tools.isEmpty(countryOther)) {
                            countryOther = "";
                        }
                        addressT.setCountry(countryOther);
                        if (Tools.isEmpty(postcodeOther)) {
                            postcodeOther = "";
                        }
                        addressT.setZip(postcodeOther);
                        if (Tools.isEmpty(cityOther)) {
                            cityOther = "";
                        }
                        addressT.setCity(cityOther);
                        if (Tools.isEmpty(regionOther)) {
                            regionOther = "";
                        }
                        addressT.setState(regionOther);
                        if (Tools.isEmpty(streetOther)) {
                            streetOther = "";
                        }
                        addressT.setStreet(streetOther);
                        addressEntities.add(addressT);
                    }
                    contactsData.setAddress(addressEntities);
                }

                /*NickName*/
                if (Nickname.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    // Each nickname row overwrites the field, so the last nickname row wins.
                    String nickName = c.getString(c.getColumnIndex(Nickname.NAME));
                    if (Tools.isEmpty(nickName)) {
                        nickName = "";
                    }
                    contactsData.setNickName(nickName);
                }

                //网址
                if (Website.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    int webType = c.getInt(c.getColumnIndex(Website.TYPE));
                    // Seven website types are kept. Each gets a fixed keyName label and a
                    // keyRemark code from "1" to "7", and empty URLs are dropped.
                    if (webType == Website.TYPE_HOMEPAGE) {
                        String web_homepage = c.getString(c.getColumnIndex(Website.URL));
                        if (!Tools.isEmpty(web_homepage)) {
                            ContactsData.DataEntity.UrlsEntity urlsO = new ContactsData.DataEntity.UrlsEntity();

                            urlsO.setKeyRemark("1");
                            urlsO.setKeyVal(web_homepage);
                            urlsO.setKeyName("主页");

                            urlsEntities.add(urlsO);
                        }
                    }
                    if (webType == Website.TYPE_BLOG) {
                        String web_blog = c.getString(c.getColumnIndex(Website.URL));
                        if (!Tools.isEmpty(web_blog)) {
                            ContactsData.DataEntity.UrlsEntity urlT = new ContactsData.DataEntity.UrlsEntity();
                            urlT.setKeyName("博客");
                            urlT.setKeyVal(web_blog);
                            urlT.setKeyRemark("2");

                            urlsEntities.add(urlT);
                        }
                    }
                    if (webType == Website.TYPE_PROFILE) {
                        String web_profile = c.getString(c.getColumnIndex(Website.URL));
                        if (!Tools.isEmpty(web_profile)) {
                            ContactsData.DataEntity.UrlsEntity urlT = new ContactsData.DataEntity.UrlsEntity();
                            urlT.setKeyName("proFile");
                            urlT.setKeyVal(web_profile);
                            urlT.setKeyRemark("3");

                            urlsEntities.add(urlT);
                        }
                    }
                    if (webType == Website.TYPE_HOME) {
                        String web_home = c.getString(c.getColumnIndex(Website.URL));
                        if (!Tools.isEmpty(web_home)) {
                            ContactsData.DataEntity.UrlsEntity urlT = new ContactsData.DataEntity.UrlsEntity();
                            urlT.setKeyName("家庭");
                            urlT.setKeyVal(web_home);
                            urlT.setKeyRemark("4");

                            urlsEntities.add(urlT);
                        }
                    }
                    if (webType == Website.TYPE_WORK) {
                        String web_work = c.getString(c.getColumnIndex(Website.URL));
                        if (!Tools.isEmpty(web_work)) {
                            ContactsData.DataEntity.UrlsEntity urlT = new ContactsData.DataEntity.UrlsEntity();
                            urlT.setKeyName("工作");
                            urlT.setKeyVal(web_work);
                            urlT.setKeyRemark("5");

                            urlsEntities.add(urlT);
                        }
                    }
                    if (webType == Website.TYPE_FTP) {
                        String web_ftp = c.getString(c.getColumnIndex(Website.URL));
                        if (!Tools.isEmpty(web_ftp)) {
                            ContactsData.DataEntity.UrlsEntity urlT = new ContactsData.DataEntity.UrlsEntity();
                            urlT.setKeyName("Ftp");
                            urlT.setKeyVal(web_ftp);
                            urlT.setKeyRemark("6");

                            urlsEntities.add(urlT);
                        }
                    }
                    if (webType == Website.TYPE_OTHER) {
                        String web_other = c.getString(c.getColumnIndex(Website.URL));
                        if (!Tools.isEmpty(web_other)) {
                            ContactsData.DataEntity.UrlsEntity urlT = new ContactsData.DataEntity.UrlsEntity();
                            urlT.setKeyName("其他");
                            urlT.setKeyVal(web_other);
                            urlT.setKeyRemark("7");
                            urlsEntities.add(urlT);
                        }
                    }
                    contactsData.setUrls(urlsEntities);
                }
            }
            c.close();
            // Converts the final entity, which no later boundary converted. With no rows at all,
            // get(-1) throws, the catch below prints it, and the empty list is returned without
            // assigning sourceDateList1.
            sortModels.add(this.filledData(locaList.get(locaList.size()-1),0));
            // Replaces the static list with this run's models. Each one was built with type 0, so
            // each gets a letter index.
            ContactsFragment.sourceDateList1=sortModels;
        } catch (Exception e) {
            // A failure ends reading early; the entities built up to that point are still returned
            // in locaList.
            e.printStackTrace();

        }
        return locaList;

    }


    /**
     * 对比本地联系人和已保存的联系人，得出增、删、改的差异，写入文件并广播差异数量
     */
    public ArrayList<ContactsData.DataEntity> compareLocal(String fileName, String imei,
                                                           ArrayList<ContactsData.DataEntity> localList, String USERID) {
        // Stored contact list for this user as JSON text. An empty value means there is no earlier
        // sync state, so every local contact counts as new.
        String contacts = PreferencesProcess.preGetSettingContacts(context, USERID);

        JSONObject obj = new JSONObject();
        // Change lists under the keys "addList", "deleteList" and "originalList". On the
        // first-sync path only "addList" is put here, and this map is what ContactsFragment.maps
        // receives.
        Map<String, ArrayList<ContactsData.DataEntity>> maps = new HashMap<>();
        int count = 0;
        ArrayList<ContactsData.DataEntity> localdata = null;
        String changeJson;
        if (Tools.isEmpty(contacts)) {
            maps.put("addList", localList);
            count = localList.size();
            for (ContactsData.DataEntity data : localList) {
                // uKey is built as user#personID#imei. Example: USERID "7", personID "42" and imei
                // "abc" give "7#42#abc". getDiffrentContactUpload builds keys for new contacts the
                // same way.
                data.setUKey(USERID + "#" + data.getPersonID() + "#" + imei);
            }
            localdata = localList;
            // The userID in the JSON comes from BaseInfo, not from the USERID argument used for
            // the preference lookup and the uKey.
            obj.put("userID", BaseInfo.getInstance(context).getInfo().getUserId());
            obj.put("addChanges", localList);
            // On a first sync the delete and modify entries are empty strings, not arrays, so a
            // reader of the file must accept both shapes.
            obj.put("deleteChanges", "");
            obj.put("modiChanges", "");
            changeJson = obj.toJSONString();
        } else {
            // The stored array is parsed as a list of entities. The diff below keys both lists by
            // personID, so stored personIDs must be this device's raw contact ids.
            List<ContactsData.DataEntity> json = JSONArray.parseArray(contacts, ContactsData.DataEntity.class);
            Logs.Debug(json.toString());
            // Has a side effect on localList. Modified contacts take the stored uKey and added
            // ones get a freshly built key.
            maps = getDiffrentContactUpload(USERID, imei, json, localList);
            Map<String, ContactsData.DataEntity> deleteMap = new HashMap<>();
            Map<String, ContactsData.DataEntity> updateMap = new HashMap<>();
            // Lookup maps by personID let the merge loop below decide, for each stored contact,
            // whether to drop it, replace it or keep it.
            for (ContactsData.DataEntity data : maps.get("deleteList")) {
                deleteMap.put(data.getPersonID(), data);
            }
            for (ContactsData.DataEntity data : maps.get("originalList")) {
                updateMap.put(data.getPersonID(), data);
            }
            // Builds the merged list: added contacts first, then each stored contact in stored
            // order, dropping deleted ones and swapping in the local version of modified ones.
            // Example: stored 1, 2, 3 and local 1 (new version), 3, 4 give [4, local 1, stored 3].
            localdata = new ArrayList<>();
            localdata.addAll(maps.get("addList"));
            for (int i = 0; i < json.size(); i++) {
                ContactsData.DataEntity data = json.get(i);
                if (deleteMap.get(data.getPersonID()) == null) {
                    if (updateMap.get(data.getPersonID()) != null) {
                        localdata.add(updateMap.get(data.getPersonID()));
                    } else {
                        localdata.add(data);
                    }
                }
            }

            obj.put("userID", BaseInfo.getInstance(context).getInfo().getUserId());

            obj.put("addChanges", maps.get("addList"));

            obj.put("deleteChanges", maps.get("deleteList"));

            obj.put("modiChanges", maps.get("originalList"));

            changeJson = obj.toJSONString();
            // The broadcast count is additions plus deletions, and modified contacts are not
            // counted. The example above reports 1 + 1 = 2.
            count = maps.get("addList").size() + maps.get("deleteList").size();
        }
        // Assigned before the broadcast is sent, so a receiver reading ContactsFragment.maps after
        // the broadcast sees this run's lists.
        ContactsFragment.maps = maps;
        Intent intent = new Intent("ACTION_compareLocal_SUCCESS");
        intent.putExtra("itemcount", count);
        context.sendBroadcast(intent);

        Logs.Debug("本地差异对比1：" + changeJson);
        // Overwrites the file named fileName in the app data directory with the change JSON; see
        // createJia.
        createJia(fileName, changeJson);

        // Returns the merged list. Preferences are only read in this method, never written.
        return localdata;

    }


    /**
     * 对比云端的和已保存的联系人，新增的插入本地，删除的删除本地记录，修改的更新本地
     */
    public ArrayList<ContactsData.DataEntity> compareYun(ArrayList<ContactsData.DataEntity> yunList,
                                                         Handler handler, String USERID) {
        // Same stored list as compareLocal. Here a stored array must exist for USERID, because the
        // parsed list is dereferenced right away.
        String contacts = PreferencesProcess.preGetSettingContacts(context, USERID);
        JSONObject obj = new JSONObject();
        List<ContactsData.DataEntity> json = JSONArray.parseArray(contacts, ContactsData.DataEntity.class);

        Logs.Debug(json.toString());
        // Diffs by uKey rather than personID. Stored personIDs are local raw contact ids, and the
        // code below copies them onto the matching cloud entries.
        Map<String, List<ContactsData.DataEntity>> maps = getDiffrentContactUploadByUkey(json, yunList);
        List<ContactsData.DataEntity> addList = maps.get("addList");
        if (addList != null && addList.size() > 0) {
            // 每批最多插入50个联系人
            double loops = Math.ceil(addList.size() / 50f);
            System.out.println("联系人循环次数：" + loops);
            for (int k = 0; k < loops; k++) {
                // Only the last batch runs to the end of the list, because it can hold fewer than
                // 50 items; the other batches take exactly 50.
                if (k == (int) loops - 1) {
                    ArrayList<ContactsData.DataEntity> cons1 = new ArrayList<ContactsData.DataEntity>();
                    for (int i = k * 50; i < addList.size(); i++) {
                        cons1.add(addList.get(i));
                    }
                    insertContacts(cons1);
                } else {
                    ArrayList<ContactsData.DataEntity> cons2 = new ArrayList<ContactsData.DataEntity>();
                    for (int i = k * 50; i < (k + 1) * 50; i++) {
                        cons2.add(addList.get(i));
                    }
                    insertContacts(cons2);
                }
            }
        }
        // Deleted entries carry local raw contact ids from the stored list. delContacts skips ids
        // that are not numeric, not positive or no longer present, and with an empty list it
        // returns "0" without touching the provider.
        List<String> contactIds = new ArrayList<>();
        for (ContactsData.DataEntity data : maps.get("deleteList")) {
            contactIds.add(data.getPersonID());
        }
        delContacts(contactIds);
        Map<String, ContactsData.DataEntity> deleteMap = new HashMap<>();
        Map<String, ContactsData.DataEntity> updateMap = new HashMap<>();
        for (ContactsData.DataEntity data : maps.get("deleteList")) {
            deleteMap.put(data.getUKey(), data);
        }
        for (ContactsData.DataEntity data : maps.get("originalList")) {
            updateMap.put(data.getUKey(), data);
        }
        // Keeps the stored contacts in stored order. For a modified one, the cloud version is used
        // but given the stored local personID. This must run before updateContacts below, which
        // selects provider rows by personID.
        ArrayList<ContactsData.DataEntity> localdata = new ArrayList<>();
        for (int i = 0; i < json.size(); i++) {
            ContactsData.DataEntity data = json.get(i);
            if (deleteMap.get(data.getUKey()) == null) {
                if (updateMap.get(data.getUKey()) != null) {
                    ContactsData.DataEntity dataEntity = updateMap.get(data.getUKey());
                    dataEntity.setPersonID(data.getPersonID());
                    localdata.add(dataEntity);
                } else {
                    localdata.add(data);
                }
            }
        }
        // Each originalList entry came from a uKey present in the stored list and absent from
        // deleteMap, so the loop above has already given each of them its local id.
        updateContacts(maps.get("originalList"));
        // Local ids already present in the stored list. A newly inserted contact must map to an id
        // outside this set.
        Map<String, ContactsData.DataEntity> idMaps = new HashMap<>();
        for (ContactsData.DataEntity data : json) {
            idMaps.put(data.getPersonID(), data);
        }
        List<String> cids = new ArrayList<>();
        int i = 0;
        // 为新插入的联系人查找本地对应的id
        for (ContactsData.DataEntity data : addList) {
            try {
                String phone = "";
                if (data.getPhones() != null && data.getPhones().size() > 0) {
                    phone = data.getPhones().get(0).getKeyVal();
                }
                List<String> ids = queryContactIds(data.getFullName(), phone);
                // A contact whose lookup returns no id at all is left out of the returned list,
                // while an exception in this block adds it unchanged.
                if (ids != null && ids.size() > 0) {
                    String contactsId = "";
                    for (String id : ids) {
                        if (!idMaps.containsKey(id) && !cids.contains(id)) {
                            contactsId = id;
                            cids.add(contactsId);
                            break;
                        }
                    }
                    if (!Tools.isEmpty(contactsId)) {
                        data.setPersonID(contactsId);
                    }
                    localdata.add(data);
                }
            } catch (Exception e) {
                localdata.add(data);
            }
            i++;
        }
        return localdata;
    }


    /**
     * 根据联系人的姓名和电话来获取联系人Id，一个名字、电话可能对应多个 ID
     *
     * @param name
     * @param phone
     * @return
     */
    private List<String> queryContactIds(String name, String phone) {
        List<String> ids = null;
        try {
            ids = new ArrayList<>();
            // Matches Data rows of any mimetype whose data1 equals the name or the phone;
            // Phone.NUMBER is the data1 column, so both tests read the same column. With both
            // values given the selection is "data1 = ? OR data1 = ?", with only one it has a
            // single test, and with neither it is empty. Ids can repeat when one raw contact has
            // several matching rows.
            StringBuffer selection = new StringBuffer("");
            List<String> selectionArgs = new ArrayList<>();
            if (!TextUtils.isEmpty(name) && !name.equals("")) {
                selection.append(selection.length() > 0 ? " AND " : "");
                selection.append("data1 = ? ");
                selectionArgs.add(name);
            }
            if (!TextUtils.isEmpty(phone) && !phone.equals("")) {
                selection.append(selection.length() > 0 ? " OR " : "");
                selection.append(Phone.NUMBER + " = ?  ");
                selectionArgs.add(phone);
            }
            Cursor contactCursor = context.getContentResolver().query(Data.CONTENT_URI,
                    new String[]{Data.RAW_CONTACT_ID, "data1"}, selection.toString(),
                    selectionArgs.toArray(new String[0]), null);

            // Ids are collected in provider order. compareYun relies on that order when it picks
            // the first free id.
            while (contactCursor.moveToNext()) {
                ids.add(contactCursor.getString(contactCursor.getColumnIndex(Data.RAW_CONTACT_ID)));
            }
            contactCursor.close();
        } catch (Exception e) {
            // On failure the ids gathered so far are returned; the list is never null once it has
            // been created.
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * 判断文件是否存在，如果不存在--则创建；如果存在就重写文件的输入流
     *
     * @param filename
     * @param st
     */
    private void createJia(String filename, String st) {
        // FileUtil.appDataPath gives the directory, which is created with its parents if missing.
        // The file is then written under it by name.
        File dir = new File(FileUtil.appDataPath(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File cJson = new File(dir, filename);
        createFile(cJson.getAbsolutePath(), st);
    }


    private void createFile(String path, String s) {
        File file1 = new File(path);
        try {
            // The file must exist before writeFileContent runs, because that method opens it for
            // reading first. Without it, the read open fails with FileNotFoundException, which is
            // printed, and nothing is written.
            if (!file1.exists()) {
                file1.createNewFile();
            }
            writeFileContent(path, s);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入文件
     *
     * @param path
     * @param str
     * @throws IOException
     */
    private void writeFileContent(String path, String str) throws IOException {
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        FileOutputStream fos = null;
        PrintWriter pw = null;
        try {
            File file = new File(path);
            // 将文件读入输入流
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            StringBuffer buffer = new StringBuffer();

            buffer.append(str);


            // A new FileOutputStream truncates the file, so str replaces the old content instead
            // of being appended to it. An IOException other than a missing file propagates to
            // createFile, which prints it.
            fos = new FileOutputStream(file);
            pw = new PrintWriter(fos);
            pw.write(buffer.toString().toCharArray());
            pw.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // 关闭文件流
            if (pw != null) {
                pw.close();
            }
            if (fos != null) {
                fos.close();
            }
            if (br != null) {
                br.close();
            }
            if (isr != null) {
                isr.close();
            }
            if (fis != null) {
                fis.close();
            }
        }
    }


    /**
     * 取两个list不同值-通过id查询
     *
     * @return Map<String, List < ContactsData.DataEntity>>返回对象
     */
    public Map<String, ArrayList<ContactsData.DataEntity>> getDiffrentContactUpload(String userId, String imei, List<ContactsData.DataEntity> oldList, List<ContactsData.DataEntity> newList) {
        // Keys both lists by personID. A duplicate id keeps only the last entry in the map, but
        // the loops below still visit every list entry.
        Map<String, ArrayList<ContactsData.DataEntity>> returnMap = new HashMap<String, ArrayList<ContactsData.DataEntity>>();
        ArrayList<ContactsData.DataEntity> deleteList = new ArrayList<>();
        ArrayList<ContactsData.DataEntity> addList = new ArrayList<>();
        ArrayList<ContactsData.DataEntity> originalList = new ArrayList<>();
        Map<String, ContactsData.DataEntity> newMap = new HashMap<>();
        Map<String, ContactsData.DataEntity> oldMap = new HashMap<>();
        for (ContactsData.DataEntity data : newList) {
            newMap.put(data.getPersonID(), data);
        }
        for (ContactsData.DataEntity data : oldList) {
            oldMap.put(data.getPersonID(), data);
        }
        // A contact present in both lists counts as modified only when lastKnow differs, and it
        // then takes the stored uKey. A contact found only in newList gets a new key. Each newList
        // entry needs a non-null lastKnow, because equals is called on it.
        for (ContactsData.DataEntity contact : newList) {
            if (oldMap.get(contact.getPersonID()) != null) {
                if (!contact.getLastKnow().equals(oldMap.get(contact.getPersonID()).getLastKnow())) {
                    contact.setUKey(oldMap.get(contact.getPersonID()).getUKey());
                    originalList.add(contact);
                }
            } else {
                contact.setUKey(userId + "#" + contact.getPersonID() + "#" + imei);
                addList.add(contact);
            }
        }
        // Stored contacts missing from newList are deletions, and they keep their stored uKey and
        // personID.
        for (ContactsData.DataEntity contact : oldList) {
            if (newMap.get(contact.getPersonID()) == null) {
                deleteList.add(contact);
            }
        }
        returnMap.put("deleteList", deleteList);
        returnMap.put("addList", addList);
        returnMap.put("originalList", originalList);

        return returnMap;
    }


    /**
     * 取两个list不同值-通过ukey查询
     *
     * @return Map<String, List < ContactsData.DataEntity>>返回对象
     */
    public Map<String, List<ContactsData.DataEntity>> getDiffrentContactUploadByUkey(List<ContactsData.DataEntity> oldList, List<ContactsData.DataEntity> newList) {
        Map<String, List<ContactsData.DataEntity>> returnMap = new HashMap<String, List<ContactsData.DataEntity>>();
        List<ContactsData.DataEntity> deleteList = new ArrayList<>();
        List<ContactsData.DataEntity> addList = new ArrayList<>();
        List<ContactsData.DataEntity> originalList = new ArrayList<>();
        Map<String, ContactsData.DataEntity> newMap = new HashMap<>();
        Map<String, ContactsData.DataEntity> oldMap = new HashMap<>();
        // Same classification as getDiffrentContactUpload but keyed by uKey, and no entity is
        // changed; modified entries are the newList versions. Entries with a null uKey share one
        // map slot.
        for (ContactsData.DataEntity data : newList) {
            newMap.put(data.getUKey(), data);
        }
        for (ContactsData.DataEntity data : oldList) {
            oldMap.put(data.getUKey(), data);
        }
        for (ContactsData.DataEntity contact : newList) {
            if (oldMap.get(contact.getUKey()) != null) {
                if (!contact.getLastKnow().equals(oldMap.get(contact.getUKey()).getLastKnow())) {
                    originalList.add(contact);
                }
            } else {
                addList.add(contact);
            }
        }
        for (ContactsData.DataEntity contact : oldList) {
            if (newMap.get(contact.getUKey()) == null) {
                deleteList.add(contact);
            }
        }
        returnMap.put("deleteList", deleteList);
        returnMap.put("addList", addList);
        returnMap.put("originalList", originalList);

        return returnMap;
    }


    /**
     * 获得json文件字符串，封装为一个联系人集合
     *
     * @param filename
     * @return
     */
    public ContactsData getJsonFileString(String filename) {


        // Reads the file as UTF-8 line by line, adding "\n" after each line, and parses the whole
        // text with Gson into one ContactsData. After an IOException, whatever text was read
        // before it is parsed.
        StringBuilder sb = new StringBuilder("");

        try {
            InputStream inputStream = new FileInputStream(new File(filename)) {

            };


            //inputStream通过参数来获取文件，然后通过IO读取
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            //通过IO缓存区 读出数据
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new Gson().fromJson(sb.toString(), ContactsData.class);
    }

    /**
     * 插入联系人
     *
     * @param contacts 包含联系人信息的实体类对象
     * @return 插入结果，result为结果码，obj为插入成功的id与uri或错误信息
     */
    public HashMap<String, Object> insertContacts(List<ContactsData.DataEntity> contacts) {

        ContentResolver resolver = context.getContentResolver();
        HashMap<String, Object> addResult = new HashMap<>();

        // A contact list that Utils.isEmpty flags returns result "0" with a message, and nothing
        // is sent to the provider.
        if (Utils.isEmpty(contacts)) {
            addResult.put("result", "0");
            addResult.put("obj", "无效插入，联系人信息不完整！");
        } else {
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            for (ContactsData.DataEntity contact : contacts) {
                // rawIndex is the position the raw contact insert is about to take in ops. Each
                // data row of this contact back-references that position to receive the new raw
                // contact id. Example: a first contact with a name and two phones fills ops 0 to
                // 3, so the next contact's rawIndex is 4.
                int rawIndex = ops.size();
                //从实体获得联系人信息，注意里面可能为null的情况
                /*displayName/data1 ;firstName/data2 ; familyName/data3 ;middleName/data5 ;
                prefix/data4 ;suffix/data6; phoneticFamilyName/data9 ;
                phoneticMiddleName/data8 ;phoneticGivenName/data7*/
                String displayName = contact.getFullName();
                String firstName = contact.getFirstName();
                String familyName = contact.getLastName();
                String middleName = contact.getMiddleName();
                String prefix = contact.getPrefix();
                String suffix = contact.getSuffix();
                String phoneticFamilyName = contact.getLastNamePY();
                String phoneticMiddleName = contact.getMiddleNamePY();
                String phoneticGivenName = contact.getFirstNamePY();
                Uri uri = ContactsContract.Data.CONTENT_URI;

                // Null account type and name create a raw contact on the device. Disabled
                // aggregation keeps the provider from joining it to an existing contact.
                // withYieldAllowed lets the provider yield between operations of this long batch.
                ContentProviderOperation op = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                        .withValue(ContactsContract.RawContacts.AGGREGATION_MODE, ContactsContract.RawContacts.AGGREGATION_MODE_DISABLED)
                        .withYieldAllowed(true)
                        .build();
                ops.add(op);

                //向raw_contact插入名字
                if (!Tools.isEmpty(displayName) || !Tools.isEmpty(familyName) || !Tools.isEmpty(middleName)
                        || !Tools.isEmpty(prefix) || !Tools.isEmpty(suffix) || !Tools.isEmpty(phoneticFamilyName)
                        || !Tools.isEmpty(phoneticMiddleName) || !Tools.isEmpty(phoneticGivenName)) {
                    // Writes one name row back-referenced to the raw contact. Each name part is
                    // written only when Tools.isEmpty does not flag it, so empty parts leave their
                    // columns unset.
                    ContentProviderOperation.Builder tempBuilder = ContentProviderOperation.newInsert(uri)
                            .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawIndex)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                            .withYieldAllowed(true);
                    if (!Tools.isEmpty(displayName)) {
                        tempBuilder.withValue("data1", displayName);
                    }
                    if (!Tools.isEmpty(firstName)) {
                        tempBuilder.withValue("data2", firstName);
                    }
                    if (!Tools.isEmpty(familyName)) {
                        tempBuilder.withValue("data3", familyName);
                    }
                    if (!Tools.isEmpty(middleName)) {
                        tempBuilder.withValue("data5", middleName);
                    }
                    if (!Tools.isEmpty(prefix)) {
                        tempBuilder.withValue("data4", prefix);
                    }
                    if (!Tools.isEmpty(suffix)) {
                        tempBuilder.withValue("data6", suffix);
                    }
                    if (!Tools.isEmpty(phoneticFamilyName)) {
                        tempBuilder.withValue("data9", phoneticFamilyName);
                    }
                    if (!Tools.isEmpty(phoneticMiddleName)) {
                        tempBuilder.withValue("data8", phoneticMiddleName);
                    }
                    if (!Tools.isEmpty(phoneticGivenName)) {
                        tempBuilder.withValue("data7", phoneticGivenName);
                    }
                    ops.add(tempBuilder.build());
                }

                //******** 电话 ********
                if (!Utils.isEmpty(contact.getPhones())) {
                    ContentProviderOperation.Builder builder;

                    for (ContactsData.DataEntity.PhonesEntity phonesEntity : contact.getPhones()) {
                        if (!Utils.isEmpty(phonesEntity)) {
                            builder = ContentProviderOperation.newInsert(uri);
                            // data3 is the phone label and gets one fixed string for every number,
                            // while data2 takes the type chosen from keyName below. The labels
                            // tested are the ones getContact writes, so mobile, work and home
                            // survive a read and insert round trip; any other label becomes
                            // TYPE_OTHER.
                            builder.withValueBackReference("raw_contact_id", rawIndex)
                                    .withValue("mimetype", "vnd.android.cursor.item/phone_v2")
                                    .withValue("data1", phonesEntity.getKeyVal())
                                    .withValue("data3", "手机号")
                                    .withYieldAllowed(true);


                            String temp = phonesEntity.getKeyName();
                            // keyName must not be null, or equalsIgnoreCase throws outside any
                            // catch and insertContacts fails.
                            if (temp.equalsIgnoreCase("手机")) {
                                builder.withValue("data2", Phone.TYPE_MOBILE);
                            } else if (temp.equalsIgnoreCase("单位")) {
                                builder.withValue("data2", Phone.TYPE_WORK);
                            } else if (temp.equalsIgnoreCase("住宅")) {
                                builder.withValue("data2", Phone.TYPE_HOME);
                            } else {
                                builder.withValue("data2", Phone.TYPE_OTHER);
                            }
                            ops.add(builder.build());
                        }
                    }
                }


                //Remark note
                if (!Tools.isEmpty(contact.getRemark())) {
                    // A note row is added only when remark is not empty, so an empty remark
                    // creates no row.
                    op = ContentProviderOperation.newInsert(uri)
                            .withValueBackReference("raw_contact_id", rawIndex)
                            .withValue("mimetype", "vnd.android.cursor.item/note")
                            .withValue("data1", contact.getRemark())
                            .withYieldAllowed(true)
                            .build();
                    ops.add(op);
                }
                //Email
                if (!Utils.isEmpty(contact.getEmails())) {
                    ContentProviderOperation.Builder builder;

                    for (ContactsData.DataEntity.EmailsEntity emailsEntity : contact.getEmails()) {
                        if (!Utils.isEmpty(emailsEntity)) {
                            builder = ContentProviderOperation.newInsert(uri);
                            // The address goes into data1 and the type into data2, chosen from
                            // keyName with other as the fallback.
                            builder.withValueBackReference("raw_contact_id", rawIndex)
                                    .withValue("mimetype", "vnd.android.cursor.item/email_v2")
                                    .withValue("data1", emailsEntity.getKeyVal())
                                    .withYieldAllowed(true);

                            String temp = emailsEntity.getKeyName();
                            // These are the same codes getContact stores as keyRemark.
                            if (temp.equalsIgnoreCase("个人")) {
                                builder.withValue("data2", Email.TYPE_HOME);
                            } else if (temp.equalsIgnoreCase("工作")) {
                                builder.withValue("data2", Email.TYPE_WORK);
                            } else if (temp.equalsIgnoreCase("手机")) {
                                builder.withValue("data2", Email.TYPE_MOBILE);
                            } else {
                                builder.withValue("data2", Email.TYPE_OTHER);
                            }
                            ops.add(builder.build());
                        }
                    }
                }

                //公司、职位
                if (!Tools.isEmpty(contact.getCompany()) || !Tools.isEmpty(contact.getJobTitle())) {
                    // updateContacts only selects organization rows with data2 = 1.
                    ContentProviderOperation.Builder tempBuilder = ContentProviderOperation.newInsert(uri)
                            .withValueBackReference("raw_contact_id", rawIndex)
                            .withValue("mimetype", "vnd.android.cursor.item/organization")
                            .withValue("data2", ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                            .withYieldAllowed(true);
                    if (!Tools.isEmpty(contact.getCompany())) {
                        tempBuilder.withValue("data1", contact.getCompany());
                    }
                    if (!Tools.isEmpty(contact.getJobTitle())) {
                        tempBuilder.withValue("data4", contact.getJobTitle());
                    }
                    ops.add(tempBuilder.build());
                }
                //IM


                if (!Utils.isEmpty(contact.getIntanceInfo())) {
                    ContentProviderOperation.Builder builder;

                    for (ContactsData.DataEntity.IntanceInfoEntity intanceInfoEntity : contact.getIntanceInfo()) {
                        if (!Utils.isEmpty(intanceInfoEntity)) {
                            builder = ContentProviderOperation.newInsert(uri);
                            // data1 holds the account and data5 the protocol, which are the same
                            // columns getContact reads. An unknown keyName writes data2 instead
                            // and sets no protocol.
                            builder.withValueBackReference("raw_contact_id", rawIndex)
                                    .withValue("mimetype", "vnd.android.cursor.item/im")
                                    .withValue("data1", intanceInfoEntity.getKeyVal())
                                    .withYieldAllowed(true);

                            String temp = intanceInfoEntity.getKeyName();
                            if (temp.equalsIgnoreCase("aim")) {
                                // data5 is the IM protocol column.
                                builder.withValue("data5", Im.PROTOCOL_AIM);
                            } else if (temp.equalsIgnoreCase("msn")) {
                                builder.withValue("data5", Im.PROTOCOL_MSN);
                            } else if (temp.equalsIgnoreCase("qq")) {
                                builder.withValue("data5", Im.PROTOCOL_QQ);
                            } else if (temp.equalsIgnoreCase("yahoo")) {
                                builder.withValue("data5", Im.PROTOCOL_YAHOO);
                            } else if (temp.equalsIgnoreCase("custom")) {
                                builder.withValue("data5", Im.PROTOCOL_CUSTOM);
                            } else if (temp.equalsIgnoreCase("googleTalk")) {
                                builder.withValue("data5", Im.PROTOCOL_GOOGLE_TALK);
                            } else if (temp.equalsIgnoreCase("icq")) {
                                builder.withValue("data5", Im.PROTOCOL_ICQ);
                            } else if (temp.equalsIgnoreCase("jabber")) {
                                builder.withValue("data5", Im.PROTOCOL_JABBER);
                            } else if (temp.equalsIgnoreCase("netmeeting")) {
                                builder.withValue("data5", Im.PROTOCOL_NETMEETING);
                            } else if (temp.equalsIgnoreCase("skype")) {
                                builder.withValue("data5", Im.PROTOCOL_SKYPE);
                            } else {
                                builder.withValue("data2", 3);
                            }
                            ops.add(builder.build());
                        }
                    }
                }

                //Nickname
                if (!Tools.isEmpty(contact.getNickName())) {
                    // A nickname row is added only for a non-empty nickname.
                    op = ContentProviderOperation.newInsert(uri)
                            .withValueBackReference("raw_contact_id", rawIndex)
                            .withValue("mimetype", "vnd.android.cursor.item/nickname")
                            .withValue("data1", contact.getNickName())
                            .withYieldAllowed(true)
                            .build();
                    ops.add(op);
                }
                //网址
                if (!Utils.isEmpty(contact.getUrls())) {
                    ContentProviderOperation.Builder builder;

                    for (ContactsData.DataEntity.UrlsEntity urlsEntity : contact.getUrls()) {
                        if (!Utils.isEmpty(urlsEntity)) {
                            builder = ContentProviderOperation.newInsert(uri);
                            // The URL goes into data1. keyName is compared, without regard to
                            // case, against English type names, and any other name writes 3 into
                            // data2.
                            builder.withValueBackReference("raw_contact_id", rawIndex)
                                    .withValue("mimetype", "vnd.android.cursor.item/website")
                                    .withValue("data1", urlsEntity.getKeyVal())
                                    .withYieldAllowed(true);


                            String temp = urlsEntity.getKeyName();
                            if (temp.equalsIgnoreCase("custom")) {
                                builder.withValue("data2", Website.TYPE_CUSTOM);
                            } else if (temp.equalsIgnoreCase("home")) {
                                builder.withValue("data2", Website.TYPE_HOME);
                            } else if (temp.equalsIgnoreCase("homePage")) {
                                builder.withValue("data2", Website.TYPE_HOMEPAGE);
                            } else if (temp.equalsIgnoreCase("work")) {
                                builder.withValue("data2", Website.TYPE_WORK);
                            } else if (temp.equalsIgnoreCase("ftp")) {
                                builder.withValue("data2", Website.TYPE_FTP);
                            } else if (temp.equalsIgnoreCase("blog")) {
                                builder.withValue("data2", Website.TYPE_BLOG);
                            } else {
                                builder.withValue("data2", 3);
                            }
                            ops.add(builder.build());
                        }
                    }
                }
                //Photo 暂未处理
            }
            Logs.Debug(">>==" + ops.toString());
            try {
                // Sends one batch for all the given contacts. Any exception, including one thrown
                // while building the operations, ends up with result "-1" and the exception
                // message.
                ContentProviderResult[] results = resolver.applyBatch("com.android.contacts", ops);
                Map<Long, String> uris = new HashMap<>();
                for (ContentProviderResult result : results) {
                    // Keys are the row ids parsed from every returned uri, for raw contact and
                    // data rows alike. The map size is therefore the number of inserted rows, not
                    // of contacts.
                    if (result.uri != null) {
                        uris.put(ContentUris.parseId(result.uri), result.uri.toString());
                    }
                }
                if (uris.size() > 0) {
                    addResult.put("result", "1");
                    addResult.put("obj", uris);
                    Logs.Debug("插入成功:" + addResult);
                }
            } catch (Exception e) {
                addResult.put("result", "-1");
                addResult.put("obj", "插入失败:" + e.getMessage());
            }
            // Still empty only when the batch ran but returned no uri, and this case also reports
            // "0".
            if (addResult.size() == 0) {
                addResult.put("result", "0");
                addResult.put("obj", "无效插入，联系人信息不完整！");
            }
        }

        return addResult;
    }

    /**
     * 删除联系人
     *
     * @param contactIds 待删除的联系人id
     * @return 返回操作成功多少条数据
     */
    public HashMap<String, Object> delContacts(List<String> contactIds) {

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        HashMap<String, Object> delResult = new HashMap<>();
        int num = 0;
        if (Utils.isEmpty(contactIds)) {
            delResult.put("result", "0");
            delResult.put("obj", "无效删除，联系人id不正确！");
        } else {
            List<String> ids = new ArrayList<>();
            String selection = " in(";
            for (String contactId : contactIds) {
                // Tests run left to right, so parseLong only sees strings that Utils.isNumber
                // accepted, and the existence query runs only for positive ids. Each accepted id
                // adds one placeholder.
                if (Utils.isNumber(contactId) && Long.parseLong(contactId) > 0 && isExistContact(contactId)) {
                    selection += "?,";
                    ids.add(contactId);
                }
            }
            if (ids.size() == 0) {
                delResult.put("result", "0");
                delResult.put("obj", "无效联系人id");
            } else {
                // Drops the trailing comma and closes the list. For example, ids 12 and 15 give "
                // in(?,?)", which the three deletes below match against raw_contact_id, _id and
                // name_raw_contact_id.
                selection = selection.substring(0, selection.length() - 1) + ")";
                String[] selectionArgs = ids.toArray(new String[]{});
                // Deletes the Data rows first, then the raw contacts, then the aggregated
                // contacts, all selected by the same raw contact ids.
                ContentProviderOperation op = ContentProviderOperation.newDelete(Uri.parse(ContactsContract.Data.CONTENT_URI.toString() + "?caller_is_syncadapter=true"))
                        .withSelection(ContactsContract.Data.RAW_CONTACT_ID + selection, selectionArgs)
                        .withYieldAllowed(true)
                        .build();
                ops.add(op);
                Uri.parse(ContactsContract.RawContacts.CONTENT_URI.toString() + "?caller_is_syncadapter=true");
                // Raw contacts are deleted through the plain uri, where the provider marks them
                // deleted instead of removing them at once.
                op = ContentProviderOperation.newDelete(RawContacts.CONTENT_URI)
                        .withSelection(BaseColumns._ID + selection, selectionArgs)
                        .withYieldAllowed(true)
                        .build();
                ops.add(op);
                // The ids are raw contact ids, so each contact is picked by the raw contact it takes
                // its name from, not by its own id.
                op = ContentProviderOperation.newDelete(Uri.parse(ContactsContract.Contacts.CONTENT_URI.toString() + "?caller_is_syncadapter=true"))
                        .withSelection(ContactsContract.Contacts.NAME_RAW_CONTACT_ID + selection, selectionArgs)
                        .withYieldAllowed(true)
                        .build();
                ops.add(op);
                try {
                    ContentProviderResult[] results = context.getContentResolver().applyBatch("com.android.contacts", ops);
                    // num adds up the affected row counts of all three deletes, so it counts rows,
                    // not contacts.
                    for (ContentProviderResult result : results) {
                        num += result.count;
                        Logs.Debug("删除影响的行数：" + result.count);
                    }
                    delResult.put("result", "1");
                    delResult.put("obj", num);
                } catch (Exception e) {
                    Logs.Debug(e.getMessage());
                    delResult.put("result", "-1");
                    delResult.put("obj", "删除失败！" + e.getMessage());
                }
                if (delResult.size() == 0) {
                    delResult.put("result", "0");
                    delResult.put("obj", "无效删除，联系人id不正确！");
                }
            }
        }
        return delResult;
    }

    /**
     * 检查当前id的联系人是否存在
     *
     * @param id
     * @return
     */
    private boolean isExistContact(String id) {
        boolean exists;
        if (Utils.isEmpty(id)) {
            exists = false;
        } else {
            // A contact exists here when at least one Data row carries this raw contact id. A raw
            // contact with no data rows counts as absent and is skipped by both delContacts and
            // updateContacts.
            Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.RAW_CONTACT_ID},
                    ContactsContract.Data.RAW_CONTACT_ID + " = ? ", new String[]{id}, null);
            if (cursor.moveToFirst()) {
                cursor.close();
                exists = true;
            } else {
                cursor.close();
                exists = false;
            }
        }
        return exists;
    }

    /**
     * 更新联系人。
     *
     * @param contacts
     * @return 返回影响的行数，即更新成功多少条联系人信息。
     */
    public HashMap<String, Object> updateContacts(List<ContactsData.DataEntity> contacts) {

        HashMap<String, Object> updateResult = new HashMap<>();
        if (Utils.isEmpty(contacts)) {
            updateResult.put("result", "0");
            updateResult.put("obj", "无效更新，联系人信息不完整！");
        } else {
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            String contactId;
            int num = 0;
            for (ContactsData.DataEntity contact : contacts) {
                contactId = contact.getPersonID();
                // Uses the same id checks as delContacts. Invalid or vanished ids are skipped
                // without any message, so the reported count covers only valid contacts.
                if (Utils.isNumber(contactId) && Long.parseLong(contactId) > 0 && isExistContact(contactId)) {
                    Uri uri = ContactsContract.Data.CONTENT_URI;
                    // Updates only the existing name row; update operations never insert, so a
                    // contact without a name row does not gain one. A null field leaves its column
                    // alone, while "" is written and clears it.
                    ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(uri)
                            .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " =? and " + ContactsContract.Data.MIMETYPE + " =?",
                                    new String[]{contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE})
                            .withYieldAllowed(true);
                    if (null != contact.getFullName()) {
                        builder.withValue("data1", contact.getFullName());
                    }
                    if (null != contact.getLastName()) {
                        builder.withValue("data3", contact.getLastName());
                    }
                    if (null != contact.getMiddleName()) {
                        builder.withValue("data5", contact.getMiddleName());
                    }
                    if (null != contact.getPrefix()) {
                        builder.withValue("data4", contact.getPrefix());
                    }
                    if (null != contact.getSuffix()) {
                        builder.withValue("data6", contact.getSuffix());
                    }
                    if (null != contact.getLastNamePY()) {
                        builder.withValue("data9", contact.getLastNamePY());
                    }
                    if (null != contact.getMiddleNamePY()) {
                        builder.withValue("data8", contact.getMiddleNamePY());
                    }
                    if (null != contact.getFirstNamePY()) {
                        builder.withValue("data7", contact.getFirstNamePY());
                    }
                    ops.add(builder.build());

                    //昵称的更新
                    if (null != contact.getNickName()) {
                        ContentProviderOperation op = ContentProviderOperation.newUpdate(uri)
                                .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " =? and " + ContactsContract.Data.MIMETYPE + " =?",
                                        new String[]{contactId, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE})
                                .withValue("data1", contact.getNickName())
                                .withYieldAllowed(true)
                                .build();
                        ops.add(op);
                    }
                    // 默认备注的更新
                    if (null != contact.getRemark()) {
                        ContentProviderOperation op = ContentProviderOperation.newUpdate(uri)
                                .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " =? and " + ContactsContract.Data.MIMETYPE + " =?",
                                        new String[]{contactId, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE})
                                .withValue("data1", contact.getRemark())
                                .withYieldAllowed(true)
                                .build();
                        ops.add(op);
                    }
                    //公司——职位，JobTitle
                    if (null != contact.getCompany() || null != contact.getJobTitle()) {
                        ContentProviderOperation.Builder tempBuilder = ContentProviderOperation.newUpdate(uri)
                                .withSelection(ContactsContract.Data.RAW_CONTACT_ID + " =? and "
                                        + ContactsContract.Data.MIMETYPE + " =? and " + "data2" + " =? ", new String[]{contactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, "1"})
                                .withYieldAllowed(true);
                        tempBuilder.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, contact.getCompany());
                        tempBuilder.withValue(ContactsContract.CommonDataKinds.Organization.TITLE, contact.getJobTitle());
                        ops.add(tempBuilder.build());
                    }

                    // *******************************更新电话信息**************************
                    if (!Utils.isEmpty(contact.getPhones())) {
                        for (ContactsData.DataEntity.PhonesEntity phonesEntity : contact.getPhones()) {
                            if (!Utils.isEmpty(phonesEntity)) {
                                // keyName maps back to the type getContact read, and the selection
                                // then hits every row of that type. Example: two mobile entries
                                // "111" and "222" each update all mobile rows, so "222" ends up in
                                // each. An empty keyVal deletes all rows of that type instead.
                                int type;
                                String temp = phonesEntity.getKeyName();

                                if (temp.equalsIgnoreCase("手机")) {
                                    type = Phone.TYPE_MOBILE;
                                } else if (temp.equalsIgnoreCase("单位")) {
                                    type = Phone.TYPE_WORK;
                                } else if (temp.equalsIgnoreCase("住宅")) {
                                    type = Phone.TYPE_HOME;
                                } else {
                                    type = Phone.TYPE_OTHER;
                                }
                                String where = ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + " =? and " + ContactsContract.CommonDataKinds.Phone.MIMETYPE + " =? and " + "data2" + " =?";
                                String[] val = new String[]{contactId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, type + ""};
                                ContentProviderOperation op;
                                if (Utils.isEmpty(phonesEntity.getKeyVal())) {
                                    // 删除电话
                                    op = ContentProviderOperation.newDelete(uri)
                                            .withSelection(where, val)
                                            .withYieldAllowed(true)
                                            .build();
                                    ops.add(op);
                                } else {
                                    // 更新电话
                                    op = ContentProviderOperation.newUpdate(uri)
                                            .withSelection(where, val)
                                            .withValue("data1", phonesEntity.getKeyVal())
                                            .withYieldAllowed(true)
                                            .build();
                                    ops.add(op);
                                }
                            }
                        }
                    }
                    //更新Email信息************************************************************
                    if (!Utils.isEmpty(contact.getEmails())) {
                        for (ContactsData.DataEntity.EmailsEntity emailsEntity : contact.getEmails()) {
                            int type;
                            // Emails use the same type-wide selection on data2: an empty address
                            // deletes every email of that type, and otherwise all of them get the
                            // new value.
                            String temp = emailsEntity.getKeyName();

                            if (temp.equalsIgnoreCase("个人")) {
                                type = Email.TYPE_HOME;
                            } else if (temp.equalsIgnoreCase("工作")) {
                                type = Email.TYPE_WORK;
                            } else if (temp.equalsIgnoreCase("手机")) {
                                type = Email.TYPE_MOBILE;
                            } else {
                                type = Email.TYPE_OTHER;
                            }
                            String where = ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID + " =? and " + ContactsContract.CommonDataKinds.Email.MIMETYPE + " =? and " + "data2" + " =?";
                            String[] val = new String[]{contactId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, type + ""};
                            ContentProviderOperation op;
                            if (Utils.isEmpty(emailsEntity.getKeyVal())) {
                                // 删除 email地址
                                op = ContentProviderOperation.newDelete(uri)
                                        .withSelection(where, val)
                                        .withYieldAllowed(true)
                                        .build();
                                ops.add(op);
                            } else {
                                // 更新 email地址
                                op = ContentProviderOperation.newUpdate(uri)
                                        .withSelection(where, val)
                                        .withValue("data1", emailsEntity.getKeyVal())
                                        .withYieldAllowed(true)
                                        .build();
                                ops.add(op);
                            }
                        }
                    }

                    // 更新即时聊天
                    if (!Utils.isEmpty(contact.getIntanceInfo())) {
                        for (ContactsData.DataEntity.IntanceInfoEntity intanceInfoEntity : contact.getIntanceInfo()) {
                            int type;
                            String temp = intanceInfoEntity.getKeyName();

                            if (temp.equalsIgnoreCase("aim")) {
                                type = Im.PROTOCOL_AIM;
                            } else if (temp.equalsIgnoreCase("msn")) {
                                type = Im.PROTOCOL_MSN;
                            } else if (temp.equalsIgnoreCase("qq")) {
                                type = Im.PROTOCOL_QQ;
                            } else if (temp.equalsIgnoreCase("yahoo")) {
                                type = Im.PROTOCOL_YAHOO;
                            } else if (temp.equalsIgnoreCase("custom")) {
                                type = Im.PROTOCOL_CUSTOM;
                            } else if (temp.equalsIgnoreCase("googleTalk")) {
                                type = Im.PROTOCOL_GOOGLE_TALK;
                            } else if (temp.equalsIgnoreCase("icq")) {
                                type = Im.PROTOCOL_ICQ;
                            } else if (temp.equalsIgnoreCase("jabber")) {
                                type = Im.PROTOCOL_JABBER;
                            } else if (temp.equalsIgnoreCase("netmeeting")) {
                                type = Im.PROTOCOL_NETMEETING;
                            } else if (temp.equalsIgnoreCase("skype")) {
                                type = Im.PROTOCOL_SKYPE;
                            } else {
                                type = 3;
                            }
                            // IM rows are matched on the protocol in data5, the column
                            // insertContacts writes. An unknown keyName is matched as protocol 3.
                            String where = ContactsContract.CommonDataKinds.Im.RAW_CONTACT_ID + " =? and " + ContactsContract.CommonDataKinds.Im.MIMETYPE + " =? and data5 =?";
                            String[] val = new String[]{contactId, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE, type + ""};
                            ContentProviderOperation op;
                            if (Utils.isEmpty(intanceInfoEntity.getKeyVal())) {
                                // 删除 intanceInfoEntity地址
                                op = ContentProviderOperation.newDelete(uri)
                                        .withSelection(where, val)
                                        .withYieldAllowed(true)
                                        .build();
                                ops.add(op);
                            } else {
                                // 更新 intanceInfoEntity地址
                                op = ContentProviderOperation.newUpdate(uri)
                                        .withSelection(where, val)
                                        .withValue("data1", intanceInfoEntity.getKeyVal())
                                        .withYieldAllowed(true)
                                        .build();
                                ops.add(op);
                            }
                        }
                    }


                    //更新网页信息（Website）
                    if (!Utils.isEmpty(contact.getUrls())) {
                        for (ContactsData.DataEntity.UrlsEntity urlsEntity : contact.getUrls()) {
                            int type;
                            String temp = urlsEntity.getKeyName();

                            if (temp.equalsIgnoreCase("custom")) {
                                type = Website.TYPE_CUSTOM;
                            } else if (temp.equalsIgnoreCase("home")) {
                                type = Website.TYPE_HOME;
                            } else if (temp.equalsIgnoreCase("homePage")) {
                                type = Website.TYPE_HOMEPAGE;
                            } else if (temp.equalsIgnoreCase("work")) {
                                type = Website.TYPE_WORK;
                            } else if (temp.equalsIgnoreCase("ftp")) {
                                type = Website.TYPE_FTP;
                            } else if (temp.equalsIgnoreCase("blog")) {
                                type = Website.TYPE_BLOG;
                            } else {
                                type = Website.TYPE_OTHER;
                            }
                            // Websites are matched on their type in data2, with other as the
                            // fallback type.
                            String where = ContactsContract.CommonDataKinds.Website.RAW_CONTACT_ID + " =? and " + ContactsContract.CommonDataKinds.Website.MIMETYPE + " =? and " + "data2" + " =?";
                            String[] val = new String[]{contactId, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE, type + ""};
                            ContentProviderOperation op;
                            if (Utils.isEmpty(urlsEntity.getKeyVal())) {
                                // 删除 网页地址
                                op = ContentProviderOperation.newDelete(uri)
                                        .withSelection(where, val)
                                        .withYieldAllowed(true)
                                        .build();
                                ops.add(op);
                            } else {
                                // 更新 网页地址
                                op = ContentProviderOperation.newUpdate(uri)
                                        .withSelection(where, val)
                                        .withValue("data1", urlsEntity.getKeyVal())
                                        .withYieldAllowed(true)
                                        .build();
                                ops.add(op);
                            }
                        }
                    }
                }
            }
            try {
                // All updates for all contacts run in one batch. num is the total number of
                // affected rows across name, detail and delete operations, not a count of
                // contacts.
                ContentProviderResult[] results = context.getContentResolver().applyBatch("com.android.contacts", ops);
                for (ContentProviderResult result : results) {
                    num += result.count;
                    Logs.Debug("更新影响的行数：" + result.count);
                }
                updateResult.put("result", "1");
                updateResult.put("obj", num);
            } catch (Exception e) {
                Logs.Debug(e.getMessage());
                updateResult.put("result", "-1");
                updateResult.put("obj", "更新失败:" + e.getMessage());
            }

            if (updateResult.size() == 0) {
                updateResult.put("result", "0");
                updateResult.put("obj", "执行了更新，但是没有受影响的数据，请检查数据是否有效！");

            }
        }
        return updateResult;
    }

    /**
     * 删除文件
     *
     * @param path
     */
    private void delFile(String path) {
        // Removes the file when it is present. The return value of delete is ignored, so a failed
        // delete goes unreported.
        File file3 = new File(path);
        try {
            if (file3.exists()) {
                file3.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将集合内容转到json文件中
     *
     * @param fileName
     * @param contacts
     * @return json格式文件的路径
     */
    public String createFileByContactsList(String fileName, List<ContactsData.DataEntity> contacts) {
        JSONArray objectList = new JSONArray();
        JSONObject jsonObject;
        for (ContactsData.DataEntity person : contacts) {
            // Converts each entity to a fastjson JSONObject and writes the array through
            // createJia, replacing any earlier file with that name.
            jsonObject = (JSONObject) JSON.toJSON(person);
            objectList.add(jsonObject);
        }
        String jsonStr = objectList.toJSONString();
        createJia(fileName, jsonStr);
        Log.i("ContactsDao", "createFileByContactsList: " + "\n" + jsonStr);
        // The returned path joins appDataPath and fileName without adding a separator, so it names
        // the written file only when appDataPath ends with one.
        return FileUtil.appDataPath(context) + fileName;
    }

    /**
     * 从json文件中读取数据为list<ContactsData>
     *
     * @param filePath
     * @return
     */
    public List<ContactsData.DataEntity> getContactsListByJsonFile(String filePath) {
        StringBuilder sb = new StringBuilder("");
        try {
            // Reads back, as UTF-8, a file in the format createFileByContactsList writes, and
            // parses it as an array of DataEntity. After an IOException the partial text is
            // parsed.
            InputStream inputStream = new FileInputStream(new File(filePath));
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("ContactsDao", "getContactsListByJsonFile: " + "\n" + sb.toString());
        return JSONArray.parseArray(sb.toString(), ContactsData.DataEntity.class);
    }

    /**
     * 添加本地保存的json文件到手机联系人
     * @param filePath
     */
    public void addJsonFileToPhoneContacts(String filePath) {
        // Inserts the whole file in a single insertContacts batch, without the 50-contact split
        // that compareYun uses. The result map is discarded.
        insertContacts(getContactsListByJsonFile(filePath));
    }

    /**
     * 获取当前手机联系人的数量
     *
     * @return
     */
    public int getContactsCount() {
        int count = 0;
        try {
            // Counts aggregated contacts, not raw contacts, so the number can be lower than the
            // number of entities getContact builds. It returns 0 for a null or empty cursor and on
            // any failure.
            Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,
                    null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 获得联系人image的Bitmap
     *
     * @param id            联系人id
     * @param preferHighres true表示获得大图标，false获取小图标
     * @return
     */
    public Bitmap getContactBitmapById(long id, boolean preferHighres) {
        Bitmap bitmap = null;
        try {
            // id is an aggregated contact id, not the raw contact id used elsewhere in this class.
            // preferHighres asks for the larger display photo when one exists. The method returns
            // null when there is no photo or the read fails.
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
            InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri, preferHighres);
            if (input != null) {
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * 联系人数据转SortModel数据
     */
    public SortModel filledData(ContactsData.DataEntity data,int type) {
        CharacterParser characterParser = CharacterParser.getInstance();

        //联系人实体类
        SortModel sortModel = new SortModel();
        // type 0 builds a letter index from the name, and any other type files the model under
        // "*".
        sortModel.setType(type);

        //电话数组
        ArrayList<String> tels = new ArrayList<>();
        //1.取得联系人名字
        String nameF = data.getFullName();
        //获取姓名
        sortModel.setName(data.getFullName());
        //获取联系人自身id
        sortModel.setPersonid(data.getPersonID());

        //取联系人的电话(可能多个电话)
        if (data.getPhones() == null || data.getPhones().size() == 0) {
            // A single space keeps the phone list from being empty when the contact has no
            // numbers.
            tels.add(" ");
        } else {
            for (int j = 0; j < data.getPhones().size(); j++) {
                tels.add(data.getPhones().get(j).getKeyVal());
            }
        }

        // 设置手机列表
        sortModel.setPhones(tels);

        //设置联系人，首字母(如果是英文、数字、特殊字符要特殊处理)--排除中文的空值，对其特殊处理
        if (type == 0) {
            // An empty name is shown as the literal "未命名" and filed under "#".
            if (TextUtils.isEmpty(nameF)) {
                sortModel.setName("未命名");
                sortModel.setSortLetters("#");
            } else {
                //取大写首字母， 取汉字的拼音首字母(getSelling)，如果转换后是大写
                String pinyin = characterParser.getSelling(data.getFullName());
                // Only the first character of the CharacterParser result counts. Example: if
                // getSelling returns "zhangsan", the index is "Z"; if it starts with a digit, as
                // in "3a", the match below fails and the contact goes under "#". An empty result
                // also leads to "#".
                String sortString = Tools.isEmpty(pinyin)?"":pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    //获取新的大写字母
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    //特殊字符、数字等等无法通过拼音获得首字母
                    sortModel.setSortLetters("#");
                }
            }
        }
        else {

            sortModel.setSortLetters("*");
        }


        return sortModel;


    }
}
