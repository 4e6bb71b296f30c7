package com.ch999.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ch999.baseres.BaseAppliction;
import com.ch999.baseres.R;
import com.ch999.commonModel.ProvinceData;
import com.ch999.util.BaseInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ch999.View.photoView.BigViweFragment;
import com.ch999.View.photoView.ImageInfo;
import com.ch999.commonModel.ShareData;
import com.ch999.commonUI.CustomDialog;
import com.ch999.picker.imagepicker.MyAdapter;
import com.ch999.picker.imagepicker.ScanImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testutil.AppRunner;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The base screens and dialogs, started as their callers start them. */
@RunWith(AppRunner.class)
@Config(application = BaseAppliction.class)
public class BaseScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private Activity start(Class<? extends Activity> cls, Intent intent) throws Exception {
        return Screens.start(intent.setClass(app, cls));
    }

    @Test
    public void galleryCountsThePagesAsTheyTurn() throws Exception {
        Intent i = new Intent().putExtra(ImageGalleryActivity.KEY_SHOW_ITEM_POSITION, 1)
                .putStringArrayListExtra(ImageGalleryActivity.KEY_DATA_SOURCE,
                        new ArrayList<>(Arrays.asList("https://img.example/1.png", "https://img.example/2.png", "https://img.example/3.png")));
        Activity a = start(ImageGalleryActivity.class, i);
        assertEquals("2/3", ((TextView) Screens.find(a, "tv_index")).getText().toString());
        ((ViewPager) Screens.find(a, "gallery")).setCurrentItem(2);
        assertEquals("3/3", ((TextView) Screens.find(a, "tv_index")).getText().toString());
    }

    @Test
    public void addressSearchScreensOpenWithTheirSearchField() throws Exception {
        Activity map = start(MapSearchActivity.class, new Intent().putExtra("latlng", "102.71,25.04"));
        assertTrue(Screens.texts(map).contains("搜索小区、写字楼、学校等"));
        Activity search = start(SearchAddrActivity.class, new Intent().putExtra("lat", 25.04).putExtra("lng", 102.71));
        assertEquals("搜索小区、写字楼、学校等", ((TextView) Screens.find(search, "ed_search")).getHint().toString());
    }

    @Test
    public void addressMapWithoutAPointOpensOnTheDevicesLocation() throws Exception {
        Activity map = start(MapSearchActivity.class, new Intent());
        assertTrue(Screens.texts(map).contains("搜索小区、写字楼、学校等"));
    }

    @Test
    public void pickerReturnsTheChosenImagesWithinTheLimit() throws Exception {
        MyAdapter.setSelectedImage(new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        Activity a = start(ScanImageActivity.class, new Intent().putExtra("count", 3));
        assertTrue(Screens.texts(a).contains("完成(2/3)"));
        clickText(a, "完成(2/3)");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        @SuppressWarnings("unchecked")
        List<String> picked = (List<String>) shadowOf(a).getResultIntent().getSerializableExtra("filepaths");
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), picked);
    }

    @Test
    public void shareCopiesTheLink() throws Exception {
        ShareData data = new ShareData("手机", 3);
        data.setUrl("https://m.shop.example/product/1.html");
        Activity a = start(MyShareActivity.class, new Intent().putExtra("data", data));
        clickText(a, "复制链接");
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.shop.example/product/1.html", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void customDialogButtonsReachTheirListeners() throws Exception {
        Activity a = start(ScanImageActivity.class, new Intent());
        final List<Integer> which = new ArrayList<>();
        Dialog d = new CustomDialog.Builder(a).setTitle("提示").setMessage("确定删除吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int w) {
                        which.add(w);
                    }
                }).setNegativeButton("取消", null).create();
        d.show();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE), which);
        assertTrue(!d.isShowing());
    }

    @Test
    public void cityViewStoresThePickedAreaAndReportsTheChain() throws Exception {
        ArrayList<ProvinceData> provinces = new Gson().fromJson("[{id:53,name:'云南',isshop:true,items:[{id:'5301',name:'昆明',"
                + "isshop:'True',items:[{id:530102,name:'五华区',iskc:true},{id:530103,name:'盘龙区',iskc:false}]}]}]",
                new TypeToken<ArrayList<ProvinceData>>() { }.getType());
        final List<String> picked = new ArrayList<>();
        Activity a = start(ScanImageActivity.class, new Intent());
        SelectCityView view = new SelectCityView(a, provinces, null, 0, true, false);
        view.setSucessListener(new SelectCityView.EventListener() {
            @Override
            public void selectSuccess(String s1, String s2) {
                picked.add(s1 + "|" + s2);
            }

            @Override
            public void closeCick() {
            }
        });
        a.setContentView(view);
        for (int pick : new int[]{0, 0, 1}) {
            Screens.pump(50);
            RecyclerView rv = (RecyclerView) Screens.find(a, "rv");
            rv.measure(0, 0);
            rv.layout(0, 0, 720, 600);
            rv.findViewHolderForAdapterPosition(pick).itemView.findViewById(R.id.text).performClick();
        }
        assertEquals("[云南:昆明:盘龙区|53:5301:530103]", picked.toString());
        assertEquals(530103, BaseInfo.getInstance(app).getInfo().getCityId());
        assertEquals("昆明", BaseInfo.getInstance(app).getInfo().getZname());
    }

    @Test
    public void bigPictureOpensOverItsHostAndLeavesOnTap() throws Exception {
        AppCompatActivity a = (AppCompatActivity) start(ScanImageActivity.class, new Intent());
        Bundle b = new Bundle();
        b.putString("img", "https://img.example/1.png");
        b.putParcelable("info", new ImageInfo(new RectF(10, 10, 110, 110)));
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, BigViweFragment.getInstance(b))
                .addToBackStack(null).commit();
        Screens.pump(100);
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        Screens.find(a, "image_detail").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
    }

    private static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    private static void clickText(android.view.View root, String text) {
        ArrayList<android.view.View> found = new ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view shows " + text, !found.isEmpty());
        android.view.View v = found.get(0);
        for (android.view.View f : found) {
            if (f instanceof TextView && ((TextView) f).getText().toString().equals(text)) {
                v = f;
            }
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof android.view.View) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
        Screens.pump(100);
    }
}
