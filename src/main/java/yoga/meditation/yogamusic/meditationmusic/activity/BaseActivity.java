/*
 * Base activity that applies the night mode before creation, inflates the subclass layout from
 * getLayoutId, calls initViews and then sets up the toolbar, and reports pause and resume to
 * MobclickAgent. In both onCreate and onDestroy it takes an MD5 hex digest of the signing
 * certificate and checks it, along with the version code, the version name and the runtime
 * application class, against fixed values; on any mismatch it opens a decoded URL and ends the
 * process. It also provides a shared lazily built progress dialog, a server price query, and an
 * account check that reads flags from PrefsUtil and may re-login or raise the account level on the
 * server. Because setupToolbar runs after initViews, subclasses can still set clearTitle and
 * showNavIcon inside initViews.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;

import com.umeng.analytics.MobclickAgent;

import java.security.MessageDigest;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppLogger;

import yoga.meditation.yogamusic.meditationmusic.App;
import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.FEvent;
import yoga.meditation.yogamusic.meditationmusic.entity.MyUser;
import yoga.meditation.yogamusic.meditationmusic.entity.PriProData;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.NetworkUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.utils.ProcessThrottle;
import yoga.meditation.yogamusic.meditationmusic.utils.StatusBarUtil;
import yoga.meditation.yogamusic.meditationmusic.view.MessageDialog;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Built lazily by buildDialog on the first showProgressDialog or showMessage call and reused
     * afterwards, so after that its text changes only through showMessage.
     */
    protected MessageDialog progressDialog;
    protected Toolbar toolbar;
    /**
     * Read once, in setupToolbar after initViews; changing it later does not touch the toolbar.
     */
    protected boolean clearTitle = false;
    protected boolean showNavIcon = true;
    protected boolean shouldFinish;
    /**
     * Assigned by checkAccountStatus and null when no user is logged in.
     */
    MyUser currentUser;

    /**
     * Called from onCreate after setContentView, so views can be looked up here, and before
     * setupToolbar, so the toolbar flags can still be set.
     */
    public abstract void initViews();

    public abstract int getLayoutId();

    /**
     * The dialog cannot be cancelled by back or outside touch; the negative button only dismisses
     * it, and the positive button passes this activity to AppUtils.exitIfExpiredVip.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ha);
        builder.setMessage(R.string.am);
        builder.setNegativeButton(R.string.gf, null);
        builder.setPositiveButton(getString(R.string.cg), (dialog, which) -> {
            AppUtils.exitIfExpiredVip(BaseActivity.this);
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Static, package-visible entry so other code in this package holding an activity reference
     * can open the private exit dialog.
     */
    static void showExitDialogFor(BaseActivity activity) {
        activity.showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the first inflation already uses the chosen mode.
        applyNightMode();
        super.onCreate(savedInstanceState);
        AppLogger.logTag(this.getClass().getSimpleName());
        setContentView(getLayoutId());
        // Stays null when the layout has no R.id.j1 view.
        toolbar = findViewById(R.id.j1);

        initViews();
        setupToolbar();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Dark status bar icons are requested only when night mode is off.
        StatusBarUtil.setMiuiDarkStatusBarIcon(this, !AppUtils.isNightMode());

        try {
            // Flag 64 is PackageManager.GET_SIGNATURES; only the first signature's bytes are
            // hashed.
            byte[] bytes = App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 64).signatures[0].toByteArray();
            StringBuilder hexString = new StringBuilder();
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.reset();
            m.update(bytes);
            bytes = m.digest();
            int i;
            // Each byte is masked with 255 to get 0..255 and padded to two hex digits, e.g. byte
            // -1 gives "ff" and byte 10 gives "0a", so a 16-byte MD5 becomes 32 characters.
            for (i = 0; i < bytes.length; ++i) {
                String hex = Integer.toHexString(bytes[i] & 255).length() == 1 ? "0" + Integer.toHexString(bytes[i] & 255) : Integer.toHexString(bytes[i] & 255);
                hexString.append(hex);
            }
            PackageInfo packageInfo = null;
            try {
                packageInfo = App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0);
                String appName = packageInfo.versionName;
                int versioncode = packageInfo.versionCode;
                // The installed version code must equal 15 exactly; any other value opens the
                // store URL and exits with status 9.
                int vc = 15;
                if (vc != versioncode) {
                    Intent intent = new Intent("android.intent.action.VIEW");

                    // The URL is the second field of a Base64-decoded string split on "|"; every
                    // encoded value below is read the same way.
                    String url = new String(Base64.decode("LTE1NjI0MTI1MDZ8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXlvZ2EubWVkaXRhdGlvbi55b2dhbXVzaWMubWVkaXRhdGlvbm11c2lj", Base64.DEFAULT)).split("\\|")[1];
                    intent.setData(android.net.Uri.parse(url));
                    App.getAppContext().startActivity(intent);
                    // System.exit ends the process right after the activity is started, so none of
                    // the later checks run.
                    System.exit(9);
                }
                // The version name must match the decoded second field exactly.
                String validVC = new String(Base64.decode("LTkxNDY0MDc1NnwxLjM=", Base64.DEFAULT)).split("\\|")[1];
                if (!validVC.equals(appName)) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    String url = new String(Base64.decode("LTE1NjI0MTI1MDZ8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXlvZ2EubWVkaXRhdGlvbi55b2dhbXVzaWMubWVkaXRhdGlvbm11c2lj", Base64.DEFAULT)).split("\\|")[1];
                    intent.setData(android.net.Uri.parse(url));
                    App.getAppContext().startActivity(intent);
                    System.exit(9);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Rethrown so it reaches the outer catch and leaves onCreate.
                throw e;
            }
            // Compares the runtime class name of the application context with a decoded value.
            if (!new String(Base64.decode("MTA5MjQ1OTI1Nnx5b2dhLm1lZGl0YXRpb24ueW9nYW11c2ljLm1lZGl0YXRpb25tdXNpYy5BcHA=", Base64.DEFAULT)).split("\\|")[1].equals(App.getAppContext().getClass().getName())) {
                Intent intent = new Intent("android.intent.action.VIEW");
                String url = new String(Base64.decode("LTE1NjI0MTI1MDZ8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXlvZ2EubWVkaXRhdGlvbi55b2dhbXVzaWMubWVkaXRhdGlvbm11c2lj", Base64.DEFAULT)).split("\\|")[1];
                intent.setData(android.net.Uri.parse(url));
                App.getAppContext().startActivity(intent);
                System.exit(9);
            }
            // Compares the certificate digest built above with a decoded hex value.
            if (!new String(Base64.decode("LTEyMzE5MTIzOTR8Nzc2OGI0ODdmMGQzMWQ4OWMzODZjZGM1YmJmNzBjM2Q=", Base64.DEFAULT)).split("\\|")[1].equals(hexString.toString())) {
                Intent intent = new Intent("android.intent.action.VIEW");
                String url = new String(Base64.decode("LTE1NjI0MTI1MDZ8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXlvZ2EubWVkaXRhdGlvbi55b2dhbXVzaWMubWVkaXRhdGlvbm11c2lj", Base64.DEFAULT)).split("\\|")[1];
                intent.setData(android.net.Uri.parse(url));
                App.getAppContext().startActivity(intent);
                System.exit(9);
            }
        } catch (Exception e) {
            // Checked exceptions such as NameNotFoundException or NoSuchAlgorithmException escape
            // unchanged, so creation fails with the original exception rather than a wrapper.
            throw sneakyThrow(e);
        }
    }

    private void applyNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppUtils.isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Looks the toolbar up again instead of using the field and does nothing when the layout has
     * none.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.j1);
        if (toolbar != null) {
            if (clearTitle) {
                toolbar.setTitle("");
            }
            if (showNavIcon) {
                toolbar.setNavigationIcon(R.mipmap.o);//左侧添加一个默认的返回图标
            }
            // Installing it as the action bar is what routes its navigation click to
            // onOptionsItemSelected as android.R.id.home.
            setSupportActionBar(toolbar);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the onCreate checks against its own encoded values and exits with status 76
        // instead of 9.
        try {
            byte[] bytes = App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 64).signatures[0].toByteArray();
            StringBuilder hexString = new StringBuilder();
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.reset();
            m.update(bytes);
            bytes = m.digest();
            int i;
            for (i = 0; i < bytes.length; ++i) {
                String hex = Integer.toHexString(bytes[i] & 255).length() == 1 ? "0" + Integer.toHexString(bytes[i] & 255) : Integer.toHexString(bytes[i] & 255);
                hexString.append(hex);
            }
            PackageInfo packageInfo = null;
            try {
                packageInfo = App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0);
                String appName = packageInfo.versionName;
                int versioncode = packageInfo.versionCode;
                int vc = 15;
                if (vc != versioncode) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    String url = new String(Base64.decode("LTg4NzYzMTc3N3xodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9eW9nYS5tZWRpdGF0aW9uLnlvZ2FtdXNpYy5tZWRpdGF0aW9ubXVzaWM=", Base64.DEFAULT)).split("\\|")[1];
                    intent.setData(android.net.Uri.parse(url));
                    App.getAppContext().startActivity(intent);
                    System.exit(76);
                }
                String validVC = new String(Base64.decode("LTQzMTUzNTAyMXwxLjM=", Base64.DEFAULT)).split("\\|")[1];
                if (!validVC.equals(appName)) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    String url = new String(Base64.decode("LTg4NzYzMTc3N3xodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9eW9nYS5tZWRpdGF0aW9uLnlvZ2FtdXNpYy5tZWRpdGF0aW9ubXVzaWM=", Base64.DEFAULT)).split("\\|")[1];
                    intent.setData(android.net.Uri.parse(url));
                    App.getAppContext().startActivity(intent);
                    System.exit(76);
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw e;
            }
            if (!new String(Base64.decode("LTE3Nzg3NjEzNDh8eW9nYS5tZWRpdGF0aW9uLnlvZ2FtdXNpYy5tZWRpdGF0aW9ubXVzaWMuQXBw", Base64.DEFAULT)).split("\\|")[1].equals(App.getAppContext().getClass().getName())) {
                Intent intent = new Intent("android.intent.action.VIEW");
                String url = new String(Base64.decode("LTg4NzYzMTc3N3xodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9eW9nYS5tZWRpdGF0aW9uLnlvZ2FtdXNpYy5tZWRpdGF0aW9ubXVzaWM=", Base64.DEFAULT)).split("\\|")[1];
                intent.setData(android.net.Uri.parse(url));
                App.getAppContext().startActivity(intent);
                System.exit(76);
            }
            if (!new String(Base64.decode("LTE1MDgwNzkxNDN8Nzc2OGI0ODdmMGQzMWQ4OWMzODZjZGM1YmJmNzBjM2Q=", Base64.DEFAULT)).split("\\|")[1].equals(hexString.toString())) {
                Intent intent = new Intent("android.intent.action.VIEW");
                String url = new String(Base64.decode("LTg4NzYzMTc3N3xodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9eW9nYS5tZWRpdGF0aW9uLnlvZ2FtdXNpYy5tZWRpdGF0aW9ubXVzaWM=", Base64.DEFAULT)).split("\\|")[1];
                intent.setData(android.net.Uri.parse(url));
                App.getAppContext().startActivity(intent);
                System.exit(76);
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes with a transition on API 21 and later, then still falls through
        // to the superclass result.
        if (item.getItemId() == android.R.id.home) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so each visible period is reported as one session.
        MobclickAgent.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    /**
     * Touching outside never cancels the dialog; the back key cancels it only when allowCancel is
     * true.
     */
    private void buildDialog(String message, boolean allowCancel) {
        progressDialog = new MessageDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(allowCancel);
        progressDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * The default R.string.dw text is used only when the dialog is first built; an existing dialog
     * keeps its last message.
     */
    protected void showProgressDialog() {
        if (progressDialog == null) {
            buildDialog(getString(R.string.dw), false);
        }
        progressDialog.showDialog();
    }

    /**
     * Fetches the PriProData object with this fixed id; the progress dialog stays up until
     * something calls hideProgressDialog.
     */
    protected void loadServerData() {
        showProgressDialog();
        BmobQuery<PriProData> query = new BmobQuery<>();
        query.getObject("sIuM444h", new PriceQueryListener(this));
    }

    /**
     * Errors from dismissing are printed rather than thrown, so callers can use this at any point
     * in the lifecycle.
     */
    protected void hideProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismissDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early for no user or a non-VIP user, then picks one of three paths: accounts with
     * vipLevel -1 or an order id, a local level check when update_account is set, or a re-login
     * otherwise.
     */
    protected void checkAccountStatus() {
        currentUser = BmobUser.getCurrentUser(MyUser.class);
        if (currentUser == null) {
            return;
        }
        if (!AppUtils.isVip()) {
            return;
        }

        // These accounts are only downgraded when invalid_account was already stored as true;
        // otherwise nothing happens.
        if (-1 == currentUser.getVipLevel() || !TextUtils.isEmpty(currentUser.getOrderId())) {
            if (PrefsUtil.getBoolean2("invalid_account", false)) {
                upgradeAccountLevel(currentUser);
            }
            return;
        }

        boolean checkFlag = PrefsUtil.getBoolean2("update_account", false);
        if (checkFlag) {
            // A level of 5 or more posts an FEvent and stops without contacting the server.
            if (currentUser.getValidAccountLevel() >= 5) {
                EventBus.getDefault().post(new FEvent());
                return;
            }
            // Levels above 1 use a throttle interval of 0.1, others 1, in ProcessThrottle's units;
            // e.g. level 3 gives 0.1 and level 1 gives 1.
            float interval = currentUser.getValidAccountLevel() > 1 ? 0.1f : 1;
            if (!ProcessThrottle.isProcessDue("last_check_invalid_account", interval)) {
                return;
            }
            AppLogger.log("invalid order");
            if (currentUser.getValidAccountLevel() > 5) {
                EventBus.getDefault().post(new FEvent());
            } else {
                // The stored flag makes the vipLevel -1 or order-id path above downgrade on later
                // calls as well.
                PrefsUtil.putBoolean("invalid_account", true);
                upgradeAccountLevel(currentUser);
            }
        } else {
            // Without a network the re-login is skipped entirely until the next call.
            if (!NetworkUtils.isNetworkAvailable()) {
                return;
            }
            // Stored credentials default to empty strings when nothing was saved.
            String name = PrefsUtil.getString2("account_name", "");
            String pass = PrefsUtil.getString2("account_password", "");
            BmobUser.loginByAccount(name, pass, new LoginValidateListener(this));
        }

    }

    /**
     * Unlike showProgressDialog, this replaces the message of an existing dialog before showing
     * it.
     */
    protected void showMessage(String message) {
        if (progressDialog == null) {
            buildDialog(message, false);
        } else {
            progressDialog.setMessage(message);
        }
        progressDialog.showDialog();
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }


    protected void showLoginExpiredDialog(String message) {
        // The 200 ms delay runs on a Handler bound to the calling thread's looper; the try block
        // catches failures from building or showing the popup.
        new Handler().postDelayed(()-> {
            try {
                ConfirmPopupView2.Builder builder = new ConfirmPopupView2.Builder(this);
                builder.setTitle(R.string.ai);
                builder.setContent(message);
                // The button logs out and opens LoginActivity, but does not finish this activity;
                // auto-dismiss is off, so the popup stays until handled.
                builder.setNegativeText(R.string.gf, (dialog, which) -> {
                    BmobUser.logOut();
                    openActivity(LoginActivity.class);
                });
                builder.setAutoDismiss(false);
                builder.build().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 200);
    }

    /**
     * Sends a partial update for the user's objectId with vipLevel 0, vipEndTime 0 and
     * validAccountLevel raised by one, e.g. 2 becomes 3; the listener gets both the old and the
     * new object.
     */
    private void upgradeAccountLevel(MyUser currentUser) {
        MyUser newUser = new MyUser(null);
        newUser.setVipLevel(0);
        newUser.setValidAccountLevel(currentUser.getValidAccountLevel() + 1);
        newUser.setVipEndTime(0L);
        newUser.update(currentUser.getObjectId(), new AccountExpiredListener(this, currentUser, newUser));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable passes through, and the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
