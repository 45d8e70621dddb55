/*
 * Posts the registration fields, five values taken as given, and forwards the raw reply or a
 * failure to the LoadingView.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.RegisterModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RegisterModelImpl implements RegisterModel {
    @Override
    public void loadRegisterInfo(final LoadingView requestListener, String userName, String originalPassword, String confirmPassword, String referrerByInput, String vcodeImage) {
        OkHttpUtils.post()
                .url("https://www.p2p-lending.example/LunaP2pAppRegisterServlet")
                .addParams("username", userName)
                .addParams("originalPassowrd", originalPassword)
                .addParams("confirmPassowrd", confirmPassword)
                .addParams("referrerByInput", referrerByInput)
                .addParams("vcodeImage", vcodeImage)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        requestListener.onError();
                    }

                    @Override
                    public void onResponse(String getRegInfo) {
                        requestListener.onResult(getRegInfo);
                    }
                });
    }
}
