/*
 * Shows a static image interstitial ad and reports its clicks, impressions, errors, opening and
 * closing to a presenter listener. The constructor registers a state listener with the interactor
 * and sends INITIALISE. getAdContentView builds the image view, a visibility tracker that sends
 * IMPRESSION, and attach/detach hooks. The view's first pre-draw starts the close timer, whose
 * callback runs the show-close-button runnable. onDestroy sends DESTROY and clears every callback,
 * so later timer or click callbacks reach nobody.
 */
package com.smaato.sdk.image.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.ad.BaseAdPresenter;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.tracker.VisibilityTracker;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.core.util.notifier.Timer;
import com.smaato.sdk.core.util.notifier.TimerUtils;
import com.smaato.sdk.image.ui.StaticImageAdContentView;

import java.util.concurrent.atomic.AtomicReference;

class InterstitialImageAdPresenter extends BaseAdPresenter implements InterstitialAdPresenter {

    @NonNull
    private final Logger logger;
    @NonNull
    private final ImageAdInteractor interactor;
    @NonNull
    private final VisibilityTrackerCreator visibilityTrackerCreator;
    @NonNull
    private final AtomicReference<VisibilityTracker> visibilityTracker = new AtomicReference<>();
    @NonNull
    private final Timer closeTimer;
    @NonNull
    private final AppBackgroundDetector appBackgroundDetector;
    @NonNull
    private final Timer.Listener closeTimerListener = () -> Objects.onNotNull(this.showCloseButtonListener, Runnable::run);
    private InterstitialAdPresenter.Listener presenterListener;
    private Runnable finishListener;
    private Runnable showCloseButtonListener;
    @NonNull
    private StateMachine.Listener<AdStateMachine.State> stateListener;

    InterstitialImageAdPresenter(@NonNull Logger logger,
                                 @NonNull ImageAdInteractor interactor,
                                 @NonNull VisibilityTrackerCreator visibilityTrackerCreator,
                                 @NonNull Timer fallbackCloseTimer,
                                 @NonNull AppBackgroundDetector appBackgroundDetector) {
        super(interactor);
        this.logger = Objects.requireNonNull(logger);
        this.interactor = Objects.requireNonNull(interactor);
        this.visibilityTrackerCreator = Objects.requireNonNull(visibilityTrackerCreator);
        this.appBackgroundDetector = Objects.requireNonNull(appBackgroundDetector);
        this.closeTimer = createCloseTimer(interactor, fallbackCloseTimer);
        // Only two states act here: CLICKED tells the presenter listener about the click, and
        // TO_BE_DELETED unregisters this listener. Any state outside the enum cases is logged as
        // an error.
        stateListener = (oldState, newState, payload) -> {
            switch (newState) {
                case INIT:
                case CREATED:
                case ON_SCREEN:
                case IMPRESSED:
                case COMPLETE:
                    break;
                case CLICKED:
                    Objects.onNotNull(presenterListener, listener -> listener.onAdClicked(InterstitialImageAdPresenter.this));
                    break;
                case TO_BE_DELETED:
                    // Unregisters itself, so no state changes reach this presenter after deletion.
                    interactor.removeStateListener(stateListener);
                    break;
                default:
                    logger.error(LogDomain.AD, "Unexpected type of new state: %s", newState);
            }
        };
        interactor.addStateListener(stateListener);
        interactor.setOnImpressionTriggered(() -> Objects.onNotNull(presenterListener, listener -> listener.onAdImpressed(this)));
        // Sent after the state listener and impression callback are in place, so any transitions
        // it causes already reach them.
        interactor.onEvent(AdStateMachine.Event.INITIALISE);
    }

    // Uses the close interval from the ad request when present, otherwise the given timer.
    private Timer createCloseTimer(ImageAdInteractor interactor, @NonNull Timer fallbackCloseTimer) {
        Timer sdkSpecificCloseTimer = null;

        try {
            Integer displayAdCloseInterval = interactor.getAdObject().getSomaApiContext().getApiAdRequest().getDisplayAdCloseInterval();
            if (displayAdCloseInterval != null) {
                // The interval is multiplied by 1000, so a value of 5 gives 5000.
                sdkSpecificCloseTimer = TimerUtils.createSingleTimer(displayAdCloseInterval * 1000);
            }
        } catch (NullPointerException exception) {
            logger.error(LogDomain.CORE, exception, "Null pointer exception");
        }
        return sdkSpecificCloseTimer != null ? sdkSpecificCloseTimer : Objects.requireNonNull(fallbackCloseTimer);
    }

