/*
 * Tests MainActivity's home tab against the seeded backend: banner pages, announcement titles in
 * the marquee, the recommended rows, and the screens their taps open. setUp waits for at least two
 * list rows, because row 0 shows the product and row 1 the first loan open for bids. Expected
 * values come from backend.state() rather than fixed text.
 */
package cn.miririx.app.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.LendingBackend;
import backend.State;
import cn.miririx.app.Backend;
import cn.miririx.app.R;
import cn.miririx.app.activity.AnnoucePageActivity;
import cn.miririx.app.activity.BannerDesActivity;
import cn.miririx.app.activity.MainActivity;
import cn.miririx.app.loancenter.activity.BorrowDetailActivity;
import cn.miririx.app.loancenter.activity.LingqianbaoDetailActivity;
import cn.miririx.app.usercenter.activity.LoginActivity;
import cn.miririx.app.widget.MarqueeView;

import com.bigkoo.convenientbanner.ConvenientBanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of MainActivity: banners, announcement titles, recommended loans, and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private LendingBackend backend;
    private MainActivity main;
    private ListView loans;

    @Before
    public void setUp() {
        backend = Backend.fresh();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        loans = (ListView) main.findViewById(R.id.lv_borrow_list);
        // Waits for more than one row, as the tests read rows 0 and 1.
        Backend.await(() -> loans.getAdapter() != null && loans.getAdapter().getCount() > 1);
    }

    /**
     * First loan in seed order that is not an experience loan and whose state is the bidding
     * state; the seed must contain one.
     */
    private State.Loan firstBiddingLoan() {
        for (State.Loan l : backend.state().loans) {
            if (!l.experience && "招标中".equals(l.state)) return l;
        }
        throw new AssertionError("no loan open for bids in the seed");
    }

    private View row(int position) {
        // Builds a new row view each call, with no view to reuse, so its button carries the
        // adapter's click handler for that position.
        return loans.getAdapter().getView(position, null, loans);
    }

    private ViewPager bannerPager() {
        // Takes the ViewPager as the banner widget's first child.
        return (ViewPager) ((ConvenientBanner) main.findViewById(R.id.convenientBanner)).getChildAt(0);
    }

    @Test
    public void showsBannersAnnouncementsAndRecommendedLoans() {
        // One banner page per banner in the backend's state.
        assertEquals(backend.state().banners.size(), bannerPager().getAdapter().getCount());

        MarqueeView marquee = (MarqueeView) main.findViewById(R.id.tv_announcement);
        List<String> shown = new ArrayList<>();
        // The marquee holds one TextView per title, in the backend's order.
        for (int i = 0; i < marquee.getChildCount(); i++) shown.add(((TextView) marquee.getChildAt(i)).getText().toString());
        List<String> titles = new ArrayList<>();
        for (State.Announcement a : backend.state().announcements) titles.add(a.title);
        assertEquals(titles, shown);

        assertEquals(backend.state().product.title, ((TextView) row(0).findViewById(R.id.tv_loan_title)).getText().toString());
        assertEquals("立即抢购", ((TextView) row(0).findViewById(R.id.btn_home_loan)).getText().toString());
        assertEquals(firstBiddingLoan().title, ((TextView) row(1).findViewById(R.id.tv_loan_title)).getText().toString());
        assertEquals("立即投资", ((TextView) row(1).findViewById(R.id.btn_home_loan)).getText().toString());
    }

    @Test
    public void recommendedLoanOpensItsDetail() {
        // The loan row's button opens BorrowDetailActivity with the loan id as brid; the product
        // row opens LingqianbaoDetailActivity.
        row(1).findViewById(R.id.btn_home_loan).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BorrowDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(firstBiddingLoan().id, next.getStringExtra("brid"));

        row(0).findViewById(R.id.btn_home_loan).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(LingqianbaoDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bannerTapOpensItsPage() {
        ViewPager pager = bannerPager();
        // instantiateItem creates the first page's view, which carries the click handler.
        View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        page.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        State.Banner banner = backend.state().banners.get(0);
        assertEquals(BannerDesActivity.class.getName(), next.getComponent().getClassName());
        // The banner's address and title travel as bannerAddr and bannerTitle, and the detail
        // screen loads that address.
        assertEquals(banner.address, next.getStringExtra("bannerAddr"));
        assertEquals(banner.title, next.getStringExtra("bannerTitle"));

        BannerDesActivity des = Robolectric.buildActivity(BannerDesActivity.class, next).setup().get();
        assertEquals(banner.address, shadowOf((android.webkit.WebView) des.findViewById(R.id.webview_banner)).getLastLoadedUrl());
    }

    @Test
    public void announcementBarOpensTheAnnouncementShown() {
        // The bar turns to its second title (Robolectric's window never shows, so it doesn't turn by itself).
        MarqueeView marquee = (MarqueeView) main.findViewById(R.id.tv_announcement);
        marquee.showNext();
        marquee.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AnnoucePageActivity.class.getName(), next.getComponent().getClassName());
        // After one showNext the bar shows the second announcement, so index 1 is expected.
        String aid = backend.state().announcements.get(1).aid;
        assertEquals(aid, next.getStringExtra("aid"));
        AnnoucePageActivity page = Robolectric.buildActivity(AnnoucePageActivity.class, next).setup().get();
        // The page's URL ends with that announcement's aid.
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.webview_about)).getLastLoadedUrl().endsWith("?aid=" + aid));
    }

    @Test
    public void inviteNeedsLogin() {
        // Without a session the invite row shows a toast and opens LoginActivity.
        main.findViewById(R.id.ll_invated).performClick();
        assertEquals("请先登陆再进行操作", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
