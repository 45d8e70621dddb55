/*
 * Tests the content screens against a freshly reset LendingBackend: the welfare list and its
 * detail page, the invitation link with and without a session, About, and the two web pages.
 * Screens that load data are driven through Backend.await, which idles the main looper until the
 * HTTP reply has updated the view. Started activities are read from the Robolectric shadow and,
 * where needed, built from that intent to check what their WebView loaded.
 */
package cn.miririx.app.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.LendingBackend;
import backend.State;
import cn.miririx.app.Backend;
import cn.miririx.app.R;
import cn.miririx.app.usercenter.activity.FuLiListActivity;
import cn.miririx.app.usercenter.activity.FuliDetailActivity;
import cn.miririx.app.usercenter.activity.InvatedActivity;
import cn.miririx.app.usercenter.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The content screens: welfare list and page, the invitation link, About, and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {

    /**
     * Reset to the seed state before each test, so counts and entries in state() match what the
     * app receives.
     */
    private LendingBackend backend;

    @Before
    public void setUp() {
        backend = Backend.fresh();
    }

    /**
     * The last URL passed to the WebView with id webview_about; the welfare detail, announcement
     * and about screens all use that id.
     */
    private static String loadedUrl(android.app.Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview_about)).getLastLoadedUrl();
    }

    @Test
    public void welfareListOpensItsPage() {
        FuLiListActivity list = Robolectric.buildActivity(FuLiListActivity.class).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.lv_fuli_list);
        // The adapter is empty until the backend's reply arrives, so the count is awaited before
        // it is compared.
        Backend.await(() -> listView.getAdapter().getCount() > 0);
        // One row per promotion in the backend's state.
        assertEquals(backend.state().promotions.size(), listView.getAdapter().getCount());

        // Taps the second row (position 1, id 1), so the seed needs at least two promotions or
        // getView fails.
        listView.performItemClick(listView.getAdapter().getView(1, null, listView), 1, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        State.Promotion promotion = backend.state().promotions.get(1);
        assertEquals(FuliDetailActivity.class.getName(), next.getComponent().getClassName());
        // The promotion's address travels in the extra jumpUrl.
        assertEquals(promotion.address, next.getStringExtra("jumpUrl"));

        FuliDetailActivity detail = Robolectric.buildActivity(FuliDetailActivity.class, next).setup().get();
        // The detail screen loads exactly the address it was given.
        assertEquals(promotion.address, loadedUrl(detail));
    }

    @Test
    public void inviteShowsAndCopiesMyLink() {
        // Gives the backend a session for tester, so the link the app receives carries
        // referrer=tester.
        backend.login("tester");
        InvatedActivity invite = Robolectric.buildActivity(InvatedActivity.class).setup().get();
        final TextView link = (TextView) invite.findViewById(R.id.tv_invated_link);
        Backend.await(() -> link.getText().toString().contains("referrer=tester"));

        invite.findViewById(R.id.btn_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds exactly the text shown in the link view.
        assertEquals(link.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteWithoutSessionOpensLogin() {
        InvatedActivity invite = Robolectric.buildActivity(InvatedActivity.class).setup().get();
        // peek leaves the intent in place, so the next line can still take it with
        // getNextStartedActivity.
        Backend.await(() -> shadowOf(invite).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsVersionAndOpensSiteAndDialer() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version label is fixed text, with no backend call.
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.tv_version_Name)).getText().toString());

        about.findViewById(R.id.ll_site_address).performClick();
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The site row opens its address with ACTION_VIEW; the phone row below uses ACTION_DIAL
        // with a tel: URI.
        assertEquals(Uri.parse("http://www.site.example"), site.getData());

        about.findViewById(R.id.ll_site_phone).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }

    @Test
    public void announcementAndAboutPagesLoad() {
        // The extra aid ends up as the aid query parameter of the loaded URL.
        Intent intent = new Intent().putExtra("aid", "2");
        AnnoucePageActivity announce = Robolectric.buildActivity(AnnoucePageActivity.class, intent).setup().get();
        assertEquals("http://www.site.example/wap/content/announce.htm?aid=2", loadedUrl(announce));

        // Built without extras; it loads a fixed about page.
        WebAnnouncementActivity about = Robolectric.buildActivity(WebAnnouncementActivity.class).setup().get();
        assertEquals("http://www.qinghe-finance.example/wap/content/about.htm", loadedUrl(about));
    }
}
