package cn.miririx.app.usercenter.presenter;

import android.util.Log;

import cn.miririx.app.usercenter.contract.MessagePresenter;
import cn.miririx.app.usercenter.contract.MessageView;
import cn.miririx.app.usercenter.model.Impl.MessageModelImpl;
import cn.miririx.app.usercenter.model.MessageModel;
import cn.miririx.app.usercenter.callback.LifecycleCallback;

/**
 * Phone, hkey and type are fixed at construction, so each sendMessage sends the same values
 * again.
 */
public class MessagePresenterImpl implements MessagePresenter, MessageView {


	private LifecycleCallback view;
	private MessageModel model;
	private String phone;
	private String hkey;
	private String type;

	public MessagePresenterImpl(LifecycleCallback view, String phone, String hkey, String type) {
		this.view = view;
		this.phone = phone;
		this.hkey = hkey;
		this.type = type;
		model = new MessageModelImpl();
	}

	@Override
	public void sendMessage() {
		//处于发送状态的界面
		view.onSending();
		model.sendMessage(this, phone, hkey, type);
	}

	/**
	 * Both outcomes call onRequestEnd to leave the sending state. Only this one passes text on,
	 * through onVcodeResult.
	 */
	@Override
	public void showMessage(String data) {
		//回到正常的界面
		view.onRequestEnd();
		Log.e("message", data);
		view.onVcodeResult(data);
	}

	@Override
	public void clearMessage() {
		//回到正常的界面
		view.onRequestEnd();
	}
}
