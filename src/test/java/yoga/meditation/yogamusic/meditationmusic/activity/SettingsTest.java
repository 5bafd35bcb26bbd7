/*
 * Robolectric tests for SettingsActivity: night mode, share, the page each row opens, the rate
 * dialog, the install prompt, and how the upgrade and login rows change for a VIP account.
 * AppCompatDelegate's default night mode, its static set of seen activities and the logged-in Bmob
 * user all outlive a test. So the set is cleared before each test, and afterwards the set is
 * cleared again, day mode is restored and the user is logged out. Started pages are read with
 * getNextStartedActivity, which hands out each intent once.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.lang.reflect.Field;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MyUser;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Empties the delegate set so a mode change here cannot recreate screens left over from an
     * earlier test.
     */
    @Before
    public void noScreensYet() {
        forgetScreens();
    }

    @After
    public void dayModeAndLoggedOut() {
        // all static: later tests' screens would otherwise follow this test's mode and user
        forgetScreens();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        BmobUser.logOut();
    }

    /** Night mode on (preference, label, mode), and share opens the share sheet with the share text. */
    @Test
    public void nightModeAndShare() {
        SettingsActivity settings = Screens.settingsScreen(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        // One click on the row turns night mode on in three places: the preference, the ek label
        // and the global mode.
        settings.findViewById(R.id.dark_mode_group).performClick();
        assertTrue(PrefsUtil.getBoolean2("night_mode", false));
        assertEquals(settings.getString(R.string.ek), ((TextView) settings.findViewById(R.id.dark_mode_tv)).getText().toString());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        settings.findViewById(R.id.share_group).performClick();
        // Share goes through a chooser whose EXTRA_INTENT carries the SEND intent with the g_
        // text.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(settings.getString(R.string.g_), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rowsOpenTheirPages() {
        MainActivity main = Screens.mainScreen();
        main.findViewById(R.id.setting_iv).performClick();
        // The settings screen is built from the intent the main screen's settings icon started.
        SettingsActivity settings = Screens.settingsScreen(shadowOf(main).getNextStartedActivity());
        assertEquals("1.3", ((TextView) settings.findViewById(R.id.app_version_tv)).getText().toString());
        assertNotNull(((Toolbar) settings.findViewById(R.id.j1)).getNavigationIcon());

        assertEquals("mailto:feedback@mail.example", opened(settings, R.id.feedback_group).getDataString());
        assertEquals("https://app-maker.example/privacy.md", opened(settings, R.id.privacy_policy_group).getDataString());
        assertTrue(opened(settings, R.id.user_agreement_group).getDataString().startsWith("https://agreement.example/"));
        assertEquals(SortSoundActivity.class.getName(), opened(settings, R.id.sort_group).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), opened(settings, R.id.login_group).getComponent().getClassName());
        // With no VIP user logged in, the upgrade row stays visible.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.upgrade_group).getVisibility());

        settings.findViewById(R.id.rate_group).performClick();
        assertTrue(SettingsActivity.getRateAlertDialog(settings).isShowing());
        // The rate row opens a dialog in place and starts no page.
        assertNull(shadowOf(settings).getNextStartedActivity());
        SettingsActivity.getRateAlertDialog(settings).dismiss();

        settings.findViewById(R.id.sleep_sounds_group).performClick();
        // Install starts its intent on the application, so the application's shadow is read;
        // afterwards the button is no longer in the settings view tree.
        settings.findViewById(R.id.install_btn).performClick();
        assertEquals("market://details?id=relax.sleep.relaxation.sleepingsounds",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertNull(settings.findViewById(R.id.install_btn));

        // the toolbar arrow's item; the arrow's click itself waits for the options menu, which the check refuses here
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Selecting home finishes the screen.
        assertTrue(settings.isFinishing());
    }

    /** The main screen follows the switch (recreated), and BaseActivity brings every later screen up in the saved mode. */
    @Test
    public void everyScreenFollowsNightMode() {
        MainActivity main = Screens.mainScreen();
        EventBus.getDefault().register(main); // as MainActivity.onCreate does past the check
        SettingsActivity settings = Screens.settingsScreen(new Intent(main, SettingsActivity.class));
        settings.findViewById(R.id.dark_mode_cb).performClick();
        // Switching the mode recreates the main screen, and its onDestroy throws here, so the
        // looper is idled past each throw until main is destroyed.
        idlePastRefusals();
        assertTrue(main.isDestroyed());

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM); // as in a new process
        idlePastRefusals();
        // A new screen reads the saved mode and sets the global mode back to YES, with a night
        // configuration.
        LoginActivity next = Screens.start(LoginActivity.class);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, next.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        SettingsActivity again = Screens.settingsScreen(new Intent(next, SettingsActivity.class));
        // A later settings screen shows the switch checked and the ek label.
        assertTrue(((CheckBox) again.findViewById(R.id.dark_mode_cb)).isChecked());
        assertEquals(again.getString(R.string.ek), ((TextView) again.findViewById(R.id.dark_mode_tv)).getText().toString());
    }

    @Test
    public void vipSeesNoUpgradeAndLoginRowOpensTheAccount() {
        // Signs up a user, then sets vipLevel 2 on that object id; each listener asserts there was
        // no error when it runs.
        MyUser user = new MyUser();
        user.setUsername("settings8@example.com");
        user.setPassword("secret1");
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser saved, BmobException e) {
                assertNull(e);
            }
        });
        MyUser vip = new MyUser();
        vip.setVipLevel(2);
        vip.update(user.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                assertNull(e);
            }
        });
        // Built after the VIP update, the screen hides the upgrade row and its divider, and the
        // login row opens AccountInfoActivity.
        SettingsActivity settings = Screens.settingsScreen(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        assertEquals(View.GONE, settings.findViewById(R.id.upgrade_group).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.upgrade_group_dv).getVisibility());
        assertEquals(AccountInfoActivity.class.getName(), opened(settings, R.id.login_group).getComponent().getClassName());
    }

    /** Recreating a screen runs its onDestroy, whose integrity check refuses here: run the queue past each refusal. */
    private static void idlePastRefusals() {
        // Up to 20 attempts: an idle that throws from the refused check is retried, a clean idle
        // returns, and 20 throws fail the test.
        for (int i = 0; i < 20; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            } catch (NullPointerException refused) {
                // the check in onDestroy refused the rebuild
            }
        }
        fail("the main looper never settled");
    }

    /** AppCompat keeps every screen it has seen in a static set and recreates them all when the mode changes. */
    private static void forgetScreens() {
        try {
            // Reads AppCompat's private static field by name; if the field is missing, the test
            // fails through AssertionError.
            Field screens = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            screens.setAccessible(true);
            ((Collection<?>) screens.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks a row and returns the next queued started intent, or null if nothing was started, so
     * no earlier intent may be left in the queue.
     */
    private static Intent opened(SettingsActivity settings, int row) {
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }
}
