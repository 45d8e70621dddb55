/*
 * Covers experience loans across ExperienceLoanActivity, the ExperienceLoanFragment inside
 * MainActivity, TransferAndLoanActivity's experience tab, ExperienceLoanDetails and
 * ExperienceLoanConfirm, all against a freshly seeded backend. The main flow chains activities by
 * hand: each screen is built from the intent the previous one started, read back with
 * getNextStartedActivity. Lists load after a short delay, so tests advance the main looper clock
 * before waiting for rows. Two tests set the backend's page size to 0 so the first page fails,
 * then hand off to Screens.failedPagesAreAskedAgain to check the retries.
 */
package cn.miririx.app.loancenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.LendingBackend;
import backend.State;
import cn.miririx.app.Backend;
import cn.miririx.app.R;
import cn.miririx.app.activity.MainActivity;
import cn.miririx.app.fragment.ExperienceLoanFragment;
import cn.miririx.app.loancenter.activity.ExperienceLoanActivity;
import cn.miririx.app.loancenter.activity.ExperienceLoanConfirm;
import cn.miririx.app.loancenter.activity.ExperienceLoanDetails;
import cn.miririx.app.loancenter.activity.TransferAndLoanActivity;
import cn.miririx.app.usercenter.activity.LoginActivity;

import static cn.miririx.app.loancenter.Screens.dialogText;
import static cn.miririx.app.loancenter.Screens.tapDialogButton;
import static cn.miririx.app.loancenter.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Experience loans (体验标): the lists, a loan's details, and bidding the experience money on it. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceLoanTest {

    private LendingBackend backend;

    @Before
    public void setUp() {
        backend = Backend.fresh();
    }

    @Test
    public void browseExperienceLoansSeeOneAndBidTheExperienceMoney() {
        // Only the backend is logged in here, with nothing saved in PrivacyPrefs, and the confirm
        // screen still loads this user's 2000 of experience money.
        backend.login("tester");
        ExperienceLoanActivity list = Robolectric.buildActivity(ExperienceLoanActivity.class).setup().get();
        // Loan 2001 is listed first, and tapping it passes that id as brid.
        Intent detailIntent = tapFirstRow(list, (ListView) list.findViewById(R.id.lv_loan_list));
        assertEquals(ExperienceLoanDetails.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("2001", detailIntent.getStringExtra("brid"));

        final ExperienceLoanDetails details = Robolectric.buildActivity(ExperienceLoanDetails.class, detailIntent).setup().get();
        Backend.await(() -> text(details, R.id.tv_loan_title).equals("新手体验标"));
        // Worked numbers: loan 2001 shows 9998000 left; the 2000 bid brings that to 9996000 and
        // takes the user's experience balance from 2000 to 0.
        assertEquals("剩余:9998000.00", text(details, R.id.tv_amountleft));
        details.findViewById(R.id.btn_loan_detail).performClick();

        // The confirm screen is built from the intent that the details button started, so its brid
        // extra comes from the details screen.
        final ExperienceLoanConfirm confirm = Robolectric.buildActivity(ExperienceLoanConfirm.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        Backend.await(() -> text(confirm, R.id.tv_loan_availableAmount).equals("2000.00"));
        // The amount is never typed; the recorded bid is for the whole 2000 available.
        confirm.findViewById(R.id.btn_loan_confirm).performClick();
        Backend.await(() -> dialogText().contains("恭喜您.投标成功"));
        assertFalse(backend.sentInClear("LunaP2pAppBiddingTiServlet"));

        State.Bid bid = backend.state().bids.get(backend.state().bids.size() - 1);
        // The loan id, user, amount and experience flag are joined into one string so that a
        // single assertion covers all four.
        assertEquals("2001/tester/2000.0/true", bid.loanId + "/" + bid.username + "/" + bid.amount + "/" + bid.experience);
        assertEquals(0.0, backend.state().user("tester").experience, 0.001);
        assertEquals(9996000.0, backend.state().loan("2001").amountLeft, 0.001);
    }

    @Test
    public void experienceLoanFragmentListsTheLoansAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExperienceLoanFragment fragment = new ExperienceLoanFragment();
        // commitNow adds the fragment synchronously, so its view exists before the next line reads
        // it.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        assertEquals("体验标", ((TextView) fragment.getView().findViewById(R.id.tv_top_title)).getText().toString());
        Intent detailIntent = tapFirstRow(main, (ListView) fragment.getView().findViewById(R.id.lv_loan_list));
        assertEquals(ExperienceLoanDetails.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("2001", detailIntent.getStringExtra("brid"));
    }

    @Test
    public void endedLoanNoExperienceMoneyOrNoLoginCannotBid() {
        // Loan 2002 has ended: its details button reads 已结束 and is disabled.
        final ExperienceLoanDetails ended = Robolectric.buildActivity(ExperienceLoanDetails.class,
                new Intent().putExtra("brid", "2002")).setup().get();
        Backend.await(() -> text(ended, R.id.btn_loan_detail).equals("已结束"));
        assertFalse(ended.findViewById(R.id.btn_loan_detail).isEnabled());

        // There is no backend login at this point, so the confirm screen shows a re-login dialog
        // whose 确定 button starts LoginActivity.
        ExperienceLoanConfirm anonymous = Robolectric.buildActivity(ExperienceLoanConfirm.class,
                new Intent().putExtra("brid", "2001")).setup().get();
        Backend.await(() -> dialogText().contains("请重新登陆。"));
        tapDialogButton("确定");
        assertEquals(LoginActivity.class.getName(), shadowOf(anonymous).getNextStartedActivity().getComponent().getClassName());

        // lisi has already spent the experience money.
        backend.login("lisi");
        // This user's experience money is already used up, so the confirm button reads 可用金额不足 and
        // is disabled, and the loan keeps its 9998000 left.
        final ExperienceLoanConfirm spent = Robolectric.buildActivity(ExperienceLoanConfirm.class,
                new Intent().putExtra("brid", "2001")).setup().get();
        Backend.await(() -> text(spent, R.id.btn_loan_confirm).equals("可用金额不足"));
        assertFalse(spent.findViewById(R.id.btn_loan_confirm).isEnabled());
        assertEquals(9998000.0, backend.state().loan("2001").amountLeft, 0.001);
    }

    @Test
    public void aFailedPullOrLoadMoreOfExperienceLoansCanBeTriedAgainAndPagesKeepLoading() {
        backend.state().pageSize = 0; // the stand-in cannot page by 0 and replies success false
        ExperienceLoanActivity activity = Robolectric.buildActivity(ExperienceLoanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the list's delayed first pull
        // The delayed first pull fails with page size 0, and awaitReplies lets the app handle that
        // failure before the retry helper runs.
        Screens.awaitReplies();
        View frame = activity.findViewById(R.id.rl_listview_refresh);
        final ListView rows = (ListView) activity.findViewById(R.id.lv_loan_list);
        // With pages of one row, the list holds one row after the pull and two after a failed
        // load-more followed by a retried one.
        Screens.failedPagesAreAskedAgain(backend, frame, rows, 1, 1, 2);

        // After a page loaded by scrolling, a pull starts again from page 1 and scrolling loads page 2.
        Screens.pull(frame, rows);
        Backend.await(() -> rows.getCount() == 1);
        Screens.scrollToEnd(rows);
        Backend.await(() -> rows.getCount() == 2);
    }

    @Test
    public void aFailedPullOrLoadMoreOfTheExperienceTabCanBeTriedAgain() {
        backend.state().pageSize = 0; // the stand-in cannot page by 0 and replies success false
        TransferAndLoanActivity activity = Robolectric.buildActivity(TransferAndLoanActivity.class,
                new Intent().putExtra("flag", "experience")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the list's delayed first pull
        Screens.awaitReplies();
        Screens.failedPagesAreAskedAgain(backend, activity.findViewById(R.id.rl_listview_refresh),
                (ListView) activity.findViewById(R.id.lv_loan_list), 1, 1, 2);
    }

    /** Waits for the list's delayed first load, then taps its first row and returns the started intent. */
    private static Intent tapFirstRow(Activity activity, final ListView rows) {
        // Advances the main looper clock by 200 ms so the list's delayed load fires, waits until
        // the adapter holds two rows, then clicks position 0 using a view the adapter draws fresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Backend.await(() -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }
}
