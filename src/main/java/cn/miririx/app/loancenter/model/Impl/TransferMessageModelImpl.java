/*
 * Posts eid to a fixed endpoint and passes the raw response, or a bare failure, to the
 * LoadingView. It takes the same input as the transfer detail model, but sends eid in a POST form
 * body instead of a query string. The call is asynchronous.
 */
package cn.miririx.app.loancenter.model.Impl;

import cn.miririx.app.loancenter.model.TransferMessageModel;
import cn.miririx.app.usercenter.contract.LoadingView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class TransferMessageModelImpl implements TransferMessageModel
{
    @Override
    public void getTransferMessage(final LoadingView requestListener, String eid)
    {
        OkHttpUtils.post()
                .url("http://www.lending.example/LunaP2pAppTransferServlet")
                .addParams("eid", eid)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e)
                    {
                        requestListener.onError();
                    }

                    @Override
                    public void onResponse(String response)
                    {
                        // The response is passed on unparsed.
                        requestListener.onResult(response);
                    }
                });
    }
}
