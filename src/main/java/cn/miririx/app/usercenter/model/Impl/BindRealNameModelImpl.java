/*
 * Posts realName and vcodePhone to bind a real name and hands the raw reply, or a failure, to the
 * LoadingView.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.BindRealNameModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BindRealNameModelImpl implements BindRealNameModel {

    @Override
    /**
     * 绑定实名信息
     */
    public void loadBindRealName(final LoadingView requestListener, String realName, String vcodePhone) {
        OkHttpUtils.post()
                .url("https://www.p2p-lending.example/LunaP2pAppLockNameServlet")
                .addParams("realName", realName)
                .addParams("vcodePhone", vcodePhone)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        requestListener.onError();
                    }

                    @Override
                    public void onResponse(String getBindRealNameInfo) {
                        requestListener.onResult(getBindRealNameInfo);
                    }
                });
    }
}
