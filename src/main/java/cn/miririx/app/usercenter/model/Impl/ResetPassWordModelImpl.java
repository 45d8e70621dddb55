/*
 * Sends three form POSTs through OkHttpUtils and passes each outcome to the caller's LoadingView.
 * Each method sets its own form fields and the same fixed user-agent header, then runs the request
 * with a StringCallback. A transport failure becomes statusListener.onError(), and a reply body
 * goes to onResult unparsed. The class keeps no state, so the calls are independent and the caller
 * decides their order.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.ResetPassWordModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 重置密码
 */

public class ResetPassWordModelImpl implements ResetPassWordModel {

    @Override
    public void getResetPassword(final LoadingView statusListener, String username, String userPhone, String vcodeImage) {

        // The username, phone and image code are sent exactly as given, so any checks on them must
        // happen before this call.
        OkHttpUtils.post().url("https://www.lending.example/LunaP2pAppMitUserServlet")
                .addParams("username", username)
                .addParams("userPhone", userPhone)
                .addParams("vcodeImage", vcodeImage)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                // The Call and Exception are dropped here, so the listener learns that the request
                // failed but not why.
                statusListener.onError();
            }

            @Override
            public void onResponse(String response) {
                // The raw body is passed on unparsed, and turning it into an entity is left to
                // whoever implements onResult.
                statusListener.onResult(response);
            }
        });

    }

    @Override
    public void checkResetPasswordCode(final LoadingView statusListener, String vcodePhone, String resetToken) {
        // The resetToken value is sent under the form key "c", so renaming the Java parameter does
        // not change what the server receives.
        OkHttpUtils.post().url("https://www.lending.example/LunaP2pAppMitCodeServlet")
                .addParams("vcodePhone", vcodePhone)
                .addParams("c", resetToken)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                statusListener.onError();
            }

            @Override
            public void onResponse(String response) {
                statusListener.onResult(response);
            }
        });
    }

    @Override
    public void getResetTrandePassword(final LoadingView statusListener, String password, String vcodePhone) {
        // This call repeats the same header and callback wiring as the other two methods, so a
        // change to either has to be made in each one.
        OkHttpUtils.post().url("https://www.lending.example/LunaP2pAppResetTradePwdServlet")
                .addParams("password", password)
                .addParams("vcodePhone", vcodePhone)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                statusListener.onError();
            }

            @Override
            public void onResponse(String response) {
                statusListener.onResult(response);
            }
        });
    }
}
