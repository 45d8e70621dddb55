/*
 * Drives the three user-centre record screens under Robolectric against a fresh backend per test,
 * checking paging, filter menus, pull-to-refresh and the return to the login screen when no
 * session exists or the session ends. Each test logs in on the backend and opens a screen with
 * open(), which also runs the main looper long enough for the first request. It then reads the
 * list through its adapter with rows() or rowTexts(). Replies arrive asynchronously, so each check
 * that depends on one goes through Backend.await with a condition on the adapter count or on a
 * started activity. loadMore() and drag() trigger further requests, and pickFilter() switches the
 * category through the popup menu.
 */
package cn.miririx.app.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import backend.LendingBackend;
import cn.miririx.app.Backend;
import cn.miririx.app.R;
import cn.miririx.app.usercenter.activity.LoanRecordActivity;
import cn.miririx.app.usercenter.activity.LoginActivity;
import cn.miririx.app.usercenter.activity.ReceiptPlanActivity;
import cn.miririx.app.usercenter.activity.TallyListActivity;

import static cn.miririx.app.loancenter.Screens.drag;
import static cn.miririx.app.loancenter.Screens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The record lists of the user centre: my bids, the receipt schedule and the ledger (paged, filtered). */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * Replaced before every test by setUp, so logins, page sizes and resets made in one test do
     * not reach the next.
     */
    private LendingBackend backend;

    @Before
    public void setUp() {
        backend = Backend.fresh();
    }

    /** Starts the screen and lets its delayed auto-refresh send the first request. */
    private static <T extends Activity> T open(Class<T> type) {
        T screen = Robolectric.buildActivity(type, new Intent()).setup().get();
        // Advances the main looper's clock by 200 ms so that work posted with a delay up to that
        // length runs before the screen is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return screen;
    }

    /** Waits until the list shows the number of rows, then returns the distinct rows, each as the texts of the views. */
    private static Set<String> rows(final ListView list, int count, int... ids) {
        // The count must match exactly; a list that overshoots, for example by appending a page
        // twice, keeps the wait from ever succeeding.
        Backend.await(() -> list.getAdapter().getCount() == count);
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < count; i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // Builds a fresh row view for each position and concatenates the texts of the
                // given ids with no separator. For example, title plus time gives one string per
                // row, so two rows that share a title still differ when their times differ.
                row.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText());
            }
            // Collected in a set, so identical rows collapse; comparing the set's size with count
            // therefore shows that no row was repeated.
            rows.add(row.toString());
        }
        return rows;
    }

    /** Scrolls to the last row and stops, which asks for the next page. */
    private static void loadMore(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        // Lets the selection settle before the scroll listener is asked, so that it sees the last
        // row as reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Calls the list's registered scroll listener directly with the idle state instead of
        // scrolling; this throws if the screen has not set a listener.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void pickFilter(Activity screen, int position) {
        screen.findViewById(R.id.tv_top_more).performClick();
        // Takes the popup most recently shown by the application, which is the one the button just
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.menulist);
        // Clicks the menu entry at the position with a freshly built row view. Positions count
        // from zero in the screen's own menu order.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        // Choosing an entry must also dismiss the popup.
        assertTrue(!popup.isShowing());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of each row the list shows, one string a row. */
    private static List<String> rowTexts(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Joins every TextView of the row with "|", so the order of the views matters and
            // duplicate rows are kept. This differs from rows(), which collapses them into a set.
            rows.add(views(list.getAdapter().getView(i, null, list), TextView.class).stream()
                    .map(t -> t.getText().toString()).collect(Collectors.joining("|")));
        }
        return rows;
    }

    @Test
    public void bidsAreListedAndFilteredByState() {
        backend.login("tester");
        LoanRecordActivity screen = open(LoanRecordActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_loanrecord_list);
        // Five distinct titles on the first page of bids.
        assertEquals(5, rows(list, 5, R.id.tv_biddetails_title).size());

        pickFilter(screen, 4);
        assertEquals("还款中", text(screen, R.id.tv_top_title));
        // The set holds one row, so its toString is that row in brackets; only one bid remains
        // under this state.
        assertEquals("[状态:还款中]", rows(list, 1, R.id.tv_biddetails_status).toString());
        assertEquals("[消费分期 第3期]", rows(list, 1, R.id.tv_biddetails_title).toString());

        pickFilter(screen, 3);
        // Waits for the list to become empty before the empty view's text is checked.
        rows(list, 0, R.id.tv_biddetails_title);
        assertEquals("没有该类别的记录哦", text(screen, R.id.empty));
    }

    @Test
    public void pendingAndReceivedRepaymentsArePagedOnTheirTabs() {
        backend.login("tester");
        ReceiptPlanActivity screen = open(ReceiptPlanActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_receiptplan_list);
        rows(list, 5, R.id.tv_receiptplan_title);
        // The first page holds five rows, so the next page lifts the count to ten.
        loadMore(list);
        // Title and time together give ten distinct strings, so the second page repeated none of
        // the first page's rows.
        assertEquals(10, rows(list, 10, R.id.tv_receiptplan_title, R.id.tv_receiptplan_time).size());

        // The other tab replaces the list with its own first page of five rows.
        screen.findViewById(R.id.rb_receipt_y).performClick();
        assertTrue(rows(list, 5, R.id.tv_receiptplan_title).contains("装修贷(3期)"));
    }

    @Test
    public void ledgerAppendsItsNextPageAndIsFilteredByType() {
        backend.login("tester");
        TallyListActivity screen = open(TallyListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_tally_list);
        rows(list, 5, R.id.tv_transation_time);
        loadMore(list);
        // Five rows plus a second page of three make eight distinct rows.
        assertEquals(8, rows(list, 8, R.id.tv_transation_type, R.id.tv_transation_time).size());

        pickFilter(screen, 1);
        assertEquals("投标成功", text(screen, R.id.tv_top_title));
        // All four rows left after filtering share one type, so the set collapses to a single
        // entry.
        assertEquals("[投标成功]", rows(list, 4, R.id.tv_transation_type).toString());
    }

    @Test
    public void ledgerPulledDownWithItsWholeFirstPageShownShowsThatPageOnce() {
        backend.login("tester");
        // With three rows per page, the first page fills exactly.
        backend.state().pageSize = 3;
        TallyListActivity screen = open(TallyListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_tally_list);
        rows(list, 3, R.id.tv_transation_time);
        // A one-element array, so the anonymous observer can increment a counter that the test
        // reads.
        final int[] replies = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                replies[0]++;
            }
        });
        // Pulls the refresh frame down after the whole first page is shown.
        drag(screen.findViewById(R.id.rl_listview_refresh), 10, 300);
        // Waits for at least one data change after the pull, which marks the arrival of the reply.
        Backend.await(() -> replies[0] > 0);
        // Still three rows, not 3 + 3 = 6, so the refreshed page replaced the list rather than
        // being appended to it.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void ledgerRefreshedAtItsLastPageLoadsItsNextPageAgain() {
        backend.login("tester");
        TallyListActivity screen = open(TallyListActivity.class);
        View frame = screen.findViewById(R.id.rl_listview_refresh);
        ListView list = (ListView) screen.findViewById(R.id.lv_tally_list);
        rows(list, 5, R.id.tv_transation_time);
        // Dragged the other way, from 300 to 10, to ask for the next page: five rows grow to
        // eight.
        drag(frame, 300, 10);
        rows(list, 8, R.id.tv_transation_time);
        // The first drag down scrolls back to the top, the second one pulls.
        drag(frame, 10, 300);
        drag(frame, 10, 300);
        // The pull reloads only the first page, back to five rows.
        rows(list, 5, R.id.tv_transation_time);
        drag(frame, 300, 10);
        // A second drag up after the refresh again yields eight distinct rows, so the next page is
        // requested once more rather than treated as already loaded.
        assertEquals(8, rows(list, 8, R.id.tv_transation_type, R.id.tv_transation_time).size());
    }

    @Test
    public void withoutALoginEachListOpensTheLoginScreen() {
        for (Class<? extends Activity> type : java.util.Arrays.asList(
                LoanRecordActivity.class, ReceiptPlanActivity.class, TallyListActivity.class)) {
            final Activity screen = open(type);
            // peekNextStartedActivity leaves the intent in place, so the assertion below can take
            // it.
            Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertEquals("登陆失效,请重新登陆", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aPageRefusedForAnEndedSessionLoadsOnceLoggedInAgain() {
        for (Class<? extends Activity> type : java.util.Arrays.asList(
                LoanRecordActivity.class, ReceiptPlanActivity.class, TallyListActivity.class)) {
            // Clears the backend for each screen, so every iteration starts without a session.
            backend.reset();
            final Activity screen = open(type);
            View frame = screen.findViewById(R.id.rl_listview_refresh);
            // The list is taken as the refresh frame's first child, so the same lookup works for
            // all three screens.
            final ListView list = (ListView) ((ViewGroup) frame).getChildAt(0);
            // getNextStartedActivity consumes the login intent, so the wait after the later
            // loadMore sees only a newly started one.
            Backend.await(() -> shadowOf(screen).getNextStartedActivity() != null);
            // Logged in on the login screen and back: a pull asks for the first page again.
            backend.login("tester");
            // Set again after each login so that pages hold three rows.
            backend.state().pageSize = 3;
            drag(frame, 10, 300);
            Backend.await(() -> list.getAdapter().getCount() == 3);

            // The session ends before the next page; once logged in again that page is asked for again.
            backend.reset();
            loadMore(list);
            Backend.await(() -> shadowOf(screen).getNextStartedActivity() != null);
            backend.login("tester");
            backend.state().pageSize = 3;
            loadMore(list);
            // More than three rows means the page refused earlier was loaded after the second
            // login.
            Backend.await(() -> list.getAdapter().getCount() > 3);

            // Six rows on one page equal the two three-row pages the first screen loaded.
            backend.state().pageSize = 6;
            // A second instance of the same screen, opened against the same backend, supplies the
            // reference list.
            ListView whole = (ListView) ((ViewGroup) open(type).findViewById(R.id.rl_listview_refresh)).getChildAt(0);
            Backend.await(() -> whole.getAdapter().getCount() > 0);
            // Equal lists of row texts mean the retried page followed the first with no gap, no
            // duplicate and the same order.
            assertEquals(rowTexts(whole), rowTexts(list));
        }
    }
}
