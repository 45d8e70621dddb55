/*
 * Posts realName and idNumber for real-name authentication and forwards the raw reply or a failure
 * to the LoadingView.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.RealNameAuthModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RealNameAuthModelImpl implements RealNameAuthModel {
    @Override
    /**
     * 实名认证
     */
    public void getRealNameResult(final LoadingView requestListener, String realName, String idNumber) {
        // Nothing is parsed here; success means only that a reply arrived, and the listener reads
        // the outcome from the string.
        OkHttpUtils.post()
                .url("https://www.p2p-lending.example/LunaP2pAppIdentityServlet")
                .addParams("realName", realName)
                .addParams("idNumber", idNumber)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        requestListener.onError();
                    }

                    @Override
                    public void onResponse(String getRealNameResultInfo) {
                        requestListener.onResult(getRealNameResultInfo);
                    }
                });
    }
}
