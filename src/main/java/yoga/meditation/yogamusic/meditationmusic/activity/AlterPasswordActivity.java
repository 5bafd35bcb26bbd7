/*
 * Sends a new password for the current user. Input shorter than six characters is refused with an
 * error on the field. Otherwise the button gives way to the progress bar, and an update carrying
 * only the password goes out with AlterPasswordListener.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import cn.bmob.v3.BmobUser;

import com.google.android.material.button.MaterialButton;

import unnamed.SubmitProgress;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MyUser;

public class AlterPasswordActivity extends BaseActivity implements View.OnClickListener {
    EditText passwordInput;
    ProgressBar progressBar;
    MaterialButton submitButton;
    String newPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alter_password;
    }

    @Override
    public void initViews() {
        toolbar.setTitle(getString(R.string.alter_password));
        passwordInput = findViewById(R.id.password_et);
        progressBar = findViewById(R.id.progress_bar);
        submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        newPassword = passwordInput.getText().toString();
        // Only the length is checked: "abc12" (5) is refused, while "abc123" (6) goes through.
        if (newPassword.length() < 6) {
            passwordInput.requestFocus();
            passwordInput.setError(getString(R.string.es));
            return;
        }
        // show hides the button before running the block, so the invisible button takes no second
        // tap while the update runs.
        SubmitProgress.create(submitButton).show(() -> {
            progressBar.setVisibility(View.VISIBLE);
            MyUser user = new MyUser();
            user.setPassword(newPassword);
            user.update(BmobUser.getCurrentUser(MyUser.class).getObjectId(), new AlterPasswordListener(this));
        });
    }
}
