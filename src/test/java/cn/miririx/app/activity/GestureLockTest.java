/*
 * Tests the gesture lock: turning it on from the account screen and drawing a pattern twice,
 * refusing short or mismatched patterns, unlocking, turning it off, changing it, and relocking
 * after the app returns from the background. A pattern is a string of digits 0 to 8 that index a
 * 3×3 grid row by row, and draw turns it into touch events on the grid view. The lock's state is
 * the pattern kept in the app's GesturePatternStore together with the isgesturepw privacy flag;
 * setGesture writes both to begin a test with the lock on.
 */
package cn.miririx.app.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.miririx.app.Backend;
import cn.miririx.app.MyApplication;
import cn.miririx.app.R;
import cn.miririx.app.usercenter.activity.AccountManagerActivity;
import cn.miririx.app.util.GesturePatternStore;
import cn.miririx.app.util.PrivacyPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    /**
     * The running application instance; the store and the flag are both read through it.
     */
    private MyApplication app;
    private GesturePatternStore store;

    @Before
    public void setUp() {
        Backend.fresh();
        app = MyApplication.getInstance();
        store = app.getGesturePatternStore();
    }

    /**
     * The default false means a flag that was never written counts as off.
     */
    private boolean gestureOn() {
        return PrivacyPrefs.getBoolean(app, "isgesturepw", false);
    }

    private void setGesture(String pattern) {
        store.savePattern(pattern);
        PrivacyPrefs.putBoolean(app, "isgesturepw", true);
    }

    /** Draws the pattern on the activity's grid with a finger: down on the first point, moves, up. */
    private static void draw(Activity activity, String pattern) {
        View grid = activity.findViewById(R.id.glv_gesture);
        // Side of one cell from the smaller grid dimension, e.g. a 300×360 grid gives cells of
        // 100.
        float cell = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        // A zero size means the grid has not been laid out and every touch would land at the
        // origin.
        assertTrue(cell > 0);
        long t = SystemClock.uptimeMillis();
        // Runs length+1 times: DOWN at the first point, MOVE to each later point, then UP
        // repeating the last point; "0148" gives DOWN 0, MOVE 1, 4, 8, UP 8.
        for (int k = 0; k <= pattern.length(); k++) {
            // Math.min keeps the final UP on the last digit instead of reading past the end.
            int i = pattern.charAt(Math.min(k, pattern.length() - 1)) - '0';
            int action = k == 0 ? MotionEvent.ACTION_DOWN
                    : k == pattern.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Centre of cell i: column i%3, row i/3, e.g. i=5 with cells of 100 gives (250, 150);
            // event times rise by 1 ms per step.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + k, action,
                    (i % 3 + 0.5f) * cell, (i / 3 + 0.5f) * cell, 0));
        }
        // Runs work the grid posted, such as toasts and activity starts, before the test checks
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String hint(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_gesture_hint)).getText().toString();
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Takes the started intent and gives its class name relative to the package plus the check
        // extra, e.g. ".activity.MainActivity:null", or null when nothing was started.
        return next == null ? null : next.getComponent().getShortClassName() + ":" + next.getStringExtra("check");
    }

    private AccountManagerActivity accountManager() {
        // Opened with a phone extra as the account screen expects.
        return Robolectric.buildActivity(AccountManagerActivity.class,
                new Intent().putExtra("phone", "1234")).setup().get();
    }

    @Test
    public void switchOnThenDrawTwiceSetsGesture() {
        AccountManagerActivity manager = accountManager();
        // With the lock off, the switch opens the create screen.
        manager.findViewById(R.id.switch_gesture).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(CreateGesturePasswordActivity.class.getName(), next.getComponent().getClassName());

        CreateGesturePasswordActivity create = Robolectric.buildActivity(CreateGesturePasswordActivity.class, next).setup().get();
        draw(create, "0148");
        // The first valid pattern only moves the screen to its second step.
        assertEquals("请再次绘制手势密码", hint(create));
        draw(create, "0148");
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        assertTrue(gestureOn());
        // The stored pattern matches what was drawn.
        assertTrue(store.checkPattern("0148"));
    }

    @Test
    public void createRefusesShortAndMismatchedPatterns() {
        CreateGesturePasswordActivity create = Robolectric.buildActivity(CreateGesturePasswordActivity.class).setup().get();
        // Three points are below the four-point minimum and are refused.
        draw(create, "012");
        assertEquals("至少连接4个点，请重新绘制", ShadowToast.getTextOfLatestToast());
        // A valid first pattern followed by a different second one is refused and the screen goes
        // back to its first step.
        draw(create, "0125");
        draw(create, "0124");
        assertEquals("两次绘制不一致，请重新绘制", ShadowToast.getTextOfLatestToast());
        // Accepted as a new first draw, which is why the hint asks again and nothing is saved.
        draw(create, "0124");
        assertEquals("请再次绘制手势密码", hint(create));
        assertFalse(create.isFinishing());
        assertFalse(gestureOn());
    }

    @Test
    public void unlockRefusesWrongPatternAndOpensMainOnRight() {
        setGesture("0124");
        // The check value splash marks an unlock on start-up; success leads to MainActivity.
        UnlockGesturePasswordActivity unlock = Robolectric.buildActivity(UnlockGesturePasswordActivity.class,
                new Intent().putExtra("check", "splash")).setup().get();
        draw(unlock, "0125");
        assertEquals("手势密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());
        assertEquals(null, started(unlock));
        // Back does not dismiss the lock screen.
        unlock.onBackPressed();
        assertFalse(unlock.isFinishing());
        draw(unlock, "0124");
        // MainActivity is started with no check extra.
        assertEquals(".activity.MainActivity:null", started(unlock));
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void switchOffWithPatternClearsGesture() {
        setGesture("0124");
        AccountManagerActivity manager = accountManager();
        manager.findViewById(R.id.switch_gesture).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        // With the lock on, the switch asks for the current pattern with check cancel.
        assertEquals("cancel", next.getStringExtra("check"));
        UnlockGesturePasswordActivity unlock = Robolectric.buildActivity(UnlockGesturePasswordActivity.class, next).setup().get();
        draw(unlock, "0124");
        assertTrue(unlock.isFinishing());
        assertFalse(gestureOn());
        // After the right pattern both the flag and the stored pattern are cleared.
        assertFalse(store.checkPattern("0124"));
    }

    @Test
    public void changeAsksOldPatternThenOpensCreate() {
        setGesture("0124");
        AccountManagerActivity manager = accountManager();
        manager.findViewById(R.id.ll_gesture_password).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        // The gesture row asks for the current pattern with check update; success opens the create
        // screen.
        assertEquals("update", next.getStringExtra("check"));
        UnlockGesturePasswordActivity unlock = Robolectric.buildActivity(UnlockGesturePasswordActivity.class, next).setup().get();
        draw(unlock, "0124");
        assertEquals(".activity.CreateGesturePasswordActivity:null", started(unlock));
        assertTrue(unlock.isFinishing());
    }

    private void toBackgroundAndBack(ActivityController<? extends Activity> controller) {
        // Empties the running-process list ActivityManager reports before the activity stops, then
        // brings it back through restart, start and resume; the relock test depends on this
        // sequence.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        controller.pause().stop();
        controller.restart().start().resume();
    }

    @Test
    public void returnFromBackgroundRelocks() {
        setGesture("0124");
        ActivityController<AccountManagerActivity> manager = Robolectric.buildActivity(AccountManagerActivity.class,
                new Intent().putExtra("phone", "1234")).setup();
        toBackgroundAndBack(manager);
        // Both an account screen and MainActivity open the unlock screen on return.
        assertEquals(".activity.UnlockGesturePasswordActivity:null", started(manager.get()));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        toBackgroundAndBack(main);
        assertEquals(".activity.UnlockGesturePasswordActivity:null", started(main.get()));
    }
}
