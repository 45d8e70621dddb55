/*
 * Drives the app's password screens under Robolectric against the in-memory lending backend and
 * checks the seeded user "tester" afterwards. Forgotten login password, change of the login or
 * trade password, and reset of the trade password are each tested, along with their error toasts.
 * Each test types into the screen's fields, clicks, and waits on backend state or toasts before it
 * asserts. It then checks that the user's password fields changed as expected and that the named
 * servlets were reached only over https.
 */
package cn.miririx.app.usercenter.activity;

import android.app.Activity;
import android.content.Intent;

import cn.miririx.app.Backend;
import cn.miririx.app.R;

import backend.LendingBackend;
import backend.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.miririx.app.usercenter.activity.LoginTest.clickAndToast;
import static cn.miririx.app.usercenter.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten login password, change of the login and trade passwords, reset of the trade password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private LendingBackend backend;
    /**
     * The user object held by the backend's state, so its password fields show what the server
     * stored after each request.
     */
    private State.User tester;

    @Before
    public void setUp() {
        backend = Backend.fresh();
        tester = backend.state().user("tester");
    }

    /** Asks for the SMS code and waits for the screen's toast of the reply, so no late reply toasts over the next step. */
    private void sendCode(Activity a) {
        // The toast count is taken before the click, so the wait ends on a new toast rather than
        // on one already shown.
        final int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.btn_vcode).performClick();
        Backend.await(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void forgotPasswordInTwoSteps() {
        Activity a = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        // The captcha text exists only once the screen has loaded its image, so typing it any
        // earlier would enter null.
        Backend.await(() -> backend.captchaCode() != null);
        type(a, R.id.et_username, "tester");
        type(a, R.id.et_phone, "13800138000");
        type(a, R.id.et_imagecode, backend.captchaCode());
        a.findViewById(R.id.btn_reset_01).performClick();
        Backend.await(a::isFinishing);
        // The first screen hands over to ResetPwdActivity; building the next screen from this
        // intent carries over whatever extras the first step set.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ResetPwdActivity.class.getName(), next.getComponent().getClassName());

        Activity reset = Robolectric.buildActivity(ResetPwdActivity.class, next).setup().get();
        // Waits for both the code and the masked-phone toast, so the code typed below is the one
        // this screen asked for.
        Backend.await(() -> backend.lastSmsCode() != null && "验证码已发送至138****8000".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.et_number_code, backend.lastSmsCode());
        clickAndToast(reset, R.id.btn_reset_pw, "重置密码成功");
        assertTrue(reset.isFinishing());
        // "test123" is the seeded login password (see the next test), so any other value means the
        // reset took effect.
        assertNotEquals("test123", tester.password);
        // sentInClear is true for a servlet name reached over plain http since the last reset, so
        // false means every such request went over https.
        assertFalse(backend.sentInClear("LunaP2pAppMitUserServlet"));
        assertFalse(backend.sentInClear("luna_ajax.do"));
        assertFalse(backend.sentInClear("LunaP2pAppMitCodeServlet"));
    }

    @Test
    public void forgotPasswordChecksFieldsAndPhone() {
        Activity a = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        Backend.await(() -> backend.captchaCode() != null);
        // An empty form is rejected with the username message before any other field is checked.
        clickAndToast(a, R.id.btn_reset_01, "用户名不能为空");
        type(a, R.id.et_username, "tester");
        // Another number than the 13800138000 accepted in the two-step test, so the phone does not
        // match the user.
        type(a, R.id.et_phone, "13900139000");
        type(a, R.id.et_imagecode, backend.captchaCode());
        clickAndToast(a, R.id.btn_reset_01, "数据不匹配");
        // After the mismatch the screen empties the captcha field; the backend uses up a captcha
        // on each check, so the old text would be useless anyway.
        assertEquals("", ((android.widget.EditText) a.findViewById(R.id.et_imagecode)).getText().toString());
        assertEquals("test123", tester.password);
    }

    private Activity updatePassword(String mode, String old, String newPassword, String toast) {
        backend.login("tester");
        // "yes" selects the login password and "no" the trade password, as the tests below use it.
        Intent intent = new Intent().putExtra("isLoginPasswWord", mode);
        Activity a = Robolectric.buildActivity(UpdatePasswordActivity.class, intent).setup().get();
        sendCode(a);
        type(a, R.id.et_update_old_pw, old);
        type(a, R.id.et_update_new_pw, newPassword);
        type(a, R.id.et_update_new_pw_cf, newPassword);
        // The SMS code goes into the field with the image-code id on this screen.
        type(a, R.id.et_image_code, backend.lastSmsCode());
        clickAndToast(a, R.id.btn_commit_update_pw, toast);
        return a;
    }

    @Test
    public void changeLoginPassword() {
        Activity a = updatePassword("yes", "test123", "newpass1", "修改密码成功");
        assertTrue(a.isFinishing());
        assertEquals("newpass1", tester.password);
        // Changing the login password leaves the seeded trade password "trade123" alone.
        assertEquals("trade123", tester.tradePassword);
        assertFalse(backend.sentInClear("luna_ajax.do"));
        assertFalse(backend.sentInClear("LunaP2pAppPasswordServlet"));
    }

    @Test
    public void changeTradePassword() {
        Activity a = updatePassword("no", "trade123", "newtrade1", "修改密码成功");
        assertTrue(a.isFinishing());
        assertEquals("newtrade1", tester.tradePassword);
        assertEquals("test123", tester.password);
    }

    @Test
    public void changePasswordChecksMatchAndOldPassword() {
        // A wrong old password fails on the server side, and the stored password stays unchanged.
        Activity a = updatePassword("yes", "wrong12", "newpass1", "原密码错误");
        assertEquals("test123", tester.password);
        // The same screen is reused, with a confirmation that now differs from the new password.
        type(a, R.id.et_update_new_pw_cf, "newpass2");
        clickAndToast(a, R.id.btn_commit_update_pw, "两次新密码不一致，请重试！");
    }

    @Test
    public void resetTradePassword() {
        backend.login("tester");
        Activity a = Robolectric.buildActivity(ResetTradePwdActivity.class).setup().get();
        clickAndToast(a, R.id.btn_reset_trande, "请输入交易密码");
        type(a, R.id.et_transfer_pw, "newtrade1");
        sendCode(a);
        type(a, R.id.et_number_code, backend.lastSmsCode());
        clickAndToast(a, R.id.btn_reset_trande, "您已重置交易密码为登录密码");
        assertTrue(a.isFinishing());
        // Even though "newtrade1" was typed, the trade password ends up equal to the login
        // password "test123", as the success toast says.
        assertEquals("test123", tester.tradePassword);
        assertFalse(backend.sentInClear("LunaP2pAppResetTradePwdServlet"));
    }
}
