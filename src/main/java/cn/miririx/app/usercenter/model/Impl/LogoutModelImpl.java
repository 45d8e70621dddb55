/*
 * Posts a logout request with no parameters and reports the raw reply or a failure to the
 * LoadingView.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.LogoutModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LogoutModelImpl implements LogoutModel {
    @Override
    public void loadLogout(final LoadingView requestListener) {
        OkHttpUtils.post()
                .url("http://www.p2p-lending.example/logout.do")
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // onError takes no detail; the listener decides how the app should treat a
                        // logout that did not complete.
                        requestListener.onError();
                    }

                    @Override
                    public void onResponse(String getLogoutInfo) {
                        requestListener.onResult(getLogoutInfo);
                    }
                });
    }
}
