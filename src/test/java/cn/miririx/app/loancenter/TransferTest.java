/*
 * Drives the debt-transfer screens under Robolectric against a test backend, and checks both the
 * screens and the backend state afterwards. Setup gives each test a new backend with the tester
 * account logged in, so figures such as the 50000.00 available balance start out the same in every
 * test. After a tap, the tests wait with Backend.await or idle the main looper before reading
 * views, because replies and delayed loads arrive asynchronously. The private helpers open the
 * title popup menu, type into the password dialog and check which list fragment is visible. Those
 * helpers rely on the Screens helpers to find views and dialog buttons.
 */
package cn.miririx.app.loancenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.LendingBackend;
import cn.miririx.app.Backend;
import cn.miririx.app.R;
import cn.miririx.app.activity.MainActivity;
import cn.miririx.app.fragment.TransferFragment;
import cn.miririx.app.loancenter.activity.TransferAndLoanActivity;
import cn.miririx.app.loancenter.activity.TransferConfirmActivity;
import cn.miririx.app.loancenter.activity.TransferDetailActivity;
import cn.miririx.app.loancenter.fragment.ExperienceLoanListFragment;
import cn.miririx.app.loancenter.fragment.LoanListFragment;
import cn.miririx.app.loancenter.fragment.TransferListFragment;
import cn.miririx.app.usercenter.activity.ActivityRecharge;

