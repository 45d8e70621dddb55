/*
 * Posts a page index as a form field to a URL the caller supplies and passes the raw result, or a
 * bare failure signal, to the LoadingView. The call is queued asynchronously, so the method
 * returns before either callback runs.
 */
package cn.miririx.app.loancenter.model.Impl;

import cn.miririx.app.loancenter.model.BorrowListModel;
import cn.miririx.app.usercenter.contract.LoadingView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BorrowListModelImpl implements BorrowListModel
{
    @Override
    public void getBorrowList(final LoadingView requestListener, String index, String requestUrl)
    {
        OkHttpUtils
                .post()
                .url(requestUrl)
                .addParams("index", index)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e)
                    {
                        // The failure details are discarded; the listener only learns that the
                        // request failed.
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
