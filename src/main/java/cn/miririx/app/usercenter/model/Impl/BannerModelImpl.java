/*
 * Posts a request for banner data with no parameters and forwards the raw reply string to the
 * LoadingView, or calls onError on failure.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.BannerModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BannerModelImpl implements BannerModel {
    @Override
    /**
     * 得到推广列表信息
     */
    public void getBannerInfo(final LoadingView requestListener) {
        // The only thing sent is the user-agent header that every model in this package sets.
        OkHttpUtils.post()
                .url("http://www.p2p-lending.example/LunaP2pAppBannerServlet")
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        requestListener.onError();
                    }

                    @Override
                    public void onResponse(String getBannerListInfo) {
                        requestListener.onResult(getBannerListInfo);
                    }
                });
    }
}
