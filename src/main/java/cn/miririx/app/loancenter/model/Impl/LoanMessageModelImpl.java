/*
 * Posts brid to a URL the caller supplies and passes the raw response, or a bare failure, to the
 * LoadingView. It matches the borrow detail request, except that brid is sent as a POST form field
 * instead of a GET query parameter. The call is asynchronous.
 */
package cn.miririx.app.loancenter.model.Impl;

import cn.miririx.app.loancenter.model.LoanMessageModel;
import cn.miririx.app.usercenter.contract.LoadingView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LoanMessageModelImpl implements LoanMessageModel
{
    @Override
    public void getLoanMessage(final LoadingView requestListener, String brid, String requestUrl)
    {
        OkHttpUtils
                .post()
                .url(requestUrl)
                .addParams("brid", brid)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e)
                    {
                        // No error details reach the listener.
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
