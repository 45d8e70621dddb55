/*
 * Posts a page index to a fixed endpoint and passes the raw response or a bare failure to the
 * LoadingView. It is the transfer counterpart of the borrow list model, but it takes no URL
 * argument. The request runs asynchronously, so results arrive only through the callbacks.
 */
package cn.miririx.app.loancenter.model.Impl;

import cn.miririx.app.loancenter.model.TransferListModel;
import cn.miririx.app.usercenter.contract.LoadingView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class TransferListModelImpl implements TransferListModel
{
    @Override
    public void getTransferList(final LoadingView requestListener, String index)
    {
        OkHttpUtils
                .post()
                .url("http://www.lending.example/LunaP2pAppTransferListServlet")
                .addParams("index", index)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e)
                    {
                        // The failure details are not passed on.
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
