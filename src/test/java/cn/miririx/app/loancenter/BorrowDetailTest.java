/*
 * Checks BorrowDetailActivity against a freshly seeded backend: the loan summary, switching among
 * the info, bid-record and repayment-plan tabs, the bid button's login gate, and a loan whose bid
 * button is disabled. Each test opens the screen through open, which waits until both the summary
 * and the info tab are filled. After each tab click the main looper is idled so the tab switch
 * completes before visibility is checked. List rows are drawn through the adapter with row and
 * read with rowText, rather than being read as laid-out children.
 */
package cn.miririx.app.loancenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.miririx.app.Backend;
import cn.miririx.app.R;
import cn.miririx.app.loancenter.activity.BorrowDetailActivity;
import cn.miririx.app.loancenter.activity.LoanConfirmActivity;
import cn.miririx.app.usercenter.activity.LoginActivity;
import cn.miririx.app.util.PrivacyPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.miririx.app.loancenter.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: a loan's detail with its three tabs (BorrowDetailActivity and its fragments). */
@RunWith(RobolectricTestRunner.class)
public class BorrowDetailTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void detailShowsTheLoanAndSwitchesTabs() {
        Activity activity = open("1001");
        // 10.00万元 is 100000; with 60000 left, 40000 has been bid, which matches the 40.00% shown.
        // The borrower's name appears as two letters followed by asterisks.
        assertEquals("10.00万元", text(activity, R.id.tv_borrow_amount));
        assertEquals("12.00%", text(activity, R.id.tv_loan_rate));
        assertEquals("已完成:40.00%", text(activity, R.id.tv_completePercent));
        assertEquals("剩余:60000.00", text(activity, R.id.tv_amountleft));
        assertEquals("wa***", text(activity, R.id.tv_borrow_name));
        assertEquals("投标", text(activity, R.id.btn_loan_detail));

        // info tab: the loan's fields and its two images
        assertEquals("工商银行", text(activity, R.id.tv_borrowBank));
        assertEquals(2, ((GridView) activity.findViewById(R.id.gv_borrow_image)).getAdapter().getCount());

        // Showing the bid-record tab hides the info tab's views, so isShown tells which tab is on
        // screen.
        activity.findViewById(R.id.rb_borrow_bidrecord).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView bids = (ListView) activity.findViewById(R.id.lv_borrowbidrecord);
        assertTrue(bids.isShown());
        assertFalse(activity.findViewById(R.id.tv_borrowBank).isShown());
        // There are two seeded bids, and the first is an automatic bid of 20000.
        assertEquals(2, bids.getCount());
        assertEquals("li***", rowText(row(bids, 0), R.id.tv_loan_username));
        assertEquals("(自动投标)", rowText(row(bids, 0), R.id.tv_loan_note));
        assertEquals("20000.00元", rowText(row(bids, 0), R.id.tv_loan_bidAmount));

        activity.findViewById(R.id.rb_repayment_plan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView plans = (ListView) activity.findViewById(R.id.lv_repayment);
        assertTrue(plans.isShown());
        assertFalse(bids.isShown());
        assertEquals(3, plans.getCount());
        // The first row totals 1000.00 and the third 101000.00, which is the 100000 principal plus
        // that same 1000.
        assertEquals("1000.00", rowText(row(plans, 0), R.id.tv_repaySumAmount));
        assertEquals("101000.00", rowText(row(plans, 2), R.id.tv_repaySumAmount));

        activity.findViewById(R.id.rb_borrow_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.tv_borrowBank).isShown());
    }

    @Test
    public void bidButtonAsksToLogInThenOpensTheBidForm() {
        Activity activity = open("1001");
        activity.findViewById(R.id.btn_loan_detail).performClick();
        // With nothing saved in PrivacyPrefs, the button only shows a toast and starts
        // LoginActivity. getNextStartedActivity consumes that intent, so the next call sees only
        // later ones.
        assertEquals("请先登陆再进行操作", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Saving the credentials and setting the activation flag to false is enough, without
        // rebuilding the activity, for the same button to start the bid form with this loan's id.
        PrivacyPrefs.putString(activity, "username", "tester");
        PrivacyPrefs.putString(activity, "password", "0A1B2C");
        PrivacyPrefs.putBoolean(activity, "isIsNeedToActivated", false);
        activity.findViewById(R.id.btn_loan_detail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoanConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("brid"));
    }

    @Test
    public void fullLoanCannotBeBid() {
        // For loan 1004 the bid button reads 满标 and is disabled, and the factoring company field
        // is filled.
        Activity activity = open("1004");
        Button button = (Button) activity.findViewById(R.id.btn_loan_detail);
        assertEquals("满标", button.getText().toString());
        assertFalse(button.isEnabled());
        assertEquals("某保理有限公司", text(activity, R.id.tv_factoringCompany));
    }

    /**
     * Waits for a non-empty title and for tv_borrowBank to exist; the second condition means the
     * info tab's view has been inflated.
     */
    private Activity open(String brid) {
        final Activity activity = Robolectric.buildActivity(BorrowDetailActivity.class,
                new Intent().putExtra("brid", brid)).setup().get();
        Backend.await(() -> text(activity, R.id.tv_loan_title).length() > 0
                && activity.findViewById(R.id.tv_borrowBank) != null);
        return activity;
    }

    /** A row as the list's adapter draws it (the tab area is too short here to lay rows out). */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
