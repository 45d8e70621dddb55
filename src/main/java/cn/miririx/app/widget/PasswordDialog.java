/*
 * Wraps dialog_password. The private constructor finds the views and wires each button to the
 * listener. PasswordDialogBuilder is the only way to create one, and it copies its stored title,
 * texts, listener and cancelable flag onto the new dialog. Callers read what was typed with
 * getPassword and can reset it with clearInput between attempts.
 */
package cn.miririx.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.miririx.app.R;

/**
 * 密码输入对话框: 标题, 提示, 密码框, 确定/取消按钮, 以及文字不为空时才显示的"忘记密码"链接。
 * 每个按钮回调监听器的对应方法, 关闭由调用方决定。
 */
public class PasswordDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private EditText passwordEdit;
    private TextView forgotView;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Each click handler calls this directly, so it has to be set before the dialog is shown.
     */
    private PasswordDialogListener listener;

    public interface PasswordDialogListener {
        void onPasswordConfirm();

        void onPasswordCancel();

        void onForgotPassword();
    }

    /**
     * The title feature must be requested before setContentView, as the platform requires.
     */
    private PasswordDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_password);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        messageView = (TextView) findViewById(R.id.tv_dialog_message);
        passwordEdit = (EditText) findViewById(R.id.et_dialog_password);
        forgotView = (TextView) findViewById(R.id.tv_dialog_forgot);
        cancelButton = (Button) findViewById(R.id.btn_dialog_negative);
        confirmButton = (Button) findViewById(R.id.btn_dialog_positive);
        forgotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onForgotPassword();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPasswordCancel();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPasswordConfirm();
            }
        });
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setForgotText(String text) {
        forgotView.setText(text);
        // Null or "" hides the link entirely, so a builder given no forgot text shows no link.
        forgotView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void clearInput() {
        passwordEdit.setText("");
    }

    /**
     * Replaces the listener the builder set, so it can be swapped after build.
     */
    public void setListener(PasswordDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the field's current text, which is "" when nothing was typed.
     */
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    public static class PasswordDialogBuilder {

        private Context context;
        private String title;
        private PasswordDialogListener listener;
        private String confirmText;
        private String cancelText;
        private String forgotText;
        /**
         * Defaults to false, so a dialog built without setCancelable ignores the back key.
         */
        private boolean cancelable;

        public PasswordDialogBuilder(Context context) {
            this.context = context;
        }

        public PasswordDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PasswordDialogBuilder setListener(PasswordDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public PasswordDialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public PasswordDialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public PasswordDialogBuilder setForgotText(String forgotText) {
            this.forgotText = forgotText;
            return this;
        }

        public PasswordDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each field is applied even if it was never set; a null title or button text shows as
         * empty, because TextView treats null as "".
         */
        public PasswordDialog build() {
            PasswordDialog dialog = new PasswordDialog(context);
            dialog.setTitleText(title);
            dialog.setListener(listener);
            dialog.setConfirmText(confirmText);
            // There is no setter for the cancel text, so the builder writes to the button
            // directly.
            dialog.cancelButton.setText(cancelText);
            dialog.setForgotText(forgotText);
            // The message is not part of the builder; call setMessage on the built dialog.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
