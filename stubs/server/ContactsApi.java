package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Stand-in endpoints of the contacts part: the cloud address book of each user.
 * Seed: seed/contacts.json: contactBooks {userId, contacts: [the contact entries as the app uploads
 * them: uKey, personID, lastKnow, fullName, phones: [{keyName, keyVal, keyRemark}], ...]}.
 * <p>
 * SaveAppBook takes the change file the app uploads ({userID, addChanges, deleteChanges,
 * modiChanges}; the last two are "" on a first backup) and applies it to that user's book, matching
 * entries by uKey. GetAppBook hands the book back in the shape the app's ContactsData reads
 * (field names with a capital first letter: Data, UKey, FullName, Phones, KeyVal, ...).
 */
public final class ContactsApi {

    private ContactsApi() {
    }

    public static void register() {
        ShopServer.on("/m/app/2_0/UserCenter.aspx?act=SaveAppBook", req -> {
            String upload = null;
            for (Map.Entry<String, String> file : req.files.entrySet()) {
                upload = file.getValue();
            }
            JSONObject changes = upload == null || !upload.trim().startsWith("{") ? null : JSON.parseObject(upload);
            if (changes == null || changes.getString("userID") == null || changes.getString("userID").isEmpty()) {
                JSONObject refused = new JSONObject(true);
                refused.put("stats", 0);
                refused.put("msg", "没有收到联系人文件");
                return refused;
            }
            JSONArray book = book(changes.getString("userID"));
            for (Object o : list(changes.get("deleteChanges"))) {
                remove(book, ((JSONObject) o).getString("uKey"));
            }
            for (String kind : new String[]{"modiChanges", "addChanges"}) {
                for (Object o : list(changes.get(kind))) {
                    remove(book, ((JSONObject) o).getString("uKey"));
                    book.add(o);
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("stats", 1);
            answer.put("msg", "");
            answer.put("RecordCount", book.size());
            return answer;
        });
        ShopServer.on("/m/app/2_0/UserCenter.aspx?act=GetAppBook", req -> {
            JSONArray book = book(req.param("userid", ""));
            JSONObject data = new JSONObject(true);
            data.put("RecordCount", book.size());
            data.put("DataCount", book.size());
            data.put("LastTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            data.put("Data", capitalized(book));
            return data;
        });
    }

    /** The user's book (created empty). */
    private static JSONArray book(String userId) {
        JSONObject book = ShopServer.find("contactBooks", "userId", userId);
        if (book == null) {
            book = new JSONObject(true);
            book.put("userId", userId);
            book.put("contacts", new JSONArray());
            ShopServer.table("contactBooks").add(book);
        }
        return book.getJSONArray("contacts");
    }

    private static JSONArray list(Object changes) {
        return changes instanceof JSONArray ? (JSONArray) changes : new JSONArray();
    }

    private static void remove(JSONArray book, String uKey) {
        book.removeIf(o -> uKey != null && uKey.equals(((JSONObject) o).getString("uKey")));
    }

    private static Object capitalized(Object value) {
        if (value instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object o : (JSONArray) value) {
                out.add(capitalized(o));
            }
            return out;
        }
        if (value instanceof JSONObject) {
            JSONObject out = new JSONObject(true);
            for (Map.Entry<String, Object> e : ((JSONObject) value).entrySet()) {
                String k = e.getKey();
                out.put(k.isEmpty() ? k : Character.toUpperCase(k.charAt(0)) + k.substring(1), capitalized(e.getValue()));
            }
            return out;
        }
        return value;
    }
}
