/*
 * Adapts the popup's three button callbacks to the Builder's OnPopupClickListener fields, passing
 * the built popup and 0 as which.
 */
package yoga.meditation.yogamusic.meditationmusic.view;

class PopupButtonHandler implements ConfirmPopupView.OnButtonClickListener {
    /**
     * Held by reference, so the listeners are read when a button is clicked, not when this handler
     * is created.
     */
    final ConfirmPopupView.Builder builder;

    PopupButtonHandler(ConfirmPopupView.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onPositiveClick() {
        // When the listener is null, a click only dismisses the popup.
        if (builder.positiveListener != null) builder.positiveListener.onClick(builder.popupView, 0);
    }

    @Override
    public void onNegativeClick() {
        if (builder.negativeListener != null)
            builder.negativeListener.onClick(builder.popupView, 0);
    }

    @Override
    public void onNeutralClick() {
        if (builder.neutralListener != null)
            builder.neutralListener.onClick(builder.popupView, 0);
    }
}
