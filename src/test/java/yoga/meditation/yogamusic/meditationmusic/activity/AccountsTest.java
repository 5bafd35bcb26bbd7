/*
 * Robolectric tests that drive the account screens (LoginActivity, AccountInfoActivity,
 * ForgetPasswordActivity, AlterPasswordActivity and MainActivity's background check) through their
 * views. Each test reads the outcome from BmobUser's current user, PrefsUtil, toasts and the top
 * popup. Accounts are seeded first through signUp and update, which call the Bmob API directly and
 * assert no error, so the screens find the data already in place. The click helper idles the main
 * looper after each click, so posted callbacks have run before the asserts. logOut after each test
 * keeps one test's login out of the next.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MyUser;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @After
    public void logOut() {
        BmobUser.logOut(); // the Bmob stand-in's current user is static
    }

    /** Register, log out, a wrong password refused, the right one stored and the screen closed. */
    @Test
    public void registerLogOutAndLogInAgain() {
        LoginActivity login = Screens.start(LoginActivity.class);
        click(login, R.id.f3);
        submit(login, "Member@Example.com", "secret1");
        assertTrue(login.isFinishing());
        assertEquals("member@example.com", BmobUser.getCurrentUser(MyUser.class).getUsername());

        AccountInfoActivity account = Screens.start(AccountInfoActivity.class);
        assertEquals("member@example.com", ((TextView) account.findViewById(R.id.account_tv)).getText().toString());
        // logout_tv both ends the session and closes the page, as the next two asserts require.
        click(account, R.id.logout_tv);
        assertTrue(account.isFinishing());
        assertNull(BmobUser.getCurrentUser(MyUser.class));

        login = Screens.start(LoginActivity.class);
        click(login, R.id.ez);
        assertEquals("member@example.com", ((EditText) login.findViewById(R.id.d_)).getText().toString());
        // A wrong password gives toast an, keeps the screen open and sets no user.
        submit(login, "member@example.com", "secret2");
        assertEquals(login.getString(R.string.an), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(BmobUser.getCurrentUser(MyUser.class));
        submit(login, "member@example.com", "secret1");
        assertTrue(login.isFinishing());
        assertNotNull(BmobUser.getCurrentUser(MyUser.class));
        // The successful login is expected to store the name and the plain password in prefs under
        // account_name and account_password.
        assertEquals("member@example.com", PrefsUtil.getString2("account_name", ""));
        assertEquals("secret1", PrefsUtil.getString2("account_password", ""));
    }

    /** The reset mail is sent and confirmed; a second request within 5 minutes is refused with the time left. */
    @Test
    public void resetMailAtMostOnceInFiveMinutes() {
        signUp("reset9@example.com", "secret1");
        // signUp leaves the new user logged in, so log out before the screen opens.
        BmobUser.logOut();
        ForgetPasswordActivity forget = Screens.start(ForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.d_)).setText("reset9@example.com");
        click(forget, R.id.gj);
        ConfirmPopupView2 sent = popup(forget);
        // -1 is DialogInterface.BUTTON_POSITIVE; confirming the sent notice closes the screen.
        sent.getButton(-1).performClick();
        assertTrue(forget.isFinishing());

        forget = Screens.start(ForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.d_)).setText("reset9@example.com");
        click(forget, R.id.gj);
        String refusal = ShadowToast.getTextOfLatestToast();
        // The ep resource is formatted with a regex in place of the time left, so the toast must
        // show a wait of 00:04:xx or 00:05:xx, just under five minutes after the first mail.
        assertTrue(refusal, refusal.matches(forget.getString(R.string.ep, "00:0[45]:\\d\\d")));
        // No sent popup appears the second time, and gj stays visible for another try.
        assertNull(popup(forget));
        assertEquals(View.VISIBLE, forget.findViewById(R.id.gj).getVisibility());
    }

    @Test
    public void registerChecksTheEmailAndPassword() {
        signUp("taken9@example.com", "secret1");
        BmobUser.logOut();
        LoginActivity login = Screens.start(LoginActivity.class);
        click(login, R.id.f3);
        EditText email = login.findViewById(R.id.d_);
        EditText password = login.findViewById(R.id.g0);
        // Checks run in order, each setting an error on its field: empty email gives dh, malformed
        // email cr, empty password dj and a five-character password es; six characters, 123456,
        // passes.
        submit(login, "", "secret1");
        assertEquals(login.getString(R.string.dh), email.getError());
        submit(login, "not-a-mail", "secret1");
        assertEquals(login.getString(R.string.cr), email.getError());
        submit(login, "new9@example.com", "");
        assertEquals(login.getString(R.string.dj), password.getError());
        submit(login, "new9@example.com", "12345");
        assertEquals(login.getString(R.string.es), password.getError());
        // Taken9 differs from the existing taken9 only in case, yet it is refused with toast cq,
        // so case does not make a new address.
        submit(login, "Taken9@example.com", "123456");
        assertEquals(login.getString(R.string.cq), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        submit(login, "new9@example.com", "123456");
        assertTrue(login.isFinishing());
    }

    @Test
    public void modesAndBack() {
        LoginActivity login = Screens.start(LoginActivity.class);
        // Views iy and da are switched: da starts GONE, f3 shows it, and c0 hides it and shows iy
        // again.
        View modes = login.findViewById(R.id.iy);
        View form = login.findViewById(R.id.da);
        assertEquals(View.GONE, form.getVisibility());
        click(login, R.id.f3);
        assertEquals(View.VISIBLE, form.getVisibility());
        click(login, R.id.c0);
        assertEquals(View.VISIBLE, modes.getVisibility());
        assertEquals(View.GONE, form.getVisibility());
        click(login, R.id.ez);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ds).getVisibility());
        // Back from the form returns to the modes view instead of closing.
        login.onBackPressed();
        assertEquals(View.GONE, form.getVisibility());
        assertFalse(login.isFinishing());
        // With a user logged in by signUp, back closes the screen and leaves no current user.
        signUp("back9@example.com", "secret1");
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertNull(BmobUser.getCurrentUser(MyUser.class));
    }

    @Test
    public void accountPageChangesThePassword() {
        signUp("alter9@example.com", "secret1");
        // Prefs hold the account as a login stores it; the change below is expected to rewrite
        // account_password.
        PrefsUtil.putString("account_name", "alter9@example.com");
        PrefsUtil.putString("account_password", "secret1");
        AccountInfoActivity account = Screens.start(AccountInfoActivity.class);
        click(account, R.id.alter_password_tv);
        // Robolectric only records the started intent, so the AlterPasswordActivity is built from
        // it by hand.
        Intent next = shadowOf(account).getNextStartedActivity();
        AlterPasswordActivity alter = Screens.behindCheck(Robolectric.buildActivity(AlterPasswordActivity.class, next)).get();
        EditText field = alter.findViewById(R.id.password_et);
        // Five characters gets error es, as in registration.
        field.setText("12345");
        click(alter, R.id.submit_btn);
        assertEquals(alter.getString(R.string.es), field.getError());
        field.setText("secret2");
        click(alter, R.id.submit_btn);
        assertTrue(alter.isFinishing());
        assertEquals("secret2", PrefsUtil.getString2("account_password", ""));
        // Logging in afresh with secret2 proves the change reached the account and not just prefs;
        // the assert relies on done having run by the time loginByAccount returns.
        BmobUser.logOut();
        MyUser[] loggedIn = new MyUser[1];
        BmobUser.loginByAccount("alter9@example.com", "secret2", new LogInListener<MyUser>() {
            @Override
            public void done(MyUser user, BmobException e) {
                loggedIn[0] = user;
            }
        });
        assertNotNull(loggedIn[0]);
    }

    /** A VIP account bound to another device: the notice offers unbinding; left alone, the login is dropped. */
    @Test
    public void vipBoundElsewhereIsOfferedUnbinding() {
        MyUser user = signUp("bound9@example.com", "secret1");
        // The user is made VIP with an imei other than this device's id, so this device's login
        // meets an account bound elsewhere.
        update(user, 2, "UU0000000000000");
        BmobUser.logOut();
        LoginActivity login = Screens.start(LoginActivity.class);
        click(login, R.id.ez);
        submit(login, "bound9@example.com", "secret1");
        assertFalse(login.isFinishing());
        // Left alone for 3500 ms, the pending login is dropped and no user remains logged in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertNull(BmobUser.getCurrentUser(MyUser.class));

        submit(login, "bound9@example.com", "secret1");
        // The snackbar action opens the unbind popup; its positive button clears the stored imei
        // and counts one unbind.
        click(login, com.google.android.material.R.id.snackbar_action);
        popup(login).getButton(-1).performClick();
        assertEquals(login.getString(R.string.gt), ShadowToast.getTextOfLatestToast());
        assertEquals("", user.getImei());
        assertEquals(1, user.getUnbindTimes());
        // Once unbound, the login goes through and binds this device's id.
        submit(login, "bound9@example.com", "secret1");
        assertTrue(login.isFinishing());
        assertEquals(AppUtils.getDeviceId(login), user.getImei());
    }

    @Test
    public void bmobErrorsAsTheScreensShowThem() {
        signUp("known9@example.com", "secret1");
        BmobUser.logOut();
        ForgetPasswordActivity forget = Screens.start(ForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.d_)).setText("unknown9@example.com");
        click(forget, R.id.gj);
        assertEquals(forget.getString(R.string.gv), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, forget.findViewById(R.id.gj).getVisibility());
        // Code 301 maps to cr, the same text registration shows for a malformed email.
        assertEquals(forget.getString(R.string.cr), forget.getErrorMessage(new BmobException(301, "email invalid")));

        Activity a = forget;
        // Each code maps to its own resource. Code 400 is read from the JSON message, whose nested
        // result.code 1500 gives g7. An unknown code shows the server message as it is, and an
        // empty message falls back to g0, the text of code 500.
        assertEquals(a.getString(R.string.g0), AppUtils.getBmobErrorMessage(a, new BmobException(500, "x")));
        assertEquals(a.getString(R.string.h5), AppUtils.getBmobErrorMessage(a, new BmobException(202, "x")));
        assertEquals(a.getString(R.string.g7), AppUtils.getBmobErrorMessage(a, new BmobException(1005, "x")));
        assertEquals(a.getString(R.string.f5), AppUtils.getBmobErrorMessage(a, new BmobException(141, "x")));
        assertEquals(a.getString(R.string.ea), AppUtils.getBmobErrorMessage(a, new BmobException(206, "x")));
        assertEquals(a.getString(R.string.g7),
                AppUtils.getBmobErrorMessage(a, new BmobException(400, "{\"result\":{\"code\":1500,\"message\":\"busy\"}}")));
        assertEquals("no such class", AppUtils.getBmobErrorMessage(a, new BmobException(9999, "no such class")));
        assertEquals(a.getString(R.string.g0), AppUtils.getBmobErrorMessage(a, new BmobException(9999, "")));
    }

    /** The background check as MainActivity runs it: first a login validates, the next start downgrades a VIP without an order. */
    @Test
    public void accountCheckDowngradesVipWithoutOrder() {
        MyUser user = signUp("check9@example.com", "secret1");
        // Level 2 with prefs set as after a login; imei stays at this device's id.
        update(user, 2, null);
        PrefsUtil.putString("account_name", "check9@example.com");
        PrefsUtil.putString("account_password", "secret1");
        // The first start logs in with the stored account and sets update_account, and VIP stays.
        Screens.mainScreen();
        assertTrue(PrefsUtil.getBoolean2("update_account", false));
        assertTrue(AppUtils.isVip());

        // The second start runs the check: isVip turns false, validAccountLevel becomes 1 and an
        // AlertDialog shows message am.
        Screens.mainScreen();
        assertFalse(AppUtils.isVip());
        assertEquals(1, user.getValidAccountLevel());
        AlertDialog expired = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(expired.isShowing());
        assertEquals(expired.getContext().getString(R.string.am),
                ((TextView) expired.findViewById(android.R.id.message)).getText().toString());

        // Setting level 2 again on the server makes the next start report VIP once more.
        update(user, 2, null);
        Screens.mainScreen();
        assertTrue(AppUtils.isVip());
    }

    /**
     * Idles the main looper after the click so anything the handler posted has run before the
     * caller asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills d_ and g0 and then clicks ez; the same field ids serve login and register.
     */
    private static void submit(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.d_)).setText(email);
        ((EditText) login.findViewById(R.id.g0)).setText(password);
        click(login, R.id.ez);
    }

    /**
     * Returns the top view when it is a ConfirmPopupView2 and null otherwise, so the absence of a
     * popup can be asserted.
     */
    private static ConfirmPopupView2 popup(Activity activity) {
        View top = Screens.topView(activity);
        return top instanceof ConfirmPopupView2 ? (ConfirmPopupView2) top : null;
    }

    /**
     * Creates an account whose username and email are the given address, with this device's id as
     * imei, which is what the bound-device test compares against; the callback asserts no error.
     */
    private static MyUser signUp(String email, String password) {
        MyUser user = new MyUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword(password);
        user.setImei(AppUtils.getDeviceId(RuntimeEnvironment.getApplication()));
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser saved, BmobException e) {
                assertNull(e);
            }
        });
        return user;
    }

    /**
     * Changes an existing account through a fresh MyUser that holds only the VIP level and, when
     * given, the imei; with imei null the stored imei is left as it was.
     */
    private static void update(MyUser user, int vipLevel, String imei) {
        MyUser change = new MyUser();
        change.setVipLevel(vipLevel);
        if (imei != null) {
            change.setImei(imei);
        }
        change.update(user.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                assertNull(e);
            }
        });
    }
}
