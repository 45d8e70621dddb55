/*
 * Posts index and bstate to fetch bid details and forwards the raw reply or an error to the
 * LoadingView.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.BidDetailModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BidDetailModelImpl implements BidDetailModel {
    @Override
    /**
     * 得到投标明细列表
     */
    public void getBidDetailList(final LoadingView requestListener,String index,String bstate) {
        OkHttpUtils.post()
                .url("http://www.p2p-lending.example/LunaP2pAppMyBidServlet")
                .addParams("index", index)
                .addParams("bstate", bstate)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        requestListener.onError();
                    }

                    @Override
                    public void onResponse(String getBidDetailListInfo) {
                        requestListener.onResult(getBidDetailListInfo);
                    }
                });
    }
}
