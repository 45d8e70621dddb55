/*
 * Tests the 零钱宝 screen: its balances and joins, the paged record list, and redeeming into the
 * available balance. Setup logs in on a new backend, opens MyCurrentActivity and waits for the
 * ¥1000.00 fund amount, so every test starts from a loaded screen. follow taps a button on that
 * screen and builds the activity its intent names. recordRows waits for a row count and collects
 * each row's date and amount, so the set size shows whether rows are distinct. The redeem and
 * session tests check backend balances and state after the dialogs are tapped through.
 */
package cn.miririx.app.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import backend.LendingBackend;
import cn.miririx.app.Backend;
import cn.miririx.app.R;
import cn.miririx.app.usercenter.activity.LqbRedeemActivity;
import cn.miririx.app.usercenter.activity.MyCurrentActivity;
import cn.miririx.app.usercenter.activity.MyCurrentRecordActivity;

import static cn.miririx.app.loancenter.Screens.awaitReplies;
import static cn.miririx.app.loancenter.Screens.drag;
import static cn.miririx.app.loancenter.Screens.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My 零钱宝: balances and joins, its paged records, and redeeming to the balance. */
@RunWith(RobolectricTestRunner.class)
public class MyCurrentTest {

    private LendingBackend backend;
    private MyCurrentActivity current;

    @Before
    public void setUp() {
        backend = Backend.fresh();
        backend.login("tester");
        current = Robolectric.buildActivity(MyCurrentActivity.class, new Intent()).setup().get();
        Backend.await(() -> "¥1000.00".equals(text(current, R.id.tv_fundAmount)));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a button of the screen and starts the activity it asks for. */
    private <T extends Activity> T follow(int button, Class<T> type) {
        current.findViewById(button).performClick();
        // Asserts the target class before building it, so a tap that opens the wrong screen fails
        // here.
        Intent next = shadowOf(current).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static Set<String> recordRows(final ListView list, int count) {
        // A HashSet of date-plus-amount strings has as many entries as rows only when every row
        // differs, so a repeated page shows up as a smaller set.
        Backend.await(() -> list.getAdapter().getCount() == count);
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < count; i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_createDate)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_incomeAmount)).getText());
        }
        return rows;
    }

    private static void tapDialogButton(String label) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Matches only a Button whose text equals the label exactly, in the latest dialog.
        TextView button = find(root, Button.class, label);
        assertTrue("no button " + label, button != null);
        button.performClick();
    }

    /** The first view of the type with the text in a dialog's view tree. */
    private static TextView find(View view, Class<? extends TextView> type, String label) {
        // Searches depth first, checking a view before its children, and returns the first match
        // or null if none matches.
        if (type.isInstance(view) && label.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), type, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void balancesJoinsAndPagedRecordsAreShown() {
        assertEquals("¥0.11", text(current, R.id.tv_interestAmount));
        assertEquals("¥1.10", text(current, R.id.tv_sumInterest));
        ListView joins = (ListView) current.findViewById(R.id.lv_current_list);
        assertEquals("加入金额:1000.00", ((TextView) joins.getAdapter().getView(0, null, joins)
                .findViewById(R.id.tv_amount)).getText().toString());

        MyCurrentRecordActivity records = follow(R.id.tv_top_more, MyCurrentRecordActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView list = (ListView) records.findViewById(R.id.lv_loanrecord_list);
        // The first page holds 5 records.
        recordRows(list, 5);
        list.setSelection(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Selecting the last row and firing the idle scroll state triggers load-more, which must
        // add a sixth distinct record.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(6, recordRows(list, 6).size());
    }

    @Test
    public void redeemIsConfirmedAndMovesTheAmountToTheBalance() {
        final LqbRedeemActivity redeem = follow(R.id.btn_redeem, LqbRedeemActivity.class);
        final EditText amount = (EditText) redeem.findViewById(R.id.et_redeem_amount);
        // The hint shows the redeemable maximum, which equals the 1000.00 fund.
        Backend.await(() -> "本次最多可转出(1000.00)元".equals(String.valueOf(amount.getHint())));
        amount.setText("300");
        redeem.findViewById(R.id.btn_redeem).performClick();
        // Redeeming asks for confirmation in a dialog before any request is sent.
        tapDialogButton("确定转出");
        Backend.await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                TextView.class, "恭喜您.零钱宝赎回成功") != null);
        tapDialogButton("确定");
        assertTrue(redeem.isFinishing());
        // 300 of the 1000 fund moves to the available balance: the fund becomes 700 and available
        // becomes 50300.
        assertEquals(700.0, backend.state().user("tester").fund, 0);
        assertEquals(50300.0, backend.state().user("tester").available, 0);
        assertFalse(backend.sentInClear("LunaP2pAppCurrentWithdrawAmountServlet"));
    }

    @Test
    public void emptyOrTooLargeRedeemIsRefused() {
        LqbRedeemActivity redeem = follow(R.id.btn_redeem, LqbRedeemActivity.class);
        // An empty amount is refused with a toast before any confirmation dialog opens.
        redeem.findViewById(R.id.btn_redeem).performClick();
        assertEquals("请输入转出金额", ShadowToast.getTextOfLatestToast());

        ((EditText) redeem.findViewById(R.id.et_redeem_amount)).setText("1000.01");
        redeem.findViewById(R.id.btn_redeem).performClick();
        tapDialogButton("确定转出");
        // 1000.01 passes the screen's own check but is 0.01 above the 1000.00 maximum, so the
        // backend's reply refuses it and the fund stays unchanged.
        Backend.await(() -> "赎回金额错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1000.0, backend.state().user("tester").fund, 0);
    }

    @Test
    public void recordsRefusedForAnEndedSessionLoadOnceLoggedInAgain() {
        MyCurrentRecordActivity records = follow(R.id.tv_top_more, MyCurrentRecordActivity.class);
        // Resetting the backend drops the session, so the records screen's delayed first pull is
        // refused.
        backend.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        awaitReplies();
        ListView list = (ListView) records.findViewById(R.id.lv_loanrecord_list);
        // Logged in again: a pull asks for the first page again.
        backend.login("tester");
        // The drag performs a pull-to-refresh, which asks for the first page again now that the
        // user is logged in.
        drag(records.findViewById(R.id.rl_listview_refresh), 10, 300);
        recordRows(list, 5);

        // The session ends before the next page; once logged in again that page is asked for again.
        backend.reset();
        // The load-more sent without a session is refused, and awaitReplies waits for that refusal
        // before logging in again.
        scrollToEnd(list);
        awaitReplies();
        backend.login("tester");
        scrollToEnd(list);
        // A second scroll to the end asks for the same page again, and it adds exactly one new
        // distinct row.
        assertEquals(6, recordRows(list, 6).size());
    }
}
