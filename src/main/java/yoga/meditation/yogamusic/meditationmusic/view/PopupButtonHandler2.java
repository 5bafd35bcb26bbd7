package yoga.meditation.yogamusic.meditationmusic.view;

/**
 * Forwards popup button clicks to the listeners stored on a Builder.
 */
class PopupButtonHandler2 implements ConfirmPopupView2.OnButtonClickListener {
    final ConfirmPopupView2.Builder outerPopup;

    PopupButtonHandler2(ConfirmPopupView2.Builder outerPopup) {
        this.outerPopup = outerPopup;
    }

    @Override
    public void onNeutralClick() {
        // A button may have text but no listener. In that case the click only dismisses the popup.
        if (outerPopup.neutralListener != null) {
            // The builder's popupView is passed in, which is the popup made by the latest build
            // call.
            outerPopup.neutralListener.onItemClick(outerPopup.popupView, 0);
        }
    }

    @Override
    public void onPositiveClick() {
        if (outerPopup.positiveListener != null) {
            outerPopup.positiveListener.onItemClick(outerPopup.popupView, 0);
        }
    }

    @Override
    public void onNegativeClick() {
        if (outerPopup.negativeListener != null) {
            outerPopup.negativeListener.onItemClick(outerPopup.popupView, 0);
        }
    }
}
