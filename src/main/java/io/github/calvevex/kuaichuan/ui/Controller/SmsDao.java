/*
 * Backs up and restores text messages through the SMS content provider. getSmsInfo reads every
 * message, newest first, into SmsInfo objects. generateSmsFile uses createFileBySmsList to
 * serialize a list to JSON with fastjson and write it as sms.json under the app data directory,
 * then registers a FileInfo with the app context. On the receiving side, checkmoren checks whether
 * this app is the default SMS package and can ask for that role through FileReceiverActivity.
 * restoreSms reads the JSON file back and inserts each entry into the provider.
 */
package io.github.calvevex.kuaichuan.ui.Controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.commonUI.UITools;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.utils.FileUtil;

import io.github.calvevex.kuaichuan.KuaichuanAppContext;
import io.github.calvevex.kuaichuan.core.entity.FileInfo;
import io.github.calvevex.kuaichuan.ui.FileReceiverActivity;
import io.github.calvevex.kuaichuan.ui.javabean.SmsInfo;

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
import java.util.List;

/**
 * 短信文件操作
 */
public class SmsDao {

    private Context context;

    public SmsDao(Context context) {
        this.context = context;
    }

    //    获取短信信息
    public List<SmsInfo> getSmsInfo() {
        List<SmsInfo> list = null;
        try {
            list = new ArrayList<SmsInfo>();
//          创建uri
            Uri uri = Uri.parse("content://sms/");
//          列名数组
            String[] projection = {"_id", "address", "person", "body", "date", "type"};
//          查询短信表返回一个cursor游标
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, "date desc"); // 按日期降序取

            int nameColumn = 0, phoneNumberColumn = 0, smsbodyColumn = 0, dateColumn = 0, typeColumn = 0;
            SmsInfo smsinfo;
//          取出游标列的名字对应位置
            nameColumn = cursor.getColumnIndex("person");
            // Each index comes from the projection above, so every named column is present in the
            // cursor.
            phoneNumberColumn = cursor.getColumnIndex("address");
            dateColumn = cursor.getColumnIndex("date");
            typeColumn = cursor.getColumnIndex("type");
            smsbodyColumn = cursor.getColumnIndex("body");

//          将游标的数据取出放在list中
            if (cursor != null) {

                // Each provider row becomes one SmsInfo; the numeric date and type columns are
                // read as strings and stored that way.
                while (cursor.moveToNext()) {
                    smsinfo = new SmsInfo();
                    smsinfo.setName(cursor.getString(nameColumn));
                    smsinfo.setBody(cursor.getString(smsbodyColumn));
                    smsinfo.setDate(cursor.getString(dateColumn));
                    smsinfo.setPhone(cursor.getString(phoneNumberColumn));
                    smsinfo.setType(cursor.getString(typeColumn));

                    list.add(smsinfo);
                }
                cursor.close();
            }
            Logs.Debug("list==========" + list.size());
        } catch (Exception e) {
            // Any failure, such as a denied query, is only logged, and the list is returned
            // holding whatever rows were added before it.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Follows the same steps as ContactsHandlerInKuaichuan.generateContactsFile, but always writes
     * to sms.json, so each call replaces the previous backup.
     */
    public FileInfo generateSmsFile(List<SmsInfo> infos) {
        String smsFilePath = createFileBySmsList("sms.json", infos);
        File contactsFile = new File(smsFilePath);
        FileInfo contactsInfo = new FileInfo();
        contactsInfo.setFilePath(contactsFile.getPath());
        contactsInfo.setSize(contactsFile.length());
        contactsInfo.setFileType(5);
        KuaichuanAppContext.getAppContext().addFileInfo(contactsInfo);
        return contactsInfo;
    }

    /**
     * fastjson turns each SmsInfo bean into a JSONObject through its getters. The collected array
     * is written by createJia, and the returned path is built from the same app data directory and
     * file name.
     */
    public String createFileBySmsList(String filename, List<SmsInfo> allPeoples) {
        JSONArray objectList = new JSONArray();
        for (SmsInfo person : allPeoples) {
            JSONObject personObject = (JSONObject) JSON.toJSON(person);
            objectList.add(personObject);
        }
        String json = objectList.toJSONString();

        //写到文件中
        createJia(filename, json);

        // Logs the whole JSON text under the ContactsDao tag.
        Log.i("ContactsDao", "createFileByContactsList: \n" + json);
        return FileUtil.appDataPath(context) + filename;
    }


    /**
     * 生成 json 文件
     */
    private void createJia(String filename, String st) {
        //第一步：判断文件夹是否已经存在，如果不存在，则新建文件夹
        File dir = new File(FileUtil.appDataPath(context));
        // mkdirs also creates any missing parent directories; its boolean result is not checked.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        //第二步：创建文件（如不存在）并写入内容
        File cJson = new File(dir, filename);
        createFile(cJson.getAbsolutePath(), st);
    }

    /**
     * An IOException from creating or writing the file is logged here, so the caller still gets a
     * path back.
     */
    private void createFile(String path, String s) {
        File file1 = new File(path);
        try {
            if (!file1.exists()) {
                file1.createNewFile();
            }
            writeFileContent(path, s);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * FileOutputStream truncates any existing content, so after the call the file holds exactly
     * str, encoded by PrintWriter in the platform default charset.
     */
    private void writeFileContent(String filepath, String str) throws IOException {
        PrintWriter printWriter = null;
        FileOutputStream fos = null;
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            File file = new File(filepath);
            // Opening this stream requires the file to exist, which createFile ensures before
            // calling.
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            sb.append(str);
            fos = new FileOutputStream(file);
            printWriter = new PrintWriter(fos);
            printWriter.write(sb.toString().toCharArray());
            printWriter.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed if it was opened, writer side first; an IOException from close
            // reaches the caller as declared.
            if (printWriter != null) {
                printWriter.close();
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



    /*  ---------------------------------------反序列化写入db-----------------*/


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void checkmoren(final String path) {
        // 获取当前应用包名
        final String myPackageName = context.getPackageName();
        // 判断当前默认短信应用包名是否一致
        // 一致可以直接恢复短信
        // 不一致需要设定为默认短信应用才能恢复短信
        if (!Telephony.Sms.getDefaultSmsPackage(context).equals(myPackageName)) {

            // The confirm button sends the system's change-default-SMS-app request with request
            // code 2, so its result arrives in FileReceiverActivity's onActivityResult. This
            // branch does not restore by itself.
            UITools.showMsgAndClick(context, "权限设置", "在Android4.4系统中恢复短信我们需要获得临时的“更改短信应用”权限",
                    "立即授权", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                    intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, myPackageName);
                    ((FileReceiverActivity) context).startActivityForResult(intent, 2);
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling still runs restoreSms right away, without this app being the
                    // default SMS package.
                    dialog.dismiss();
                    restoreSms(path);
                }
            });
        } else {//写入操作，直接做
            // The app already holds the default SMS role, so it restores at once with no dialog.
            UITools.toastShowShort(context, "已是默认程序");
            restoreSms(path);
        }
    }

    //      步骤2 获取json对象，解析对象并插入到数据库中
    public void restoreSms(String path) {
        // The whole file is parsed into a list before any insert starts.
        List<SmsInfo> smsListByJsonFile = getSmsListByJsonFile(path);
        try {
            List<SmsInfo> list = smsListByJsonFile;
//          创建uri
            Uri uri = Uri.parse("content://sms/"); // 短信的uri地址
            ContentValues values;
            SmsInfo sms_data;
            // Each entry produces one insert with address, person, date, type and body. The
            // inserted URI is not checked, and an exception ends the remaining inserts and is only
            // logged.
            for (int i = 0; i < list.size(); i++) {
                sms_data = list.get(i);
                values = new ContentValues();
                values.put(Telephony.Sms.ADDRESS, sms_data.getPhone());
                values.put(Telephony.Sms.PERSON, sms_data.getName());
                values.put(Telephony.Sms.DATE, sms_data.getDate());
                values.put(Telephony.Sms.TYPE, sms_data.getType());
                values.put(Telephony.Sms.BODY, sms_data.getBody());
                // 添加到数据库中
                context.getContentResolver().insert(uri, values);

                Logs.Debug("短信还原成功：" + i + sms_data.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //      2.1 将json文件按行读取
    public List<SmsInfo> getSmsListByJsonFile(String path) {

        // Reads the file line by line and rejoins the lines with "\n". An IOException is logged
        // and leaves only the text read so far for the parse that follows.
        StringBuilder stringBuilder = new StringBuilder("");
        try {
            File file = new File(path);
            InputStream is = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.i("smsdao", "getSmsListByJsonFile: \n" + stringBuilder.toString());
        //      2.2 将json对象转化为短信list
        return JSONArray.parseArray(stringBuilder.toString(), SmsInfo.class);
    }
}
