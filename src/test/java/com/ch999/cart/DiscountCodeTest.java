package com.ch999.cart;

import static com.ch999.cart.CartScreens.signIn;
import static com.ch999.cart.CartScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import testutil.AppRunner;
import testutil.Screens;

/** Choosing discount codes (DiscountCodeSelectActivity and its two DiscountCodeFragment pages). */
@RunWith(AppRunner.class)
public class DiscountCodeTest {
    private final List<BusEvent> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(BusEvent event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        signIn();
        BusProvider.getInstance().register(this);
    }

    /**
     * The page asks for its codes in onCreate and fills its pages when they answer; as on a phone, the
     * answer comes after the first layout (the stand-in is kept busy until the page is shown).
     */
    private Activity codes() throws Exception {
        Field db = ShopServer.class.getDeclaredField("DB");
        db.setAccessible(true);
        Activity a;
        synchronized (db.get(null)) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), DiscountCodeSelectActivity.class)
                    .putExtra("delivery", "4").putExtra("baskIds", "1,2").putExtra("area", "530102");
            a = Robolectric.buildActivity(DiscountCodeSelectActivity.class, i).setup().get();
        }
        // the usable page's title counts its codes once they have come
        Screens.until(() -> Screens.texts(a).stream().anyMatch(t -> t.startsWith("可用优惠码(")));
        return a;
    }

    @Test
    public void codesAreSortedByUseAndAddedCodesJoinThem() throws Exception {
        Activity a = codes();
        String shown = text(a);
        assertTrue(shown, shown.contains("可用优惠码(2)") && shown.contains("不可用优惠码(1)"));
        assertTrue(shown, shown.contains("优惠码\nA100|使用范围：手机、平板、电脑可用|使用条件:满1000.00元可用"));
        CartScreens.click(a, "item_select_code", 0);
        Screens.click(a, "discount_code_select_use_btn");
        assertEquals(11009, posted.get(0).getAction());
        assertEquals(100.0, posted.get(0).getObject());
        assertEquals("A100", posted.get(0).getContent());
    }

    @Test
    public void aSecondCodeThatCannotBeCombinedIsRefused() throws Exception {
        Activity a = codes();
        CartScreens.click(a, "item_select_code", 0);
        CartScreens.click(a, "item_select_code", 1);
        assertEquals("该优惠码不能与其他优惠码叠加使用", ShadowToast.getTextOfLatestToast());
        Screens.click(a, "discount_code_select_use_btn");
        assertEquals("A100", posted.get(0).getContent());
    }
}
