/*
 * Tests account screens that need a logged-in user: binding the name shown for withdrawals,
 * real-name verification reached from the account manager, and logout from three different
 * screens. Each test gets a fresh backend, and clickAndToast and type are shared from LoginTest.
 * verify() walks from AccountManagerActivity to UserAuthActivity and submits the given name and id
 * number. logout() writes the preferences a login leaves, logs out through the given view and
 * checks the cleared preferences and the started login screen. Backend state is read afterwards to
 * confirm what was stored or left unchanged.
 */
package cn.miririx.app.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.miririx.app.Backend;
import cn.miririx.app.R;
import cn.miririx.app.usercenter.model.entity.UserInfoEntity;
import cn.miririx.app.util.PrivacyPrefs;

import backend.LendingBackend;
import backend.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static cn.miririx.app.usercenter.activity.LoginTest.clickAndToast;
import static cn.miririx.app.usercenter.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding the withdrawal name, real-name verification from the account screen, and the three logouts. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private LendingBackend backend;

    @Before
    public void setUp() {
        backend = Backend.fresh();
    }

    @Test
    public void bindNameRejectsNonChineseName() {
        backend.login("tester");
        Activity a = Robolectric.buildActivity(BindNameActivity.class).setup().get();
        type(a, R.id.et_bindname, "Zhang San");
        a.findViewById(R.id.btn_vcode).performClick();
        // Both the code on the backend and the toast with the masked phone must appear before the
        // test goes on.
        Backend.await(() -> backend.lastSmsCode() != null && "验证码已发送至138****8000".equals(ShadowToast.getTextOfLatestToast()));
        // Submitting before the code is typed is refused with a toast about the missing code.
        clickAndToast(a, R.id.btn_bind_name, "请填写验证码");
        type(a, R.id.et_bindname_code, backend.lastSmsCode());
        // With a code typed, the Latin-letter name is refused.
        clickAndToast(a, R.id.btn_bind_name, "绑定姓名必须为中文");
        // tester's stored real name keeps its seeded value, so nothing was written.
        assertEquals("张三", backend.state().user("tester").realName);
        // The backend must not have recorded the lock-name request as sent in clear.
        assertFalse(backend.sentInClear("LunaP2pAppLockNameServlet"));
    }

    private Activity verify(String realName, String idNumber, String toast) {
        backend.login("newbie");
        // The phone extra is empty here, while the logout tests pass "8000".
        Activity manager = Robolectric.buildActivity(AccountManagerActivity.class, new Intent().putExtra("phone", "")).setup().get();
        manager.findViewById(R.id.tv_user_auth_status).performClick();
        // Clicking the verification status must start UserAuthActivity; the screen is built from
        // that intent.
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(UserAuthActivity.class.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(UserAuthActivity.class, next).setup().get();
        type(a, R.id.et_user_realname, realName);
        type(a, R.id.et_user_idnumber, idNumber);
        // Waits for the given toast, so a test passes only if the submission produced that exact
        // reply.
        clickAndToast(a, R.id.btn_commit_user_auth, toast);
        return a;
    }

    @Test
    public void verifyRealName() {
        Activity a = verify("赵小六", "11010119950505123X", "实名认证成功");
        // A successful verification closes the screen.
        assertTrue(a.isFinishing());
        State.User newbie = backend.state().user("newbie");
        assertEquals("赵小六", newbie.realName);
        assertEquals("11010119950505123X", newbie.idNumber);
        assertFalse(backend.sentInClear("LunaP2pAppIdentityServlet"));
    }

    @Test
    public void verifyRealNameRejectsTakenIdNumber() {
        Activity a = verify("赵小六", "110101199001011234", "实名认证失败");
        // The id number is already held by another user, so the general failure toast is followed
        // by one about the id number.
        assertTrue(ShadowToast.showedToast("身份证必须唯一"));
        assertFalse(a.isFinishing());
        // The failed verification stores no id number for newbie.
        assertNull(backend.state().user("newbie").idNumber);
    }

    /** Logs tester in, with the prefs LoginActivity leaves; logs out; checks the prefs and the next screen. */
    private Activity logout(Class<? extends Activity> screen, Intent intent, int logoutView) {
        backend.login("tester");
        // Logout must clear these, so they are set first to show a change.
        PrivacyPrefs.putString(RuntimeEnvironment.getApplication(), "username", "tester");
        PrivacyPrefs.putString(RuntimeEnvironment.getApplication(), "password", "A1B2C3D4");
        PrivacyPrefs.putBoolean(RuntimeEnvironment.getApplication(), "isIsNeedToActivated", false);
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        // Waits for the logout toast, so the logout reply has arrived before the checks below.
        clickAndToast(a, logoutView, "已注销登录.");
        assertTrue(a.isFinishing());
        // The stored password becomes an empty string.
        assertEquals("", PrivacyPrefs.getString(a, "password"));
        // The default passed is false, so true means the flag was written.
        assertTrue(PrivacyPrefs.getBoolean(a, "isIsNeedToActivated", false));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        return a;
    }

    @Test
    public void accountManagerKeepsTheIdentityFlag() {
        // The user tab stores the flag from the account reply; tester's id number is verified.
        PrivacyPrefs.putBoolean(RuntimeEnvironment.getApplication(), "isIdentity", true);
        // The phone extra is passed because the screen reads it on creation.
        Activity a = Robolectric.buildActivity(AccountManagerActivity.class, new Intent().putExtra("phone", "8000")).setup().get();
        // The default is false, so true means the flag set before the screen opened is still
        // stored.
        assertTrue(PrivacyPrefs.getBoolean(a, "isIdentity", false));
    }

    @Test
    public void logoutFromAccountManager() {
        logout(AccountManagerActivity.class, new Intent().putExtra("phone", "8000"), R.id.ll_user_logout);
    }

    @Test
    public void logoutFromRegPhone() {
        logout(RegPhoneActivity.class, new Intent(), R.id.tv_logout);
    }

    @Test
    public void logoutFromAccountInfoClearsGesture() {
        UserInfoEntity info = new UserInfoEntity();
        info.setUsername("tester");
        info.setPhone("8000");
        PrivacyPrefs.putBoolean(RuntimeEnvironment.getApplication(), "isgesturepw", true);
        // This screen receives the user as a serialized extra, so the entity is built with the
        // fields the screen shows.
        Activity a = logout(AccountInfoActivity.class, new Intent().putExtra("userInfo", info), R.id.ll_user_logout);
        assertEquals("尾号8000", ((TextView) a.findViewById(R.id.tv_user_phone)).getText().toString());
        // The default is true, so false shows the gesture flag was written as false by the logout.
        assertFalse(PrivacyPrefs.getBoolean(a, "isgesturepw", true));
    }
}
