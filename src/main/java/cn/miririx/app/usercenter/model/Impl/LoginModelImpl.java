/*
 * Posts credentials to one login endpoint in two forms: username and password alone, or the same
 * with an added vcodeImage field. Both forward the raw reply to the LoadingView, or call onError
 * on failure. The caller chooses the variant and reads the result; this class keeps no login
 * state.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.LoginModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LoginModelImpl implements LoginModel {

    @Override
    /**
     * 登陆
     */
    public void loadLogin(final LoadingView requestListener, String mUserName, String mPassword) {
        OkHttpUtils.post()
                .url("https://www.p2p-lending.example/login.do")
                .addParams("username", mUserName)
                .addParams("password", mPassword)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        requestListener.onError();
                    }

                    @Override
                    public void onResponse(String getLoginInfo) {
                        requestListener.onResult(getLoginInfo);
                    }
                });
    }

    /**
     * @param requestListener
     * @param mUserName       用户名
     * @param mPassword       密码
     * @param vcodeImage      验证码
     */
    @Override
    public void loadLoginNeedCode(final LoadingView requestListener, String mUserName, String mPassword, String vcodeImage) {
        // The same request as loadLogin plus vcodeImage; keep the two in step when fields or
        // headers change.
        OkHttpUtils.post()
                .url("https://www.p2p-lending.example/login.do")
                .addParams("username", mUserName)
                .addParams("password", mPassword)
                .addParams("vcodeImage", vcodeImage)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Failures in either variant reach the same onError, so the listener
                        // cannot tell which variant failed.
                        requestListener.onError();
                    }

                    @Override
                    public void onResponse(String getLoginInfo) {
                        requestListener.onResult(getLoginInfo);
                    }
                });
    }

}
