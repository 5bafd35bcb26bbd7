/*
 * Robolectric tests for tapping sound rows in MainActivity and for the MusicPlayer behind them.
 * Each test starts the main screen, hands a duration and the players list to Screens.knowSounds,
 * and taps rows through tap(), which idles the main looper. The checks read
 * Screens.sounding(players) for the audible raw ids, icon() for a row's icon resource, and the top
 * view. Looper time is advanced by hand to step through a sound's length.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;


import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;
import yoga.meditation.yogamusic.meditationmusic.entity.MyUser;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private final List<MediaPlayer> players = new ArrayList<>();

    /** A tap plays in a loop and marks the row, another row switches, a second tap pauses; VIP asks for VIP. */
    @Test
    public void tapPlaysSwitchesPausesAndVipSoundAsksForVip() {
        MainActivity main = Screens.mainScreen();
        Screens.knowSounds(10000, players);
        tap(main, 1);
        // Only one raw id sounds at a time: switching to row 2 stops row 1 and swaps icons a5 and
        // w.
        assertEquals(List.of(sound(main, 1).getRawId()), Screens.sounding(players));
        assertEquals(R.mipmap.a5, icon(main, 1));
        tap(main, 2);
        assertEquals(List.of(sound(main, 2).getRawId()), Screens.sounding(players));
        assertEquals(R.mipmap.w, icon(main, 1));
        assertEquals(R.mipmap.a5, icon(main, 2));
        // A second tap on the playing row pauses it, leaving nothing audible.
        tap(main, 2);
        assertEquals(List.of(), Screens.sounding(players));
        assertEquals(R.mipmap.w, icon(main, 2));

        assertTrue(sound(main, 18).isVip());
        // Row 18 holds a VIP sound; with no VIP user the tap shows popup text gw and plays
        // nothing.
        tap(main, 18);
        ConfirmPopupView2 vip = (ConfirmPopupView2) Screens.topView(main);
        assertEquals(main.getString(R.string.gw), ((TextView) vip.findViewById(R.id.j0)).getText().toString());
        assertEquals(List.of(), Screens.sounding(players));
        assertFalse(main.isPlayingState());
        // -1 is DialogInterface.BUTTON_POSITIVE; clicking it dismisses the popup.
        vip.getButton(-1).performClick();
        assertFalse(vip.isShowing());
    }

    /** MusicPlayer as a tap uses it: the loop hands over to the second player before the end, and a paused sound resumes where it stopped. */
    @Test
    public void loopHasNoGapAndPauseResumesAtItsPlace() {
        MainActivity main = Screens.mainScreen();
        Screens.knowSounds(10000, players);
        int raw = sound(main, 1).getRawId();
        tap(main, 1);
        // After four seconds, pause and resume: the newest player picks up at 4000 ms, within 100.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        tap(main, 1);
        tap(main, 1);
        MediaPlayer resumed = players.get(players.size() - 1);
        assertEquals(4000, resumed.getCurrentPosition(), 100);
        // 22 steps of 500 ms make 11 s, more than the 6000 ms left of a 10000 ms sound resumed at
        // 4000, so the loop must cross its end while every step still hears the raw id.
        for (int i = 0; i < 22; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertTrue("silent at step " + i, Screens.sounding(players).contains(raw));
        }
        // After the crossing there are three players: the third is paused, and the resumed player
        // has started again near the beginning of the sound.
        assertEquals(3, players.size());
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(players.get(2)).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(resumed).getState());
        assertTrue(resumed.getCurrentPosition() < 2000);
    }

    /** Back while a sound plays goes to the home screen and keeps the screen; with nothing playing it leaves. */
    @Test
    public void backGoesHomeWhilePlayingAndLeavesOtherwise() {
        MainActivity main = Screens.mainScreen();
        Screens.knowSounds(10000, players);
        tap(main, 1);
        // While playing, back starts an intent with CATEGORY_HOME and keeps the activity.
        back(main);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
        // Tapping row 1 again pauses it, so the next back finishes the screen and starts no
        // intent.
        tap(main, 1);
        back(main);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    /** The screen recreated (night mode, rotation): the sound plays on, and the saved state holds what onCreate restores. */
    @Test
    public void playingCarriesOnWhenTheScreenIsRecreated() {
        Screens.freshProcess();
        ActivityController<MainActivity> old = Screens.behindCheck(Robolectric.buildActivity(MainActivity.class));
        MainActivity main = old.get();
        // idleUntil waits for the adapter to hold its 37 rows before any tap.
        Screens.idleUntil(() -> MainActivity.getAdapter(main).getData().size() == 37);
        Screens.knowSounds(10000, players);
        tap(main, 1);
        Bundle saved = new Bundle();
        // The bundle is filled before pause and stop, in the order the system uses when
        // recreating.
        old.saveInstanceState(saved).pause().stop();
        try {
            old.destroy();
        } catch (NullPointerException refused) {
            // onDestroy's integrity check refuses here too
        }
        // The new MainActivity is built without the saved bundle and is still expected to find the
        // sound playing after a second.
        MainActivity again = Screens.behindCheck(Robolectric.buildActivity(MainActivity.class)).get();
        Screens.idleUntil(() -> MainActivity.getAdapter(again).getData().size() == 37);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of(sound(main, 1).getRawId()), Screens.sounding(players));
        // The bundle keeps the raw id under extra_playing_raw_id and the MainSound parcel under
        // extra_main_sound.
        assertEquals(sound(main, 1).getRawId(), saved.getInt("extra_playing_raw_id"));
        assertEquals(sound(main, 1).getName(), ((MainSound) saved.getParcelable("extra_main_sound")).getName());
    }

    /** Audio that cannot be opened: the loop's handover player and a tapped sound come to nothing, and the app goes on. */
    @Test
    public void audioThatCannotBeOpenedPlaysNothingAndDoesNotCrash() {
        MainActivity main = Screens.mainScreen();
        Screens.knowSounds(10000, players);
        AtomicInteger opened = new AtomicInteger();
        // The first source opened gets 10000 ms of media info and every later one gets none.
        ShadowMediaPlayer.setMediaInfoProvider(source -> opened.getAndIncrement() == 0 ? new ShadowMediaPlayer.MediaInfo(10000, 0) : null);
        tap(main, 1);
        assertEquals(List.of(sound(main, 1).getRawId()), Screens.sounding(players));
        // The 8 s run covers the loop opening a second player, which gets no info; row 2 then gets
        // none either, leaving silence and an activity that is still running.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        tap(main, 2);
        assertEquals(List.of(), Screens.sounding(players));
        assertFalse(main.isFinishing());
    }

    /** A VIP user's tap on a VIP sound plays it. */
    @Test
    public void vipSoundPlaysForVipUser() {
        MainActivity main = Screens.mainScreen();
        Screens.knowSounds(10000, players);
        // A user signed up at level 2 is logged in, so row 18 plays without a popup; the finally
        // block logs out so later tests start with no user.
        MyUser user = new MyUser();
        user.setUsername("t1-playback-vip");
        user.setPassword("secret1");
        user.setVipLevel(2);
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser result, BmobException e) {
                assertNull(e);
            }
        });
        try {
            tap(main, 18);
            assertEquals(List.of(sound(main, 18).getRawId()), Screens.sounding(players));
            assertFalse(Screens.topView(main) instanceof ConfirmPopupView2);
        } finally {
            BmobUser.logOut();
        }
    }

    private static MainSound sound(MainActivity main, int position) {
        return MainActivity.getAdapter(main).getData().get(position).t;
    }

    private static void tap(MainActivity main, int position) {
        Screens.row(main, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int icon(MainActivity main, int position) {
        // Reads the resource id behind the drawable of the row's g6 view.
        return shadowOf(((ImageView) Screens.row(main, position).findViewById(R.id.g6)).getDrawable()).getCreatedFromResId();
    }

    private static void back(MainActivity main) {
        // A full press, down then up, as the system delivers it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
