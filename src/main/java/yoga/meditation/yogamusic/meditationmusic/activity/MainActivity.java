/*
 * Runs the main screen: a list of sounds, one looping track at a time, a countdown timer, rating
 * and like prompts, and a startup and shutdown package check. A background task loads the rows,
 * and applySoundMetadata gives each one a display name, image, raw track and VIP flag based on its
 * English name. Row taps and EventBus events all end in onSoundChanged, which keeps isPlaying,
 * playingRawId, the adapter's marked row, MusicPlayer and the foreground service in step. The
 * timer's end time is kept both in startTime and in preferences under timerEnd, and
 * CountdownRunnable is posted on handler to drive it. Listener and runnable classes in this
 * package reach the private state through the static accessors.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppLogger;
import unnamed.DisplayModeEvent;
import unnamed.PlayToggleEvent;
import unnamed.PrefKeys;
import unnamed.ReloadSoundsEvent;
import unnamed.ReopenMainEvent;
import unnamed.StopPlaybackEvent;
import unnamed.VipStateEvent;

import yoga.meditation.yogamusic.meditationmusic.App;
import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.adapter.MainAdapter;
import yoga.meditation.yogamusic.meditationmusic.entity.FEvent;
import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.ForegroundServiceHelper;
import yoga.meditation.yogamusic.meditationmusic.utils.JniUtil;
import yoga.meditation.yogamusic.meditationmusic.utils.MusicPlayer;
import yoga.meditation.yogamusic.meditationmusic.utils.NetworkUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.utils.ProcessThrottle;
import yoga.meditation.yogamusic.meditationmusic.activity.TimeFormatter;
import yoga.meditation.yogamusic.meditationmusic.utils.ToastUtil;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;
import yoga.meditation.yogamusic.meditationmusic.view.MenuDialog;

public final class MainActivity extends BaseActivity {

    /**
     * Shared instance of the nested Companion class, whose only member is its private constructor.
     */
    public static final Companion Companion = new Companion();
    /**
     * Stars dialog built by showStarsDialog; its listeners read it through getRateDialog to enable
     * or disable the positive button.
     */
    private ConfirmPopupView2 rateDialog;
    /**
     * Whether a track should be sounding. onBackPressed sends the app home instead of finishing
     * while this is true.
     */
    private boolean isPlaying;
    /**
     * Raw resource id of the active track; 0 means nothing is active. Saved and restored through
     * the instance-state bundle.
     */
    private int playingRawId;
    /**
     * Sound that play, pause and restore act on. Helper classes set it through setCurrentSound,
     * and it is saved as a Parcelable.
     */
    private MainSound currentSound;
    /**
     * Cleared each time playback starts in onSoundChanged; CountdownRunnable reads and sets it
     * through the static accessors.
     */
    private boolean fadeStarted;
    /**
     * Created when the activity is constructed, so onCreate's restore code can mark a row before
     * the list is attached.
     */
    private MainAdapter adapter = new MainAdapter();
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * The no-argument Handler binds to the looper of the thread running the field initializer,
     * which is the main thread for an activity, so timer ticks run there.
     */
    private final Handler handler = new Handler();
    /**
     * Timer end time in epoch milliseconds, mirrored in preferences under timerEnd; 0 means no
     * timer.
     */
    private long startTime;
    /**
     * One reused runnable, so removeCallbacks in stopTimer can find and cancel every pending post
     * of it.
     */
    private final CountdownRunnable timerTask = new CountdownRunnable(this);
    /**
     * Kept so showTimerDialog can skip opening a second menu while one is still on screen.
     */
    private MenuDialog timerDialog;
    /**
     * Star count picked in the rating dialog; showStarsDialog resets it to 0, and the star
     * listeners set it through setRating.
     */
    private int rating;
    /**
     * Read by onBackPressed; when true, Back moves to the home screen instead of finishing, just
     * as it does during playback.
     */
    private boolean isLocked;
    /**
     * Maps a view id to its view for findViewCached. It is created lazily on the first lookup.
     */
    private HashMap viewCache;

    /**
     * Builds the panel of five image buttons for the dialog in showStarsDialog. Every
     * listener gets all five views, so a click on one can update the others.
     */
    private final View createStarsView() {
        // Inflated with no parent because the view is handed to the dialog builder as its custom
        // content, not attached here.
        View view = getLayoutInflater().inflate(R.layout.bb, null);
        ImageView btn1 = view.findViewById(R.id.i1);
        ImageView btn2 = view.findViewById(R.id.i2);
        ImageView btn3 = view.findViewById(R.id.i3);
        ImageView btn4 = view.findViewById(R.id.i4);
        ImageView btn5 = view.findViewById(R.id.i5);
        btn1.setOnClickListener(new MainRate1Listener(this,btn1,btn2,btn3,btn4,btn5));
        btn2.setOnClickListener(new MainRate2Listener(this,btn1,btn2,btn3,btn4,btn5));
        btn3.setOnClickListener(new MainRate3Listener(this,btn1,btn2,btn3,btn4,btn5));
        btn4.setOnClickListener(new RateStarsFourClickListener(this,btn1,btn2,btn3,btn4,btn5));
        btn5.setOnClickListener(new RateStarsFiveClickListener(this,btn1,btn2,btn3,btn4,btn5));
        return view;
    }

    /**
     * The click listener gets the activity and works through the static accessors, for example
     * setCurrentSound followed by onSoundChangedFor.
     */
    private final void setupItemClick() {
        this.adapter.setOnItemClickListener(new MainSoundItemClickListener(this));
    }

    /**
     * Each call starts a new plain thread running MainSoundLoaderTask. It is called from initViews
     * and again on every ReloadSoundsEvent.
     */
    private final void startBackgroundLoad() {
        new Thread(new MainSoundLoaderTask(this)).start();
    }

    /**
     * With startTime 0, the stored end is cleared, timer_tv shows R.string.eg and ticking stops.
     * Otherwise the new end is stored, shown and ticking restarts.
     */
    private final void updateTimerText() {
        if (0 == this.startTime) {
            PrefsUtil.putLong(PrefKeys.timerEnd, 0L);
            ((TextView) findViewCached(R.id.timer_tv)).setText(R.string.eg);
            stopTimer();
            return;
        }
        // Adds the current time plus 1000 ms to the value a helper put in startTime. Example:
        // 60000 at time T becomes T + 61000, and that sum is what gets stored and formatted.
        this.startTime = this.startTime + (System.currentTimeMillis() + 1000);
        PrefsUtil.putLong(PrefKeys.timerEnd, this.startTime);
        ((TextView) findViewCached(R.id.timer_tv)).setText(TimeFormatter.format(this.startTime));
        // startTimer first removes any pending tick, so calling this again does not create a
        // second countdown.
        startTimer();
    }

    private final void showTimerDialog() {
        if (this.timerDialog != null && this.timerDialog.isShowing()) {
            return;
        }
        // Twelve menu labels. Item 0 uses the same string that updateTimerText shows when no timer
        // is set.
        String[] strArr = new String[12];
        strArr[0] = getString(R.string.eg);
        strArr[1] = getString(R.string.ci);
        strArr[2] = getString(R.string.e5);
        strArr[3] = getString(R.string.e6);
        strArr[4] = getString(R.string.e7);
        strArr[5] = getString(R.string.e8);
        strArr[6] = getString(R.string.e9);
        strArr[7] = getString(R.string.db);
        strArr[8] = getString(R.string.dc);
        strArr[9] = getString(R.string.dd);
        strArr[10] = getString(R.string.de);
        strArr[11] = getString(R.string.df);
        MenuDialog.Builder builder = new MenuDialog.Builder(this);
        builder.setTitle(getString(R.string.gk));
        // Passes a same-length copy of the labels array to the builder.
        builder.items(Arrays.copyOf(strArr, strArr.length));
        builder.setItemClickListener(1001, new TimerMenuItemClickListener(this));
        this.timerDialog = builder.create();
        // create() result is null-checked before showing; timerDialog keeps whatever it returned
        // for the isShowing guard above.
        if (this.timerDialog != null) {
            this.timerDialog.show();
        }
    }

    /**
     * One-item menu plus a neutral button. Picks go to SortSoundClickListener under the same code
     * 1001 used by the timer menu.
     */
    private final void showSortMenu() {
        MenuDialog.Builder builder = new MenuDialog.Builder(this);
        builder.items(new String[]{getString(R.string.gd)});
        builder.setItemClickListener(1001, new SortSoundClickListener(this));
        builder.setNeutralText(getString(R.string.gf));
        builder.show();
    }

    /**
     * Shows the home screen without finishing this activity. A failure such as a missing home
     * activity is caught and only printed, so Back never crashes here.
     */
    private final void goHome() {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            // The home launcher intent needs FLAG_ACTIVITY_NEW_TASK to start in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory("android.intent.category.HOME");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two phases. Until the like dialog has been shown, usedTimes counts calls, and the dialog
     * opens once the count exceeds 10. After that, it counts up to 161 and shows the dialog again
     * at 30, 60, 100 and 160 uses. Once rateShown is set, nothing happens.
     */
    private final void checkLikeApp() {
        boolean rateShown = PrefsUtil.getBoolean2(PrefKeys.rateShown, false);
        if (rateShown) {
            return;
        }
        if (PrefsUtil.getBoolean2("already_showed_if_like_app", false)) {
            // Always true here, since rateShown was tested above.
            if (!rateShown) {
                int i = PrefsUtil.getInt2(PrefKeys.usedTimes, 0);
                AppLogger.log("usedTimes: " + i);
                // The count stops growing after 161. Example: a stored 160 becomes 161 with no
                // dialog, and later calls leave it at 161.
                if (i <= 160) {
                    i++;
                    PrefsUtil.putInt(PrefKeys.usedTimes, i);
                }
                // Tested after the increment, so a stored 29 becomes 30 and shows the dialog on
                // that same call.
                if (i == 30 || i == 60 || i == 100 || i == 160) {
                    showLikeDialog();
                }
            }
            return;
        }
        // First phase. Counts 0 to 10 are incremented; at 11 the dialog shows without
        // incrementing, and showLikeDialog sets the flag so the next call enters the milestone
        // phase.
        int i = PrefsUtil.getInt2(PrefKeys.usedTimes, 0);
        if (i > 10) {
            showLikeDialog();
        } else {
            PrefsUtil.putInt(PrefKeys.usedTimes, i + 1);
        }
    }

    /**
     * Restores a saved timer after launch. A stored end already in the past is cleared from
     * preferences and nothing is shown or started.
     */
    private final void refreshTimer() {
        this.startTime = PrefsUtil.getLong2(PrefKeys.timerEnd, 0L);
        if (0 != this.startTime) {
            if (this.startTime - System.currentTimeMillis() <= 0) {
                PrefsUtil.putLong(PrefKeys.timerEnd, 0L);
                return;
            }
            ((TextView) findViewCached(R.id.timer_tv)).setText(TimeFormatter.format(this.startTime));
            startTimer();
        }
    }

    private final void scheduleRatePrompt() {
        int i = PrefsUtil.getInt2(PrefKeys.POPUP_COUNT, 0);
        // The rate prompt is posted only when all of these hold: it has never been shown,
        // POPUP_COUNT is at most 2, a network is available, at least 3 days have passed since
        // first launch (daysSinceFirstLaunch), and the throttle under rateCheck is due. The throttle
        // interval is POPUP_COUNT times 15; for example POPUP_COUNT 2 gives 30.
        if (PrefsUtil.getBoolean2(PrefKeys.rateShown, false) || i > 2 || !NetworkUtils.isNetworkAvailable() || daysSinceFirstLaunch() < 3 || !ProcessThrottle.isProcessDue(PrefKeys.rateCheck, i * 15)) {
            return;
        }
        // A new Handler made on the main thread in onCreate posts the prompt 500 ms later, so the
        // prompt appears after the screen.
        new Handler().postDelayed(new RatePromptRunnable(this), 500L);
    }

    // Static accessors for the helper classes of this package.
    public static final void stopTimerFor(MainActivity activity) {
        activity.stopTimer();
    }

    public static final void showRateDialogFor(MainActivity activity) {
        activity.showRateDialog();
    }

    public static final void onSoundChangedFor(MainActivity activity) {
        activity.onSoundChanged();
    }

    /**
     * Lets CountdownRunnable see whether it has already begun the fade for the current playback.
     */
    public static final boolean isFadeStarted(MainActivity activity) {
        return activity.fadeStarted;
    }

    public static final void updateTimerTextFor(MainActivity activity) {
        activity.updateTimerText();
    }

    public static final void showTimerDialogFor(MainActivity activity) {
        activity.showTimerDialog();
    }

    public static final void showSortMenuFor(MainActivity activity) {
        activity.showSortMenu();
    }

    public static final long getStartTime(MainActivity activity) {
        return activity.startTime;
    }

    public static final int getRating(MainActivity activity) {
        return activity.rating;
    }

    public static final ConfirmPopupView2 getRateDialog(MainActivity activity) {
        return activity.rateDialog;
    }

    public static final MainSound getCurrentSound(MainActivity activity) {
        return activity.currentSound;
    }

    public static final Handler getHandler(MainActivity activity) {
        return activity.handler;
    }

    public static final MainAdapter getAdapter(MainActivity activity) {
        return activity.adapter;
    }

    public static final void checkLikeAppFor(MainActivity activity) {
        activity.checkLikeApp();
    }

    public static final void setCurrentSound(MainActivity activity, MainSound sound) {
        activity.currentSound = sound;
    }

    public static final void applySoundMetadataFor(MainActivity activity, MainSound sound) {
        activity.applySoundMetadata(sound);
    }

    public static final void showStarsDialogFor(MainActivity activity, boolean countLater) {
        activity.showStarsDialog(countLater);
    }

    public static final void setRating(MainActivity activity, int rating) {
        activity.rating = rating;
    }

    /**
     * Writes the raw value that updateTimerText then turns into a stored end time.
     */
    public static final void setStartTime(MainActivity activity, long l) {
        activity.startTime = l;
    }

    public static final void setFadeStarted(MainActivity activity, boolean started) {
        activity.fadeStarted = started;
    }

    /**
     * Removing first leaves at most one pending post of timerTask from this method.
     */
    private final void startTimer() {
        stopTimer();
        this.handler.post(this.timerTask);
    }

    private final void stopTimer() {
        this.handler.removeCallbacks(this.timerTask);
    }

    /**
     * Confirmation-style dialog with only a positive button, handled by MainPopupCloseListener.
     */
    private final void showRateDialog() {
        ConfirmPopupView2.Builder builder = new ConfirmPopupView2.Builder(this);
        builder.setTitle(R.string.gw);
        builder.setContent(getString(R.string.h1));
        builder.setPositiveText(getString(R.string.gz), new MainPopupCloseListener(this));
        builder.build().show();
    }

    /**
     * The privacy dialog is posted 200 ms after onCreate, which calls this only while
     * already_read_privacy is false.
     */
    private final void schedulePrivacyDialog() {
        new Handler().postDelayed(new PrivacyDialogRunnable(this), 200L);
    }

    /**
     * Shown by checkLikeApp. The flag is written right after show(), whichever answer is picked,
     * which switches checkLikeApp to its milestone counting.
     */
    private final void showLikeDialog() {
        ConfirmPopupView2.Builder builder = new ConfirmPopupView2.Builder(this);
        builder.setContent(R.string.co);
        builder.setPositiveText(R.string.q, new LikeYesListener(this));
        builder.setNegativeText(R.string.p, new LikeNoListener(this));
        builder.build().show();
        PrefsUtil.putBoolean("already_showed_if_like_app", true);
    }

    /**
     * Play/pause state machine for currentSound. Nothing playing: start it. Same sound: toggle,
     * and pausing clears playingRawId. Different sound: switch to it. starting is true only when
     * a sound is starting, so the player is stopped before the new track plays.
     */
    private final void onSoundChanged() {
        MainSound mainSound = this.currentSound;
        if (null == mainSound) {
            return;
        }
        // true when a sound starts, so the player is stopped first
        boolean starting = false;
        if (this.playingRawId == 0) {
            this.isPlaying = true;
            this.playingRawId = mainSound.getRawId();
            starting = true;
        } else {
            if (this.playingRawId == mainSound.getRawId()) {
                this.isPlaying = !this.isPlaying;
                if (!this.isPlaying) {
                    this.playingRawId = 0;
                } else {
                    starting = true;
                }
            } else {
                this.isPlaying = true;
                this.playingRawId = this.currentSound.getRawId();
                starting = true;
            }
        }
        // Marks the active row; with playingRawId 0 no row is highlighted.
        if (this.adapter != null) {
            this.adapter.setPlayingId(this.playingRawId);
            this.adapter.notifyDataSetChanged();
        }
        // Any start first stops every player, so only the chosen track sounds.
        if (starting) {
            // Example: tap A (plays A), tap A again (pauses, playingRawId becomes 0), tap A a
            // third time. That third tap goes through the first branch, so stopAll runs and
            // playLoop starts A again.
            MusicPlayer.getInstance(this).stopAll();
        }
        // Playing resets fadeStarted to false, which CountdownRunnable reads through isFadeStarted.
        if (this.isPlaying) {
            MusicPlayer.getInstance(this).cancelVolumeFade();
            MusicPlayer.getInstance(this).playLoop(this.playingRawId);
            this.fadeStarted = false;
        } else if (!starting) {
            MusicPlayer.getInstance(this).pause();
        } else {
            MusicPlayer.getInstance(this).stopAll();
        }
        // Starts or updates the foreground service with the new playing state and the sound's
        // image id.
        ForegroundServiceHelper.startService(this, this.isPlaying, this.currentSound != null ? this.currentSound.getResId() : 0);
    }

    /**
     * The RecyclerView must already be found by initViews, or the attach steps are skipped; the
     * item click listener is set either way.
     */
    private final void updateAdapterView() {
        if (this.recyclerView != null) {
            // Lets the list skip re-measuring itself when its contents change.
            this.recyclerView.setHasFixedSize(true);
        }
        this.layoutManager = new LinearLayoutManager(this);
        if (this.recyclerView != null) {
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.recyclerView.setAdapter(this.adapter);
        }
        setupItemClick();
    }

    /**
     * Public read of isPlaying for code outside the static accessors.
     */
    public final boolean isPlayingState() {
        return this.isPlaying;
    }

    /**
     * Returns whole days since the stored first-launch time. Example: 259200000
     * ms elapsed / 86400000 = 3. A negative difference (clock set back, or a stored time in the
     * future) resets the stored time to now and returns 0. A stored value of 0 yields days since
     * 1970.
     */
    public final long daysSinceFirstLaunch() {
        long elapsed = 0;
        long firstLaunch = PrefsUtil.getLong2(PrefKeys.firstLaunch, 0L);
        long difference = System.currentTimeMillis() - firstLaunch;
        if (difference < 0) {
            // The corrected time is stored, but elapsed stays 0, so this call reports 0 days.
            PrefsUtil.putLong(PrefKeys.firstLaunch, System.currentTimeMillis());
        } else {
            elapsed = difference;
        }
        return elapsed / 86400000;
    }

    /**
     * Order matters: recyclerView is found before updateAdapterView uses it, and the load thread
     * is started once the adapter is attached.
     */
    @Override
    public void initViews() {
        this.recyclerView = (RecyclerView) findViewCached(R.id.recycler_view);
        updateAdapterView();
        startBackgroundLoad();
        ((ImageView) findViewCached(R.id.timer_iv)).setOnClickListener(new TimerIconClickListener(this));
        ((TextView) findViewCached(R.id.timer_tv)).setOnClickListener(new TimerLabelClickListener(this));
        // Runs after the timer label has its listener, so a restored timer shows right away.
        refreshTimer();
        ((ImageView) findViewCached(R.id.setting_iv)).setOnClickListener(new OpenSettingsClickListener(this));
        // The return value, if any, is not used here.
        JniUtil.getKey(this);
        checkAccountStatus();
    }

    /**
     * Empty hook called from onCreate before the rate prompt is scheduled.
     */
    public final void initExtras() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ah;
    }

    /**
     * Back finishes the activity only when it is neither locked nor playing. Otherwise it moves to
     * the home screen and leaves this activity and its playback in place.
     */
    @Override
    public void onBackPressed() {
        if (!this.isLocked && !this.isPlaying) {
            super.onBackPressed();
        } else {
            goHome();
        }
    }

    /**
     * Only delegates to the superclass; no layout is rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Turning the screen on and dismissing the keyguard let the window show over the lock
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Registered early so events posted during startup reach this instance; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initExtras();
        scheduleRatePrompt();
        if (null != bundle) {
            // These keys must match the ones written in onSaveInstanceState. A missing key gives
            // 0, which means nothing is restored as playing.
            this.playingRawId = bundle.getInt("extra_playing_raw_id", 0);
            this.currentSound = bundle.getParcelable("extra_main_sound");
            // A saved nonzero raw id means a sound was playing. The row is marked at once, and
            // playback resumes 200 ms later through MainPlayRunnable.
            if (0 != this.playingRawId) {
                this.isPlaying = true;
                if (this.adapter != null) {
                    this.adapter.setPlayingId(this.playingRawId);
                    this.adapter.notifyDataSetChanged();
                }
                new Handler().postDelayed(new MainPlayRunnable(this), 200L);
            }
        }
        // The flag is not written in this class, so the dialog is scheduled on every create until
        // something else sets it.
        if (!PrefsUtil.getBoolean2("already_read_privacy", false)) {
            schedulePrivacyDialog();
        }
        // Integrity check: signature digest, version and application class are compared
        // against encoded values; on a mismatch an encoded URL is opened and the process exits.
        try {
            try {
                Context applicationContext = App.getAppContext();
                // Flag 64 is PackageManager.GET_SIGNATURES, which fills packageInfo.signatures.
                PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 64);
                Signature[] signatureArr = packageInfo.signatures;
                // Only the first signature in the array is hashed.
                byte[] signature = signatureArr[0].toByteArray();
                StringBuilder sb = new StringBuilder();
                MessageDigest instance = MessageDigest.getInstance("MD5");
                instance.reset();
                instance.update(signature);
                byte[] digest = instance.digest();
                int length = digest.length;

                // Masking with 255 turns each signed byte into 0 to 255, and single digits get a
                // leading zero. Example: -1 gives "ff", and 10 gives "0a", so 16 digest bytes make
                // 32 hex characters.
                for (int i = 0; i < length; i++) {
                    String hexString = Integer.toHexString(digest[i] & 255);
                    if (hexString.length() == 1) {
                        sb.append("0");
                        sb.append(Integer.toHexString(digest[i] & 255));
                    } else {
                        sb.append(Integer.toHexString(digest[i] & 255));
                    }
                }
                String sCRMd5Str = sb.toString();
                try {
                    PackageManager packageManager = App.getAppContext().getPackageManager();
                    // Flags 0: only the version fields are read from this second lookup.
                    PackageInfo packageInfo2 = packageManager.getPackageInfo(App.getAppContext().getPackageName(), 0);
                    // The installed versionCode must equal 15; any other value opens the VIEW
                    // intent and ends the process.
                    if (15 != packageInfo2.versionCode) {
                        // Each encoded value is Base64-decoded with DEFAULT flags, split on '|',
                        // and only the part after the first '|' is used.
                        String appBackUrl = new String(Base64.decode("LTEyNzUwOTAxNDJ8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXlvZ2EubWVkaXRhdGlvbi55b2dhbXVzaWMubWVkaXRhdGlvbm11c2lj",0)).split("\\|")[1];
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(appBackUrl));
                        applicationContext.startActivity(intent);
                        // Ends the whole process with status 45 right after starting the intent.
                        System.exit(45);
                    }
                    // Compares the installed versionName with the second field of the decoded
                    // string.
                    if (!new String(Base64.decode("LTk4MDM5OTgyMnwxLjM=",0)).split("\\|")[1].equals(packageInfo2.versionName)) {
                        String appBackUrl = new String(Base64.decode("LTEyNzUwOTAxNDJ8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXlvZ2EubWVkaXRhdGlvbi55b2dhbXVzaWMubWVkaXRhdGlvbm11c2lj",0)).split("\\|")[1];
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(appBackUrl));
                        applicationContext.startActivity(intent);
                        System.exit(45);
                    }
                } catch (PackageManager.NameNotFoundException e2) {
                    throw e2;
                }
                // Compares the runtime class name of the application object with the second field
                // of the decoded string.
                if (!new String(Base64.decode("MTExNjI3MzQ5MHx5b2dhLm1lZGl0YXRpb24ueW9nYW11c2ljLm1lZGl0YXRpb25tdXNpYy5BcHA=",0)).split("\\|")[1].equals(App.getAppContext().getClass().getName())) {
                    String appBackUrl = new String(Base64.decode("LTEyNzUwOTAxNDJ8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXlvZ2EubWVkaXRhdGlvbi55b2dhbXVzaWMubWVkaXRhdGlvbm11c2lj",0)).split("\\|")[1];
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(appBackUrl));
                    applicationContext.startActivity(intent);
                    System.exit(45);
                }
                // Compares the 32-character hex digest built above with the second field of the
                // decoded string.
                if (!new String(Base64.decode("LTIwMzI0MjcwMXw3NzY4YjQ4N2YwZDMxZDg5YzM4NmNkYzViYmY3MGMzZA==",0)).split("\\|")[1].equals(sCRMd5Str)) {
                    String appBackUrl = new String(Base64.decode("LTEyNzUwOTAxNDJ8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXlvZ2EubWVkaXRhdGlvbi55b2dhbXVzaWMubWVkaXRhdGlvbm11c2lj",0)).split("\\|")[1];
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(appBackUrl));
                    applicationContext.startActivity(intent);
                    System.exit(45);
                }
            } catch (Exception e3) {
                throw e3;
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions such as NameNotFoundException or NoSuchAlgorithmException
            // leave onCreate without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so a destroyed instance stops receiving events.
        EventBus.getDefault().unregister(this);
        ForegroundServiceHelper.stopService(this);
        // Removes any pending tick so CountdownRunnable does not run against a destroyed activity.
        stopTimer();
        // Same integrity check as in onCreate, with its own encoded values and exit code.
        try {
            try {
                Context applicationContext = App.getAppContext();
                PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 64);
                Signature[] signatureArr = packageInfo.signatures;
                byte[] signature = signatureArr[0].toByteArray();
                StringBuilder sb = new StringBuilder();
                MessageDigest instance = MessageDigest.getInstance("MD5");
                instance.reset();
                instance.update(signature);
                byte[] digest = instance.digest();
                int length = digest.length;
                for (int i = 0; i < length; i++) {
                    String hexString = Integer.toHexString(digest[i] & 255);
                    if (hexString.length() == 1) {
                        sb.append("0");
                        sb.append(Integer.toHexString(digest[i] & 255));
                    } else {
                        sb.append(Integer.toHexString(digest[i] & 255));
                    }
                }
                String sCRMd5Str = sb.toString();

                try {
                    PackageManager packageManager = App.getAppContext().getPackageManager();
                    PackageInfo packageInfo2 = packageManager.getPackageInfo(App.getAppContext().getPackageName(), 0);
                    if (15 != packageInfo2.versionCode) {
                        String appBackUrl = new String(Base64.decode("LTE1MTUyODIxMDR8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXlvZ2EubWVkaXRhdGlvbi55b2dhbXVzaWMubWVkaXRhdGlvbm11c2lj",0)).split("\\|")[1];
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(appBackUrl));
                        applicationContext.startActivity(intent);
                        // This check exits with status 8, while the one in onCreate uses 45.
                        System.exit(8);
                    }

                    if (!new String(Base64.decode("LTU0NTA1NDAxM3wxLjM=",0)).split("\\|")[1].equals(packageInfo2.versionName)) {
                        String appBackUrl = new String(Base64.decode("LTE1MTUyODIxMDR8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXlvZ2EubWVkaXRhdGlvbi55b2dhbXVzaWMubWVkaXRhdGlvbm11c2lj",0)).split("\\|")[1];
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(appBackUrl));
                        applicationContext.startActivity(intent);
                        System.exit(8);
                    }
                } catch (PackageManager.NameNotFoundException e2) {
                    throw e2;
                }
                if (!new String(Base64.decode("MTc3Njg3Mjg0MHx5b2dhLm1lZGl0YXRpb24ueW9nYW11c2ljLm1lZGl0YXRpb25tdXNpYy5BcHA=",0)).split("\\|")[1].equals(App.getAppContext().getClass().getName())) {
                    String appBackUrl = new String(Base64.decode("LTE1MTUyODIxMDR8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXlvZ2EubWVkaXRhdGlvbi55b2dhbXVzaWMubWVkaXRhdGlvbm11c2lj",0)).split("\\|")[1];
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(appBackUrl));
                    applicationContext.startActivity(intent);
                    System.exit(8);
                }
                if (!new String(Base64.decode("MTYxMTM5Nzk2MHw3NzY4YjQ4N2YwZDMxZDg5YzM4NmNkYzViYmY3MGMzZA==",0)).split("\\|")[1].equals(sCRMd5Str)) {
                    String appBackUrl = new String(Base64.decode("LTE1MTUyODIxMDR8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXlvZ2EubWVkaXRhdGlvbi55b2dhbXVzaWMubWVkaXRhdGlvbm11c2lj",0)).split("\\|")[1];
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(appBackUrl));
                    applicationContext.startActivity(intent);
                    System.exit(8);
                }
            } catch (Exception e3) {
                throw e3;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Handlers without a threadMode run on the thread that posts the event, under EventBus's
     * default POSTING mode. Here the adapter receives AppUtils.isVip() and redraws every row.
     */
    @Subscribe
    public final void onEvent(VipStateEvent event) {
        this.adapter.setVipHidden(AppUtils.isVip());
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // The keys and value types must match what onCreate reads back. currentSound must be
        // Parcelable for putParcelable.
        super.onSaveInstanceState(bundle);
        AppLogger.trace();
        bundle.putInt("extra_playing_raw_id", this.playingRawId);
        bundle.putParcelable("extra_main_sound", this.currentSound);
    }

    @Subscribe
    public final void onEvent(DisplayModeEvent event) {
        // Night mode maps to MODE_NIGHT_YES, otherwise MODE_NIGHT_NO. recreate() applies
        // it, and playback state survives through onSaveInstanceState.
        AppCompatDelegate.setDefaultNightMode(event.isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        recreate();
    }

    /**
     * countLater is passed unchanged to RateLaterListener. The dialog is stored in rateDialog so
     * the star listeners can reach its buttons.
     */
    private final void showStarsDialog(boolean countLater) {
        this.rating = 0;
        ConfirmPopupView2.Builder builder = new ConfirmPopupView2.Builder(this);
        builder.setTitle(R.string.fq);
        builder.setContent(R.string.fr);
        builder.setCustomView(createStarsView());
        builder.setPositiveText(R.string.gm, new RateSubmitListener(this));
        builder.setNegativeText(R.string.dr, new RateLaterListener(countLater));
        builder.setNeutralText(R.string.ar, new RateNeverListener(this));
        this.rateDialog = builder.build();
        this.rateDialog.show();
        // the positive button stays disabled until a star is picked
        this.rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(false);
        // Half alpha makes the disabled positive button look dimmed until a star listener restores
        // it.
        this.rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(0.5f);
    }

    /**
     * Clears all playback state, player and service, but keeps currentSound. A later
     * PlayToggleEvent therefore restarts that sound through the first branch of onSoundChanged.
     */
    @Subscribe
    public final void onEvent(StopPlaybackEvent event) {
        this.isPlaying = false;
        this.playingRawId = 0;
        if (this.adapter != null) {
            this.adapter.setPlayingId(this.playingRawId);
            this.adapter.notifyDataSetChanged();
        }
        MusicPlayer.getInstance(this).stopAll();
        ForegroundServiceHelper.stopService(this);
    }

    /**
     * Sets only the flag; playingRawId, the adapter, the player and the service are left as they
     * are.
     */
    public final void setPlaying(boolean z) {
        this.isPlaying = z;
    }

    /**
     * Acts like tapping the current sound's row, and does nothing when currentSound is null.
     */
    @Subscribe
    public final void onEvent(PlayToggleEvent event) {
        onSoundChanged();
    }

    @Subscribe
    public final void onEvent(ReopenMainEvent event) {
        // Starts this activity again, then runs TimerDialogRunnable (the timer list) 500 ms later.
        startActivity(new Intent(this, MainActivity.class));
        new Handler().postDelayed(new TimerDialogRunnable(this), 500L);
    }

    /**
     * Starts another loader thread on every event, even if a load is still running.
     */
    @Subscribe
    public final void onEvent(ReloadSoundsEvent event) {
        startBackgroundLoad();
    }

    /**
     * The only handler here forced onto the main thread, which showing a toast needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(FEvent fEvent) {
        ToastUtil.showShort(R.string.ha);
    }

    /**
     * Fills in a sound's display name, image and raw track from its English name, and sets the VIP
     * flag for some names. Names with no setVip call leave the flag as it was rather than clearing
     * it.
     */
    private final void applySoundMetadata(MainSound mainSound) {
        String name = mainSound.getName();
        if (name != null) {
            // The string switch matches exactly and is case-sensitive. Example: "Harmony" gets
            // drawable as and raw o, while "harmony" falls to default.
            switch (name) {
                case "Possibilities":
                    mainSound.setDisplayName("可能性");
                    mainSound.setResId(R.drawable.b6);
                    mainSound.setRawId(R.raw.a1);
                    break;
                case "Keep On Moving":
                    mainSound.setDisplayName("继续移动");
                    mainSound.setResId(R.drawable.aw);
                    mainSound.setRawId(R.raw.s);
                    mainSound.setVip(true);
                    break;
                case "Harmony":
                    mainSound.setDisplayName("和谐");
                    mainSound.setResId(R.drawable.as);
                    mainSound.setRawId(R.raw.o);
                    break;
                case "Babbling Brook":
                    mainSound.setDisplayName("流动的小溪");
                    mainSound.setResId(R.drawable.ag);
                    mainSound.setRawId(R.raw.c);
                    mainSound.setVip(true);
                    break;
                case "Hope For Better":
                    mainSound.setDisplayName("希望更好");
                    mainSound.setResId(R.drawable.at);
                    mainSound.setRawId(R.raw.p);
                    break;
                case "The Journey":
                    mainSound.setDisplayName("旅行");
                    mainSound.setResId(R.drawable.ba);
                    mainSound.setRawId(R.raw.a7);
                    mainSound.setVip(true);
                    break;
                case "By The Lake":
                    mainSound.setDisplayName("在湖边");
                    mainSound.setResId(R.drawable.ai);
                    mainSound.setRawId(R.raw.e);
                    mainSound.setVip(true);
                    break;
                case "Buddha Mind":
                    mainSound.setDisplayName("佛心");
                    mainSound.setResId(R.drawable.ah);
                    mainSound.setRawId(R.raw.d);
                    mainSound.setVip(true);
                    break;
                case "Northern Lights":
                    mainSound.setDisplayName("北极光");
                    mainSound.setResId(R.drawable.b3);
                    mainSound.setRawId(R.raw.y);
                    break;
                case "Calm State":
                    mainSound.setDisplayName("平静的状态");
                    mainSound.setResId(R.drawable.ak);
                    mainSound.setRawId(R.raw.g);
                    mainSound.setVip(true);
                    break;
                case "Tranquility Breath":
                    mainSound.setDisplayName("宁静之息");
                    mainSound.setResId(R.drawable.bd);
                    mainSound.setRawId(R.raw.a_);
                    break;
                case "Natures Heaven":
                    mainSound.setDisplayName("自然天堂");
                    mainSound.setResId(R.drawable.b1);
                    mainSound.setRawId(R.raw.w);
                    mainSound.setVip(true);
                    break;
                case "Connections":
                    mainSound.setDisplayName("连接");
                    mainSound.setResId(R.drawable.am);
                    mainSound.setRawId(R.raw.i);
                    mainSound.setVip(true);
                    break;
                case "Afternoon Rain":
                    mainSound.setDisplayName("午后的雨");
                    mainSound.setResId(R.drawable.af);
                    mainSound.setRawId(R.raw.b);
                    break;
                case "Evening Fire":
                    mainSound.setDisplayName("晚间的火");
                    mainSound.setResId(R.drawable.aq);
                    mainSound.setRawId(R.raw.l);
                    break;
                case "Smooth River":
                    mainSound.setDisplayName("平稳的河流");
                    mainSound.setResId(R.drawable.b9);
                    mainSound.setRawId(R.raw.a4);
                    mainSound.setVip(true);
                    break;
                case "Inner Light":
                    mainSound.setDisplayName("内在的光");
                    mainSound.setResId(R.drawable.au);
                    mainSound.setRawId(R.raw.q);
                    break;
                case "Tranquil Peace":
                    mainSound.setDisplayName("宁静的和平");
                    mainSound.setResId(R.drawable.bc);
                    mainSound.setRawId(R.raw.a9);
                    break;
                case "The Adventure":
                    mainSound.setDisplayName("冒险");
                    mainSound.setResId(R.drawable.ae);
                    mainSound.setRawId(R.raw.a);
                    mainSound.setVip(true);
                    break;
                case "Peace":
                    mainSound.setDisplayName("和平");
                    mainSound.setResId(R.drawable.b4);
                    mainSound.setRawId(R.raw.z);
                    mainSound.setVip(true);
                    break;
                case "Life Is Live":
                    mainSound.setDisplayName("生命就是活着");
                    mainSound.setResId(R.drawable.ay);
                    mainSound.setRawId(R.raw.u);
                    break;
                case "Look Within":
                    mainSound.setDisplayName("向内看");
                    mainSound.setResId(R.drawable.az);
                    mainSound.setRawId(R.raw.v);
                    break;
                case "Calm Rainforest":
                    mainSound.setDisplayName("平静的雨林");
                    mainSound.setResId(R.drawable.aj);
                    mainSound.setRawId(R.raw.f);
                    mainSound.setVip(true);
                    break;
                case "Distant Light":
                    mainSound.setDisplayName("遥远的光");
                    mainSound.setResId(R.drawable.ao);
                    mainSound.setRawId(R.raw.j);
                    break;
                case "Resting Clouds":
                    mainSound.setDisplayName("放松的云");
                    mainSound.setResId(R.drawable.b7);
                    mainSound.setRawId(R.raw.a2);
                    break;
                case "Subtle Waves":
                    mainSound.setDisplayName("微妙的波浪");
                    mainSound.setResId(R.drawable.b_);
                    mainSound.setRawId(R.raw.a5);
                    mainSound.setVip(true);
                    break;
                case "Sleep Tight":
                    mainSound.setDisplayName("睡个好觉");
                    mainSound.setResId(R.drawable.b8);
                    mainSound.setRawId(R.raw.a3);
                    break;
                case "Let It Go":
                    mainSound.setDisplayName("放手吧");
                    mainSound.setResId(R.drawable.ax);
                    mainSound.setRawId(R.raw.t);
                    mainSound.setVip(true);
                    break;
                case "Peaceful Forest":
                    mainSound.setDisplayName("宁静的森林");
                    mainSound.setResId(R.drawable.b5);
                    mainSound.setRawId(R.raw.a0);
                    mainSound.setVip(true);
                    break;
                case "Night Fall":
                    mainSound.setDisplayName("夜幕降临");
                    mainSound.setResId(R.drawable.b2);
                    mainSound.setRawId(R.raw.x);
                    break;
                case "Time Travel":
                    mainSound.setDisplayName("时间旅行");
                    mainSound.setResId(R.drawable.bb);
                    mainSound.setRawId(R.raw.a8);
                    break;
                case "Childhood":
                    mainSound.setDisplayName("童年");
                    mainSound.setResId(R.drawable.al);
                    mainSound.setRawId(R.raw.h);
                    mainSound.setVip(true);
                    break;
                case "Gentle Wave":
                    mainSound.setDisplayName("温柔的波浪");
                    mainSound.setResId(R.drawable.ar);
                    mainSound.setRawId(R.raw.n);
                    mainSound.setVip(true);
                    break;
                case "The Cosmos":
                    mainSound.setDisplayName("宇宙");
                    mainSound.setResId(R.drawable.an);
                    mainSound.setRawId(R.raw.a6);
                    break;
                case "Inspirational Rain":
                    mainSound.setDisplayName("鼓舞人心的雨");
                    mainSound.setResId(R.drawable.av);
                    mainSound.setRawId(R.raw.r);
                    mainSound.setVip(true);
                    break;
                case "Eastern Dance":
                    mainSound.setDisplayName("东方之舞");
                    mainSound.setResId(R.drawable.ap);
                    mainSound.setRawId(R.raw.k);
                    mainSound.setVip(true);
                    break;
                // Unknown names, like a null name, leave every field unchanged; such a row keeps
                // whatever rawId it already had.
                default:
                    break;
            }
        }
    }

    /**
     * Looks up each id once and then serves it from the map. The int id is boxed as the key, and a
     * null result is cached but looked up again on the next call.
     */
    public View findViewCached(int i) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is cast at run time and the original
        // throwable propagates. The RuntimeException return type lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }

    /**
     * Holds no state or methods; only the single instance declared at the top exists.
     */
    public static final class Companion {
        private Companion() {}
    }
}
