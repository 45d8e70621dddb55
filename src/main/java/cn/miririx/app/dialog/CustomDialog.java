/*
 * Password prompt dialog: it inflates a layout with a title, an input field and a confirm button,
 * and hands the trimmed text to the hosting activity. The host must implement PasswordListener, or
 * the click fails on the cast.
 */
package cn.miririx.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.miririx.app.R;

public class CustomDialog extends DialogFragment {


    private TextView titleView;

    private EditText passwordInput;
    private Button confirmButton;


    public interface PasswordListener {
        void onPasswordInput(String password);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflated with no parent because the AlertDialog supplies the window.
        View view = inflater.inflate(R.layout.fragment_pw_dialog, null);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        passwordInput = (EditText) view.findViewById(R.id.et_loan_pw);
        confirmButton = (Button) view.findViewById(R.id.btn_loan_pw);

        titleView.setText("请输入投标密码");

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are dropped, so input of only spaces arrives as an empty
                // string.
                String password = passwordInput.getText().toString().trim();
                PasswordListener passwordListener = (PasswordListener) getActivity();
                // The dialog is not dismissed here; closing it is left to the listener.
                passwordListener.onPasswordInput(password);
            }
        });

        builder.setView(view);

        return builder.create();
    }



}
