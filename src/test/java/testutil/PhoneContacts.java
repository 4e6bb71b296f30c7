package testutil;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The phone's contacts provider for tests and the start: raw contacts and their data rows in SQLite, queried as the
 * platform's Data, RawContacts and Contacts views are (contact_id and version joined in).
 */
public class PhoneContacts extends ContentProvider {
    public SQLiteDatabase db;

    public static PhoneContacts install() {
        return Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, version INTEGER DEFAULT 1,"
                + " account_type TEXT, account_name TEXT, aggregation_mode INTEGER)");
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT");
        for (int i = 1; i <= 15; i++) {
            data.append(", data").append(i).append(i == 15 ? " BLOB" : " TEXT");
        }
        db.execSQL(data.append(")").toString());
        db.execSQL("CREATE VIEW data_view AS SELECT data.*, raw_contacts._id AS contact_id, raw_contacts.version AS version"
                + " FROM data JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id");
        // the contacts that a delete on Contacts picks from: one per raw contact, with its id
        db.execSQL("CREATE VIEW contacts AS SELECT _id, _id AS name_raw_contact_id FROM raw_contacts");
        return true;
    }

    /** Adds a contact with a name and a mobile number, as the phone's contacts app does. */
    public long add(String name, String mobile) {
        ContentValues raw = new ContentValues();
        raw.put("account_type", (String) null);
        long id = db.insert("raw_contacts", null, raw);
        ContentValues n = new ContentValues();
        n.put("raw_contact_id", id);
        n.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        n.put("data1", name);
        db.insert("data", null, n);
        ContentValues p = new ContentValues();
        p.put("raw_contact_id", id);
        p.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        p.put("data1", mobile);
        p.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        db.insert("data", null, p);
        return id;
    }

    private static String table(Uri uri) {
        String path = uri.getPath();
        if (path.startsWith("/data")) {
            return "data";
        }
        return "raw_contacts";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String from = table(uri).equals("data") ? "data_view" : "(SELECT *, _id AS contact_id FROM raw_contacts)";
        return db.query(from, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues v = new ContentValues(values);
        if (table(uri).equals("raw_contacts")) {
            v.remove(ContactsContract.RawContacts.AGGREGATION_MODE);
        }
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, v)));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int n = db.update(table(uri), values, selection, args);
        db.execSQL("UPDATE raw_contacts SET version = version + 1");
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if (uri.getPath().startsWith("/contacts")) {
            // a contact goes with its raw contact
            return db.delete("raw_contacts", "_id IN (SELECT name_raw_contact_id FROM contacts WHERE " + selection + ")", args);
        }
        return db.delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
