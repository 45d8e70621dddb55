/*
 * Tests start-up: the splash screen's delayed launch of either MainActivity or the unlock screen,
 * depending on whether a gesture is set, and MainActivity's tab switching and the extras that
 * choose its first tab. The backend is reset before each test so the screens start from the seed
 * state.
 */
package cn.miririx.app.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import cn.miririx.app.Backend;
import cn.miririx.app.MyApplication;
import cn.miririx.app.R;
import cn.miririx.app.fragment.HomeFragment;
import cn.miririx.app.fragment.UserFragment;
import cn.miririx.app.loancenter.fragment.LoanListFragment;
import cn.miririx.app.util.PrivacyPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /**
     * Asserts nothing is started after 900 ms of virtual time but something is by 1700 ms, then
     * hands back the started intent.
     */
    private Intent splashThrough() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Records whether the splash was finishing in an extra on the captured intent, read only
        // by the test.
        next.putExtra("splashFinishing", splash.isFinishing());
        return next;
    }

    @Test
    public void splashOpensMainWithoutGesture() {
        Intent next = splashThrough();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("splashFinishing", false));
    }

    @Test
    public void splashOpensUnlockWhenGestureSet() {
        MyApplication app = MyApplication.getInstance();
        // Turns the lock on the same way as GestureLockTest.setGesture, with a pattern and the
        // flag.
        app.getGesturePatternStore().savePattern("0124");
        PrivacyPrefs.putBoolean(app, "isgesturepw", true);
        Intent next = splashThrough();
        assertEquals(UnlockGesturePasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra("check"));
    }

    /**
     * The single fragment not hidden; fails if two are visible and returns null if none is.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void tabsSwitchAndExtrasPickFirstTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof HomeFragment);
        main.findViewById(R.id.main_tab_loan).performClick();
        // Lets the fragment transaction from the tab click run before the visible fragment is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof LoanListFragment);
        main.findViewById(R.id.main_tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof UserFragment);
        main.findViewById(R.id.main_tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomeFragment);

        // The tabLoan extra opens on the loan tab.
        MainActivity loans = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("tabLoan", true)).setup().get();
        assertTrue(shown(loans) instanceof LoanListFragment);
        // With isNeedToActivated as well, the user tab wins over tabLoan.
        MainActivity user = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("tabLoan", true).putExtra("isNeedToActivated", true)).setup().get();
        assertTrue(shown(user) instanceof UserFragment);
    }
}