    @Override
    @NonNull
    public AdContentView getAdContentView(@NonNull Context context) {

        final AtomicReference<StaticImageAdContentView> contentViewRef = new AtomicReference<>(null);

        final View.OnClickListener clickListener = view -> {
            // A click while the app is in the background is dropped, with no URL handling and no
            // CLICK event.
            if (appBackgroundDetector.isAppInBackground()) {
                logger.info(LogDomain.AD, "skipping click event, because app is in background");
                return;
            }
            final StaticImageAdContentView contentView = (StaticImageAdContentView) view;
            // The indicator stays visible until the success or error callback hides it.
            contentView.showProgressIndicator(true);

            final Runnable successCallback = () -> Objects.onNotNull(contentViewRef.get(), adContentView -> adContentView.showProgressIndicator(false));
            final Runnable errorCallback = () -> {
                logger.error(LogDomain.AD, "The url seems to be invalid");
                // A URL failure reports onAdError to the presenter listener rather than a click
                // failure.
                Objects.onNotNull(presenterListener, listener -> listener.onAdError(InterstitialImageAdPresenter.this));
                Objects.onNotNull(contentViewRef.get(), adContentView -> adContentView.showProgressIndicator(false));
            };

            interactor.handleClickUrl(successCallback, errorCallback);
            // CLICK is sent at once, whatever the URL outcome later is; onAdClicked reaches the
            // listener only through the state listener when the state becomes CLICKED.
            interactor.onEvent(AdStateMachine.Event.CLICK);
        };

        final ImageAdObject imageAdObject = interactor.getAdObject();
        final StaticImageAdContentView contentView = StaticImageAdContentView.create(context, imageAdObject, clickListener);
        contentViewRef.set(contentView);

        // When the ad object is null the tracker counts impressions as STANDARD.
        final VisibilityTracker tracker = visibilityTrackerCreator.createTracker(
                contentView,
                () -> interactor.onEvent(AdStateMachine.Event.IMPRESSION),
                interactor.getAdObject() != null ? interactor.getAdObject().getImpressionCountingType() : ImpressionCountingType.STANDARD);

        visibilityTracker.set(tracker);

        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                // Sent on each attach, as long as this listener is still registered.
                interactor.onEvent(AdStateMachine.Event.ADDED_ON_SCREEN);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
                // After the first detach the listener is gone, so a later re-attach sends no
                // ADDED_ON_SCREEN and has no tracker.
                v.removeOnAttachStateChangeListener(this);
                Objects.onNotNull(visibilityTracker.get(), tracker -> {
                    // Cleared before destroy, so nothing reads a tracker that is being torn down.
                    visibilityTracker.set(null);
                    tracker.destroy();
                });
            }
        });

        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once, so the close timer starts only on the view's first pre-draw;
                // returning true lets that draw go ahead.
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                closeTimer.start(closeTimerListener);
                return true;
            }
        });

        // onOpen fires when the view is built, before it is attached or drawn.
        Objects.onNotNull(presenterListener, listener -> listener.onOpen(InterstitialImageAdPresenter.this));

        return contentView;
    }

    @Override
    public void onCloseClicked() {
        // The finish runnable runs before the listener hears onClose.
        Objects.onNotNull(finishListener, Runnable::run);
        Objects.onNotNull(presenterListener, listener -> listener.onClose(InterstitialImageAdPresenter.this));
    }

    @Override
    public void setFriendlyObstructionView(@NonNull View friendlyObstructionView) {
    }

    @Override
    protected void onDestroy() {
        // DESTROY is sent first, and only then are the callbacks cleared.
        interactor.onEvent(AdStateMachine.Event.DESTROY);
        this.presenterListener = null;
        this.finishListener = null;
        this.showCloseButtonListener = null;
    }

    @Override
    public void onError() {
        // Reports the error only; no state event is sent.
        Objects.onNotNull(presenterListener, listener -> listener.onAdError(this));
    }

    @Override
    public void setListener(@Nullable final InterstitialAdPresenter.Listener listener) {
        this.presenterListener = listener;
    }

    @Override
    public void setOnFinishListener(Runnable runnable) {
        finishListener = runnable;
    }

    @Override
    public void setOnShowCloseButtonListener(Runnable onShowCloseButtonRunnable) {
        showCloseButtonListener = onShowCloseButtonRunnable;
    }

}