import static cn.miririx.app.loancenter.Screens.dialogText;
import static cn.miririx.app.loancenter.Screens.tapDialogButton;
import static cn.miririx.app.loancenter.Screens.text;
import static cn.miririx.app.loancenter.Screens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Debt transfers: the three-list title menu, browsing and buying a transfer. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    private LendingBackend backend;

    @Before
    public void setUp() {
        backend = Backend.fresh();
        backend.login("tester");
    }

    @Test
    public void flagAndTitleMenuSwitchBetweenTransferLoanAndExperienceLists() {
        // Each row pairs the "flag" extra with the title it should produce, in the same order as
        // the fragment classes below it and the row counts {6, 2, 2}.
        String[][] starts = {{"loan", "投资理财"}, {"experience", "体验标"}, {"transfer", "债权转让"}};
        Class<?>[] lists = {LoanListFragment.class, ExperienceLoanListFragment.class, TransferListFragment.class};
        TransferAndLoanActivity activity = null;
        // The loop leaves the transfer-flag activity in activity, so the menu steps below start
        // from the transfer list.
        for (int i = 0; i < starts.length; i++) {
            activity = Robolectric.buildActivity(TransferAndLoanActivity.class,
                    new Intent().putExtra("flag", starts[i][0])).setup().get();
            assertEquals(starts[i][1], text(activity, R.id.tv_top_title));
            // The inline array picks the expected row count for run i, so the transfer flag (i =
            // 2) expects 2 rows in TransferListFragment.
            assertShownList(activity, lists[i], new int[]{6, 2, 2}[i]);
        }
        // From the transfer list: the menu's 体验标 item, then its 投资理财 item.
        pickMenuItem(activity, 2);
        // The menu sets the title with surrounding spaces, unlike the flag path, so the exact
        // string is compared.
        assertEquals(" 体验标 ", text(activity, R.id.tv_top_title));
        assertShownList(activity, ExperienceLoanListFragment.class, 2);
        // Position 1 of the same popup returns to the loan list, which again shows 6 rows.
        pickMenuItem(activity, 1);
        assertEquals("投资理财", text(activity, R.id.tv_top_title));
        assertShownList(activity, LoanListFragment.class, 6);
    }

    @Test
    public void browseTransfersSeeOneAndBuyIt() {
        // TransferFragment's menu casts its host to MainActivity, so it lives there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TransferFragment fragment = new TransferFragment();
        // commitNow attaches the fragment at once, so its view exists before the looper is
        // advanced for the list's delayed first load.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        final ListView rows = (ListView) fragment.getView().findViewById(R.id.lv_transfer_list);
        // Two on-sale transfers are expected; tapping row 0 must start the detail screen for
        // transfer 3001.
        Backend.await(() -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // getNextStartedActivity consumes the recorded intent, and the same intent then builds the
        // real detail activity.
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        assertEquals("3001", detailIntent.getStringExtra("eid"));

        final TransferDetailActivity detail = Robolectric.buildActivity(TransferDetailActivity.class, detailIntent).setup().get();
        // The detail price loads asynchronously, so the test waits for it before committing the
        // purchase.
        Backend.await(() -> text(detail, R.id.tv_price).equals("今日价格4900.00"));
        detail.findViewById(R.id.btn_transfer_commit).performClick();

        final TransferConfirmActivity confirm = Robolectric.buildActivity(TransferConfirmActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Both figures come from the confirm screen's replies: the 4900.00 price to pay and the
        // buyer's 50000.00 available balance.
        Backend.await(() -> text(confirm, R.id.tv_transfer_calculatedSuccessAmountD).equals("4900.00"));
        assertEquals("50000.00元", text(confirm, R.id.tv_transfer_availableAmountD));
        confirm.findViewById(R.id.btn_vcode).performClick();
        // The code counts as sent only once the backend holds an SMS code and the toast shows the
        // masked phone number.
        Backend.await(() -> backend.lastSmsCode() != null && "验证码已发送至138****8000".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) confirm.findViewById(R.id.et_transfer_vcode)).setText(backend.lastSmsCode());
        confirm.findViewById(R.id.btn_transfer_confirm_commit).performClick();
        // The commit opens the password dialog, and only the correct trade password leads to the
        // success dialog.
        enterPassword("trade123");
        Backend.await(() -> dialogText().contains("恭喜您.债权转让成功"));
        assertFalse(backend.sentInClear("LunaP2pAppTransferOKServlet"));

        assertEquals("sold", backend.state().transfer("3001").state);
        assertEquals("tester", backend.state().transfer("3001").buyer);
        // The buyer's 50000 available minus the 4900 price gives 45100, and the seller's balance
        // is checked to be 24900.
        assertEquals(45100.0, backend.state().user("tester").available, 0.001);
        assertEquals(24900.0, backend.state().user("lisi").available, 0.001);
    }

    @Test
    public void aFailedPullOrLoadMoreOfTransfersCanBeTriedAgain() {
        // A page size of 0 makes every page request fail, so both the first pull and a load-more
        // fail.
        backend.state().pageSize = 0; // the stand-in cannot page by 0 and replies success false
        TransferAndLoanActivity activity = Robolectric.buildActivity(TransferAndLoanActivity.class,
                new Intent().putExtra("flag", "transfer")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the list's delayed first pull
        // Waits for the failed first reply before the retry helper drives the pull and load-more
        // views.
        Screens.awaitReplies();
        Screens.failedPagesAreAskedAgain(backend, activity.findViewById(R.id.rl_listview_refresh),
                (ListView) activity.findViewById(R.id.lv_transfer_list), 1, 1, 2);
    }

    @Test
    public void afterARechargeTheBuyButtonWorksAgain() {
        // 1000 is below the 4900.00 price, so the confirm screen should disable its buy button.
        backend.state().user("tester").available = 1000;
        ActivityController<TransferConfirmActivity> controller = Robolectric.buildActivity(TransferConfirmActivity.class,
                new Intent().putExtra("eid", "3001")).setup();
        final TransferConfirmActivity confirm = controller.get();
        final Button commit = (Button) confirm.findViewById(R.id.btn_transfer_confirm_commit);
        Backend.await(() -> commit.getText().toString().equals("可用金额不足"));
        assertFalse(commit.isEnabled());

        confirm.findViewById(R.id.tv_recharge).performClick();
        assertEquals(ActivityRecharge.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // Pausing, stopping and then restarting and resuming mirrors a return from the recharge
        // screen, and the screen reloads the balance on resume.
        controller.pause().stop();
        backend.state().user("tester").available = 10000; // the recharge went through
        controller.restart().resume();
        // After the reload, 10000 covers the 4900 price, so the button reads 确认购买 again and is
        // enabled.
        Backend.await(() -> text(confirm, R.id.tv_transfer_availableAmountD).equals("10000.00元"));
        assertEquals("确认购买", commit.getText().toString());
        assertTrue(commit.isEnabled());
    }

    @Test
    public void buyingOnesOwnTransferIsRefusedAndClosesTheScreen() {
        // Transfer 3002 is one the logged-in user cannot buy, so the screen shows a refusal dialog
        // as soon as it loads.
        final TransferConfirmActivity confirm = Robolectric.buildActivity(TransferConfirmActivity.class,
                new Intent().putExtra("eid", "3002")).setup().get();
        Backend.await(() -> dialogText().contains("不能购买自己的债权"));
        tapDialogButton("确定");
        // Confirming the refusal dialog finishes the confirm screen rather than leaving it open.
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void missingCodeEmptyAndWrongTradePasswordDoNotBuy() {
        final TransferConfirmActivity confirm = Robolectric.buildActivity(TransferConfirmActivity.class,
                new Intent().putExtra("eid", "3001")).setup().get();
        Backend.await(() -> text(confirm, R.id.tv_transfer_calculatedSuccessAmountD).equals("4900.00"));
        // With no SMS code typed, the commit is stopped locally with a toast and no password
        // dialog opens.
        confirm.findViewById(R.id.btn_transfer_confirm_commit).performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());

        confirm.findViewById(R.id.btn_vcode).performClick();
        Backend.await(() -> backend.lastSmsCode() != null);
        ((EditText) confirm.findViewById(R.id.et_transfer_vcode)).setText(backend.lastSmsCode());
        confirm.findViewById(R.id.btn_transfer_confirm_commit).performClick();
        // An empty password is refused on the screen itself, so the toast is checked without
        // waiting.
        enterPassword("");
        assertEquals("请输入交易密码", ShadowToast.getTextOfLatestToast());
        enterPassword("test123");
        // A non-empty wrong password reaches the backend, and its reply produces the toast.
        Backend.await(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failed attempt changes anything: the transfer stays on sale and the balance
        // stays at 50000.
        assertEquals("onSale", backend.state().transfer("3001").state);
        assertEquals(50000.0, backend.state().user("tester").available, 0.001);
    }

    /** Types into the screen's PasswordDialog and taps its confirm button. */
    private static void enterPassword(String password) {
        // Uses the first EditText in the latest dialog's view tree, which is the password field.
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).get(0).setText(password);
        tapDialogButton("确定");
    }

    private static void pickMenuItem(Activity activity, int position) {
        // Tapping the title opens the list-switch popup, which is read back from the application
        // shadow's latest popup window.
        activity.findViewById(R.id.tv_top_title).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.menulist);
        // The item view from the adapter is passed with its position as both position and id, just
        // as a real row click would be.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        // Idling lets the selection's switch and the popup's dismissal run before the popup is
        // checked as closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }

    /** The only list fragment not hidden is of the given type and shows the given number of rows. */
    private static void assertShownList(FragmentActivity activity, Class<?> type, final int rows) {
        // Advances the looper 200 ms so the shown fragment's delayed first load can start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Hidden fragments stay attached to the manager, so only non-hidden ones are counted,
            // and exactly one may remain.
            if (!f.isHidden()) shown.add(f);
        }
        assertEquals(1, shown.size());
        assertEquals(type, shown.get(0).getClass());
        final ListView list = views(shown.get(0).getView(), ListView.class).get(0);
        // The first ListView inside the fragment must reach the given row count, for example 6 for
        // the loan list.
        Backend.await(() -> list.getAdapter().getCount() == rows);
    }
}
