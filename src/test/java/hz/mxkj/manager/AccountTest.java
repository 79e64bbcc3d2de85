/*
 * Drives the login, password, account-recovery, terms and identity screens through AppTest's
 * helpers. Each test checks both what the app shows and what the server and SPUtils end up
 * holding. Codes are never guessed: each flow taps the send-code button and reads the newest SMS
 * from the server's outbox. Successful logins are confirmed by the token, phone and role_total
 * preferences, and by finding the stored token in the server's sessions table. Screens are chained
 * with follow, which waits for the next started activity and launches it.
 */
package hz.mxkj.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.JsonObject;

import backend.BackendServer;

import hz.mxkj.manager.activity.ChangePhoneNumActivity;
import hz.mxkj.manager.activity.FindAccountActivity;
import hz.mxkj.manager.activity.LdentitySelectionActivity;
import hz.mxkj.manager.activity.LoginActivity;
import hz.mxkj.manager.activity.MainActivity;
import hz.mxkj.manager.activity.ManagerAuthenticationActivity;
import hz.mxkj.manager.activity.ResetPasswordActivity;
import hz.mxkj.manager.activity.ServiceTermActivity;
import hz.mxkj.manager.activity.SetPasswordActivity;
import hz.mxkj.manager.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The account jobs from the launcher: SMS and password login, passwords, account recovery, terms, identity, certification. */
public class AccountTest extends AppTest {

    /** SMS login from the launcher: phone, "获取验证码", the code from the outbox, 登录. */
    private LoginActivity smsLogin(String phone) {
        // Each call starts a fresh login screen in the mode it opens in; only passwordLogin taps
        // pwd_btn to switch mode.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_phone_text, phone);
        type(login, R.id.login_code_text, sms(login, R.id.login_code_btn, phone));
        // The enabled state is asserted once phone and code are both filled, so the screen's own
        // input check is part of the test.
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        click(login, R.id.login_btn);
        return login;
    }

    /** Taps the screen's "获取验证码" and reads the new code from the SMS outbox, as a user reads the phone. */
    private String sms(Activity screen, int button, String phone) {
        // The outbox size is taken before the tap, so the wait below can only end on a message
        // sent by this tap and not on one left from an earlier step.
        int sent = server.outbox.size();
        click(screen, button);
        waitFor("SMS to " + phone, () -> server.outbox.size() > sent);
        // Callers type the returned string straight into the code field.
        return server.lastSms(phone);
    }

    private Object sp(String key) {
        // An empty-string default makes SPUtils read the key as a string, so a missing key comes
        // back as an empty string and not null.
        return SPUtils.get(app, key, "");
    }

    private void assertToast(String expected) {
        // Toasts can follow network callbacks, so this polls through waitFor instead of reading
        // the latest toast once.
        waitFor("toast " + expected, () -> expected.equals(toast()));
    }

