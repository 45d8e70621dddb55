/*
 * Submits a password change as one form POST and reports the result to a LoadingView: a transport
 * failure calls onError with no details, and a reply goes to onResult as an unparsed string.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.UpDatePassWordModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 修改密码
 */

public class UpDatePassWordModelImpl implements UpDatePassWordModel {

    @Override
    public void upDatePassWord(final LoadingView requestListener, String isLoginPassword, String oldPassWord, String newPassWord, String confirmPassowrd, String phone) {

        // The form keys differ from the Java parameter names (oldPassWord goes out as
        // originalPassowrd), so the keys decide what the server gets. Nothing here compares the
        // new password with its confirmation.
        OkHttpUtils.post().url("https://www.lending.example/LunaP2pAppPasswordServlet")
                .addParams("originalPassowrd", oldPassWord)
                .addParams("newPassowrd", newPassWord)
                .addParams("confirmPassowrd", confirmPassowrd)
                .addParams("vcodePhone", phone)
                .addParams("isLoginPassword", isLoginPassword)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                requestListener.onError();
            }

            @Override
            public void onResponse(String response) {
                requestListener.onResult(response);
            }
        });

    }
}
