/*
 * Routes the popup's three button callbacks to the matching listeners on the Builder, reading each
 * listener at click time. When a listener is set, it gets the Builder's popupView and position 0.
 * When it is null, the click only dismisses the popup.
 */
package yoga.meditation.yogamusic.meditationmusic.view;

class PopupButtonHandler2 implements ConfirmPopupView2.OnButtonClickListener {
    final ConfirmPopupView2.Builder builder;

    PopupButtonHandler2(ConfirmPopupView2.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onNeutralClick() {
        if (builder.neutralListener != null) {
            builder.neutralListener.onItemClick(builder.popupView, 0);
        }
    }

    @Override
    public void onPositiveClick() {
        if (builder.positiveListener != null) {
            builder.positiveListener.onItemClick(builder.popupView, 0);
        }
    }

    @Override
    public void onNegativeClick() {
        if (builder.negativeListener != null) {
            builder.negativeListener.onItemClick(builder.popupView, 0);
        }
    }
}
