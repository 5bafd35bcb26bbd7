package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter extends AbstractWheelAdapter {
	
	// Values
	private int minValue;
	private int maxValue;
	
	// Format
	private String format;

	private String suffix;

	/**
	 * Constructor
	 * @param context the current context
	 * @param minValue wheel min value
	 * @param maxValue wheel max value
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, String suffix) {
		super(context);
		
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		this.suffix = suffix;
	}

	@Override
	public int getItemsCount() {
		// Inclusive range: min 1 and max 12 give 12 items; max below min gives zero or fewer.
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			String text;
			if (!TextUtils.isEmpty(format)) {
				// The format receives the int value: "%02d" with 5 gives "05", then the suffix is
				// appended.
				text = String.format(format, value);
			} else {
				text = Integer.toString(value);
			}
			if (!TextUtils.isEmpty(suffix)) {
				text += suffix;
			}
			return text;
		}
		return null;
	}
}
