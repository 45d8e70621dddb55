/*
 * Wraps dialog_withdraw_confirm. The private constructor finds the title, amount, fee, bank and
 * account views and wires both buttons to the listener. WithdrawConfirmDialogBuilder is the only
 * way to create one, and build copies every stored value onto the new dialog. The strings are
 * displayed exactly as passed; nothing is computed here, and the button handlers do not dismiss
 * the dialog.
 */
package cn.miririx.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.miririx.app.R;

/**
 * 提现确认对话框: 金额, 手续费, 到账银行, 银行卡号; 两个按钮回调监听器。
 */
public class WithdrawConfirmDialog extends Dialog {

    private TextView titleView;
    private TextView amountView;
    private TextView feeView;
    private TextView bankTypeView;
    private TextView accountView;
    private Button positiveButton;
    private Button negativeButton;
    /**
     * Each button handler calls this directly, so it has to be set before the dialog is shown.
     */
    private WithdrawConfirmListener listener;

    public interface WithdrawConfirmListener {
        void onConfirm();

        void onConfirmCancel();
    }

    private WithdrawConfirmDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, which the platform enforces with
        // an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw_confirm);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        amountView = (TextView) findViewById(R.id.tv_withdraw_amount);
        feeView = (TextView) findViewById(R.id.tv_withdraw_fee);
        bankTypeView = (TextView) findViewById(R.id.tv_withdraw_bank);
        accountView = (TextView) findViewById(R.id.tv_withdraw_account);
        negativeButton = (Button) findViewById(R.id.btn_dialog_negative);
        positiveButton = (Button) findViewById(R.id.btn_dialog_positive);
        // Cancel maps to onConfirmCancel and the positive button to onConfirm; the caller decides
        // whether to close the dialog.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirmCancel();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }

    /**
     * 标题显示在对话框自己的标题栏里。
     */
    @Override
    public void setTitle(CharSequence title) {
        // Because this overrides Dialog.setTitle, both build and any outside caller write into
        // titleView rather than into the window title, which FEATURE_NO_TITLE hides.
        titleView.setText(title);
    }

    public void setAmount(String amount) {
        amountView.setText(amount);
    }

    public void setFee(String fee) {
        feeView.setText(fee);
    }

    public void setBankType(String bankType) {
        bankTypeView.setText(bankType);
    }

    public void setAccountMask(String accountMask) {
        // Shown verbatim; any masking of the card number happens before this call.
        accountView.setText(accountMask);
    }

    public void setPositiveText(String text) {
        positiveButton.setText(text);
    }

    public void setNegativeText(String text) {
        negativeButton.setText(text);
    }

    public void setListener(WithdrawConfirmListener listener) {
        // Can replace the builder's listener after build.
        this.listener = listener;
    }

    public static class WithdrawConfirmDialogBuilder {

        private Context context;
        private String title;
        private WithdrawConfirmListener listener;
        private String amount;
        private String fee;
        private String bankType;
        private String accountMask;
        private String positiveText;
        private String negativeText;
        /**
         * Defaults to false, so unless setCancelable(true) is called, the back key does not close
         * the dialog.
         */
        private boolean cancelable;

        public WithdrawConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public WithdrawConfirmDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public WithdrawConfirmDialogBuilder setListener(WithdrawConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public WithdrawConfirmDialogBuilder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public WithdrawConfirmDialogBuilder setFee(String fee) {
            this.fee = fee;
            return this;
        }

        public WithdrawConfirmDialogBuilder setBankType(String bankType) {
            this.bankType = bankType;
            return this;
        }

        public WithdrawConfirmDialogBuilder setAccountMask(String accountMask) {
            this.accountMask = accountMask;
            return this;
        }

        public WithdrawConfirmDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public WithdrawConfirmDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public WithdrawConfirmDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Every field is applied even if it was never set; unset texts are null and show as empty
         * text.
         */
        public WithdrawConfirmDialog build() {
            WithdrawConfirmDialog dialog = new WithdrawConfirmDialog(context);
            // This goes through the overridden setTitle, so the title lands in titleView.
            dialog.setTitle(title);
            dialog.setListener(listener);
            dialog.setAmount(amount);
            dialog.setFee(fee);
            dialog.setBankType(bankType);
            dialog.setAccountMask(accountMask);
            dialog.setPositiveText(positiveText);
            dialog.setNegativeText(negativeText);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
