/*
 * Loads the messages for one loan through LoanMessageModelImpl and forwards the outcome to a
 * ResultCallback view. Loading ends first on every reply. A reply containing "noLogin" never
 * reaches the view; instead a dialog asks the user to log in again and offers to open
 * LoginActivity. Failures show the no-data state. The stored context is used both to build the
 * dialog and to start the login screen.
 */
package cn.miririx.app.loancenter.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.miririx.app.loancenter.callback.ResultCallback;
import cn.miririx.app.loancenter.model.Impl.LoanMessageModelImpl;
import cn.miririx.app.loancenter.model.LoanMessageModel;
import cn.miririx.app.loancenter.presenter.LoanMessagePresenter;
import cn.miririx.app.usercenter.activity.LoginActivity;
import cn.miririx.app.usercenter.contract.LoadingView;

import me.drakeet.materialdialog.MaterialDialog;

public class LoanMessagePresenterImpl implements LoanMessagePresenter, LoadingView {
    private Context context;
    private ResultCallback view;
    private LoanMessageModel model;
    /**
     * Kept as a field so the button listeners can dismiss the dialog. Each "noLogin" reply
     * replaces it with a new dialog.
     */
    private MaterialDialog loginDialog;

    public LoanMessagePresenterImpl(ResultCallback view, Context context) {
        this.view = view;
        this.context = context;
        this.model = new LoanMessageModelImpl();
    }

    @Override
    public void onError() {
        view.onRequestEnd();
        view.showNoData();
    }

    @Override
    public void onResult(String msg) {
        view.onRequestEnd();
        // Matches the marker anywhere in the raw reply text, not as a parsed field. For example, a
        // reply whose message text merely contains "noLogin" also opens the dialog.
        if (msg.contains("noLogin")) {
            loginDialog = new MaterialDialog(context)
                    .setTitle("提示")
                    .setMessage("请重新登陆。")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the login screen starts, so it does
                            // not remain over this screen on return.
                            loginDialog.dismiss();
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loginDialog.dismiss();
                        }
                    });

            loginDialog.show();
        } else {
            view.onDataLoaded(msg);
        }
    }

    @Override
    public void loadLoanMessage(String borrowid, String url) {
        model.getLoanMessage(this, borrowid, url);
    }
}
