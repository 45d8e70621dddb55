/*
 * Submits a real name and an ID number for verification and reacts to the server's reply. A click
 * shows the loading dialog and sends both trimmed fields through RealNameAuthModelImpl. The
 * anonymous LoadingView hides the dialog on either outcome, then passes an error to
 * onRequestFailed and a reply to onInput. onInput parses the reply as a Status and closes the
 * screen only when it reports success.
 */
package cn.miririx.app.usercenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.usercenter.callback.InputCallback;
import cn.miririx.app.usercenter.contract.LoadingView;
import cn.miririx.app.usercenter.model.Impl.RealNameAuthModelImpl;
import cn.miririx.app.usercenter.model.entity.Status;
import cn.miririx.app.widget.LoadingDialog;
import cn.miririx.app.widget.ToastUtils;

import com.google.gson.Gson;

/**
 * Real-name verification screen. The server reply arrives in onInput, and showLoading,
 * hideLoading and onRequestFailed drive the loading dialog and the failure toast.
 */
public class UserAuthActivity extends BaseActivity implements View.OnClickListener,InputCallback {
    private TextView titleView;
    private LoadingDialog loadingDialog;
    private Button commitButton;
    private TextView userNameView;
    private EditText idNumberEdit,realNameEdit;

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_top_title);
        // The dialog is created once here and then shared by showLoading and hideLoading for every
        // request.
        loadingDialog = new LoadingDialog(this,getResources().getString(R.string.msg_load_ing));
        commitButton = (Button) findViewById(R.id.btn_commit_user_auth);
        commitButton.setOnClickListener(this);
        userNameView= (TextView) findViewById(R.id.tv_user_name);
        idNumberEdit= (EditText) findViewById(R.id.et_user_idnumber);
        realNameEdit= (EditText) findViewById(R.id.et_user_realname);
    }

    @Override
    public void onInput(String response) {
        // Gson returns null for a null or empty reply, and in that case no toast is shown and the
        // screen stays open.
        Status status= new Gson().fromJson(response,Status.class);
        if(null!=status){
            if(status.isSuccess()){
                ToastUtils.show(this, "实名认证成功", Toast.LENGTH_SHORT);
                finish();
            } else{
                // The duplicate-ID error gets its own toast, and the general failure toast on the
                // next step is shown after it as well.
                if("idNumberMustUnique".equals(status.getErrorlog())){
                    ToastUtils.show(this, "身份证必须唯一", Toast.LENGTH_SHORT);
                }
                ToastUtils.show(this, "实名认证失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_user_auth);
    }

    @Override
    protected void initData() {
        titleView.setText("实名认证");
    }

    @Override
    public void showLoading() {
    // showLoading shows the loading dialog and hideLoading dismisses it, so a request that gets
    // showLoading without a later hideLoading leaves the dialog on screen.
    loadingDialog.show();
    }

    @Override
    public void hideLoading() {
    loadingDialog.dismiss();
    }

    @Override
    public void onRequestFailed() {
        ToastUtils.show(this,"请求失败....",Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown before the request starts. Both callbacks below call hideLoading
        // first, so it is dismissed whichever way the request ends.
        showLoading();
        // The real name is passed first and the ID number second, and both are trimmed of
        // surrounding spaces before sending.
        new RealNameAuthModelImpl().getRealNameResult(new LoadingView() {
            @Override
            public void onError() {
                hideLoading();
                onRequestFailed();
            }

            @Override
            public void onResult(String reply) {
                hideLoading();
                onInput(reply);
            }
        }, realNameEdit.getText().toString().trim(), idNumberEdit.getText().toString().trim());
    }
}
