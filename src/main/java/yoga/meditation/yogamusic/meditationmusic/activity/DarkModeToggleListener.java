/*
 * Click handler that inverts the dark_mode_cb checkbox on the settings screen, so tapping wherever
 * this listener is set acts like tapping the box.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;
import android.widget.CheckBox;

import kotlin.jvm.internal.Intrinsics;

import yoga.meditation.yogamusic.meditationmusic.R;

final class DarkModeToggleListener implements View.OnClickListener {
    final SettingsActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CheckBox checkBox = (CheckBox) this.activity.findCachedView(R.id.dark_mode_cb);
        Intrinsics.checkNotNullExpressionValue(checkBox, "dark_mode_cb");
        CheckBox checkBox2 = (CheckBox) this.activity.findCachedView(R.id.dark_mode_cb);
        Intrinsics.checkNotNullExpressionValue(checkBox2, "dark_mode_cb");
        // setChecked notifies any OnCheckedChangeListener on the box when the state changes, so
        // the flip also runs that listener's work.
        checkBox.setChecked(!checkBox2.isChecked());
    }

    DarkModeToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }
}
