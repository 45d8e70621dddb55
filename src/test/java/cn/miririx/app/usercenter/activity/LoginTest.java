/*
 * Tests the login screen, registration and phone activation against a fresh backend per test,
 * waiting for each reply through the toast it shows or the screen finishing. The static type and
 * clickAndToast helpers are also used by AccountTest in the same package. Login tests check the
 * stored preferences, the captcha that appears after repeated wrong passwords, and that passwords
 * are not sent in clear. Registration leads to RegPhoneActivity with the credentials as extras.
 * Activation of a user without a phone ends with MainActivity opened on the user tab.
 */
package cn.miririx.app.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.miririx.app.Backend;
import cn.miririx.app.R;
import cn.miririx.app.activity.MainActivity;
import cn.miririx.app.util.PrivacyPrefs;

import backend.LendingBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, registration and phone activation. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LendingBackend backend;

    @Before
    public void setUp() {
        backend = Backend.fresh();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void clickAndToast(final Activity a, int id, final String toast) {
        // Cleared first, so a matching toast left from an earlier click cannot satisfy the wait.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        Backend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Activity login(String username, String password) {
        // The login helper does not wait; each test decides whether to wait for the screen to
        // finish or for a toast.
        final Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_login_username, username);
        type(a, R.id.et_login_password, password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    @Test
    public void loginStoresPrefsAndCloses() {
        final Activity a = login("tester", "test123");
        Backend.await(a::isFinishing);
        // The backend must not have recorded the login request as sent in clear.
        assertFalse(backend.sentInClear("login.do"));
        assertEquals("tester", PrivacyPrefs.getString(a, "username"));
        String stored = PrivacyPrefs.getString(a, "password");
        // Something is stored for the password, not an empty string.
        assertFalse(stored.isEmpty());
        // The default is true, so false shows the activation flag was written.
        assertFalse(PrivacyPrefs.getBoolean(a, "isIsNeedToActivated", true));
        // The same password stored at the next login is not the same text.
        final Activity again = login("tester", "test123");
        Backend.await(again::isFinishing);
        assertNotEquals(stored, PrivacyPrefs.getString(again, "password"));
    }

    @Test
    public void wrongPasswordsThenCaptchaIsShownAndSent() {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_login_username, "tester");
        clickAndToast(a, R.id.btn_login, "请填写密码");
        type(a, R.id.et_login_password, "wrong1");
        // Three wrong passwords, each answered with the wrong-password toast.
        for (int i = 0; i < 3; i++) {
            clickAndToast(a, R.id.btn_login, "密码不正确");
        }
        // The fourth attempt gets a captcha error instead, and the captcha row is shown from then
        // on.
        clickAndToast(a, R.id.btn_login, "验证码错误");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_login_code).getVisibility());
        // The backend has issued a captcha, and its code is typed below.
        Backend.await(() -> backend.captchaCode() != null);
        // With the row visible, an empty captcha is refused before the password is checked.
        clickAndToast(a, R.id.btn_login, "请填写验证码");
        type(a, R.id.et_login_password, "test123");
        type(a, R.id.et_login_imagecode, backend.captchaCode());
        a.findViewById(R.id.btn_login).performClick();
        Backend.await(a::isFinishing);
        assertEquals("tester", PrivacyPrefs.getString(a, "username"));
        assertFalse(backend.sentInClear("login.do"));
    }

    @Test
    public void registerGoesOnToActivation() {
        Activity a = Robolectric.buildActivity(RegUserActivity.class).setup().get();
        // The registration screen loads its captcha when it opens, so the code can be read once it
        // exists.
        Backend.await(() -> backend.captchaCode() != null);
        type(a, R.id.et_username, "zhaoliu");
        type(a, R.id.et_password, "zhao1234");
        type(a, R.id.et_confirm_password, "zhao1234");
        type(a, R.id.et_image_code, backend.captchaCode());
        clickAndToast(a, R.id.btn_register, "注册成功,跳转到激活页面");
        // The backend stores the password in plain text, so the value can be compared directly.
        assertEquals("zhao1234", backend.state().user("zhaoliu").password);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RegPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zhaoliu", next.getStringExtra("username"));
        // The credentials travel on to the activation screen as extras.
        assertEquals("zhao1234", next.getStringExtra("password"));
        assertFalse(backend.sentInClear("LunaP2pAppRegisterServlet"));
    }

    @Test
    public void registerChecksLengthsAndMatch() {
        Activity a = Robolectric.buildActivity(RegUserActivity.class).setup().get();
        type(a, R.id.et_username, "z");
        // One character is under the two-character minimum for user names.
        clickAndToast(a, R.id.btn_register, "用户名长度必须为2-20位");
        type(a, R.id.et_username, "zhaoliu");
        type(a, R.id.et_password, "zhao1");
        type(a, R.id.et_confirm_password, "zhao1");
        // Five characters is under the six-character minimum for passwords.
        clickAndToast(a, R.id.btn_register, "密码长度必须为6-20位");
        type(a, R.id.et_password, "zhao1234");
        type(a, R.id.et_confirm_password, "zhao4321");
        type(a, R.id.et_image_code, "abcd");
        // Lengths and captcha are filled here, so the mismatch between the two passwords is the
        // remaining refusal.
        clickAndToast(a, R.id.btn_register, "两次填写的密码不一致");
        // No refused attempt created the user on the backend.
        assertNull(backend.state().user("zhaoliu"));
    }

    /** A login of a user with no phone leads to activation; the gates start it with no extras. */
    @Test
    public void activateFromGateKeepsUserLoggedIn() {
        Activity login = login("newbie", "newbie123");
        Backend.await(login::isFinishing);
        // newbie has no phone, so the login ends with the activation toast and RegPhoneActivity is
        // started.
        assertEquals("亲,你还没激活手机号码哦!", ShadowToast.getTextOfLatestToast());
        assertEquals(RegPhoneActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Built with no extras, as from a gate; the session left by the login above stays on the
        // backend.
        Activity a = Robolectric.buildActivity(RegPhoneActivity.class).setup().get();
        type(a, R.id.et_number_phone, "13500135000");
        a.findViewById(R.id.btn_vcode).performClick();
        // The code is read from the backend once the toast with the masked number appears.
        Backend.await(() -> backend.lastSmsCode() != null && "验证码已发送至135****5000".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.et_number_code, backend.lastSmsCode());
        a.findViewById(R.id.btn_phone_register).performClick();
        Backend.await(a::isFinishing);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13500135000", backend.state().user("newbie").phone);
        assertFalse(backend.sentInClear("luna_ajax.do"));
        assertFalse(backend.sentInClear("LunaP2pAppActivateServlet"));
        // Activation writes the same preferences a login does, so the user stays logged in.
        assertEquals("newbie", PrivacyPrefs.getString(a, "username"));
        assertFalse(PrivacyPrefs.getString(a, "password").isEmpty());
        assertFalse(PrivacyPrefs.getBoolean(a, "isIsNeedToActivated", true));

        Intent next = shadowOf(a).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // MainActivity built from the activation's intent selects the user tab.
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_user)).isChecked());
    }

    @Test
    public void activationChecksPhoneAndCode() {
        backend.login("newbie");
        Activity a = Robolectric.buildActivity(RegPhoneActivity.class).setup().get();
        // Asking for a code with no phone is refused.
        clickAndToast(a, R.id.btn_vcode, "请填写手机号");
        type(a, R.id.et_number_phone, "13500135000");
        clickAndToast(a, R.id.btn_phone_register, "请填写验证码");
        type(a, R.id.et_number_code, "000000");
        // A code the backend never sent is refused.
        clickAndToast(a, R.id.btn_phone_register, "验证码错误");
        // No refused attempt stored a phone for newbie.
        assertNull(backend.state().user("newbie").phone);
    }
}
