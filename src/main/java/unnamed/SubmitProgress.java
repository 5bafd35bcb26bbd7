package unnamed;

import android.view.View;

/**
 * Swaps a submit button for the progress shown while its request runs, and back.
 */
public class SubmitProgress {
    public static Builder create(View button) {
        return new Builder(button);
    }

    public static class Builder {
        private final View button;

        Builder(View button) {
            this.button = button;
        }

        // Hides the button, then runs the request.
        public void show(Runnable onShow) {
            // INVISIBLE keeps the button's layout space, so nearby views do not shift.
            button.setVisibility(View.INVISIBLE);
            // Runs synchronously on the caller's thread, after the button is hidden.
            onShow.run();
        }

        // Brings the button back once the request has failed.
        public void dismiss() {
            button.setVisibility(View.VISIBLE);
        }
    }
}
