/*
 * Presents a static image banner ad. It builds the clickable image view and passes the
 * interactor's state changes, TTL expiry and impression callbacks on to a weakly held listener. It
 * also drives Open Measurement tracking. getAdContentView has to run before OM tracking can start,
 * because the state listener only starts tracking once contentView is set; that call also
 * registers the view with the OM tracker and creates a visibility tracker that fires the
 * IMPRESSION event. onDestroy sends DESTROY, destroys the visibility tracker and drops the weak
 * references.
 */
package com.smaato.sdk.image.ad;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdInteractor;
import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.ad.BaseAdPresenter;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.openmeasurement.OMImageViewabilityTracker;
import com.smaato.sdk.core.openmeasurement.ViewabilityVerificationResource;
import com.smaato.sdk.core.tracker.VisibilityTracker;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.image.ui.StaticImageAdContentView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

class ImageAdPresenter extends BaseAdPresenter implements BannerAdPresenter {
    @NonNull
    private final VisibilityTrackerCreator visibilityTrackerCreator;
    @NonNull
    private final AppBackgroundDetector appBackgroundDetector;
    @NonNull
    private final AtomicReference<VisibilityTracker> trackerRef = new AtomicReference<>();
    /**
     * Held weakly so the presenter does not keep the view alive; each getAdContentView call
     * replaces it with the newest view, and onDestroy clears it.
     */
    @NonNull
    private WeakReference<StaticImageAdContentView> contentViewRef = new WeakReference<>(null);
    /**
     * Every callback goes through this weak reference, so callbacks are skipped once the listener
     * has been collected or cleared.
     */
    @NonNull
    private WeakReference<BannerAdPresenter.Listener> listenerRef = new WeakReference<>(null);
    @NonNull
    private final ImageAdInteractor interactor;
    @NonNull
    private final Logger logger;
    @NonNull
    private final AdInteractor.TtlListener ttlListener;
    @NonNull
    private final OMImageViewabilityTracker viewabilityTracker;
    /**
     * The lambda assigned here reads this field to unregister itself from the interactor.
     */
    @NonNull
    private StateMachine.Listener<AdStateMachine.State> stateListener;

    /**
     * Strong reference to the last built view; the state listener only starts OM tracking while
     * this is non-null.
     */
    private View contentView;

    ImageAdPresenter(
            @NonNull Logger logger,
            @NonNull ImageAdInteractor interactor,
            @NonNull VisibilityTrackerCreator visibilityTrackerCreator,
            @NonNull AppBackgroundDetector appBackgroundDetector,
            @NonNull OMImageViewabilityTracker viewabilityTracker) {
        super(interactor);
        this.viewabilityTracker = viewabilityTracker;
        this.logger = Objects.requireNonNull(logger);
        this.interactor = Objects.requireNonNull(interactor);

        // TTL expiry reaches the listener only if it is still reachable.
        this.ttlListener = expiredInteractor -> Objects.onNotNull(
                listenerRef.get(),
                listener -> listener.onTTLExpired(this)
        );
        this.visibilityTrackerCreator = Objects.requireNonNull(visibilityTrackerCreator);
        this.appBackgroundDetector = Objects.requireNonNull(appBackgroundDetector);

        this.stateListener = (state, newState, metadata) -> {
            switch (newState) {
                case INIT:
                case CREATED:
                case ON_SCREEN:
                case IMPRESSED:
                case COMPLETE:
                    // Tracking is deferred until getAdContentView has registered a view. Any later
                    // state in this group then starts it, but only once, because
                    // startTrackingIfNeeded checks isTracked.
                    if (contentView != null)
                        startTrackingIfNeeded();

                    break;
                case CLICKED:
                    Objects.onNotNull(listenerRef.get(), listener -> listener.onAdClicked(this));
                    break;
                case TO_BE_DELETED:
                    // Unregisters itself so a deleted ad no longer drives callbacks.
                    interactor.removeStateListener(stateListener);
                    break;
                default:
                    logger.error(LogDomain.AD, "Unexpected type of new state: %s", newState);
                    break;
            }
        };
        interactor.addStateListener(stateListener);
        interactor.addTtlListener(ttlListener);
        // Impression callbacks from the interactor are passed on as onAdImpressed, again only
        // while the listener is reachable.
        interactor.setOnImpressionTriggered(() -> Objects.onNotNull(
                ImageAdPresenter.this.listenerRef.get(),
                listener -> listener.onAdImpressed(ImageAdPresenter.this)
        ));

    }

