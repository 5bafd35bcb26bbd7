package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

    private static final String AGREED = "already_read_privacy";

    /** Job 6: the prompt onCreate posts on a first run; agreeing closes it and stores the flag onCreate reads. */
    @Test
    public void agreeingClosesTheDialogAndStoresTheConsent() {
        MainActivity main = Screens.start(MainActivity.class);
        assertFalse(PrefsUtil.getBoolean2(AGREED, false));
        new PrivacyDialogRunnable(main).run();
        idle();
        assertTrue(top(main) instanceof ConfirmPopupView);

        tap(main.findViewById(R.id.roger_btn));

        assertTrue(PrefsUtil.getBoolean2(AGREED, false));
        assertFalse(top(main) instanceof ConfirmPopupView);
        assertFalse(main.isFinishing());
    }

    /** Each link covers its own words and opens its own page. */
    @Test
    public void theLinksOpenTheUserAgreementAndThePrivacyPolicy() {
        MainActivity main = Screens.start(MainActivity.class);
        new PrivacyDialogRunnable(main).run();
        idle();
        TextView text = main.findViewById(R.id.content_tv);
        Spanned shown = (Spanned) text.getText();
        ClickableSpan[] links = shown.getSpans(0, shown.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            String words = shown.subSequence(shown.getSpanStart(link), shown.getSpanEnd(link)).toString();
            link.onClick(text);
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(words + " -> " + page.getData(), Uri.decode(page.getDataString()).contains(words));
        }
    }

    /** Back and a tap beside the dialog do not skip it; declining leaves the app without storing consent. */
    @Test
    public void onlyAgreeingOrDecliningEndsTheDialog() {
        MainActivity main = Screens.start(MainActivity.class);
        new PrivacyDialogRunnable(main).run();
        idle();
        View dialog = top(main);

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        touch(dialog, MotionEvent.ACTION_DOWN, 1, 1);
        touch(dialog, MotionEvent.ACTION_UP, 1, 1);
        idle();
        assertSame(dialog, top(main));
        assertFalse(main.isFinishing());

        tap(main.findViewById(R.id.quit_tv));
        assertTrue(main.isFinishing());
        assertFalse(PrefsUtil.getBoolean2(AGREED, false));
    }

    private static View top(MainActivity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
