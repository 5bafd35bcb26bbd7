/*
 * Builds the settings screen. initViews wires each settings row to its own listener object, sets
 * up the dark-mode toggle from the "night_mode" preference and hides the upgrade row for VIP
 * users. The rating flow runs through a star dialog: showRateDialog resets rating to 0, inflates
 * five stars with one listener per star and disables the positive button, and the listeners then
 * read and write the rating and dialog through the static accessors. onCreateOptionsMenu inflates
 * the menu unless a preference hides it. It then compares the signing-certificate MD5, the version
 * code, the version name and the Application class against values held in Base64 strings; on any
 * mismatch it opens a view intent and exits the process. Views are looked up through a lazily
 * created id cache.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.security.MessageDigest;
import java.util.HashMap;

import unnamed.PrefKeys;
import unnamed.AppLogger;

import yoga.meditation.yogamusic.meditationmusic.App;
import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

/**
 * Setting page
 */
public final class SettingsActivity extends BaseActivity {
	/**
	 * Star count chosen in the open rate dialog; reset to 0 each time the dialog is shown and
	 * changed only by listeners through setRating.
	 */
	private int rating;
    /**
     * Kept after show so the star and button listeners can reach the dialog's buttons through
     * getRateAlertDialog.
     */
    private ConfirmPopupView2 rateAlertDialog;
    /**
     * Raw map from view id to view; stays null until the first findCachedView call creates it.
     */
    private HashMap viewCache;


    /**
     * Resetting rating first means a submit can never reuse a value picked in an earlier dialog.
     * Of the three buttons, the positive one submits, the negative one gets the never listener,
     * and the neutral one has no listener.
     */
    private final void showRateDialog() {
		this.rating = 0;
        View contentView = inflateRateView();
		final ConfirmPopupView2.Builder builder = new ConfirmPopupView2.Builder(this);
		builder.setTitle(R.string.fq);
		builder.setContent(R.string.fr);
		builder.setCustomView(contentView);
		builder.setPositiveText(R.string.gm, new SettingsRateSubmitListener(this));
		builder.setNeutralText(R.string.br, null);
		builder.setNegativeText(R.string.ar, new SettingsRateNeverListener(this));
        this.rateAlertDialog = builder.build();
        this.rateAlertDialog.show();
        // The positive button stays disabled until a rating is picked
        this.rateAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(false);
        this.rateAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(0.5f);
    }

    /**
     * Inflated with a null parent because the view is handed to the dialog as a custom view rather
     * than attached to this layout. Each star has its own listener class, and every listener
     * receives all five stars.
     */
    @SuppressLint({"InflateParams"})
    private final View inflateRateView() {
        View mView = getLayoutInflater().inflate(R.layout.bb, null);
        ImageView star1 = mView.findViewById(R.id.i1);
        ImageView star2 = mView.findViewById(R.id.i2);
        ImageView star3 = mView.findViewById(R.id.i3);
        ImageView star4 = mView.findViewById(R.id.i4);
        ImageView star5 = mView.findViewById(R.id.i5);
        star1.setOnClickListener(new StarClickListener(this, star1, star2, star3, star4, star5));
        star2.setOnClickListener(new TwoStarClickListener(this, star1, star2, star3, star4, star5));
        star3.setOnClickListener(new ThreeStarClickListener(this, star1, star2, star3, star4, star5));
        star4.setOnClickListener(new FourStarClickListener(this, star1, star2, star3, star4, star5));
        star5.setOnClickListener(new SettingsRate5Listener(this, star1, star2, star3, star4, star5));
        return mView;
    }

