/*
 * Requests one page of records, filtered by a type code, as a form POST, then passes the raw reply
 * or a bare failure signal to the given LoadingView.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.TallListModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 按页码和类型查询账目列表
 */

public class TallListModelImpl implements TallListModel {

    @Override
    public void getTallList(final LoadingView requestListener, String index, String ptype) {
        // Both index and ptype are sent as strings exactly as given, and the page number is
        // neither checked nor converted here.
        OkHttpUtils.post().url("http://www.lending.example/LunaP2pAppTallyServlet?")
                .addParams("index", index)
                .addParams("ptype", ptype)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build().execute(new StringCallback() {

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
