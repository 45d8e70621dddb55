/*
 * Sends eid as a query parameter in a GET request to a fixed endpoint, then passes the raw
 * response or a bare failure to the LoadingView. It is the only transfer model here that uses GET;
 * the others use POST. The method returns before the asynchronous request completes.
 */
package cn.miririx.app.loancenter.model.Impl;

import cn.miririx.app.loancenter.model.TransferDetailModel;
import cn.miririx.app.usercenter.contract.LoadingView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class TransferDetailModelImpl implements TransferDetailModel
{
    @Override
    public void getTransferDetail(final LoadingView requestListener, String eid)
    {
        OkHttpUtils
                .get()
                .url("http://www.lending.example/LunaP2pAppTransferringServlet")
                .addParams("eid", eid)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e)
                    {
                        // The Call and the exception are dropped; the listener gets no cause.
                        requestListener.onError();
                    }

                    @Override
                    public void onResponse(String response)
                    {
                        requestListener.onResult(response);
                    }
                });

    }
}
