/*
 * Runs a sign-in and sign-up screen backed by Bmob. It switches one layout between a welcome mode,
 * a login form and a register form, and the mode field records which is shown. Each click first
 * copies the username and password fields into the account and password fields, then dispatches by
 * view id. Submitting validates input for the current mode, then doLogin shows a progress popup
 * whose callback calls register() or login() with listener objects. onCreate first compares the
 * app's signing digest, version and application class against Base64-packed expected values,
 * opening a URI and exiting on any mismatch.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;

import com.google.android.material.button.MaterialButton;

import java.security.MessageDigest;

import unnamed.SubmitProgress;
import unnamed.AppLogger;

import yoga.meditation.yogamusic.meditationmusic.App;
import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MyUser;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.BytesDecoder;
import yoga.meditation.yogamusic.meditationmusic.utils.NetworkUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.utils.ToastUtil;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Screen modes held in mode. The int field starts at 0, so a new activity begins in
     * MODE_WELCOME until a show method changes it.
     */
    private static final int MODE_WELCOME = 0;
    private static final int MODE_REGISTER = 1;
    private static final int MODE_LOGIN = 2;

    MaterialButton btnSubmit;
    TextView tvForgotPassword;
    LinearLayout layoutForm;
    LinearLayout layoutWelcome;
    LinearLayout layoutBottom;
    ProgressBar progressBar;
    LinearLayout layoutModeOptions;
    EditText etUsername;
    EditText etPassword;
    ImageView ivEye;
    TextView tvRegisterHint;
    ImageView ivBack;
    /**
     * Starts false, so the eye icon first shows the hidden-password state.
     * togglePasswordVisibility flips it.
     */
    private boolean passwordVisible;
    private int mode;
    /**
     * Only doLogin in this class assigns it (to true). While set, onBackPressed does nothing.
     */
    boolean loading;
    /**
     * Snapshot of the password field, refreshed at the start of every onClick. The validators,
     * buildUser, login() and saveAccountAndFinish all read these copies rather than the EditTexts.
     */
    private String password;
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The outer catch passes every Throwable through sneakyThrow, so checked exceptions such
        // as NameNotFoundException leave onCreate unwrapped.
        try {
            super.onCreate(savedInstanceState);
            // Integrity check of signature digest, version and application class; on mismatch opens a link and exits
            try {
                Context context = App.getInstance();
                // Takes the first signing certificate's bytes; these are hashed with MD5 below.
                byte[] signature = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                        .toByteArray();
                StringBuilder builder = new StringBuilder();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(signature);
                byte[] digest = md5.digest();
                // Builds lowercase hex two characters per byte. Masking with 0xff makes negative
                // bytes positive: -1 becomes 255, giving "ff". A byte of 10 gives "a", whose
                // length is 1, so "0" is appended first to make "0a".
                for (int i = 0; i < digest.length; i++) {
                    String hex;
                    if (Integer.toHexString(digest[i] & 0xff).length() == 1) {
                        builder.append("0");
                        hex = Integer.toHexString(digest[i] & 0xff);
                    } else {
                        hex = Integer.toHexString(digest[i] & 0xff);
                    }
                    builder.append(hex);
                }
                try {
                    PackageInfo packageInfo = App.getInstance().getPackageManager()
                            .getPackageInfo(App.getInstance().getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    // The installed versionCode must equal 15. Otherwise the check opens a URI and
                    // exits.
                    if (15 != packageInfo.versionCode) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // Each packed string is Base64-decoded, split on '|', and only the part
                        // after the first '|' is used. Every check below unpacks its expected
                        // value and its URI the same way.
                        intent.setData(Uri.parse(new String(Base64.decode("LTYzMzg2NTg3OXxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9eW9nYS5tZWRpdGF0aW9uLnlvZ2FtdXNpYy5tZWRpdGF0aW9ubXVzaWM=",
                                0)).split("\\|")[1]));
                        context.startActivity(intent);
                        // Exits the process with status 72 right after starting the VIEW intent,
                        // so the rest of onCreate never runs.
                        System.exit(72);
                    }
                    // Second check: versionName must equal the unpacked expected string.
                    if (!new String(Base64.decode("MjM4NDk2NjkyfDEuMw==", 0)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("LTYzMzg2NTg3OXxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9eW9nYS5tZWRpdGF0aW9uLnlvZ2FtdXNpYy5tZWRpdGF0aW9ubXVzaWM=",
                                0)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(72);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Rethrown unchanged and then handed to sneakyThrow by the outer catch.
                    throw e;
                }
                // Third check: the runtime class of App.getInstance() must match the unpacked
                // class name.
                if (!new String(Base64.decode("LTE0NTA0Mzk4NjF8eW9nYS5tZWRpdGF0aW9uLnlvZ2FtdXNpYy5tZWRpdGF0aW9ubXVzaWMuQXBw",
                        0)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("LTYzMzg2NTg3OXxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9eW9nYS5tZWRpdGF0aW9uLnlvZ2FtdXNpYy5tZWRpdGF0aW9ubXVzaWM=",
                            0)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(72);
                }
                // Last check: the hex MD5 digest built above must equal the unpacked expected
                // digest.
                if (!new String(Base64.decode("MjMwMzIxOTk3fDc3NjhiNDg3ZjBkMzFkODljMzg2Y2RjNWJiZjcwYzNk", 0))
                        .split("\\|")[1].equals(builder.toString())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("LTYzMzg2NTg3OXxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9eW9nYS5tZWRpdGF0aW9uLnlvZ2FtdXNpYy5tZWRpdGF0aW9ubXVzaWM=",
                            0)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(72);
                }
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void initViews() {
        btnSubmit = findViewById(R.id.ez);
        etUsername = findViewById(R.id.d_);
        etPassword = findViewById(R.id.g0);
        ivEye = findViewById(R.id.hh);
        layoutModeOptions = findViewById(R.id.iy);
        layoutForm = findViewById(R.id.da);
        layoutWelcome = findViewById(R.id.kn);
        layoutBottom = findViewById(R.id.gi);
        tvForgotPassword = findViewById(R.id.ds);
        ivBack = findViewById(R.id.c0);
        tvRegisterHint = findViewById(R.id.db);
        progressBar = findViewById(R.id.f2);
        // Tints the eye icon. togglePasswordVisibility reapplies the same tint after swapping the
        // image.
        ivEye.setColorFilter(getResources().getColor(R.color.fc));
        // Seven ids get this activity as listener; onClick handles each one.
        findViewById(R.id.ez).setOnClickListener(this);
        findViewById(R.id.f3).setOnClickListener(this);
        findViewById(R.id.g_).setOnClickListener(this);
        findViewById(R.id.kj).setOnClickListener(this);
        findViewById(R.id.ds).setOnClickListener(this);
        findViewById(R.id.hh).setOnClickListener(this);
        findViewById(R.id.c0).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a submit is in progress.
        if (loading) return;
        switch (mode){
            case MODE_WELCOME:
                // From the welcome screen, back does the default action and then logs out of Bmob.
                // Any exception from logOut is only printed.
                super.onBackPressed();
                try {
                    BmobUser.logOut();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case MODE_LOGIN:
            case MODE_REGISTER:
                // Both forms return to the welcome screen, which also clears the input fields.
                showWelcome();
                break;
        }
    }

    /**
     * The submit button acts by mode: on welcome it opens the login form; on either form it
     * validates and submits.
     */
    private void submit(){
        switch (mode){
            case MODE_WELCOME:
                showLoginForm();
                break;
            case MODE_LOGIN:
                // The validators return true when input is rejected, so a true result stops
                // submission here.
                if(validateLoginInput(account, password)) return;
                doLogin();
                break;
            case MODE_REGISTER:
                if(validateRegisterInput(account, password)) return;
                // Registration also goes through doLogin, which chooses register() from the mode.
                doLogin();
                break;
        }
    }

    private void doLogin(){
        // Without a network it returns before loading is set, so back navigation still works.
        if(NetworkUtils.isNetworkUnavailable(this)){
            return;
        }
        loading = true;
        final SubmitProgress.Builder popup = SubmitProgress.create(btnSubmit);
        // The callback reads mode when it runs, after the popup is shown.
        popup.show(() -> {
            progressBar.setVisibility(View.VISIBLE);
            if(mode == MODE_REGISTER){
                register();
            }else if(mode == MODE_LOGIN){
                login();
            }
        });
    }

    /**
     * Register layout: hides the welcome and forgot-password views and shows the bottom layout and
     * register hint.
     */
    private void showRegisterForm(){
        mode = MODE_REGISTER;
        layoutModeOptions.setVisibility(View.GONE);
        layoutForm.setVisibility(View.VISIBLE);
        layoutBottom.setVisibility(View.VISIBLE);
        layoutWelcome.setVisibility(View.GONE);
        tvForgotPassword.setVisibility(View.GONE);
        btnSubmit.setText(R.string.ft);
        etUsername.setHint(R.string.cp);
        etUsername.requestFocus();
        ivBack.setVisibility(View.VISIBLE);
        tvRegisterHint.setVisibility(View.VISIBLE);
    }

    private void showLoginForm(){
        mode = MODE_LOGIN;
        layoutModeOptions.setVisibility(View.GONE);
        layoutForm.setVisibility(View.VISIBLE);
        tvForgotPassword.setVisibility(View.VISIBLE);
        layoutWelcome.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.GONE);
        btnSubmit.setText(R.string.dy);
        etUsername.setHint(R.string.cp);
        etUsername.requestFocus();
        ivBack.setVisibility(View.VISIBLE);
        tvRegisterHint.setVisibility(View.GONE);
        // Prefills the last saved account, stored by saveAccountAndFinish. When one exists, focus
        // moves to the password field.
        String account = PrefsUtil.getString2("account_name", "");
        if(!"".equals(account)){
            etUsername.setText(account);
            etPassword.requestFocus();
        }
    }

    private void showWelcome(){
        mode = MODE_WELCOME;
        layoutModeOptions.setVisibility(View.VISIBLE);
        layoutForm.setVisibility(View.GONE);
        layoutWelcome.setVisibility(View.VISIBLE);
        tvForgotPassword.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.GONE);
        btnSubmit.setText(R.string.dz);
        ivBack.setVisibility(View.GONE);
        // Clearing the fields means a form entered later starts empty, apart from the login
        // prefill.
        etUsername.setText("");
        etPassword.setText("");
    }

    /**
     * Builds the sign-up object from the click snapshot, with the account used as both username
     * and email. Failures reading the channel or device id are logged, and the user is still
     * returned without that value.
     */
    private MyUser buildUser(){
        final MyUser user = new MyUser();
        user.setUsername(account);
        user.setPassword(password);
        user.setEmail(account);
        try {
            // Channel is "ali" plus the app version name; for example "2.0" gives "ali2.0".
            user.setChannel("ali" + AppUtils.getAppVersionName());
        } catch (Exception e) {
            AppLogger.log(e.toString());
        }
        try {
            user.setImei(AppUtils.getDeviceId(this));
        } catch (Exception e) {
            AppLogger.log(e.toString());
        }
        return user;
    }

    private void register(){
        buildUser().signUp(new RegisterListener(this));
    }

    private void login(){
        // Logs in with the lowercased account and the raw password. The result goes to
        // LoginListener.
        BmobUser.loginByAccount(account, password, new LoginListener(this));
    }

    private void togglePasswordVisibility(){
        passwordVisible = !passwordVisible;
        ivEye.setImageResource(passwordVisible?R.mipmap.a0:R.mipmap.t);
        ivEye.setColorFilter(getResources().getColor(R.color.fc));
        if(passwordVisible){
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        etPassword.setSelection(etPassword.getText().length());
    }

    @Override
    public void onClick(View v) {
        account = etUsername.getText().toString().toLowerCase();
        password = etPassword.getText().toString();
        switch (v.getId()){
            case R.id.f3:
                showRegisterForm();
                break;
            case R.id.ez:
                submit();
                break;
            case R.id.g_:
                // Passes a title string and the same document URL twice to
                // AppUtils.openUrlIfOnline.
                AppUtils.openUrlIfOnline(this, getString(R.string.b3),
                        "https://docs.example/zh/m/privacy-policy.md",
                        "https://docs.example/zh/m/privacy-policy.md");
                break;
            case R.id.kj:
                AppUtils.openUrlIfOnline(this, getString(R.string.b4),
                        "https://docs.example/zh/m/user-agreement.md",
                        "https://docs.example/zh/m/user-agreement.md");
                break;
            case R.id.hh:
                togglePasswordVisibility();
                break;
            case R.id.ds:
                openActivity(ForgetPasswordActivity.class);
                break;
            case R.id.c0:
                // The back icon goes through onBackPressed, so the loading guard and mode handling
                // apply to it too.
                onBackPressed();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, which focuses the field, sets its error
     * and returns true. For example, "abc12" passes the empty check but fails the length check (5
     * < 6).
     */
    private boolean validateRegisterInput(String account, String password) {
        if(TextUtils.isEmpty(account)){
            etUsername.requestFocus();
            etUsername.setError(getString(R.string.dh));
            return true;
        }
        // The account must also pass BytesDecoder.isEmail, because it doubles as the user's email.
        if(!BytesDecoder.isEmail(account)){
            etUsername.requestFocus();
            etUsername.setError(getString(R.string.cr));
            return true;
        }
        if(TextUtils.isEmpty(password)){
            etPassword.requestFocus();
            etPassword.setError(getString(R.string.dj));
            return true;
        }
        if(password.length()<6){
            etPassword.requestFocus();
            etPassword.setError(getString(R.string.es));
            return true;
        }
        return false;
    }

    /**
     * Login only rejects empty values; the email format and minimum length are not checked here.
     */
    private boolean validateLoginInput(String account, String password) {
        if(TextUtils.isEmpty(account)){
            etUsername.requestFocus();
            etUsername.setError(getString(R.string.dh));
            return true;
        }
        if(TextUtils.isEmpty(password)){
            etPassword.requestFocus();
            etPassword.setError(getString(R.string.dj));
            return true;
        }
        return false;
    }

    /**
     * Package-private and not called within this class. It stores the account and password under
     * fixed keys, and showLoginForm reads back "account_name".
     */
    final void saveAccountAndFinish(){
        PrefsUtil.putString("account_name", account);
        PrefsUtil.putString("account_password", password);
        finish();
    }

    /**
     * Dismisses the popup attached to btnSubmit and hides the progress bar before showing a short
     * toast. It does not change loading.
     */
    final void showError(String errorMessage){
        SubmitProgress.create(btnSubmit).dismiss();
        progressBar.setVisibility(View.GONE);
        ToastUtil.showShort(errorMessage);
    }

    String getLoginErrorMessage(BmobException e) {
        // Error code 101 gets its own string resource; every other code is mapped by
        // AppUtils.getBmobErrorMessage.
        if (101 == e.getErrorCode()) {
            return getString(R.string.an);
        } else {
            return AppUtils.getBmobErrorMessage(this, e);
        }
    }

    /**
     * The positive button sends a partial MyUser with vipLevel 0 as an update to the given user's
     * objectId. The negative button logs out. With auto-dismiss off, neither button closes the
     * dialog by itself.
     */
    void showLoginNotice(final MyUser user){
        ConfirmPopupView2.Builder builder = new ConfirmPopupView2.Builder(this);
        builder.setTitle(R.string.go);
        builder.setContent(getString(R.string.b8));
        builder.setPositiveText(R.string.gs,(dialog, which) -> {
            final MyUser tmpUser = new MyUser(null);
            tmpUser.setVipLevel(0);
            showMessage(getString(R.string.fk));
            tmpUser.update(user.getObjectId(), new DowngradeAccountListener(this));
        });
        builder.setNegativeText(R.string.br,(dialog, which) ->{
            BmobUser.logOut();
        });
        builder.setAutoDismiss(false);
        builder.build().show();
    }

    void showUnbindNotice(final MyUser user){
        ConfirmPopupView2.Builder builder = new ConfirmPopupView2.Builder(this);
        builder.setTitle(R.string.go);
        // Shows the remaining count as 3 minus unbindTimes; for example, unbindTimes 1 formats 2
        // into the message.
        builder.setContent(getString(R.string.b7, 3-user.getUnbindTimes()));
        builder.setPositiveText(R.string.gs,(dialog, which) -> {
            final MyUser tmpUser = new MyUser(null);
            // The update clears the stored device id and raises unbindTimes by one, applied to the
            // given user's objectId.
            tmpUser.setImei("");
            tmpUser.setUnbindTimes(user.getUnbindTimes()+1);
            showMessage(getString(R.string.fk));
            tmpUser.update(user.getObjectId(), new UnbindTimesUpdateListener(this));
        });
        builder.setNegativeText(R.string.br,(dialog, which) ->{
            BmobUser.logOut();
        });
        builder.setAutoDismiss(false);
        builder.build().show();
    }

    String getRegisterErrorMessage(BmobException e) {
        // Codes 202 and 203 share one string resource; all others use the generic Bmob mapping.
        if(202 == e.getErrorCode() || 203==e.getErrorCode()){
            return getString(R.string.cq);
        }else {
            return AppUtils.getBmobErrorMessage(this, e);
        }
    }

    @Override
    public int getLayoutId() {
        // Returned to BaseActivity as this screen's layout resource.
        return R.layout.ag;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure removes the cast to T at runtime, so the original throwable is thrown
        // as-is. The RuntimeException return type lets callers write "throw sneakyThrow(...)" so
        // the compiler sees the method end.
        throw (T) thrown;
    }

}
