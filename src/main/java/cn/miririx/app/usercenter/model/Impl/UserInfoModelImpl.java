/*
 * Loads account data with a parameterless POST and forwards either the raw reply string or a
 * failure signal to the given LoadingView.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.UserInfoModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 用户中心数据实现类
 */

public class UserInfoModelImpl implements UserInfoModel {

    @Override
    public void loadUserInfo(final LoadingView requestListener) {
        // The header and callback pattern here is the same as in each model class in this package,
        // so a change to it has to be repeated in every one of them.
        OkHttpUtils
                .post()
                .url("https://www.lending.example/LunaP2pAppAccountServlet")
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        // Only the failure itself is reported; the Call and Exception are not
                        // forwarded.
                        requestListener.onError();

                    }

                    @Override
                    public void onResponse(String response) {
                        requestListener.onResult(response);
                    }
                });
    }
}
