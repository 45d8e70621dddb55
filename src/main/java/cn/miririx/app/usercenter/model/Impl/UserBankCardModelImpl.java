/*
 * Fetches the bank card list with a POST that carries no form fields, only the fixed user-agent
 * header, and forwards the raw reply or a failure signal to the LoadingView.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.UserBankCardModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 用户中心用户的银行卡列表
 */

public class UserBankCardModelImpl implements UserBankCardModel {

    @Override
    public void loadUserBankCardList(final LoadingView requestListener) {
        // There are no parameters, so every call sends an identical request, and nothing in this
        // method picks whose cards come back.
        OkHttpUtils.post()
                .url("https://www.lending.example/LunaP2pAppBankServlet")
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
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
