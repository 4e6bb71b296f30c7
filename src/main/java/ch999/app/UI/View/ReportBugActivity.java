/*
 * Shows a crash-report screen that receives an error text through the launching intent's "error"
 * extra and has one report button. Pressing it shows the inherited dialog and calls postSuggest.
 * postSuggest adds device and account details to the error text and sends it as an HTTP GET. The
 * request's text callbacks are passed on to a DataResponse, which either restarts MainActivity or
 * keeps the screen open for a retry. Restart and stop events are also reported to the shared
 * Statistics instance.
 */
package ch999.app.UI.View;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import ch999.app.UI.R;

import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.TextHandler;

public class ReportBugActivity extends BaseActivity implements View.OnClickListener {
    Button btn_report;
    /**
     * Filled once in onCreate and later sent, unchanged, as the comment passed to postSuggest.
     */
    String error;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_bug);
        // The launching intent must carry extras, because getExtras() returns null when it has
        // none and this line would then throw.
        error = getIntent().getExtras().getString("error");
        // Must run after setContentView, since the button lookup only finds views from the
        // inflated layout.
        findViewById();
    }

    @Override
    public void findViewById() {
        btn_report = (Button) findViewById(R.id.btn_report);
        btn_report.setOnClickListener(this);
    }

    @Override
    public void setUp() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        // Every click from a view other than btn_report is ignored.
        if (v.getId() == R.id.btn_report) {
            dialog.show();
            // Only a successful upload reopens MainActivity and closes this screen; on failure the
            // dialog is dismissed and the screen stays open so the user can try again.
            postSuggest(this, error, new DataResponse() {
                @Override
                public void onSucc(Object data) {
                    dialog.dismiss();
                    UITools.toastShowShort(ReportBugActivity.this, "正在重启...");
                    startActivity(new Intent(ReportBugActivity.this, MainActivity.class));
                    finish();
                }

                @Override
                public void onFail(String error) {
                    dialog.dismiss();
                    UITools.toastShowShort(ReportBugActivity.this, "提交失败，请重试");
                }
            });
        }
    }

    public void postSuggest(Context context, String comment, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.setCookie("cityid= " + BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("act", "opinions");
        params.put("clientType", "android");
        // Builds one multi-line text: an error-log label directly followed by the comment, then
        // brand, Android release, app version, IMEI and member id, each on its own line.
        params.put("Comment", "错误日志" + comment + "\n"
                + "品牌:" + Build.BRAND + "\n"
                + "Android 版本:" + Build.VERSION.RELEASE + "\n"
                + "APP版本:" + Tools.currentVersion(context, "ch999.app.UI") + "\n"
                + "IMEI:" + Tools.getIMEI(context) + "\n"
                + "会员ID:" + BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId() + " ");
        params.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket() + " ");
        // The outcome arrives only through this handler: onSuccess passes the response text to
        // dr.onSucc and ignores statusCode, while onFailure passes the throwable's toString() to
        // dr.onFail.
        MyHttp.get("https://m.store.example/app/2_0/UserCenter.aspx", params, new TextHandler() {
            @Override
            public void onSuccess(int statusCode, String d) {
                dr.onSucc(d);
            }

            @Override
            public void onFailure(Throwable t) {
                dr.onFail(t.toString());
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Called after the framework's own handling, and paired with the onStop report below.
        Statistics.getInstance().onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
