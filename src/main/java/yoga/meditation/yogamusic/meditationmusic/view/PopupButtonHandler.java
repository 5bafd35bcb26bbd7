package yoga.meditation.yogamusic.meditationmusic.view;

/**
 * Forwards button clicks to whichever per-button listener the Builder holds. A null listener makes
 * that click a no-op after the dialog's own click handling.
 */
class PopupButtonHandler implements ConfirmPopupView.OnButtonClickListener {
    final ConfirmPopupView.Builder outerPopup;

    PopupButtonHandler(ConfirmPopupView.Builder outerPopup) {
        this.outerPopup = outerPopup;
    }

    @Override
    public void onPositiveClick() {
        // The which argument is always 0 for every button, so a listener cannot use it to tell the
        // buttons apart.
        if (outerPopup.positiveListener != null) outerPopup.positiveListener.onClick(outerPopup.popupView, 0);
    }

    @Override
    public void onNegativeClick() {
        if (outerPopup.negativeListener != null)
            outerPopup.negativeListener.onClick(outerPopup.popupView, 0);
    }

    @Override
    public void onNeutralClick() {
        if (outerPopup.neutralListener != null)
            outerPopup.neutralListener.onClick(outerPopup.popupView, 0);
    }
}
