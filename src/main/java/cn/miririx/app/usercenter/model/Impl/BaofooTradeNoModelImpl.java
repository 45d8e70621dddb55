/*
 * Posts a recharge amount to the payment endpoint and passes the raw reply to the LoadingView. The
 * amount is sent as a string, exactly as the caller gave it.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.BaofooTradeNoModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BaofooTradeNoModelImpl implements BaofooTradeNoModel {
    @Override
    /**
     * 得到宝付TradeNo
     */
    public void getBaofooTradeNo(final LoadingView requestListener,String money) {
        OkHttpUtils.post()
                .url("https://www.p2p-lending.example/BaoAndroidPayServlet")
                .addParams("rechargeAmount", money)
                .addParams("payConfigId", "5")
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        requestListener.onError();
                    }

                    @Override
                    public void onResponse(String getBaofooTradeNoInfo) {
                        requestListener.onResult(getBaofooTradeNoInfo);
                    }
                });
    }
}
