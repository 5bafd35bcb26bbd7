package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The simplest implementation of the wheel adapter
 */
public abstract class AbstractWheelAdapter extends WheelAdapter {
	
	// Item layout resource. -1 creates a plain TextView, 0 creates no view
	protected int itemResourceId;
	
	// Layout resource for getItemView. -1 creates a plain TextView, 0 creates no view
	protected int itemViewResourceId;
	
	// Text view resource in the item layout. 0 means the item view itself is the text view
	protected int itemTextResourceId;
	
	// Layout inflater
	protected LayoutInflater inflater;

	// Context
	protected Context context;
	
	// padding size
	private int padding = 0;

	// text config
	private TextConfig textConfig;

	/**
	 * Constructor
	 *
	 * @param context the current context
	 */
	protected AbstractWheelAdapter(Context context) {
		// -1 makes each item a plain TextView styled by configureTextView.
		this(context, -1);
	}

	/**
	 * Constructor
	 * @param context the current context
	 * @param itemResource the resource ID for a layout file containing a TextView to use when instantiating items views
	 */
	protected AbstractWheelAdapter(Context context, int itemResource) {
		// 0 means the item view itself is used as the text view.
		this(context, itemResource, 0);
	}

	/**
	 * Constructor
	 * @param context the current context
	 * @param itemResource the resource ID for a layout file containing a TextView to use when instantiating items views
	 * @param itemTextResource the resource ID for a text view in the item layout
	 */
	protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		itemResourceId = itemResource;
		itemTextResourceId = itemTextResource;
		// Read once here and applied as both top and bottom padding of plain text views.
		padding = context.getResources().getDimensionPixelSize(R.dimen.textview_default_padding);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public TextConfig getTextConfig() {
		// Created lazily; configureTextView does the same, so whichever runs first creates the
		// shared instance.
		if (textConfig  == null) {
			textConfig = new TextConfig();
		}
		return textConfig;
	}

	/**
	 * Returns the view for an item in the wheel
	 * @param index the item index
	 * @param cachedView the cached view
	 * @param parent the parent view
	 * @return the item view
	 */
	@Override
	public View getView(int index, View cachedView, ViewGroup parent) {
		// An out-of-range index gives null rather than throwing.
		if (index >= 0 && index < getItemsCount()) {
			if (cachedView == null) {
				// With itemResourceId 0 no view is created, and null is returned.
				cachedView = createItemView(itemResourceId, parent);
			}
			TextView textView = findTextView(cachedView, itemTextResourceId);
			if (textView != null) {
				CharSequence text = getItemText(index);
				if (text == null) {
					// A null item text shows as empty instead of reaching setText.
					text = "";
				}
				textView.setText(text);
				// Only plain TextViews get the default style; inflated layouts keep their own.
				if (itemResourceId == -1) {
					configureTextView(textView);
				}
			}
			return cachedView;
		}
		return null;
	}

	/**
	 * Returns the view built from itemViewResourceId
	 * @param cachedView the cached view
	 * @param parent the parent view
	 * @return the item view
	 */
	@Override
	public View getItemView(View cachedView, ViewGroup parent) {
		if (cachedView == null) {
			cachedView = createItemView(itemViewResourceId, parent);
		}
		// A cached view passed in may be any view, so it is styled only when it really is a
		// TextView.
		if (itemViewResourceId == -1 && cachedView instanceof TextView) {
			configureTextView((TextView) cachedView);
		}

		return cachedView;
	}
	/**
	 * Configures text view. Is called for views created as plain TextViews.
	 * @param view the text view to be configured
	 */
	protected void configureTextView(TextView view) {
		// May run before getTextConfig, so the default config is created here too.
		if (textConfig == null) {
			textConfig = new TextConfig();
		}
		view.setTextColor(textConfig.textColor);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, padding, 0, padding);
		view.setTextSize(textConfig.textSize);
		view.setLines(1);
	}

	/**
	 * Loads a text view from view
	 * @param view the text view or layout containing it
	 * @param textResource the text resource Id in layout
	 * @return the loaded text view
	 */
	private TextView findTextView(View view, int textResource) {
		TextView text = null;
		try {
			// A resource ID naming a non-TextView fails the cast and is rethrown as
			// IllegalStateException.
			if (textResource == 0 && view instanceof TextView) {
				text = (TextView) view;
			} else if (textResource != 0) {
				text = (TextView) view.findViewById(textResource);
			}
		} catch (ClassCastException e) {
			Log.e("AbstractWheelAdapter", "You must supply a resource ID for a TextView");
			throw new IllegalStateException(
					"AbstractWheelAdapter requires the resource ID to be a TextView", e);
		}
		return text;
	}
	
	/**
	 * Creates a view from resource
	 * @param resource the resource ID
	 * @param parent the parent view
	 * @return the created view
	 */
	private View createItemView(int resource, ViewGroup parent) {
		View view;
		switch (resource) {
			case -1:
				view = new TextView(context);
				break;
			case 0:
				view = null;
				break;
			default:
				// attachToRoot is false: parent only supplies layout params, and the wheel adds
				// the view itself.
				view = inflater.inflate(resource, parent, false);
				break;
		}
		return view;
	}
	
	/**
	 * Returns text for a view item
	 * @param index the item index
	 * @return the text of item
	 */
	protected abstract CharSequence getItemText(int index);

	public void setTextConfig(TextConfig textConfig) {
		this.textConfig = textConfig;
	}
}
