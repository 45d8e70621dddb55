/*
 * Tests the 零钱宝 product screens against a freshly seeded backend: LingqianbaoDetailActivity shows
 * the product and leads to LqbConfirmActivity, where an amount is bought in. Tests that need a
 * signed-in user call logIn first, which logs in the backend and saves matching credentials in
 * PrivacyPrefs. The confirm screen is opened through open, which waits for the available balance
 * so that later taps act on a loaded form. Refusals are checked by toast text, and by the
 * backend's join list and fund balance staying unchanged.
 */
package cn.miririx.app.loancenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import backend.LendingBackend;
import backend.State;
import cn.miririx.app.Backend;
import cn.miririx.app.R;
import cn.miririx.app.loancenter.activity.LingqianbaoDetailActivity;
import cn.miririx.app.loancenter.activity.LqbConfirmActivity;
import cn.miririx.app.usercenter.activity.LoginActivity;
import cn.miririx.app.util.PrivacyPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static cn.miririx.app.loancenter.Screens.dialogText;
import static cn.miririx.app.loancenter.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the 零钱宝 product (LingqianbaoDetailActivity) and buying into it (LqbConfirmActivity). */
@RunWith(RobolectricTestRunner.class)
public class LingqianbaoTest {

    private LendingBackend backend;

    @Before
    public void setUp() {
        backend = Backend.fresh();
    }

    @Test
    public void productIsShownAndBuyingInIsHeld() {
        logIn();
        final Activity detail = Robolectric.buildActivity(LingqianbaoDetailActivity.class).setup().get();
        Backend.await(() -> text(detail, R.id.tv_loan_title).equals("零钱宝"));
        assertEquals("4.00%~6.00%", text(detail, R.id.tv_loan_rate));
        assertEquals("100元起投", text(detail, R.id.tv_midBidAmount));
        assertEquals("随存随取", text(detail, R.id.tv_term));
        // When the user is signed in, the buy-in button starts LqbConfirmActivity.
        detail.findViewById(R.id.btn_lingqianbao).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LqbConfirmActivity.class.getName(), next.getComponent().getClassName());

        Activity confirm = open(next);
        // Worked numbers: fund 1000 and available 50000 before; buying 500 gives fund 1500 and
        // available 49500, and the newest join records 500 for the test user.
        assertEquals("1000.00元", text(confirm, R.id.tv_fundAmount));
        ((EditText) confirm.findViewById(R.id.et_join_amount)).setText("500");
        confirm.findViewById(R.id.btn_lqb_confirm).performClick();
        Backend.await(() -> dialogText().contains("恭喜您.零钱宝购买成功"));
        assertFalse(backend.sentInClear("LunaP2pAppBidCurrentBorrowServlet"));

        State.LqbJoin join = backend.state().lqbJoins.get(backend.state().lqbJoins.size() - 1);
        assertEquals("tester", join.username);
        assertEquals(500, join.amount, 0);
        assertEquals(1500, backend.state().user("tester").fund, 0);
        assertEquals(49500, backend.state().user("tester").available, 0);
    }

    @Test
    public void emptyOrBelowMinimumAmountIsRefused() {
        logIn();
        // An intent with no extras is enough to open the confirm screen.
        Activity confirm = open(new Intent());
        confirm.findViewById(R.id.btn_lqb_confirm).performClick();
        assertEquals("请输入加入金额", ShadowToast.getTextOfLatestToast());

        ((EditText) confirm.findViewById(R.id.et_join_amount)).setText("50");
        confirm.findViewById(R.id.btn_lqb_confirm).performClick();
        // 50 is below the 100 minimum, and this toast is asserted without any wait.
        assertEquals("起投金额不能少于100", ShadowToast.getTextOfLatestToast());
        idleAfter(300); // time enough for a purchase request, had one been sent
        assertEquals("起投金额不能少于100", ShadowToast.getTextOfLatestToast());

        ((EditText) confirm.findViewById(R.id.et_join_amount)).setText("150.5");
        confirm.findViewById(R.id.btn_lqb_confirm).performClick();
        // 150.5 is above the minimum but has a fraction, and it gets a different refusal text.
        assertEquals("金额异常100", ShadowToast.getTextOfLatestToast());
        idleAfter(300);
        assertEquals("金额异常100", ShadowToast.getTextOfLatestToast());
        // One join and a fund of 1000 are the seeded values, so none of the refused amounts was
        // recorded by the backend.
        assertEquals(1, backend.state().lqbJoins.size());
        assertEquals(1000, backend.state().user("tester").fund, 0);
    }

    @Test
    public void buyingLoggedOutAsksToLogIn() {
        Activity detail = Robolectric.buildActivity(LingqianbaoDetailActivity.class).setup().get();
        // When logged out, the buy button only shows a toast and starts LoginActivity.
        detail.findViewById(R.id.btn_lingqianbao).performClick();
        assertEquals("请先登陆再进行操作", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sleeps on the test thread so that a background HTTP call would have time to finish, then
     * idles the main looper to run any reply it posted. An interrupt fails the test.
     */
    private static void idleAfter(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs the test user in on both sides: logs in the backend, and saves the same credentials in
     * PrivacyPrefs with the activation flag set to false.
     */
    private void logIn() {
        backend.login("tester");
        PrivacyPrefs.putString(RuntimeEnvironment.getApplication(), "username", "tester");
        PrivacyPrefs.putString(RuntimeEnvironment.getApplication(), "password", "0A1B2C");
        PrivacyPrefs.putBoolean(RuntimeEnvironment.getApplication(), "isIsNeedToActivated", false);
    }

    private Activity open(Intent intent) {
        final Activity confirm = Robolectric.buildActivity(LqbConfirmActivity.class, intent).setup().get();
        // 50000.00元 appears once the backend's balance reply has been displayed.
        Backend.await(() -> text(confirm, R.id.tv_lqb_availableAmount).equals("50000.00元"));
        return confirm;
    }
}
