/*
 * Sends three withdrawal-related POSTs that report to one RequestStatusPresenter: the withdrawal
 * itself, an amount query and a fee query. Each success calls onResult with the raw body and a
 * fixed URL string naming the endpoint, so one presenter can tell the three replies apart. Each
 * failure calls onError, which carries no tag, so the presenter cannot tell which request failed.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.RequestStatusPresenter;
import cn.miririx.app.usercenter.model.RequestStatusModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RequestStatusModelImpl implements RequestStatusModel {

    @Override
    /**
     * 申请提现
     */
    public void getRequestStatus(final RequestStatusPresenter statusListener, String mBankId, String mWithDrawAmount, String mHashSafePassword, String mDrawPhone) {
        // The four arguments go out as withdrawBankId, withdrawAmount, safePassowrd and
        // vcodePhone, each unchanged.
        OkHttpUtils.post()
                .url("https://www.p2p-lending.example/LunaP2pAppDrawingServlet")
                .addParams("withdrawBankId",mBankId)
                .addParams("withdrawAmount",mWithDrawAmount)
                .addParams("safePassowrd", mHashSafePassword)
                .addParams("vcodePhone", mDrawPhone)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        statusListener.onError();
                    }

                    @Override
                    public void onResponse(String getRequestStatusInfo) {
                        // The tag is a separate literal, not read from the request, so changing
                        // the request URL does not change what the presenter receives.
                        statusListener.onResult(getRequestStatusInfo, "http://www.p2p-lending.example/LunaP2pAppDrawingServlet");
                    }
                });
    }

    @Override
    /**
     * 申请提现金额相关信息
     * 可提现金额、
     */
    public void getRequestWithDrawAmount(final RequestStatusPresenter statusListener, String withdrawamount) {
        OkHttpUtils.post()
                .url("http://www.p2p-lending.example/LunaP2pAppWithdrawServlet")
                .addParams("availableAmount", withdrawamount)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        statusListener.onError();
                    }

                    @Override
                    public void onResponse(String getMoneyInfo) {
                        // A presenter that compares tags must use exactly this string to recognise
                        // the amount reply.
                        statusListener.onResult(getMoneyInfo, "http://www.p2p-lending.example/LunaP2pAppWithdrawServlet");
                    }
                });
    }

    /**
     * @param statusListener
     * @param withdrawamount 提现金额
     * 得到提现手续费
     */
    @Override
    public void getRequestWithDrawFee(final RequestStatusPresenter statusListener, String withdrawamount) {
        OkHttpUtils.post()
                .url("http://www.p2p-lending.example/LunaP2pAppWithdrawFeeServlet")
                .addParams("withdrawAmount", withdrawamount)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        statusListener.onError();
                    }

                    @Override
                    public void onResponse(String getFeeInfo) {
                        // The fee reply carries its own tag string, distinct from the other two
                        // replies.
                        statusListener.onResult(getFeeInfo, "http://www.p2p-lending.example/LunaP2pAppWithdrawFeeServlet");
                    }
                });
    }
}