    /**
     * The check box and the label both read "night_mode" with a default of false. The label shows
     * R.string.ek when the preference is true and R.string.bw otherwise. Clicking the whole row
     * goes to a different listener from the check box's change listener.
     */
    private final void setupDarkMode() {
		CheckBox darkModeCheckBox = (CheckBox) findCachedView(R.id.dark_mode_cb);
		darkModeCheckBox.setChecked(PrefsUtil.getBoolean2("night_mode", false));
        ((CheckBox) findCachedView(R.id.dark_mode_cb)).setOnCheckedChangeListener(new NightModeCheckedListener(this));
        ((RelativeLayout) findCachedView(R.id.dark_mode_group)).setOnClickListener(new DarkModeToggleListener(this));
        TextView darkModeLabel = (TextView) findCachedView(R.id.dark_mode_tv);
		darkModeLabel.setText(getString(PrefsUtil.getBoolean2("night_mode", false) ? R.string.ek : R.string.bw));
    }

    /**
     * Sends plain text through a chooser. Any exception, such as no activity able to handle the
     * intent, is logged and swallowed, so the settings screen stays open.
     */
    private final void shareApp() {
        try {
            Intent share = new Intent("android.intent.action.SEND");
            share.setType("text/plain");
            share.putExtra("android.intent.extra.TEXT", getString(R.string.g_));
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(share, getString(R.string.g9)));
        } catch (Exception e) {
            AppLogger.e(e.toString());
        }
    }

    // Accessors used by the listener classes
    public static final void openRateDialog(SettingsActivity activity) {
        activity.showRateDialog();
    }

    public static final int getRating(SettingsActivity activity) {
        return activity.rating;
    }

    public static final ConfirmPopupView2 getRateAlertDialog(SettingsActivity activity) {
        return activity.rateAlertDialog;
    }

    public static final void openShare(SettingsActivity activity) {
        activity.shareApp();
    }

    /**
     * No range check is done here; the value stored is whatever the calling listener passes.
     */
    public static final void setRating(SettingsActivity activity, int rating) {
        activity.rating = rating;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aj;
    }

    @Override
    public void initViews() {
        this.showNavIcon = true;
        this.toolbar.setTitle(getString(R.string.g8));
        setupDarkMode();
		TextView versionLabel = (TextView) findCachedView(R.id.app_version_tv);
		versionLabel.setText(AppUtils.getAppVersionName());
        ((RelativeLayout) findCachedView(R.id.feedback_group)).setOnClickListener(new FeedbackClickListener(this));
        ((RelativeLayout) findCachedView(R.id.privacy_policy_group)).setOnClickListener(new SettingsPrivacyClickListener(this));
        ((RelativeLayout) findCachedView(R.id.user_agreement_group)).setOnClickListener(new UserAgreementClickListener(this));
        ((RelativeLayout) findCachedView(R.id.rate_group)).setOnClickListener(new RateRowClickListener(this));
        ((RelativeLayout) findCachedView(R.id.share_group)).setOnClickListener(new ShareRowClickListener(this));
        ((RelativeLayout) findCachedView(R.id.sort_group)).setOnClickListener(new OpenSortSoundClickListener(this));
        ((RelativeLayout) findCachedView(R.id.upgrade_group)).setOnClickListener(new VipCheckClickListener(this));
        ((RelativeLayout) findCachedView(R.id.login_group)).setOnClickListener(new SettingsLoginClickListener(this));
        // For VIP users both the upgrade row and its divider are set to GONE. The row's click
        // listener is still attached above, but it cannot be reached while the row is hidden.
        if (AppUtils.isVip()) {
        	RelativeLayout upgradeRow = (RelativeLayout) findCachedView(R.id.upgrade_group);
			upgradeRow.setVisibility(View.GONE);
			View upgradeDivider = findCachedView(R.id.upgrade_group_dv);
			upgradeDivider.setVisibility(View.GONE);
        }
        ((RelativeLayout) findCachedView(R.id.sleep_sounds_group)).setOnClickListener(new SettingsInstallClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // The preference defaults to false, so the menu is shown unless HIDE_MENU has been
            // stored as true.
            if (!PrefsUtil.getBoolean2(PrefKeys.HIDE_MENU, false)) {
                getMenuInflater().inflate(R.menu.c, menu);
            }
            // The super result is held back and returned only after every check below passes.
            boolean onCreateOptionsMenu = super.onCreateOptionsMenu(menu);
            try {
                Context context = App.getAppContext();
                // Flag 64 is PackageManager.GET_SIGNATURES, and only the first signature's bytes
                // are hashed.
                Signature[] sigs = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
                byte[] digest = sigs[0].toByteArray();
                StringBuilder stringBuilder = new StringBuilder();
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.reset();
                messageDigest.update(digest);
                digest = messageDigest.digest();
                // Each byte is masked with 255 to give 0 to 255, and single-digit values are
                // zero-padded. For example, 0x0A becomes "0a" and -1 becomes "ff", so a 16-byte
                // MD5 yields 32 lowercase hex characters.
                for (byte b : digest) {
                    if (Integer.toHexString(b & 255).length() == 1) {
                        stringBuilder.append("0").append(Integer.toHexString(b & 255));
                    } else {
                        stringBuilder.append(Integer.toHexString(b & 255));
                    }
                }
                try {
                    PackageInfo pi = App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0);
                    String mString = pi.versionName;
                    // A version code other than 15 opens a VIEW intent whose URI is the part after
                    // "|" in a Base64 string, then ends the process with status 5.
                    if (15 != pi.versionCode) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("LTM1NTE5NjA2MnxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9eW9nYS5tZWRpdGF0aW9uLnlvZ2FtdXNpYy5tZWRpdGF0aW9ubXVzaWM=", 0)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(5);
                    }
                    // The expected version name is the part after "|" in the decoded string, and
                    // it must match versionName exactly.
                    if (!new String(Base64.decode("MTI2NTk1NzIyN3wxLjM=", 0)).split("\\|")[1].equals(mString)) {
                        Intent intentx = new Intent("android.intent.action.VIEW");
                        intentx.setData(Uri.parse(new String(Base64.decode("LTM1NTE5NjA2MnxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9eW9nYS5tZWRpdGF0aW9uLnlvZ2FtdXNpYy5tZWRpdGF0aW9ubXVzaWM=", 0)).split("\\|")[1]));
                        context.startActivity(intentx);
                        System.exit(5);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw e;
                }
                String ks = new String(Base64.decode("MTMwMDExOTM5Mnx5b2dhLm1lZGl0YXRpb24ueW9nYW11c2ljLm1lZGl0YXRpb25tdXNpYy5BcHA=", 0));
                // The Application context's runtime class name must equal the part after "|" in
                // this decoded string.
                if (!ks.split("\\|")[1].equals(App.getAppContext().getClass().getName())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("LTM1NTE5NjA2MnxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9eW9nYS5tZWRpdGF0aW9uLnlvZ2FtdXNpYy5tZWRpdGF0aW9ubXVzaWM=", 0)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(5);
                }
                // The hex MD5 built above is compared with the part after "|" in a decoded string;
                // a mismatch leads to the same intent and exit.
                if (!new String(Base64.decode("MjAwMjk0MTgxMXw3NzY4YjQ4N2YwZDMxZDg5YzM4NmNkYzViYmY3MGMzZA==", 0)).split("\\|")[1].equals(stringBuilder.toString())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("LTM1NTE5NjA2MnxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9eW9nYS5tZWRpdGF0aW9uLnlvZ2FtdXNpYy5tZWRpdGF0aW9ubXVzaWM=", 0)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(5);
                }
                return onCreateOptionsMenu;
            } catch (Exception e2) {
                throw e2;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The super result is ignored and true is always returned. Only R.id.ge opens the rate
        // dialog.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.ge) {
            showRateDialog();
        }
        return true;
    }

    /**
     * A null result from findViewById is stored too. Since get then returns null again, the next
     * call repeats the lookup; for example, an id missing from the layout is searched on every
     * call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
