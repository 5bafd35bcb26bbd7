// Stand-in for the wheel time picker dialog: a small DialogFragment with an hours and a minutes NumberPicker.
// The positive button passes the picked time (hours and minutes in ms) to the TimeSelectedListener.
// Colours other than the accent (buttons) and text (labels), the display count and the year/month/day labels
// are accepted and not drawn.
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class TimePickerDialog extends DialogFragment {
    private Builder builder = new Builder();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        NumberPicker hours = picker(context, 23, builder.defaultTime / 3600000L);
        NumberPicker minutes = picker(context, 59, builder.defaultTime / 60000L % 60);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.addView(hours);
        row.addView(label(context, builder.hourLabel));
        row.addView(minutes);
        row.addView(label(context, builder.minuteLabel));
        return new AlertDialog.Builder(context, builder.darkTheme
                ? android.R.style.Theme_DeviceDefault_Dialog_Alert : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle(builder.title)
                .setView(row)
                .setPositiveButton(builder.positiveText, (dialog, which) -> {
                    if (builder.listener != null) {
                        builder.listener.onTimeSelected(this, hours.getValue() * 3600000L + minutes.getValue() * 60000L);
                    }
                })
                .setNegativeButton(builder.negativeText, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (builder.accentColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.accentColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.accentColor);
        }
    }

    private static NumberPicker picker(Context context, int max, long value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue((int) Math.min(value, max));
        return picker;
    }

    private TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        if (builder.textColor != null) label.setTextColor(builder.textColor);
        return label;
    }

    public static class Builder {
        private boolean darkTheme;
        private String title, positiveText, negativeText, hourLabel, minuteLabel;
        private Integer accentColor, textColor;
        private long defaultTime;
        private TimeSelectedListener listener;

        public Builder setDarkTheme(boolean darkTheme) {
            this.darkTheme = darkTheme;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setPrimaryColor(int color) {
            return this;
        }

        public Builder setAccentColor(int color) {
            this.accentColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setDisplayCount(int count) {
            return this;
        }

        public Builder setYearLabel(String label) {
            return this;
        }

        public Builder setMonthLabel(String label) {
            return this;
        }

        public Builder setDayLabel(String label) {
            return this;
        }

        public Builder setHourLabel(String label) {
            this.hourLabel = label;
            return this;
        }

        public Builder setMinuteLabel(String label) {
            this.minuteLabel = label;
            return this;
        }

        /** The time shown first, in ms (hours and minutes of it). */
        public Builder setDefaultTime(long millis) {
            this.defaultTime = millis;
            return this;
        }

        public Builder setMode(TimePickerMode mode) {
            return this;
        }

        public Builder setOnTimeSelectedListener(TimeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
