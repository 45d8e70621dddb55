/*
 * Drives LoanConfirmActivity under Robolectric against a freshly seeded backend to check bidding
 * on a loan: a plain bid, a bid on a loan with a bid password entered through PasswordDialog, and
 * amounts that are refused before anything is recorded. Each test opens the form through open,
 * which waits for the available balance to load, then types an amount and taps confirm. It then
 * reads both the screen and the backend's state directly, so assertions compare balances and the
 * bid list before and after each step.
 */
package cn.miririx.app.loancenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import backend.LendingBackend;
import backend.State;
import cn.miririx.app.Backend;
import cn.miririx.app.R;
import cn.miririx.app.loancenter.activity.LoanConfirmActivity;
import cn.miririx.app.util.PrivacyPrefs;
import cn.miririx.app.widget.PasswordDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.miririx.app.loancenter.Screens.dialogText;
import static cn.miririx.app.loancenter.Screens.tapDialogButton;
import static cn.miririx.app.loancenter.Screens.text;
import static cn.miririx.app.loancenter.Screens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 3: bidding on a loan (LoanConfirmActivity, PasswordDialog). */
@RunWith(RobolectricTestRunner.class)
public class BidTest {

    private LendingBackend backend;

    /**
     * Runs before each test: the backend is logged in as the test user, and the same credentials
     * are saved in PrivacyPrefs with the activation flag set to false, so the app also sees that
     * user as signed in.
     */
    @Before
    public void logIn() {
        backend = Backend.fresh();
        backend.login("tester");
        PrivacyPrefs.putString(RuntimeEnvironment.getApplication(), "username", "tester");
        PrivacyPrefs.putString(RuntimeEnvironment.getApplication(), "password", "0A1B2C");
        PrivacyPrefs.putBoolean(RuntimeEnvironment.getApplication(), "isIsNeedToActivated", false);
    }

    @Test
    public void bidSucceedsAndTheBackendHoldsIt() {
        Activity activity = open("1001");
        // The form shows 50000.00 as the most this user can bid, and whatever is typed into the
        // amount field is echoed into tv_should_loan_amount.
        assertEquals("50000.00", text(activity, R.id.tv_loan_canBidMaxAmount));
        ((EditText) activity.findViewById(R.id.et_loan_amount)).setText("1000");
        assertEquals("1000", text(activity, R.id.tv_should_loan_amount));
        activity.findViewById(R.id.btn_loan_confirm).performClick();
        Backend.await(() -> dialogText().contains("恭喜您.投标成功"));
        assertFalse(backend.sentInClear("LunaP2pAppBiddingServlet"));

        State.Bid bid = lastBid();
        assertEquals("1001", bid.loanId);
        assertEquals("tester", bid.username);
        // Worked numbers: the user had 50000 available and loan 1001 had 60000 left, so a 1000 bid
        // leaves 49000 and 59000.
        assertEquals(1000, bid.amount, 0);
        assertEquals(49000, backend.state().user("tester").available, 0);
        assertEquals(59000, backend.state().loan("1001").amountLeft, 0);

        // Tapping 确定 on the success dialog finishes the form.
        tapDialogButton("确定");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loanWithBidPasswordAsksForIt() {
        Activity activity = open("1002");
        ((EditText) activity.findViewById(R.id.et_loan_amount)).setText("1000");
        activity.findViewById(R.id.btn_loan_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PasswordDialog);
        assertTrue(dialog.isShowing());

        enterPassword(dialog, "wrong1");
        Backend.await(() -> "错误的投标密码".equals(ShadowToast.getTextOfLatestToast()));
        // Ten is the seeded bid count, so the wrong password added no bid.
        assertEquals(10, backend.state().bids.size());

        enterPassword(dialog, "dx2025"); // the dialog is still open after the refusal
        Backend.await(() -> dialogText().contains("恭喜您.投标成功"));
        assertFalse(backend.sentInClear("LunaP2pAppBiddingServlet"));
        assertEquals("1002", lastBid().loanId);
        // Loan 1002 ends at 49000 left after the 1000 bid.
        assertEquals(49000, backend.state().loan("1002").amountLeft, 0);
    }

    @Test
    public void emptyOrTooLargeAmountIsRefused() {
        Activity activity = open("1001");
        // With the amount field empty, the refusal toast is asserted right away with no await, so
        // the check happens before any backend call.
        activity.findViewById(R.id.btn_loan_confirm).performClick();
        assertEquals("请输入投标金额", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_loan_amount)).setText("60000");
        activity.findViewById(R.id.btn_loan_confirm).performClick();
        // 60000 is above the 50000 shown as the maximum, and this refusal only appears after a
        // wait; the bid count and the 50000 balance stay as seeded.
        Backend.await(() -> "大于最大投标金额".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, backend.state().bids.size());
        assertEquals(50000, backend.state().user("tester").available, 0);
    }

    /**
     * Builds the form with the loan id as the brid extra and returns only once the available
     * amount reads 50000.00, meaning the backend's reply has been displayed.
     */
    private Activity open(String brid) {
        final Activity activity = Robolectric.buildActivity(LoanConfirmActivity.class,
                new Intent().putExtra("brid", brid)).setup().get();
        Backend.await(() -> text(activity, R.id.tv_loan_availableAmount).equals("50000.00"));
        return activity;
    }

    /**
     * Takes the last element of the bid list as the newest bid; an empty list would throw.
     */
    private State.Bid lastBid() {
        return backend.state().bids.get(backend.state().bids.size() - 1);
    }

    /**
     * Types into the dialog's first EditText, then clicks every button under its decor view whose
     * label is 确定.
     */
    private static void enterPassword(Dialog dialog, String password) {
        views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(password);
        for (Button button : views(dialog.getWindow().getDecorView(), Button.class)) {
            if (button.getText().toString().equals("确定")) {
                button.performClick();
            }
        }
    }
}
