/*
 * Tests online recharge from the amount screen through the SMS-confirmed order screen to the
 * result screen, checking balances and order state in the backend. Each test starts from a new
 * backend with the tester logged in, and openRecharge passes the 50000.00 available amount as an
 * extra. pay builds the order screen from the order intent, types a code and pays. It then waits
 * for that screen to finish and opens the status screen it started. A payment completes only after
 * the backend has marked the order paid and the code matches. The last test scans the Robolectric
 * log for the card number.
 */
package cn.miririx.app.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.LendingBackend;
import backend.State;
import cn.miririx.app.Backend;
import cn.miririx.app.R;
import cn.miririx.app.usercenter.activity.ActivityRecharge;
import cn.miririx.app.usercenter.activity.MyBankListActivity;
import cn.miririx.app.usercenter.activity.RechargeCenterActivity;
import cn.miririx.app.usercenter.activity.RechargeStatusActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Online recharge: the amount, the SMS-confirmed payment and its result. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private LendingBackend backend;

    @Before
    public void setUp() {
        backend = Backend.fresh();
        backend.login("tester");
    }

    private ActivityRecharge openRecharge() {
        return Robolectric.buildActivity(ActivityRecharge.class,
                new Intent().putExtra("availableAmount", "50000.00")).setup().get();
    }

    /** Types the SMS code on the order screen, pays, and opens the result screen it starts. */
    private RechargeStatusActivity pay(Intent order, String code) {
        final RechargeCenterActivity center = Robolectric.buildActivity(RechargeCenterActivity.class, order).setup().get();
        ((EditText) center.findViewById(R.id.et_number_code)).setText(code);
        center.findViewById(R.id.btn_pay).performClick();
        // The order screen finishes after the pay reply, and only then has the status intent been
        // started.
        Backend.await(center::isFinishing);
        Intent status = shadowOf(center).getNextStartedActivity();
        assertEquals(RechargeStatusActivity.class.getName(), status.getComponent().getClassName());
        return Robolectric.buildActivity(RechargeStatusActivity.class, status).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void rechargeFailsUntilTheGatewayHasBeenPaid() {
        final ActivityRecharge recharge = openRecharge();
        ((EditText) recharge.findViewById(R.id.et_ipt_money)).setText("100");
        recharge.findViewById(R.id.btn_online_recharge).performClick();
        // A one-element array lets the lambda store the intent, because a captured local must be
        // effectively final.
        final Intent[] order = new Intent[1];
        Backend.await(() -> (order[0] = shadowOf(recharge).getNextStartedActivity()) != null);
        assertEquals(RechargeCenterActivity.class.getName(), order[0].getComponent().getClassName());
        // The amount typed, 100, becomes the amount of the order created in the backend.
        State.Order created = backend.state().order(order[0].getStringExtra("orderNo"));
        assertEquals(100.0, created.amount, 0);
        String code = backend.lastSmsCode();

        // Before the gateway marks the order paid, the correct code still gives 充值失败, and the
        // balance stays at 50000.
        RechargeStatusActivity failed = pay(order[0], code);
        assertEquals("充值失败", text(failed, R.id.tv_top_title));
        assertEquals(50000.0, backend.state().user("tester").available, 0);

        backend.markOrderPaid(created.orderNo);
        // The same order intent and code succeed once the order is paid, which raises the balance
        // to 50000 + 100 = 50100.
        RechargeStatusActivity done = pay(order[0], code);
        assertEquals("充值成功", text(done, R.id.tv_top_title));
        assertEquals("你已成功充值100元", text(done, R.id.tv_recharge_tips));
        assertEquals("paid", created.state);
        assertEquals(50100.0, backend.state().user("tester").available, 0);
    }

    @Test
    public void amountsBelowTwoAndWrongCodesAreRefused() {
        final ActivityRecharge recharge = openRecharge();
        EditText amount = (EditText) recharge.findViewById(R.id.et_ipt_money);
        amount.setText("1.5");
        recharge.findViewById(R.id.btn_online_recharge).performClick();
        // 1.5 is below the 2 yuan minimum and is refused on the screen, so no order is created and
        // lastOrderNo stays null.
        assertEquals("充值金额必须大于2元", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastOrderNo());

        amount.setText("100");
        recharge.findViewById(R.id.btn_online_recharge).performClick();
        final Intent[] order = new Intent[1];
        Backend.await(() -> (order[0] = shadowOf(recharge).getNextStartedActivity()) != null);
        backend.markOrderPaid(backend.lastOrderNo());
        RechargeCenterActivity center = Robolectric.buildActivity(RechargeCenterActivity.class, order[0]).setup().get();
        ((EditText) center.findViewById(R.id.et_number_code)).setText("000000x");
        center.findViewById(R.id.btn_pay).performClick();
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pending", backend.state().order(backend.lastOrderNo()).state);
    }

    @Test
    public void theBankCardsLoadedForRechargeAndTheCardListStayOutOfTheLog() {
        String account = backend.state().cardsOf("tester").get(0).accountNumber;
        final ListView forRecharge = (ListView) openRecharge().findViewById(R.id.lv_bank);
        final ListView cards = (ListView) Robolectric.buildActivity(MyBankListActivity.class).setup().get().findViewById(R.id.lv_bank);
        // Waiting until both adapters are set means both card replies have been handled before the
        // log is scanned.
        Backend.await(() -> forRecharge.getAdapter() != null && cards.getAdapter() != null);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The log tag serves as the failure message, so it names the source of any entry that
            // contains the account number.
            assertFalse(item.tag, item.msg.contains(account));
        }
        assertFalse(backend.sentInClear("LunaP2pAppBankServlet"));
    }
}
