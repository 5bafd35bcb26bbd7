/*
 * Robolectric tests for the rating flow on both MainActivity and SettingsActivity. A use counter
 * gates a like dialog, which leads to a five-star dialog. Its confirm button opens the store only
 * at five stars; below five it shows a thanks view and then a toast. The tests drive
 * MainActivity's static hooks and SettingsActivity.getRateAlertDialog, tap through Screens, and
 * check the preference keys usedTimes, rateShown and POPUP_COUNT. Buttons are reached by getButton
 * index, and an index does not mean the same thing in the two screens' dialogs.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefKeys;
import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;
import yoga.meditation.yogamusic.meditationmusic.view.MessageDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    /**
     * Star image ids in order, so STARS[n - 1] is the n-th star.
     */
    private static final int[] STARS = {R.id.i1, R.id.i2, R.id.i3, R.id.i4, R.id.i5};

    /** Main screen: a tap past ten uses brings the like dialog; "like" opens the star dialog. */
    @Test
    public void mainScreenLikeDialogLeadsToFiveStarsAndTheStore() {
        MainActivity main = Screens.mainScreen();
        // Eleven stored uses puts the counter past ten before the tap below.
        PrefsUtil.putInt(PrefKeys.usedTimes, 11);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        Screens.tap(list.findViewHolderForAdapterPosition(1).itemView);
        ConfirmPopupView2 like = (ConfirmPopupView2) Screens.topView(main);
        assertEquals(main.getString(R.string.q), like.getButton(-1).getText().toString());

        Screens.tap(like.getButton(-1));

        // The like button brings up the star dialog, which is now the top view.
        assertSame(MainActivity.getRateDialog(main), Screens.topView(main));
        confirmOpensTheStoreOnlyAfterFiveStars(main, MainActivity.getRateDialog(main));
    }

    /** Settings: the rate row (and the menu item) open the star dialog. */
    @Test
    public void settingsStarDialogOpensTheStoreAfterFiveStars() {
        // settingsScreen, unlike start, does not reset the singletons, so the reset is done here.
        Screens.freshProcess();
        SettingsActivity settings = Screens.settingsScreen();
        Screens.tap(settings.findViewById(R.id.rate_group));
        confirmOpensTheStoreOnlyAfterFiveStars(settings, SettingsActivity.getRateAlertDialog(settings));

        // The menu item reaches the same dialog object as the rate row.
        settings.onOptionsItemSelected(new RoboMenuItem(R.id.ge));
        assertSame(SettingsActivity.getRateAlertDialog(settings), Screens.topView(settings));
    }

    /** checkLikeApp: after more than 10 uses, then at 30, 60, 100 and 160; never once rated; "no" asks how to improve. */
    @Test
    public void likeDialogComesAtTheSetUseCountsUntilRated() {
        MainActivity main = Screens.start(MainActivity.class);
        // uses is the count stored before the call, while the counter still climbs. Call 12 sees
        // 11, the first count past ten; the later hits come when it reads 30, 60, 100 or 160.
        for (int call = 1; call <= 170; call++) {
            int uses = call - 1;
            boolean expected = call == 12 || (call > 12 && (uses == 30 || uses == 60 || uses == 100 || uses == 160));
            assertEquals("call " + call, expected, likeDialogShown(main));
        }
        // 170 calls leave 161, not 170, so the counter stops rising once it has passed 160.
        assertEquals(161, PrefsUtil.getInt2(PrefKeys.usedTimes, 0));

        PrefsUtil.putInt(PrefKeys.usedTimes, 29);
        // Once rateShown is set, no dialog comes and the counter is not advanced, staying at 29.
        PrefsUtil.putBoolean(PrefKeys.rateShown, true);
        assertFalse(likeDialogShown(main));
        assertEquals(29, PrefsUtil.getInt2(PrefKeys.usedTimes, 0));

        PrefsUtil.putBoolean(PrefKeys.rateShown, false);
        // With rateShown cleared again, this call brings up the like dialog.
        MainActivity.checkLikeAppFor(main);
        Screens.idle();
        // getButton(-2) on the like dialog leads to a view whose j0 text is string gh.
        Screens.tap(((ConfirmPopupView2) Screens.topView(main)).getButton(-2));
        assertEquals(main.getString(R.string.gh), ((TextView) Screens.topView(main).findViewById(R.id.j0)).getText().toString());
    }

    /** On both screens each star lights itself and those before it; confirming fewer than five stars thanks instead. */
    @Test
    public void starsLightUpToThePickedOneAndFewerStarsTakeTheFeedbackPath() {
        MainActivity main = Screens.start(MainActivity.class);
        new RatePromptRunnable(main).run();
        Screens.idle();
        starsLightAndFewerThanFiveThank(main, MainActivity.getRateDialog(main));

        // The first pass stored rateShown through the fewer-than-five path, so it is cleared
        // before the settings pass.
        PrefsUtil.putBoolean(PrefKeys.rateShown, false);
        SettingsActivity settings = Screens.settingsScreen();
        Screens.tap(settings.findViewById(R.id.rate_group));
        starsLightAndFewerThanFiveThank(settings, SettingsActivity.getRateAlertDialog(settings));
    }

    /** "Later" closes and counts only the scheduled prompt's answers; "never" stores the flag both prompts read. */
    @Test
    public void laterAndNeverButtons() {
        MainActivity main = Screens.start(MainActivity.class);
        new RatePromptRunnable(main).run();
        Screens.idle();
        // Later on the scheduled prompt closes it and raises POPUP_COUNT from 0 to 1.
        Screens.tap(MainActivity.getRateDialog(main).getButton(-2));
        assertFalse(MainActivity.getRateDialog(main).isShowing());
        assertEquals(1, PrefsUtil.getInt2(PrefKeys.POPUP_COUNT, 0));
        // Opened through showStarsDialogFor(main, false), the dialog's later button leaves
        // POPUP_COUNT at 1 and rateShown unset.
        MainActivity.showStarsDialogFor(main, false);
        Screens.idle();
        Screens.tap(MainActivity.getRateDialog(main).getButton(-2));
        assertEquals(1, PrefsUtil.getInt2(PrefKeys.POPUP_COUNT, 0));
        assertFalse(PrefsUtil.getBoolean2(PrefKeys.rateShown, false));
        new RatePromptRunnable(main).run();
        Screens.idle();
        // On the main screen's dialog, -3 closes it and stores rateShown.
        Screens.tap(MainActivity.getRateDialog(main).getButton(-3));
        assertFalse(MainActivity.getRateDialog(main).isShowing());
        assertTrue(PrefsUtil.getBoolean2(PrefKeys.rateShown, false));

        PrefsUtil.putBoolean(PrefKeys.rateShown, false);
        SettingsActivity settings = Screens.settingsScreen();
        Screens.tap(settings.findViewById(R.id.rate_group));
        // On the settings dialog the roles are swapped: -3 only closes, and -2 stores rateShown.
        Screens.tap(SettingsActivity.getRateAlertDialog(settings).getButton(-3));
        assertFalse(SettingsActivity.getRateAlertDialog(settings).isShowing());
        assertFalse(PrefsUtil.getBoolean2(PrefKeys.rateShown, false));
        Screens.tap(settings.findViewById(R.id.rate_group));
        Screens.tap(SettingsActivity.getRateAlertDialog(settings).getButton(-2));
        assertTrue(PrefsUtil.getBoolean2(PrefKeys.rateShown, false));
    }

    /**
     * Confirm starts dimmed at alpha 0.5 and does nothing until the fifth star is picked. After
     * that it closes the dialog and opens the store page for this package.
     */
    private static void confirmOpensTheStoreOnlyAfterFiveStars(Activity screen, ConfirmPopupView2 dialog) {
        TextView confirm = dialog.getButton(-1);
        assertEquals(0.5f, confirm.getAlpha(), 0f);
        Screens.tap(confirm);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        Screens.tap(dialog.findViewById(R.id.i5));
        assertEquals(1f, confirm.getAlpha(), 0f);
        Screens.tap(confirm);

        assertFalse(dialog.isShowing());
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + screen.getPackageName(), store.getDataString());
    }

    /**
     * Picking star p lights stars 1 to p with a4 and leaves the rest on a3; for example, picking 3
     * gives a4, a4, a4, a3, a3. Confirming four stars then shows the fe thanks view instead of
     * opening the store.
     */
    private static void starsLightAndFewerThanFiveThank(Activity screen, ConfirmPopupView2 dialog) {
        for (int picked = 1; picked <= 5; picked++) {
            Screens.tap(dialog.findViewById(STARS[picked - 1]));
            for (int star = 1; star <= 5; star++) {
                ImageView view = dialog.findViewById(STARS[star - 1]);
                assertEquals(picked + "/" + star, star <= picked ? R.mipmap.a4 : R.mipmap.a3, shadowOf(view.getDrawable()).getCreatedFromResId());
            }
        }
        Screens.tap(dialog.findViewById(R.id.i4));
        Screens.tap(dialog.getButton(-1));
        assertEquals(screen.getString(R.string.fe), ((TextView) Screens.topView(screen).findViewById(R.id.content_tv)).getText().toString());

        // Advances the main looper's clock by 500 ms so the delayed work after the thanks view
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertFalse(Screens.topView(screen) instanceof MessageDialog);
        assertEquals(screen.getString(R.string.gi), ShadowToast.getTextOfLatestToast());
        assertTrue(PrefsUtil.getBoolean2(PrefKeys.rateShown, false));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** One use as a sound tap counts it; closes the like dialog if it came. */
    private static boolean likeDialogShown(MainActivity main) {
        // A different top view after the call means the like dialog was added.
        View before = Screens.topView(main);
        MainActivity.checkLikeAppFor(main);
        View after = Screens.topView(main);
        // Dismissing restores the base screen on top, so the next call's before-view is the same.
        if (after != before) {
            ((ConfirmPopupView2) after).dismiss();
        }
        return after != before;
    }
}
