/*
 * A test screen whose buttons each open a destination. Most buttons pass a web address to
 * ACRouters.open1, the cart button builds an implicit intent with a custom action, and the product
 * button starts ProductActivity directly. onCreate inflates the layout, binds the annotated fields
 * through FinalActivity.initInjectedView, and stores the activity as context, which setUp and
 * onClick both read. setUp subscribes to BaseInfo.checkLogin and logs the user name only when the
 * emitted value is true.
 */
package ch999.app.UI.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import ch999.app.UI.R;

import com.ch999.baseres.BaseActivity;
import com.ch999.product.View.activity.ProductActivity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.FinalActivity;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.ViewInject;

import rx.functions.Action1;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each annotation pairs a view id with onClick as its click handler, and the binding takes
     * effect once initInjectedView runs.
     */
    @ViewInject(id = R.id.activity_test, click = "onClick")
    LinearLayout activityTest;
    @ViewInject(id = R.id.btn_home, click = "onClick")
    Button btnHome;
    @ViewInject(id = R.id.btn_login, click = "onClick")
    Button btnLogin;
    @ViewInject(id = R.id.btn_msgcenter, click = "onClick")
    Button btnMsgcenter;
    @ViewInject(id = R.id.btn_product, click = "onClick")
    Button btnProduct;
    @ViewInject(id = R.id.btn_cart, click = "onClick")
    Button btnCart;
    @ViewInject(id = R.id.btn_payment, click = "onClick")
    Button btnPayment;
    @ViewInject(id = R.id.btn_order, click = "onClick")
    Button btnOrder;
    @ViewInject(id = R.id.btn_topic, click = "onClick")
    Button btnTopic;
    @ViewInject(id = R.id.btn_user, click = "onClick")
    Button btnUser;
    @ViewInject(id = R.id.btn_push, click = "onClick")
    Button btnPush;
    /**
     * Set to this activity in onCreate and null until then, so setUp and onClick depend on
     * onCreate having run first.
     */
    Context context;

    @Override
    public void findViewById() {

    }

    @Override
    public void setUp() {
        // The callback takes a boxed Boolean, so a null emission would throw on unboxing at the if
        // test.
        BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean){
                    Logs.Debug("baseInfo==="+BaseInfo.getInstance(context).getInfo().getUserName());
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Placed after setContentView, so the layout holding the annotated ids is already inflated
        // when the fields are bound.
        FinalActivity.initInjectedView(this);
        context = this;

        refreshView();

    }

    /**
     * Starts this screen and passes refer under the extra key "from". A non-activity context would
     * need FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
     */
    public static void start(Context context, String refer) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra("from", refer);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Stays null in every branch that routes through ACRouters or does nothing, so only the
        // intent-building branches reach startActivity below.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_home:
                ACRouters.open1(context,"https://m.shop.example/home");
                break;
            case R.id.btn_login:
                ACRouters.open1(context, "https://m.shop.example/login?name=111&pwd=222");
                break;
            case R.id.btn_cart:
                // The implicit intent resolves to any component that declares this action for the
                // URI, and if none does, startActivity throws ActivityNotFoundException.
                intent = new Intent("android.intent.action.9ji.VIEW", Uri.parse("https://m.shop.example/login"));
                break;
            case R.id.btn_product:
                intent = new Intent(context,ProductActivity.class);
                break;
            case R.id.btn_topic:
                ACRouters.open1(context, "https://m.shop.example/store");
                break;
            case R.id.btn_user:
                ACRouters.open1(context, "https://m.shop.example/hottopic/");
                break;
            case R.id.btn_push:
                Log.e("tester", "onClick: " );
                ACRouters.open1(context, "https://m.shop.example/push");
                break;
            // Clicks on the root layout are consumed without any action.
            case R.id.activity_test:
                break;
        }
        // Only the cart and product buttons build an intent to start here
        if (intent != null) {
            startActivity(intent);
        }
    }
}
