/*
 * Checks the user tab of MainActivity and the account screens opened from it, against a fresh
 * backend per test. logIn() sets both the backend session and the preferences a login leaves
 * behind, and openUserTab() builds MainActivity, selects the user tab and waits until the fragment
 * shows the expected user name. Tests then click entries in the tab and inspect the intents
 * started from MainActivity or from the asset screen, building the target activity from that
 * intent where its content is checked. One test runs with the German locale qualifier to compare
 * the percentage shown there.
 */
package cn.miririx.app.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.LendingBackend;
import cn.miririx.app.Backend;
import cn.miririx.app.R;
import cn.miririx.app.activity.MainActivity;
import cn.miririx.app.fragment.UserFragment;
import cn.miririx.app.usercenter.activity.AccountInfoActivity;
import cn.miririx.app.usercenter.activity.ActivityRecharge;
import cn.miririx.app.usercenter.activity.AssetsDetailActivity;
import cn.miririx.app.usercenter.activity.LoginActivity;
import cn.miririx.app.usercenter.activity.WithdrawActivity;
import cn.miririx.app.util.PrivacyPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The user tab's account summary and the asset breakdown reached from it. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    private LendingBackend backend;
    /**
     * Set by openUserTab, so the tests can read the intents MainActivity starts after clicks in
     * the tab.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        backend = Backend.fresh();
    }

    private void logIn(String username) {
        // The backend session alone is not enough; the preferences below are also written for the
        // tab to treat the user as logged in with an activated phone.
        backend.login(username);
        PrivacyPrefs.putString(RuntimeEnvironment.getApplication(), "username", username);
        PrivacyPrefs.putString(RuntimeEnvironment.getApplication(), "password", "stored");
        PrivacyPrefs.putBoolean(RuntimeEnvironment.getApplication(), "isIsNeedToActivated", false);
    }

    /** Opens MainActivity, taps the 我的 tab and waits for the account reply to be shown. */
    private View openUserTab(final String expectedName) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the tab creates the UserFragment; the wait below tolerates it attaching after
        // the click.
        main.findViewById(R.id.main_tab_user).performClick();
        // A one-element array lets the polling lambda hand the found view back.
        final View[] tab = new View[1];
        Backend.await(() -> {
            // Searches the fragments again on every check, because the fragment and its view may
            // appear only after several checks.
            for (Object f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof UserFragment && ((UserFragment) f).getView() != null) tab[0] = ((UserFragment) f).getView();
            }
            // The name text matching is the sign that the account reply, or the logged-out
            // placeholder, has been applied to the view.
            return tab[0] != null && expectedName.equals(text(tab[0], R.id.tv_user_name));
        });
        return tab[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInTabShowsTheAccountSummary() {
        logIn("tester");
        View tab = openUserTab("tester");
        assertEquals("50000.00", text(tab, R.id.tv_availableAmount));
        assertEquals("已加入1000.00元", text(tab, R.id.tv_currentFundAmount));
        // The backend must not have recorded the account request to this servlet as sent in clear.
        assertFalse(backend.sentInClear("LunaP2pAppAccountServlet"));
    }

    @Test
    public void loggedOutTabAsksToLogIn() {
        View tab = openUserTab("未登陆");
        // The logged-out tab shows a placeholder for the total instead of an amount.
        assertEquals("-.-", text(tab, R.id.tv_accountTotalAmount));
        tab.findViewById(R.id.ll_my_bank).performClick();
        // Clicking a bank entry while logged out starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void assetBreakdownLeadsToRechargeAndWithdraw() {
        logIn("tester");
        openUserTab("tester").findViewById(R.id.ll_assets_detail).performClick();
        // The asset screen receives whatever extras the tab puts on this intent, so it is built
        // from that intent below.
        Intent assets = shadowOf(main).getNextStartedActivity();
        assertEquals(AssetsDetailActivity.class.getName(), assets.getComponent().getClassName());
        AssetsDetailActivity detail = Robolectric.buildActivity(AssetsDetailActivity.class, assets).setup().get();
        assertEquals("50000.00元", ((TextView) detail.findViewById(R.id.tv_assets_availableAmount)).getText().toString());
        String total = ((TextView) detail.findViewById(R.id.tv_assets_accountTotalAmount)).getText().toString();
        // Expected percentage of the available 50000 in the total, floored and printed as a float:
        // a total of 51000.00 gives 98.039..., floored to 98.0, so the text is "98.0%".
        String expectedPercent = (float) Math.floor(50000 / Double.parseDouble(total) * 100) + "%";
        assertEquals(expectedPercent, ((TextView) detail.findViewById(R.id.tv_percentage_availableAmount)).getText().toString());

        detail.findViewById(R.id.btn_online_recharge).performClick();
        Intent recharge = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityRecharge.class.getName(), recharge.getComponent().getClassName());
        assertEquals("50000.00", recharge.getStringExtra("availableAmount"));
        detail.findViewById(R.id.btn_withdraw).performClick();
        assertEquals(WithdrawActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "de")
    public void assetBreakdownIsShownWhereTheDecimalSeparatorIsAComma() {
        logIn("tester");
        openUserTab("tester").findViewById(R.id.ll_assets_detail).performClick();
        AssetsDetailActivity detail = Robolectric.buildActivity(AssetsDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Double.parseDouble accepts only a dot as decimal separator, so under the German locale
        // this total must still be printed with a dot, or parsing throws.
        String total = ((TextView) detail.findViewById(R.id.tv_assets_accountTotalAmount)).getText().toString();
        // Float-to-string concatenation ignores the locale, so the screen's percentage must also
        // use a dot, for example "98.0%".
        String expectedPercent = (float) Math.floor(50000 / Double.parseDouble(total) * 100) + "%";
        assertEquals(expectedPercent, ((TextView) detail.findViewById(R.id.tv_percentage_availableAmount)).getText().toString());
    }

    @Test
    public void avatarOpensTheAccountInfo() {
        logIn("tester");
        openUserTab("tester").findViewById(R.id.iv_user_avast).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountInfoActivity.class.getName(), next.getComponent().getClassName());
        // The account info screen is read through its decor view, so the shared text() helper can
        // search it.
        View info = Robolectric.buildActivity(AccountInfoActivity.class, next).setup().get().getWindow().getDecorView();
        assertEquals("tester", text(info, R.id.tv_user_name));
        // Only the last four digits of the phone number are shown.
        assertEquals("尾号8000", text(info, R.id.tv_user_phone));
    }

    @Test
    public void withoutABoundCardRechargeIsRefused() {
        // wangwu is a user with no bound card.
        logIn("wangwu");
        openUserTab("wangwu").findViewById(R.id.tv_user_recharge).performClick();
        assertEquals("请绑定银行再进行充值操作", ShadowToast.getTextOfLatestToast());
    }
}
