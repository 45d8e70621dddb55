/*
 * Exercises the withdraw screen for tester with an available balance of 250000, through the amount
 * checks, SMS code, fee, confirmation dialog, trade password dialog and the status screen. setUp
 * builds the screen with the available amount as an extra and waits until the card list has an
 * adapter and the amount is shown. fillAmountAndCode() must run before submit(), because a
 * submission needs the code and the fee reply. submit() clicks through the two dialogs in order,
 * each found as the latest dialog with the recursive find(). Results are checked both on screen
 * and in the backend's balances.
 */
package cn.miririx.app.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.LendingBackend;
import cn.miririx.app.Backend;
import cn.miririx.app.R;
import cn.miririx.app.usercenter.activity.WithdrawActivity;
import cn.miririx.app.usercenter.activity.WithdrawStatusActivity;
import cn.miririx.app.widget.PasswordDialog;
import cn.miririx.app.widget.WithdrawConfirmDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdraw to the bound card: maximum, fee, SMS code, confirmation, trade password and result. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private LendingBackend backend;
    /**
     * Reassigned in the refusal test to a screen for another user, so text() always reads the
     * current screen.
     */
    private WithdrawActivity screen;

    @Before
    public void setUp() {
        backend = Backend.fresh();
        backend.login("tester");
        // A balance where single-precision floats no longer hold every cent.
        backend.state().user("tester").available = 250000;
        // The extra and the backend balance are set to the same amount, so the screen's maximum
        // matches the server's.
        screen = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent().putExtra("availableAmount", "250000.00")).setup().get();
        final ListView cards = (ListView) screen.findViewById(R.id.lv_bank);
        // Both the card list adapter and the shown amount must be in place before a test starts
        // typing.
        Backend.await(() -> cards.getAdapter() != null && "250000.00".equals(text(R.id.tv_availableAmount)));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the amount, asks for the SMS code (which also loads the fee), waits for both replies and types the code. */
    private void fillAmountAndCode(String amount) {
        ((EditText) screen.findViewById(R.id.et_withdraw_amount)).setText(amount);
        // The toast count is read before the click so that the wait requires a new toast, not one
        // left from earlier.
        final int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.btn_vcode).performClick();
        // The fee must be 0.00; any other fee keeps the wait from succeeding.
        Backend.await(() -> ShadowToast.shownToastCount() > toasts && "0.00".equals(text(R.id.tv_withdraw_fee)));
        ((EditText) screen.findViewById(R.id.et_get_code)).setText(backend.lastSmsCode());
    }

    /** 提现, 确定 in the confirmation, then the trade password and 确定 in the password dialog. */
    private void submit(String tradePassword) {
        screen.findViewById(R.id.btn_withdraw).performClick();
        // The confirmation dialog must be the most recent one, or the type check fails before any
        // click.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof WithdrawConfirmDialog);
        find(confirm.getWindow().getDecorView(), Button.class, "确定").performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        assertTrue(password instanceof PasswordDialog);
        // With no text given, find returns the first EditText in the password dialog.
        find(password.getWindow().getDecorView(), EditText.class, null).setText(tradePassword);
        find(password.getWindow().getDecorView(), Button.class, "确定").performClick();
    }

    /** The first view of the type (with the text, if given) in a dialog's view tree. */
    private static <T extends TextView> T find(View view, Class<T> type, String text) {
        // Depth-first and pre-order: the view itself is checked before its children, and the first
        // match in child order wins.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        // No match returns null, so a caller that clicks the result throws a NullPointerException
        // when the view is absent.
        return null;
    }

    @Test
    public void withdrawalIsSubmittedAndItsResultShown() {
        // 200000.01 lies where floats are 1/64 apart, so as a float it would become 200000.015625
        // and print as 200000.02; the checks below expect the exact cents.
        fillAmountAndCode("200000.01");
        submit("trade123");
        // The loading dialog comes first; wait for the success dialog that the reply opens.
        Backend.await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "提现申请已提交") != null);
        View success = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Confirming the success dialog starts the status screen checked next.
        find(success, Button.class, "确定").performClick();

        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(WithdrawStatusActivity.class.getName(), result.getComponent().getClassName());
        WithdrawStatusActivity status = Robolectric.buildActivity(WithdrawStatusActivity.class, result).setup().get();
        // The card is identified by its last four digits.
        assertTrue(((TextView) status.findViewById(R.id.tv_banknameandid)).getText().toString().endsWith("尾号3445"));
        assertEquals("200000.01", ((TextView) status.findViewById(R.id.tv_withdraw_acount)).getText().toString());
        assertEquals("200000.01", ((TextView) status.findViewById(R.id.tv_amount_total)).getText().toString());
        // 250000 - 200000.01 = 49999.99 stays available.
        assertEquals(49999.99, backend.state().user("tester").available, 0.001);
        // The withdrawn amount is frozen rather than removed.
        assertEquals(200000.01, backend.state().user("tester").frozen, 0.001);
        assertFalse(backend.sentInClear("LunaP2pAppDrawingServlet"));
    }

    @Test
    public void emptyOrTooLargeAmountsAndWrongPasswordsAreRefused() {
        screen.findViewById(R.id.btn_withdraw).performClick();
        // Checked straight after the click with no wait, so the empty amount is refused
        // synchronously.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        fillAmountAndCode("1000");
        EditText amount = (EditText) screen.findViewById(R.id.et_withdraw_amount);
        // One cent over the maximum of 250000.00.
        amount.setText("250000.01");
        screen.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("提现金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());

        amount.setText("1000");
        submit("wrong1");
        Backend.await(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong trade password leaves the balance exactly unchanged.
        assertEquals(250000.0, backend.state().user("tester").available, 0);

        // wangwu has no bound card.
        backend.login("wangwu");
        // A new screen for the other user replaces the field, so later helpers act on it.
        screen = Robolectric.buildActivity(WithdrawActivity.class, new Intent().putExtra("availableAmount", "5000.00")).setup().get();
        Backend.await(() -> "5000.00".equals(text(R.id.tv_availableAmount)));
        fillAmountAndCode("1000");
        screen.findViewById(R.id.btn_withdraw).performClick();
        // Also checked without waiting, so the missing card is detected on the click itself.
        assertEquals("未绑定银行卡", ShadowToast.getTextOfLatestToast());
    }
}
