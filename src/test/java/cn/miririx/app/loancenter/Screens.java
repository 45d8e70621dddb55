package cn.miririx.app.loancenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.LendingBackend;
import cn.miririx.app.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: reading screens and the dialog shown on top of them. */
public class Screens {

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The views of a type under root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** All texts of the latest dialog while it shows, one a line; "" otherwise. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder all = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            for (TextView t : views(dialog.getWindow().getDecorView(), TextView.class)) all.append(t.getText()).append('\n');
        }
        return all.toString();
    }

    /** A finger dragged on the view from one height to another in slow steps, then lifted. */
    public static void drag(View view, float fromY, float toY) {
        long start = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 100, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 1100, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down from its top inside its pull-to-refresh frame. */
    public static void pull(View frame, ListView list) {
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(frame, 10, 400);
    }

    /** Scrolls the list to its last row and stops there, where a list asks for its next page. */
    public static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Waits until none of the app's HTTP calls is left, then lets the app handle their replies. */
    public static void awaitReplies() {
        Backend.await(() -> OkHttpUtils.CLIENT.dispatcher().runningCallsCount() + OkHttpUtils.CLIENT.dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Page 1 has just failed (the stand-in's page size is 0, which it cannot page by). A pull with
     * pages of `size` rows loads it; a load-more that fails, then the next one, bring page 2.
     */
    public static void failedPagesAreAskedAgain(LendingBackend backend, View frame, final ListView list, int size,
                                                final int firstPage, final int bothPages) {
        backend.state().pageSize = size;
        pull(frame, list);
        Backend.await(() -> list.getCount() == firstPage);
        backend.state().pageSize = 0;
        scrollToEnd(list);
        awaitReplies();
        backend.state().pageSize = size;
        scrollToEnd(list);
        Backend.await(() -> list.getCount() == bothPages); // the second page, asked for again
    }

    public static void tapDialogButton(String label) {
        for (Button b : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class)) {
            if (b.isShown() && label.equals(b.getText().toString())) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }
}
