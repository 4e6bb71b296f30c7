package io.github.calvevex.kuaichuan;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.gardevex.mylib.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import io.github.calvevex.kuaichuan.ui.FileReceiverActivity;
import io.github.calvevex.kuaichuan.ui.fragment.SMSFragment;
import io.github.calvevex.kuaichuan.utils.SmsUtil;
import testutil.AppRunner;
import testutil.PhoneContacts;
import testutil.PhoneSms;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the phone's SMS listed, the chosen ones written to the transfer file, a received file written back. */
@RunWith(AppRunner.class)
public class SmsTest {

    private PhoneSms sms;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_SMS");
        sms = PhoneSms.install();
        sms.add("10086", "您的话费余额为 35 元", 1500000000000L);
        sms.add("13900000000", "明天见", 1600000000000L);
    }

    @Test
    public void theChosenMessagesGoToTheTransferFileAndComeBackOnTheOtherPhone() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SMSFragment()).commitNow();
        Screens.pump(500);
        List<String> texts = Screens.texts(host);
        // newest first
        assertTrue(texts.toString(), texts.indexOf("明天见") >= 0 && texts.indexOf("明天见") < texts.indexOf("您的话费余额为 35 元"));

        GridView grid = (GridView) Screens.find(host, "gridview");
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        File file = new File(FileUtil.appDataPath(host) + SmsUtil.filename);
        String json = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(json, json.contains("您的话费余额为 35 元") && !json.contains("明天见"));

        // the other phone: the app is its default SMS app, the received file is written to its messages
        sms.db.execSQL("DELETE FROM sms");
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(host.getPackageName());
        Robolectric.buildActivity(FileReceiverActivity.class,
                new Intent().putExtra(FileReceiverActivity.EXTRA_PATH, file.getPath())).setup();
        Cursor c = sms.query(null, new String[]{"address", "body", "read"}, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("10086", c.getString(0));
        c.close();
    }

    @Test
    public void theListShowsEachMessageOnceAfterItsViewIsMadeAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SMSFragment fragment = new SMSFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        Screens.pump(500);
        assertEquals(2, ((GridView) Screens.find(host, "gridview")).getAdapter().getCount());
    }

    @Test
    public void aMessageFromAContactShowsTheContactsName() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        long id = PhoneContacts.install().add("张三", "13800000002");
        sms.db.execSQL("UPDATE sms SET address = '13800000002', person = ? WHERE address = '13900000000'", new Object[]{id});
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SMSFragment()).commitNow();
        Screens.pump(500);
        // the name and its first character as the logo, not the contact's id
        List<String> texts = Screens.texts(host);
        assertTrue(texts.toString(), texts.indexOf("张") >= 0 && texts.indexOf("张三") == texts.indexOf("张") + 1);
    }
}
