/*
 * Changes a user's bound mobile number in steps: verifyMobile checks that the new number can be
 * used, checkCode checks an SMS code, and changeMobile commits the change with the platform user
 * id and code. All three parse the model's raw JSON reply the same way and report to one
 * RequestListener. Each result is tagged with the caller's requestType so the listener can tell
 * replies apart.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.model.ChangeMobileControl;
import com.gardevex.mylib.http.iface.DataResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeMobilePresenter {

    private Context context;
    private ChangeMobileControl control;
    private RequestListener requestListener;

    public ChangeMobilePresenter(Context context, RequestListener requestListener) {
        this.context = context;
        this.requestListener = requestListener;
        this.control = new ChangeMobileControl();
    }


    /**
     * 验证手机号是否可用
     *
     * @param requestType
     * @param mobile      手机号
     */
    public void verifyMobile(final int requestType, String mobile) {
        control.verifyMobile(context, mobile, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                try {
                    // The reply is parsed as JSON and code 0 counts as success:
                    // {"code":0,"userMsg":"ok"} gives onSucc(requestType, "ok"), while
                    // {"code":3,"userMsg":"taken"} gives onFail(requestType, "taken").
                    JSONObject jsonObject = new JSONObject((String) o);
                    // optInt returns 0 when "code" is missing or not a number, so a reply without
                    // a code is treated as success.
                    boolean status = jsonObject.optInt("code") == 0;
                    String msg = jsonObject.optString("userMsg");
                    if (status) {
                        requestListener.onSucc(requestType, msg);
                    } else {
                        requestListener.onFail(requestType, msg);
                    }
                } catch (JSONException e) {
                    // If the reply is not valid JSON, the exception is only printed and the
                    // listener receives neither onSucc nor onFail.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                // Request failures reuse onFail with the model's message, so the listener sees
                // both kinds of failure the same way.
                requestListener.onFail(requestType, s);
            }
        });
    }

    /**
     * 验证后，修改用户绑定手机号
     *
     * @param requestType
     * @param mobile      手机号
     * @param platUserId  平台用户名ID
     * @param code        验证码
     */
    public void changeMobile(final int requestType, String mobile, String platUserId, String code) {
        control.changeMobile(context, mobile, platUserId, code, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject((String) o);
                    // The same rule as in verifyMobile applies: code 0 means success, and userMsg
                    // is passed on either way.
                    boolean status = jsonObject.optInt("code") == 0;
                    String msg = jsonObject.optString("userMsg");
                    if (status) {
                        requestListener.onSucc(requestType, msg);
                    } else {
                        requestListener.onFail(requestType, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                requestListener.onFail(requestType, s);
            }
        });
    }

    /**
     * 验证短信验证码
     *
     * @param requestType
     * @param mobile      手机号
     * @param code        验证码
     */
    public void checkCode(final int requestType, String mobile, String code) {
        control.checkCode(context, mobile, code, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject((String) o);
                    // The same parsing and missing-code rule applies to the SMS code check.
                    boolean status = jsonObject.optInt("code") == 0;
                    String msg = jsonObject.optString("userMsg");
                    if (status) {
                        requestListener.onSucc(requestType, msg);
                    } else {
                        requestListener.onFail(requestType, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                requestListener.onFail(requestType, s);
            }
        });
    }

    /**
     * This is the callback for all three requests; requestType is the value the caller passed in,
     * echoed back unchanged.
     */
    public interface RequestListener {
        void onSucc(int requestType, String msg);

        void onFail(int requestType, String msg);
    }
}
