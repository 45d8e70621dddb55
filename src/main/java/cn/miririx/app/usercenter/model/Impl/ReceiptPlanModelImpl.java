/*
 * Posts index and a state value to fetch the receipt plan list and forwards the raw reply or a
 * failure to the LoadingView.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.ReceiptPlanModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ReceiptPlanModelImpl implements ReceiptPlanModel {
    @Override
    /**
     * 回款计划列表
     */
    public void getReceiptPlanInfo(final LoadingView requestListener, String index,String statue) {
        OkHttpUtils.post()
                .url("http://www.p2p-lending.example/LunaP2pAppReceiptListServlet")
                .addParams("index", index)
                .addParams("state", statue)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        requestListener.onError();
                    }

                    @Override
                    public void onResponse(String getReceiptPlanListInfo) {
                        requestListener.onResult(getReceiptPlanListInfo);
                    }
                });
    }
}
