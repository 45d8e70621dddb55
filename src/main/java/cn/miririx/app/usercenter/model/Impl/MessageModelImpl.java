/*
 * Posts phone, hkey and type to send a message and reports to a MessageView: showMessage gets the
 * raw reply and clearMessage runs on failure.
 */
package cn.miririx.app.usercenter.model.Impl;

import cn.miririx.app.usercenter.contract.MessageView;
import cn.miririx.app.usercenter.model.MessageModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MessageModelImpl implements MessageModel {

    @Override
    /**
     * 发送验证码
     */
    public void sendMessage(final MessageView requestMessageListener, String phone, String hkey, String type) {
        OkHttpUtils.post()
                .url("https://www.p2p-lending.example/luna_ajax.do?")
                .addParams("phone", phone)
                .addParams("hkey", hkey)
                .addParams("type", type)
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On failure the view's message is cleared rather than an error being
                        // shown.
                        requestMessageListener.clearMessage();
                    }

                    @Override
                    public void onResponse(String getMessageInfo) {
                        requestMessageListener.showMessage(getMessageInfo);
                    }
                });
    }
    
}
