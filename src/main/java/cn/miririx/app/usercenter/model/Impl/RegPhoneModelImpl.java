/*
 * Posts a phone and a code for phone activation and passes the raw reply or a failure to the
 * LoadingView.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.RegPhoneModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RegPhoneModelImpl implements RegPhoneModel {

    @Override
    public void loadRegPhoneInfo(final LoadingView requestListener, String phone, String vcode) {
        OkHttpUtils.post()
                .url("https://www.p2p-lending.example/LunaP2pAppActivateServlet")
                .addParams("userPhone", phone)
                .addParams("vcodePhone", vcode)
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
