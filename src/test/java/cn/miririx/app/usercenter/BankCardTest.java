/*
 * Tests the bank-card list and the card-binding form against the test backend, with the withdrawal
 * name bound first when the user has none. Setup gives each test a new backend with the tester
 * logged in, and that user starts with one card. fillForm picks the first bank, province and city
 * through their replies and types the remaining fields. commitWithNewCode then requests an SMS
 * code, types the code the backend issued and commits. After binding, the tests check the
 * backend's card list and that the add-bank request was not sent in clear.
 */
package cn.miririx.app.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.LendingBackend;
import backend.State;
import cn.miririx.app.Backend;
import cn.miririx.app.R;
import cn.miririx.app.usercenter.activity.BindCardActivity;
import cn.miririx.app.usercenter.activity.BindNameActivity;
import cn.miririx.app.usercenter.activity.MyBankListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My bank cards: the list and binding a new card, with the withdrawal name bound first where none is. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    private LendingBackend backend;

    @Before
    public void setUp() {
        backend = Backend.fresh();
        backend.login("tester");
    }

    /**
     * Takes a View root rather than an activity, so it works on list rows and on a window's decor
     * view alike.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * Picks the first bank, province and city in the wheels, waiting until the bank and city replies have
     * put their names in the form, and fills in tester's name, id and a new card.
     */
    private void fillForm(BindCardActivity screen) {
        final View form = screen.getWindow().getDecorView();
        final State st = backend.state();
        screen.findViewById(R.id.ll_choose_bank).performClick();
        // The bank name appears only after the bank reply, so the test waits for the first bank in
        // the backend state.
        Backend.await(() -> text(form, R.id.tv_choose_bank).equals(st.banks.get(0).name));
        final String province = st.provinces.get(0).provinceId;
        String city = null;
        // The city == null guard keeps the first city whose provinceId matches, which is the one
        // the wheels show first for that province.
        for (State.City c : st.cities) if (city == null && c.provinceId.equals(province)) city = c.name;
        // An effectively final copy is needed because the lambda below cannot capture the
        // reassigned city.
        final String firstCity = city;
        screen.findViewById(R.id.ll_choose_province).performClick();
        // Picking the province also loads its cities, so waiting for the first city's name covers
        // both replies.
        Backend.await(() -> text(form, R.id.tv_choose_city).equals(firstCity));
        type(screen, R.id.et_user_realname, "张三");
        type(screen, R.id.et_idcard, "110101199001011234");
        // The number is typed with spaces, and the bound card stores it as 6217000011112222,
        // without them.
        type(screen, R.id.et_bankcard_number, "6217 0000 1111 2222");
        type(screen, R.id.ed_bank_address, "北京市海淀支行");
    }

    /** Asks for an SMS code, waits for the reply's toast, types the code and commits. */
    private void commitWithNewCode(Activity screen, int codeButton, int codeField, int commitButton) {
        // Counting toasts, not reading their text, still detects the reply when its toast repeats
        // an earlier message.
        final int toasts = ShadowToast.shownToastCount();
        screen.findViewById(codeButton).performClick();
        Backend.await(() -> ShadowToast.shownToastCount() > toasts);
        // The code comes from the backend's last issued SMS, so the request above must have been
        // answered first.
        type(screen, codeField, backend.lastSmsCode());
        screen.findViewById(commitButton).performClick();
    }

    @Test
    public void listsTheBoundCardsAndOpensBinding() {
        MyBankListActivity screen = Robolectric.buildActivity(MyBankListActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lv_bank);
        Backend.await(() -> list.getAdapter() != null);
        // The user starts with exactly one bound card, and the row shows only its last four
        // digits.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("**** **** **** 3445", text(row, R.id.tv_bank_number));

        screen.findViewById(R.id.ll_add_bankcard).performClick();
        assertEquals(BindCardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindsACardPickedInTheWheels() {
        final BindCardActivity screen = Robolectric.buildActivity(BindCardActivity.class).setup().get();
        fillForm(screen);
        commitWithNewCode(screen, R.id.btn_bindcard_vcode, R.id.et_bindcard_code, R.id.btn_bindcard_commit);
        Backend.await(screen::isFinishing);

        assertEquals("绑定银行卡成功", ShadowToast.getTextOfLatestToast());
        List<State.Card> cards = backend.state().cardsOf("tester");
        // The new card is appended after the existing one, so the list grows from 1 to 2 and the
        // new card is at index 1.
        assertEquals(2, cards.size());
        State.Card added = cards.get(1);
        assertEquals("6217000011112222", added.accountNumber);
        assertEquals(backend.state().banks.get(0).bankId, added.bankId);
        assertEquals(backend.state().provinces.get(0).provinceId, added.provinceId);
        // The city id starts with the province id, which shows that the city picked belongs to the
        // chosen province.
        assertTrue(added.cityId.startsWith(added.provinceId));
        assertFalse(backend.sentInClear("LunaP2pAppAddBankServlet"));
    }

    @Test
    public void withoutABoundNameTheNameIsBoundFirstThenTheCard() {
        // With no real name on the user, the card commit is refused and the screen starts
        // BindNameActivity.
        backend.state().user("tester").realName = null;
        final BindCardActivity screen = Robolectric.buildActivity(BindCardActivity.class).setup().get();
        fillForm(screen);
        commitWithNewCode(screen, R.id.btn_bindcard_vcode, R.id.et_bindcard_code, R.id.btn_bindcard_commit);
        // peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity
        // below can still take it.
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("必须要先绑定提款姓名", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindNameActivity.class.getName(), next.getComponent().getClassName());

        final BindNameActivity name = Robolectric.buildActivity(BindNameActivity.class, next).setup().get();
        name.findViewById(R.id.btn_vcode).performClick();
        // An empty name is caught before any code is requested.
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        type(name, R.id.et_bindname, "张三");
        commitWithNewCode(name, R.id.btn_vcode, R.id.et_bindname_code, R.id.btn_bind_name);
        Backend.await(name::isFinishing);
        assertEquals("绑定姓名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", backend.state().user("tester").realName);

        // Back on the card form once its code button has counted down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The same filled form is committed again with a new code, and now succeeds because the
        // name is bound.
        commitWithNewCode(screen, R.id.btn_bindcard_vcode, R.id.et_bindcard_code, R.id.btn_bindcard_commit);
        Backend.await(screen::isFinishing);
        assertEquals("绑定银行卡成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.state().cardsOf("tester").size());
    }

    @Test
    public void formChecksStopTheBinding() {
        BindCardActivity screen = Robolectric.buildActivity(BindCardActivity.class).setup().get();
        // Picking a city before any province is refused with a toast.
        screen.findViewById(R.id.ll_choose_city).performClick();
        assertEquals("请先选择开户省", ShadowToast.getTextOfLatestToast());
        // The form's checks run in order (bank, holder name, address length 4 to 50, card number
        // 10 to 30), and each step fixes one field to reach the next toast.
        screen.findViewById(R.id.btn_bindcard_commit).performClick();
        assertEquals("请选择银行类别", ShadowToast.getTextOfLatestToast());
        final View form = screen.getWindow().getDecorView();
        screen.findViewById(R.id.ll_choose_bank).performClick();
        Backend.await(() -> text(form, R.id.tv_choose_bank).equals(backend.state().banks.get(0).name));
        screen.findViewById(R.id.btn_bindcard_commit).performClick();
        assertEquals("持卡人姓名不能为空！", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_user_realname, "张三");
        type(screen, R.id.et_idcard, "110101199001011234");
        type(screen, R.id.et_bankcard_number, "6217000011112222");
        type(screen, R.id.ed_bank_address, "北京");
        screen.findViewById(R.id.btn_bindcard_commit).performClick();
        // The two-character address is below the 4-character minimum.
        assertEquals("开户地址长度4-50位", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.ed_bank_address, "北京市海淀支行");
        type(screen, R.id.et_bankcard_number, "6217 0000");
        screen.findViewById(R.id.btn_bindcard_commit).performClick();
        // The card number has 8 digits, which is below 10 with or without its space.
        assertEquals("银行卡号必须10-30位", ShadowToast.getTextOfLatestToast());
        // None of the refused commits added a card, so the user still has one.
        assertEquals(1, backend.state().cardsOf("tester").size());
    }
}
