/*
 * Reacts to the night mode checkbox. It stores the choice under night_mode, relabels dark_mode_tv,
 * posts a DisplayModeEvent on the default EventBus, switches AppCompat's default night mode and
 * then recreates the settings activity.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import org.greenrobot.eventbus.EventBus;

import unnamed.DisplayModeEvent;
import kotlin.jvm.internal.Intrinsics;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;

final class NightModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
        PrefsUtil.putBoolean("night_mode", isChecked);
        TextView textView = (TextView) this.activity.findCachedView(R.id.dark_mode_tv);
        Intrinsics.checkNotNullExpressionValue(textView, "dark_mode_tv");
        // The label shows one of two string resources, chosen by the new state.
        textView.setText(isChecked ? this.activity.getString(R.string.ek) : this.activity.getString(R.string.bw));
        EventBus.getDefault().post(new DisplayModeEvent(isChecked));
        // true maps to MODE_NIGHT_YES and false to MODE_NIGHT_NO; AppCompat applies this default
        // to all its activities, not just this one.
        AppCompatDelegate.setDefaultNightMode(isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        // Recreation comes last so the preference, label and event are all done before the
        // activity is rebuilt under the new mode.
        this.activity.recreate();
    }

    NightModeCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }
}
