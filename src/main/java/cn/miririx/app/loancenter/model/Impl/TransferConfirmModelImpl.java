/*
 * Posts eid, safePassword and vcodePhone as form fields to a fixed endpoint and passes the result
 * to the LoadingView. Unlike the loan models, this method takes no URL argument, so changing the
 * target means editing this class. The parameters are sent without checks, and the call is
 * asynchronous.
 */
package cn.miririx.app.loancenter.model.Impl;

import cn.miririx.app.loancenter.model.TransferConfirmModel;
import cn.miririx.app.usercenter.contract.LoadingView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class TransferConfirmModelImpl implements TransferConfirmModel
{
    @Override
    public void getTransferConfirm(final LoadingView requestListener, String eid, String safePassword, String vcodePhone)
    {
        OkHttpUtils
                .post()
                .url("https://www.lending.example/LunaP2pAppTransferOKServlet")
                .addParams("eid", eid)
                .addParams("safePassword", safePassword)
                .addParams("vcodePhone", vcodePhone)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e)
                    {
                        // Only the fact of failure reaches the listener.
                        requestListener.onError();
                    }

                    @Override
                    public void onResponse(String response)
                    {
                        // The raw response is forwarded unparsed.
                        requestListener.onResult(response);
                    }
                });
    }
}