    // Builds the OM verification resources from the ad's "OM" extensions.
    private Map<String, List<ViewabilityVerificationResource>> createViewabilityResourceMap(){
        HashMap<String, List<ViewabilityVerificationResource>> resourceMap = new HashMap<>();
        try{
            List<Extension> extensionList = interactor.getAdObject().getExtensions();
            if(extensionList != null){
                for(Extension extension : extensionList){
                    if(extension != null){
                        // The name is compared case-insensitively, so "om" and "Om" match as well;
                        // a null name throws and is handled by the catch below.
                        if(extension.getName().equalsIgnoreCase("OM")){
                            ViewabilityVerificationResource deviceVerificationScriptResource = new ViewabilityVerificationResource(
                                    extension.getExtConfig().getVendorKey(),
                                    extension.getScript(),
                                    "",
                                    extension.getExtConfig().getVerificationParam(),
                                    true
                            );
                            List<ViewabilityVerificationResource> resourceList = new ArrayList<>();
                            resourceList.add(deviceVerificationScriptResource);
                            // Every OM extension is put under the same "omid" key. With two OM
                            // extensions, the map ends with one entry whose one-element list holds
                            // the second.
                            resourceMap.put("omid",resourceList);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            logger.error(LogDomain.AD, e, "error in getting viewability resource map");
        }
        return resourceMap;
    }

    private void startTrackingIfNeeded() {
        // The tracked flag makes the start, loaded and impression events go to OM once for this
        // tracker instance.
        if (!viewabilityTracker.isTracked()) {
            viewabilityTracker.startTracking();
            viewabilityTracker.trackLoaded();
            viewabilityTracker.trackImpression();
            viewabilityTracker.setHasTracked(true);
        }
    }

    @NonNull
    @Override
    public AdContentView getAdContentView(@NonNull Context context) {
        final View.OnClickListener clickListener = clickedView -> {
            // Clicks while the app is in the background are dropped before any progress indicator
            // or state event.
            if (appBackgroundDetector.isAppInBackground()) {
                logger.info(LogDomain.AD, "skipping click event, because app is in background");
                return;
            }
            ((StaticImageAdContentView) clickedView).showProgressIndicator(true);
            interactor.handleClickUrl(
                    () -> Objects.onNotNull(contentViewRef.get(), loadedView -> loadedView.showProgressIndicator(false)),
                    () -> {
                        logger.error(LogDomain.AD, "The url seems to be invalid");
                        Objects.onNotNull(listenerRef.get(), listener -> listener.onAdError(ImageAdPresenter.this));
                        Objects.onNotNull(contentViewRef.get(), loadedView -> loadedView.showProgressIndicator(false));
                    }
            );
            // The resulting CLICKED state is what notifies the listener, through stateListener.
            interactor.onEvent(AdStateMachine.Event.CLICK);

        };

        final StaticImageAdContentView view = StaticImageAdContentView.create(
                context, 
                interactor.getAdObject(), 
                clickListener);
        // Progress callbacks from earlier clicks act on the view stored here, which is the newest
        // one.
        contentViewRef = new WeakReference<>(view);
        // Attaching to a window sends ADDED_ON_SCREEN. The listener removes itself on detach, so a
        // later reattach does not send it again.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                interactor.onEvent(AdStateMachine.Event.ADDED_ON_SCREEN);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
            }
        });

        // The visibility tracker fires IMPRESSION on the interactor. The counting type falls back
        // to STANDARD when there is no ad object.
        final VisibilityTracker tracker = visibilityTrackerCreator.createTracker(
                view,
                () -> interactor.onEvent(AdStateMachine.Event.IMPRESSION),
                interactor.getAdObject() != null ?
                        interactor.getAdObject().getImpressionCountingType() :
                        ImpressionCountingType.STANDARD);
        // Kept so onDestroy can destroy the tracker.
        trackerRef.set(tracker);
        contentView = view;
        viewabilityTracker.registerAdView(view,createViewabilityResourceMap());

        return view;
    }

    @Override
    public void initialize() {
        // Starts the ad's state machine with INITIALISE.
        interactor.onEvent(AdStateMachine.Event.INITIALISE);
    }

    @Override
    protected void onDestroy() {
        // DESTROY is sent first. The tracker is then destroyed and its reference nulled, so a
        // repeated call skips the destroy step.
        interactor.onEvent(AdStateMachine.Event.DESTROY);
        Objects.onNotNull(trackerRef.get(), tracker -> {
            tracker.destroy();
            trackerRef.set(null);
        });
        contentViewRef.clear();
        listenerRef.clear();
    }

    @Override
    public void setListener(@Nullable BannerAdPresenter.Listener listener) {
        // Replaces the weak reference; passing null stops all listener callbacks.
        listenerRef = new WeakReference<>(listener);
    }
}