    private AlertDialog latestDialog() {
        // ProgressDialog is itself an AlertDialog, so this cast also succeeds for a progress
        // dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the company picker, chooses row index, confirms, and fills name and ID card. */
    private void certify(ManagerAuthenticationActivity auth, int index, String name, String idCard) {
        click(auth, R.id.driver_type_btn);
        // Both a dialog and a list view must exist before any row is read.
        waitFor("company picker", () -> latestDialog() != null && latestDialog().getListView() != null);
        ListView list = latestDialog().getListView();
        // The row view is built from the adapter and handed to performItemClick; index serves as
        // view position, position and id alike.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the confirm handler before the name fields are filled in.
        shadowOf(Looper.getMainLooper()).idle();
        type(auth, R.id.driver_name_ed, name);
        type(auth, R.id.driver_name1_ed, idCard);
        click(auth, R.id.save);
    }

    @Test
    public void smsLoginOfNewMobileCreatesAccountAndSetsFirstPassword() {
        SetPasswordActivity set = follow(smsLogin("13700000001"), SetPasswordActivity.class);
        JsonObject user = server.userByMobile("13700000001");
        assertNotNull(user);
        // The stored token must be the one the server keeps for this new user's uid.
        assertEquals(server.find("sessions", "uid", BackendServer.i(user, "uid")).get("token").getAsString(), sp("token"));
        assertEquals("13700000001", sp("phoneNum"));
        // A -1 default tells an absent key apart from a stored 0.
        assertEquals(0, SPUtils.get(app, "role_total", -1));

        type(set, R.id.new_password, "pass12");
        type(set, R.id.new_password2, "pass12");
        click(set, R.id.login_btn);
        follow(set, LdentitySelectionActivity.class);
        assertEquals("设置成功", toast());
        // The password is checked on the same server user object, then proven by a fresh password
        // login.
        assertEquals("pass12", user.get("pwd").getAsString());
        follow(passwordLogin("13700000001", "pass12"), LdentitySelectionActivity.class);
    }

    @Test
    public void smsLoginOfAccountWithPasswordGoesToIdentitySelection() {
        follow(smsLogin("13800000006"), LdentitySelectionActivity.class);
        assertEquals("13800000006", sp("phoneNum"));
        assertEquals(6, SPUtils.get(app, "role_total", -1));
        assertNotNull(server.find("sessions", "token", (String) sp("token")));
    }

    @Test
    public void firstPasswordCanBeSkipped() {
        SetPasswordActivity set = follow(smsLogin("13700000002"), SetPasswordActivity.class);
        click(set, R.id.cancel);
        follow(set, LdentitySelectionActivity.class);
        // Skipping leaves the server password empty, which is why the second SMS login below lands
        // on the set-password screen again.
        assertEquals("", server.userByMobile("13700000002").get("pwd").getAsString());
        // still no password: the next SMS login asks again
        follow(smsLogin("13700000002"), SetPasswordActivity.class);
    }

    @Test
    public void passwordLoginStoresTokenAndRoles() {
        follow(passwordLogin("13800000004", "abc123"), LdentitySelectionActivity.class);
        assertEquals("13800000004", sp("phoneNum"));
        assertEquals(4, SPUtils.get(app, "role_total", -1));
        assertNotNull(server.find("sessions", "token", (String) sp("token")));
    }

    @Test
    public void resetForgottenPassword() {
        LoginActivity login = launch(LoginActivity.class);
        // The same link opens account recovery in the default mode (see
        // findAccountAndBindNewPhone) but password reset in password mode, so pwd_btn must be
        // tapped first.
        click(login, R.id.pwd_btn);
        click(login, R.id.login_find_pwd);
        ResetPasswordActivity reset = follow(login, ResetPasswordActivity.class);
        type(reset, R.id.login_phone_text, "13800000002");
        type(reset, R.id.login_code_text, sms(reset, R.id.login_code_btn, "13800000002"));
        type(reset, R.id.new_password, "new456");
        type(reset, R.id.new_password2, "new456");
        assertTrue(reset.findViewById(R.id.login_btn).isEnabled());
        click(reset, R.id.login_btn);
        LoginActivity again = follow(reset, LoginActivity.class);
        assertEquals("重置成功", toast());
        assertEquals("忘记密码", text(again, R.id.login_find_pwd));

        type(again, R.id.login_phone_text, "13800000002");
        // No pwd_btn tap is made here: the old password in the code field is refused as a wrong
        // password, so this screen already opened in password mode.
        type(again, R.id.login_code_text, "abc123");
        click(again, R.id.login_btn);
        assertToast("密码错误");
        // A refused login must start no screen.
        assertNull(shadowOf(again).getNextStartedActivity());
        follow(passwordLogin("13800000002", "new456"), LdentitySelectionActivity.class);
    }

    @Test
    public void findAccountAndBindNewPhone() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.login_find_pwd);
        FindAccountActivity find = follow(login, FindAccountActivity.class);
        type(find, R.id.name_ed, "李收货");
        type(find, R.id.personid_ed, "330100198001010044");
        type(find, R.id.phone_ed, "13800000004");
        click(find, R.id.next_btn);
        // Progress dialogs are excluded, since they would otherwise end the wait early because of
        // the cast in latestDialog.
        waitFor("bind dialog", () -> latestDialog() != null && !(latestDialog() instanceof ProgressDialog) && latestDialog().isShowing());
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ChangePhoneNumActivity change = follow(find, ChangePhoneNumActivity.class);
        assertEquals("13800000004", text(change, R.id.current_phone));

