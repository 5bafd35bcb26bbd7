/*
 * Robolectric tests for the first-run consent prompt. Each test starts MainActivity through
 * Screens.start, which resets the shared singletons, runs PrivacyDialogRunnable by hand, and
 * drains the main looper so the ConfirmPopupView becomes the last child of the content view.
 * Consent is read back from the preference key AGREED with false as the default, so an absent key
 * counts as not agreed.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    /**
     * Preference key for the agreement flag; it must match the key the app writes, or every read
     * returns the default false.
     */
    private static final String AGREED = "already_read_privacy";

    /** The prompt onCreate posts on a first run; agreeing closes it and stores the flag onCreate reads. */
    @Test
    public void agreeingClosesTheDialogAndStoresTheConsent() {
        MainActivity main = Screens.start(MainActivity.class);
        // Precondition: a fresh start has stored no consent, so a later true can only come from
        // the tap.
        assertFalse(PrefsUtil.getBoolean2(AGREED, false));
        // Runs the prompt directly, so the test does not depend on onCreate having posted it.
        new PrivacyDialogRunnable(main).run();
        // Drains the main looper so the popup is attached before topView reads the content view.
        Screens.idle();
        assertTrue(Screens.topView(main) instanceof ConfirmPopupView);

        Screens.tap(main.findViewById(R.id.roger_btn));

        assertTrue(PrefsUtil.getBoolean2(AGREED, false));
        // topView returns the content view's last child, so once the popup is removed another view
        // is on top.
        assertFalse(Screens.topView(main) instanceof ConfirmPopupView);
        assertFalse(main.isFinishing());
    }

    /** Each link covers its own words and opens its own page. */
    @Test
    public void theLinksOpenTheUserAgreementAndThePrivacyPolicy() {
        MainActivity main = Screens.start(MainActivity.class);
        new PrivacyDialogRunnable(main).run();
        Screens.idle();
        TextView text = main.findViewById(R.id.content_tv);
        Spanned shown = (Spanned) text.getText();
        ClickableSpan[] links = shown.getSpans(0, shown.length(), ClickableSpan.class);
        // Exactly two clickable ranges are expected, one for each page.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            // The words a span covers, cut out between its start and end, are what the opened
            // address must contain.
            String words = shown.subSequence(shown.getSpanStart(link), shown.getSpanEnd(link)).toString();
            link.onClick(text);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // Uri.decode undoes percent-encoding, so words with spaces or non-ASCII letters still
            // match the address text.
            assertTrue(words + " -> " + page.getData(), Uri.decode(page.getDataString()).contains(words));
        }
    }

    /** Back and a tap beside the dialog do not skip it; declining leaves the app without storing consent. */
    @Test
    public void onlyAgreeingOrDecliningEndsTheDialog() {
        MainActivity main = Screens.start(MainActivity.class);
        new PrivacyDialogRunnable(main).run();
        Screens.idle();
        View dialog = Screens.topView(main);

        // A full Back press, down then up, so whichever edge the screen reacts to is sent.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Touches the popup at its top-left corner, away from the buttons the test taps.
        Screens.touch(dialog, MotionEvent.ACTION_DOWN, 1, 1);
        Screens.touch(dialog, MotionEvent.ACTION_UP, 1, 1);
        Screens.idle();
        // assertSame checks that the very same popup is still on top, not merely some popup.
        assertSame(dialog, Screens.topView(main));
        assertFalse(main.isFinishing());

        Screens.tap(main.findViewById(R.id.quit_tv));
        assertTrue(main.isFinishing());
        assertFalse(PrefsUtil.getBoolean2(AGREED, false));
    }
}
