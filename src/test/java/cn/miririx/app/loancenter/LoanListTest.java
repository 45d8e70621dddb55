/*
 * Tests the loan tab of MainActivity: a list of 零钱宝 followed by pages of loans, pull-to-refresh,
 * load-more at the end, retrying failed pages, and the login gate on a row's button. Before each
 * test the activity opens on the loan tab, the main looper is advanced past the fragment's delayed
 * refresh, and the test waits for the list to reach 6 rows. Rows are read as laid-out children, so
 * a row must be scrolled into view first; row maps a list position to a child index.
 */
package cn.miririx.app.loancenter;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.LendingBackend;
import cn.miririx.app.Backend;
import cn.miririx.app.R;
import cn.miririx.app.activity.MainActivity;
import cn.miririx.app.loancenter.activity.BorrowDetailActivity;
import cn.miririx.app.loancenter.activity.LingqianbaoDetailActivity;
import cn.miririx.app.usercenter.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the loan tab of MainActivity (LoanListFragment, BorrowListAdapter). */
@RunWith(RobolectricTestRunner.class)
public class LoanListTest {

    private LendingBackend backend;
    private MainActivity activity;
    private ListView list;

    @Before
    public void openLoanTab() {
        backend = Backend.fresh();
        // The tabLoan extra opens MainActivity on its loan tab.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tabLoan", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the fragment's delayed autoRefresh
        list = (ListView) activity.findViewById(R.id.lv_loan_list);
        Backend.await(() -> list.getCount() == 6); // 零钱宝 + the first page of 5 loans
    }

    @Test
    public void listRefreshesLoadsMoreAndRowsOpenTheirDetail() {
        assertEquals("零钱宝", rowText(0, R.id.tv_loan_title));
        assertEquals("车贷周转 第1期", rowText(1, R.id.tv_loan_title));
        assertEquals("剩余:60000.00", rowText(1, R.id.tv_loan_maxamount));

        loadMore();
        // Row 6 is the one loan on page 2 and is shown as paid off; setSelection brings it on
        // screen so that row can find it.
        list.setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("装修贷", rowText(6, R.id.tv_loan_title));
        assertEquals("已还清", rowText(6, R.id.btn_loan));

        // pull down from the top: page 1 again replaces the list
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.drag(activity.findViewById(R.id.rl_listview_refresh), 10, 400);
        Backend.await(() -> list.getCount() == 6);
        loadMore(); // and the next page can still be loaded

        // Row 0 is the 零钱宝 entry and opens its detail screen, while row 1 opens
        // BorrowDetailActivity for loan 1001.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(LingqianbaoDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BorrowDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("brid"));
    }

    @Test
    public void comingBackToTheLoanTabShowsTheFirstPageAgain() {
        loadMore();
        activity.findViewById(R.id.main_tab_home).performClick();
        activity.findViewById(R.id.main_tab_loan).performClick();
        // Leaving the tab and coming back reloads page 1. Waiting for a count other than 7 and
        // then asserting 6 shows that the second page was dropped.
        Backend.await(() -> list.getCount() != 7);
        assertEquals(6, list.getCount());
    }

    @Test
    public void aFailedPullOrLoadMoreCanBeTriedAgain() {
        View frame = activity.findViewById(R.id.rl_listview_refresh);
        backend.state().pageSize = 0; // the stand-in cannot page by 0 and replies success false
        Screens.pull(frame, list);
        Screens.awaitReplies();
        // With pages of 3 loans, the list holds 4 rows after the pull and 7 once page 2 is
        // retried.
        Screens.failedPagesAreAskedAgain(backend, frame, list, 3, 4, 7); // 零钱宝 + pages of 3 loans
    }

    @Test
    public void rowButtonLoggedOutAsksToLogIn() {
        // When logged out, a row's own button only shows a toast and starts LoginActivity.
        row(1).findViewById(R.id.btn_loan).performClick();
        assertEquals("请先登陆再进行操作", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Scrolls to the last row and stops there, and waits for the next page. */
    private void loadMore() {
        Screens.scrollToEnd(list);
        Backend.await(() -> list.getCount() == 7);
    }

    private View row(int position) {
        // getChildAt counts from the first visible row, so the position is shifted by that amount;
        // a row that is off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }
}