        type(change, R.id.login_phone_text, "13700000044");
        type(change, R.id.login_code_text, sms(change, R.id.login_code_btn, "13700000044"));
        click(change, R.id.next);
        waitFor("bound", change::isFinishing);
        assertEquals("绑定成功", toast());
        assertEquals("13700000044", sp("phoneNum"));
        // After rebinding, the old number no longer finds a user, while the password and
        // role_total carry over to the new number.
        assertNull(server.userByMobile("13800000004"));
        follow(passwordLogin("13700000044", "abc123"), LdentitySelectionActivity.class);
        assertEquals(4, SPUtils.get(app, "role_total", -1));
    }

    @Test
    public void termsOfServiceFromLogin() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.login_service_Provision);
        ServiceTermActivity terms = follow(login, ServiceTermActivity.class);
        // texts walks the whole window, so the title is found wherever the layout places it.
        assertTrue(texts(terms.getWindow().getDecorView()).contains("服务条款"));
        click(terms, R.id.ast_back_btn);
        assertTrue(terms.isFinishing());
    }

    @Test
    public void chooseIdentityOpensMainForCertifiedRoleElseCertification() {
        LdentitySelectionActivity select = follow(passwordLogin("13800000002", "abc123"), LdentitySelectionActivity.class);
        click(select, R.id.consignee_btn);
        ManagerAuthenticationActivity auth = follow(select, ManagerAuthenticationActivity.class);
        assertEquals("收货方认证", text(auth, R.id.ama_title));
        // Choosing the consignee role, which is not yet certified here, opens certification and
        // leaves role at 0. The carrier role goes straight to main and stores 2.
        assertEquals(0, SPUtils.get(app, "role", -1));
        click(select, R.id.carrier_btn);
        follow(select, MainActivity.class);
        assertEquals(2, SPUtils.get(app, "role", -1));
    }

    @Test
    public void certifyAsConsigneeThenCarrier() {
        LdentitySelectionActivity select = follow(passwordLogin("13800000009", "abc123"), LdentitySelectionActivity.class);
        click(select, R.id.consignee_btn);
        ManagerAuthenticationActivity auth = follow(select, ManagerAuthenticationActivity.class);
        certify(auth, 1, "孙认证", "330100199001010099");
        follow(auth, MainActivity.class);
        assertEquals("提交成功", toast());
        assertEquals("江南建材收货站", text(auth, R.id.driver_type_ed));
        // role_total adds up the certified roles: 4 after the consignee role, then 4 + 2 = 6 after
        // the carrier role, while role holds the one just entered.
        assertEquals(4, SPUtils.get(app, "role_total", -1));
        assertEquals(4, SPUtils.get(app, "role", -1));
        JsonObject user = server.userByMobile("13800000009");
        // The server records a company for the role against the user, matching the picker row
        // chosen.
        assertEquals(4, server.companyId(user, 4));

        // the next login offers the consignee role directly; the carrier role is certified in turn
        select = follow(passwordLogin("13800000009", "abc123"), LdentitySelectionActivity.class);
        click(select, R.id.carrier_btn);
        auth = follow(select, ManagerAuthenticationActivity.class);
        assertEquals("承运方认证", text(auth, R.id.ama_title));
        certify(auth, 0, "孙认证", "330100199001010099");
        follow(auth, MainActivity.class);
        assertEquals(6, SPUtils.get(app, "role_total", -1));
        assertEquals(2, SPUtils.get(app, "role", -1));
        assertEquals(1, server.companyId(user, 2));
        select = follow(passwordLogin("13800000009", "abc123"), LdentitySelectionActivity.class);
        click(select, R.id.consignee_btn);
        // With both roles certified, the consignee button now opens the main screen directly.
        follow(select, MainActivity.class);
    }

    @Test
    public void loginRejectsBadPhoneWrongCodeAndWrongPassword() {
        LoginActivity login = launch(LoginActivity.class);
        // Both an empty phone and a malformed phone are refused with a toast before any SMS goes
        // out, as the outbox check below confirms.
        click(login, R.id.login_code_btn);
        assertEquals("请输入手机号", toast());
        type(login, R.id.login_phone_text, "23800000002");
        click(login, R.id.login_code_btn);
        assertEquals("请输入有效的手机号", toast());
        type(login, R.id.login_code_text, "123456");
        // A ten-digit phone keeps the login button disabled even with a code filled in.
        type(login, R.id.login_phone_text, "1380000000");
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        assertTrue(server.outbox.isEmpty());

        type(login, R.id.login_phone_text, "13800000002");
        // The wrong code is derived from the real one, so it differs whatever code was sent.
        String wrong = sms(login, R.id.login_code_btn, "13800000002").equals("000000") ? "000001" : "000000";
        type(login, R.id.login_code_text, wrong);
        click(login, R.id.login_btn);
        assertToast("验证码错误");
        click(login, R.id.login_radiobtn);
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());

        login = passwordLogin("13800000002", "abc999");
        assertToast("密码错误");
        // No token was stored, so the empty-string default comes back.
        assertEquals("", sp("token"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void idCardOfWrongLengthIsRefused() {
        LdentitySelectionActivity select = follow(passwordLogin("13800000009", "abc123"), LdentitySelectionActivity.class);
        click(select, R.id.carrier_btn);
        ManagerAuthenticationActivity auth = follow(select, ManagerAuthenticationActivity.class);
        // The ID number here has 17 digits. It is refused before any request, so the server's
        // role_total stays 0.
        certify(auth, 0, "孙认证", "33010019900101009");
        assertEquals("身份证号格式不正确！", toast());
        assertEquals(0, BackendServer.i(server.userByMobile("13800000009"), "role_total"));

        FindAccountActivity find = launch(FindAccountActivity.class);
        type(find, R.id.name_ed, "李收货");
        // The account-recovery screen applies the same length check.
        type(find, R.id.personid_ed, "33010019800101004");
        click(find, R.id.next_btn);
        assertEquals("身份证号格式不正确！", toast());
    }

    @Test
    public void expiredTokenReturnsToLogin() {
        LdentitySelectionActivity select = follow(passwordLogin("13800000009", "abc123"), LdentitySelectionActivity.class);
        click(select, R.id.consignee_btn);
        ManagerAuthenticationActivity auth = follow(select, ManagerAuthenticationActivity.class);
        // Deleting every session makes the stored token unknown to the server. The next request,
        // made from the company picker tap, must send the user back to login with the expiry
        // toast.
        server.delete("sessions", s -> true);
        click(auth, R.id.driver_type_btn);
        follow(auth, LoginActivity.class);
        assertEquals("登录信息过期，请重新登录！", toast());
    }
}
