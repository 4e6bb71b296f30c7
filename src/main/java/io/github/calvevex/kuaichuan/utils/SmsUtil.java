/*
 * Moves SMS messages between the SMS content provider and JSON files in the app's data directory.
 * createJia writes a caller-supplied string to a new timestamped .json file through createFile and
 * writeFileContent, and records the name in the static filename field. saveSMSFormFile reads such
 * a file back, maps each array element to SmsInfo and inserts one provider row per message. The
 * two directions are linked only by the file format, a JSON array of SmsInfo objects.
 */
package io.github.calvevex.kuaichuan.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.utils.FileUtil;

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
import java.util.Date;
import java.util.List;

public class SmsUtil {

    /**
     * Holds the name of the latest file made by createJia; it is static, so each call overwrites
     * it, and it is null until the first call.
     */
    public static String filename;

    //恢复json然后按原格式存入短信app
    public static void saveSMSFormFile(Context context, String filePath) {
        // readLine strips line endings, so each line is rejoined with "\n" before the whole text
        // is parsed.
        StringBuilder json = new StringBuilder("");
        try {
            InputStream ins = new FileInputStream(new File(filePath));
            InputStreamReader ir = new InputStreamReader(ins, "utf-8");
            BufferedReader br = new BufferedReader(ir);
            String line;
            while ((line = br.readLine()) != null) {
                json.append(line + "\n");
            }
        } catch (IOException e) {
            // A read error ends the method before parsing, so nothing is inserted.
            e.printStackTrace();
            return;
        }
        // Malformed text makes fastjson throw, and that exception is not caught here, so it
        // reaches the caller.
        JSONArray array = JSON.parseArray(json.toString());

        List<SmsInfo> smsinfo = new ArrayList<SmsInfo>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject jObject = array.getJSONObject(i);
            // Each element is turned back into a string and parsed again by Gson, so field mapping
            // follows Gson's rules for SmsInfo.
            SmsInfo sms = new Gson().fromJson(jObject.toString(), SmsInfo.class);
            smsinfo.add(sms);
        }

        Uri mSmsUri = Uri.parse("content://sms/");
        if (!smsinfo.isEmpty()) {
            // The size check guards get(0), which would throw on an empty array.
            Logs.Debug("file===" + smsinfo.size() + smsinfo.get(0).getBody());
        }
        for (int j = 0; j < smsinfo.size(); j++) {// 向sms数据库插入信息
            ContentValues values = new ContentValues();
            values.put("address", smsinfo.get(j).getPhone());
            values.put("body", smsinfo.get(j).getBody());
            values.put("date", smsinfo.get(j).getDate());
            // Every restored message is marked unread whatever its saved state; type comes from
            // the file, so the saved inbox or sent kind is kept.
            values.put("read", 0); // 标记为未读
            values.put("type", smsinfo.get(j).getType());
            // Every row gets the same fixed service_center string rather than a per-message value.
            values.put("service_center", "+8613010776500");
            // One insert per message with no duplicate check, so restoring the same file twice
            // adds each message twice.
            context.getContentResolver().insert(mSmsUri, values);
        }
    }


    //创建json
    public static void createJia(Context context, String st) {
        // Names take the form sms<milliseconds>.json, so two calls in the same millisecond share a
        // name and the later content replaces the earlier.
        filename = "sms" + new Date().getTime() + ".json";
        File sdcardDir = new File(FileUtil.appDataPath(context));
        if (!sdcardDir.exists()) {
            // mkdirs also creates missing parent directories; its result is not checked.
            sdcardDir.mkdirs();
        }
        File createJson = new File(sdcardDir, filename);
        Logs.Debug("createJia===" + sdcardDir.getAbsolutePath());
        SmsUtil.createFile(createJson.getAbsolutePath(), st);
    }

    //创建文件
    private static void createFile(String mFilePath, String content) {

        File file = new File(mFilePath);
        try {
            if (!file.exists()) {
                // An existing file is kept here and then overwritten by writeFileContent.
                // IOException is printed and swallowed, so callers get no failure signal.
                file.createNewFile();
            }
            SmsUtil.writeFileContent(mFilePath, content);// 向文件写入字符串（覆盖原内容）
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void writeFileContent(String filePath, String content) throws IOException {
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        FileOutputStream outStream = null;
        PrintWriter pWriter = null;
        try {
            File mFile = new File(filePath);
            fileInputStream = new FileInputStream(mFile);
            inputStreamReader = new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(content);
            // A FileOutputStream opened without append truncates the file, so the new content
            // replaces the old.
            outStream = new FileOutputStream(mFile);
            // PrintWriter encodes with the platform default charset, which is UTF-8 on Android and
            // matches the reader in saveSMSFormFile.
            pWriter = new PrintWriter(outStream);
            pWriter.write(stringBuffer.toString().toCharArray());
            pWriter.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The writer is closed first so any buffered characters reach the stream before it
            // closes.
            if (pWriter != null) {
                pWriter.close();
            }
            if (outStream != null) {
                outStream.close();
            }
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        }
    }
}
