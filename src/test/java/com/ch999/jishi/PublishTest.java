package com.ch999.jishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONObject;
import com.ch999.jishi.page.PublishSharedDetailActivity;
import com.ch999.jishi.page.PublishThreeInOneActivity;
import com.gardevex.mylib.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

/** Publishing a goods item: the form, its model and attribute pickers, price, photos, the quality step and the payee. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PublishTest {

    @Before
    public void signIn() {
        ShopServer.reset();
        Market.signIn(Market.SELLER);
    }

    /** The publish form reached from the market home's publish button (the seller has no draft). */
    private static Activity form() throws Exception {
        Activity home = Screens.route(null, "https://jishi.example/mproduct");
        Screens.click(home, "iv_jhome_publish");
        Activity form = Screens.next();
        assertEquals(PublishThreeInOneActivity.class, form.getClass());
        return form;
    }

    /** The photos the gallery picker hands back. */
    private static void pickPhotos(Activity form, int count) throws Exception {
        pickPhotos(form, count, 40, 30);
    }

    private static void pickPhotos(Activity form, int count, int width, int height) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(f.getAbsolutePath());
        }
        ReflectionHelpers.callInstanceMethod(form, "onActivityResult",
                ClassParameter.from(int.class, 1002), ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, new Intent().putExtra("filepaths", paths)));
        Screens.pump(500);
    }

    @Test
    public void publishedGoodsReachTheStandInAndTheHomeList() throws Exception {
        Activity form = form();
        Market.type(form, "product_name", "远航 X3 Pro 九成新");
        Market.type(form, "product_describle", "屏幕无划痕，电池健康95%");
        pickPhotos(form, 4);

        Screens.click(form, "product_brand");
        Object[] models = Market.forResult(form);
        Market.tapItem((Activity) models[0], "lv_mobile_brand", 2);
        Market.tapItem((Activity) models[0], "lv_mobile_model", 0);
        Market.deliver(form, models);

        Screens.click(form, "product_data");
        Object[] attrs = Market.forResult(form);
        Activity attr = (Activity) attrs[0];
        Market.tapItem(attr, "gv_color", 0);
        Market.tapItem(attr, "gv_rom", 0);
        Market.tapItem(attr, "gv_insource", 0);
        Screens.click(attr, "btn_submit");
        Market.deliver(form, attrs);

        // the price pad (a dialog over the form)
        Screens.click(form, "product_price");
        Market.type(form, "et_kbPrice", "3200");
        Screens.click(form, "btn_kbOk");
        Screens.click(form, "btn_submit");

        Activity quality = Screens.next();
        Screens.click(quality, "publish_trouble_text1");
        Screens.click(quality, "btn_publish_ok");
        Activity payee = Screens.next();
        assertTrue(Screens.texts(payee).contains("老周的微信"));
        Screens.click(payee, "btn_ok");
        Activity shared = Screens.next();
        assertEquals(PublishSharedDetailActivity.class, shared.getClass());

        JSONObject g = Market.table("jsGoods").get(Market.table("jsGoods").size() - 1);
        assertEquals("远航 X3 Pro 九成新", g.getString("Name"));
        assertEquals("远航 X3 Pro", g.getString("ProductName"));
        assertEquals(3200, g.getIntValue("Price"));
        assertEquals(4, g.getJSONArray("PhotoUris").size());
        assertEquals(1002, g.getIntValue("SellerId"));
        assertNull(Market.row("jsDrafts", "owner", 1002));
        Activity home = Screens.route(null, "https://jishi.example/mproduct");
        // the list comes with the first refresh, which starts after a delayed post
        Screens.until(() -> Screens.texts(home).contains("远航 X3 Pro 九成新"));
        assertTrue(Screens.texts(home).contains("远航 X3 Pro 九成新"));
    }

    @Test
    public void aSavedDraftUploadsABigPhotoScaledIntoItsBounds() throws Exception {
        Activity form = form();
        pickPhotos(form, 1, 2000, 1500);
        form.onBackPressed();
        Screens.click(form, "保存草稿");
        Screens.pump(1000);
        // uploaded as compressed to 480 x 800: a 2000 x 1500 photo becomes 480 x 360
        List<JSONObject> files = Market.table("jsFiles");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(FileUtil.appSavePathFile(files.get(files.size() - 1).getString("Name")), size);
        assertEquals(480, size.outWidth);
        assertEquals(360, size.outHeight);
    }

    @Test
    public void fewerThanFourPhotosAreRefusedBeforeAnythingIsSaved() throws Exception {
        Activity form = form();
        Market.type(form, "product_name", "青禾 Note 7");
        Market.type(form, "product_describle", "备用机");
        pickPhotos(form, 3);
        Screens.click(form, "btn_submit");
        assertEquals("您好，宝贝最少四张才能上镜唷！", ShadowToast.getTextOfLatestToast());
        assertNull(Market.row("jsDrafts", "owner", 1002));
    }

    @Test
    public void anotherColourAsksForTheStorageAgain() throws Exception {
        Activity form = form();
        Screens.click(form, "product_brand");
        Object[] models = Market.forResult(form);
        Market.tapItem((Activity) models[0], "lv_mobile_brand", 0);
        Market.tapItem((Activity) models[0], "lv_mobile_model", 0);
        Market.deliver(form, models);

        // 星耀 S10 comes as 曜石黑 8GB+128GB and 冰川白 8GB+256GB
        Screens.click(form, "product_data");
        Object[] attrs = Market.forResult(form);
        Activity attr = (Activity) attrs[0];
        Market.tapItem(attr, "gv_color", 0);
        Market.tapItem(attr, "gv_rom", 0);
        Market.tapItem(attr, "gv_insource", 0);
        Market.tapItem(attr, "gv_color", 1);
        Screens.click(attr, "btn_submit");
        assertEquals("颜色、容量、购买渠道三者都必选！", ShadowToast.getTextOfLatestToast());
        Market.tapItem(attr, "gv_rom", 0);
        Screens.click(attr, "btn_submit");
        Market.deliver(form, attrs);
        assertTrue(Screens.texts(form).contains("冰川白 8GB+256GB 国行"));
    }
}
