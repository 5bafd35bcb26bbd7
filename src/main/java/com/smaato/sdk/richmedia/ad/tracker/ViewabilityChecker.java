/*
 * Decides whether an ad view counts as viewable for impression tracking. The main-thread
 * isViewable checks the thread, then calls the overload with a fresh Rect supplier. That overload
 * rejects views whose window lacks focus, that have no size, that are not shown, or that have no
 * on-screen part. It then compares the visible rectangle's area with the view's full area:
 * VIEWABLE counting uses isAreaVisible's fixed thresholds, and any other type uses the caller's
 * visiblePercent.
 */
package com.smaato.sdk.richmedia.ad.tracker;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.smaato.sdk.core.FormatType;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.fi.Supplier;

final class ViewabilityChecker {

    /**
     * Video always needs half its area visible; other formats need 30% once the area reaches
     * 242500, else half. A 320x50 view (16000) needs 8000 visible, while a 500x500 one (250000)
     * needs only 75000.
     */
    private static boolean isAreaVisible(int visibleArea, @NonNull View view, FormatType formatType) {
        final int totalArea = view.getHeight() * view.getWidth();
        final boolean screenCondition;

        if (formatType.equals(FormatType.VIDEO)) {
            screenCondition = visibleArea >= 0.5 * totalArea;
        } else {
            if (totalArea >= 242500) {
                screenCondition = visibleArea >= 0.3 * totalArea;
            } else {
                screenCondition = visibleArea >= 0.5 * totalArea;
            }
        }

        return screenCondition;
    }

    @VisibleForTesting
    static boolean isViewable(@NonNull View view, double visiblePercent, @NonNull Supplier<Rect> rectSupplier, ImpressionCountingType impressionCountingType, FormatType formatType) {
        if (!view.hasWindowFocus()) {
            return false;
        }
        // Rejecting zero or negative sizes keeps the area comparisons below from passing on an
        // empty view.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        // The supplier lets tests supply the Rect; getGlobalVisibleRect fills it with the
        // on-screen part and returns false when none is visible.
        final Rect rect = rectSupplier.get();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        int visibleArea = rect.width() * rect.height();
        if (impressionCountingType.equals(ImpressionCountingType.VIEWABLE)) {
            return isAreaVisible(visibleArea, view, formatType);
        } else {
            // visiblePercent acts as a fraction of the area, so 0.5 on a 100x100 view needs at
            // least 5000 visible.
            return visibleArea >= (view.getHeight() * view.getWidth()) * visiblePercent;
        }
    }

    @MainThread
    static boolean isViewable(@NonNull View view, double visiblePercent, ImpressionCountingType impressionCountingType, FormatType formatType) {
        Threads.ensureMainThread();
        return isViewable(view, visiblePercent, Rect::new, impressionCountingType, formatType);
    }
}
