/*
 * Tests LoanFragment's two tabs and their lists, DiscoverFragment's title, the CustomDialog bid
 * password on LoanConfirmActivity, and how the list fragments ask again for a page that failed.
 * Fragments are added to MainActivity's container with commitNow, so their views exist right after
 * each transaction. List contents arrive from backend replies and are awaited, and money checks
 * read the backend's state after the bid.
 */
package cn.miririx.app.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.LendingBackend;
import cn.miririx.app.Backend;
import cn.miririx.app.R;
import cn.miririx.app.activity.MainActivity;
import cn.miririx.app.dialog.CustomDialog;
import cn.miririx.app.loancenter.Screens;
import cn.miririx.app.loancenter.activity.LoanConfirmActivity;

import static cn.miririx.app.loancenter.Screens.dialogText;
import static cn.miririx.app.loancenter.Screens.text;
import static cn.miririx.app.loancenter.Screens.views;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** LoanFragment's two tabs, DiscoverFragment's page, the CustomDialog bid password, and the lists after a failed page. */
@RunWith(RobolectricTestRunner.class)
public class TabsFragmentTest {

    /**
     * Reset before each test; the failure test changes pageSize on this state.
     */
    private LendingBackend backend;

    @Before
    public void setUp() {
        backend = Backend.fresh();
    }

    @Test
    public void loanFragmentTabsShowTheLoanAndTransferListsAndDiscoverShowsItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoanFragment loans = new LoanFragment();
        // commitNow runs the transaction at once, so getView is ready on the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, loans).commitNow();
        TabLayout tabs = (TabLayout) loans.getView().findViewById(R.id.tab_loan_title);
        assertEquals(2, tabs.getTabCount());
        assertEquals("热门推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("零钱宝", tabs.getTabAt(1).getText().toString());
        // 零钱宝 and five loans on the first tab; the two transfers on sale on the second.
        assertRows(loans, 0, R.id.lv_loan_list, 6);
        tabs.getTabAt(1).select();
        assertRows(loans, 1, R.id.lv_transfer_list, 2);
        // Its view made anew (as when its tab is left and shown again) holds both pages again.
        main.getSupportFragmentManager().beginTransaction().detach(loans).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(loans).commitNow();
        // Looked up again because the view was recreated when the fragment was reattached.
        final ViewPager pager = (ViewPager) loans.getView().findViewById(R.id.vp_loan_list);
        Backend.await(() -> pager.findViewById(R.id.lv_loan_list) != null && pager.findViewById(R.id.lv_transfer_list) != null
                && ((ListView) pager.findViewById(R.id.lv_loan_list)).getAdapter().getCount() == 6
                && ((ListView) pager.findViewById(R.id.lv_transfer_list)).getAdapter().getCount() == 2);

        DiscoverFragment discover = new DiscoverFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, discover).commitNow();
        assertEquals("发现", views(discover.getView(), TextView.class).get(0).getText().toString());
    }

    @Test
    public void customDialogHandsTheTypedBidPasswordToLoanConfirm() {
        backend.login("tester");
        // Loan 1002 is the one the seed protects with a bid password.
        final LoanConfirmActivity confirm = Robolectric.buildActivity(LoanConfirmActivity.class,
                new Intent().putExtra("brid", "1002")).setup().get();
        // Waits until the available amount from the backend, 50000 in the seed, is shown.
        Backend.await(() -> text(confirm, R.id.tv_loan_availableAmount).contains("50000"));
        // The screen takes the amount when 确定投标 is tapped; loan 1002 asks for a bid password.
        ((EditText) confirm.findViewById(R.id.et_loan_amount)).setText("1000");
        confirm.findViewById(R.id.btn_loan_confirm).performClick();

        // CustomDialog is a framework DialogFragment whose host must be its PasswordListener.
        CustomDialog dialog = new CustomDialog();
        // Shown on the framework fragment manager, not the support one, with the confirm screen as
        // its host.
        dialog.show(confirm.getFragmentManager(), "pw");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入投标密码", ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString());
        EditText password = (EditText) dialog.getDialog().findViewById(R.id.et_loan_pw);
        password.setText("wrong1");
        dialog.getDialog().findViewById(R.id.btn_loan_pw).performClick();
        // A wrong password is refused, and the loan's amount left stays at 50000.
        Backend.await(() -> "错误的投标密码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50000.0, backend.state().loan("1002").amountLeft, 0.001);

        password.setText("dx2025");
        dialog.getDialog().findViewById(R.id.btn_loan_pw).performClick();
        Backend.await(() -> dialogText().contains("恭喜您.投标成功"));
        // A bid of 1000 lowers both the loan's amount left and the user's available money from
        // 50000 to 49000.
        assertEquals(49000.0, backend.state().loan("1002").amountLeft, 0.001);
        assertEquals(49000.0, backend.state().user("tester").available, 0.001);
    }

    @Test
    public void theListsAskAgainForAPageThatFailed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A page size of 0 makes the stand-in fail every list page (systemError); 1 gives two pages.
        backend.state().pageSize = 0;
        LoanFragment loans = new LoanFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, loans).commitNow();
        ViewPager pager = (ViewPager) loans.getView().findViewById(R.id.vp_loan_list);
        shadowOf(Looper.getMainLooper()).idle();
        // The LoanFragment's second page holds the transfer list.
        askAgainAfterFailures((Fragment) pager.getAdapter().instantiateItem(pager, 1), R.id.lv_transfer_list);
        // ExperienceLoanFragment and TransferFragment are each put into the container in turn,
        // with pageSize set to 0 first so their first page fails.
        Fragment[] lists = {new ExperienceLoanFragment(), new TransferFragment()};
        int[] listIds = {R.id.lv_loan_list, R.id.lv_transfer_list};
        for (int i = 0; i < lists.length; i++) {
            backend.state().pageSize = 0;
            main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, lists[i]).commitNow();
            askAgainAfterFailures(lists[i], listIds[i]);
        }
    }

    /** Page 1 fails, then a pull loads it; page 2 fails, then the next scroll to the end loads page 2. */
    private void askAgainAfterFailures(Fragment fragment, int listId) {
        // Lets the fragment issue its first request, then waits for all pending replies before the
        // failure checks begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Screens.awaitReplies();
        Screens.failedPagesAreAskedAgain(backend, fragment.getView().findViewById(R.id.rl_listview_refresh),
                (ListView) fragment.getView().findViewById(listId), 1, 1, 2);
    }

    private static void assertRows(LoanFragment loans, int page, int listId, final int rows) {
        ViewPager pager = (ViewPager) loans.getView().findViewById(R.id.vp_loan_list);
        // The pager must already be on the page asked for; selecting the tab moves it.
        assertEquals(page, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Returns the fragment the pager already holds at that position.
        Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        final ListView list = (ListView) shown.getView().findViewById(listId);
        // Waits until the list has exactly the expected number of rows.
        Backend.await(() -> list.getAdapter().getCount() == rows);
    }
}
