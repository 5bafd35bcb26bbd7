/*
 * Resolves configuration values for the measurement service from three places: the app manifest's
 * meta-data bundle, Android system properties read through reflection, and typed flag resolvers
 * whose per-key override strings come from a replaceable Source. The typed getters share one path:
 * a null key, or an override that is empty or doesn't parse, makes the resolver answer with
 * get(null); otherwise the parsed override is passed to get. Manifest lookups reload the bundle on
 * every call, while the lite-mode and main-process answers are computed once and kept in fields.
 * The constructor also passes the service to Flags.
 */
package com.google.android.gms.measurement.internal;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

import unnamed.PackageWrappers;

public final class AppMetadataFlags extends ServiceContext {
    /**
     * Cached manifest value for lite mode; null means not read yet, and after the first isLiteMode
     * call it is never null again.
     */
    private Boolean liteLibrary;
    /**
     * Cached result of isMainProcess; null until first computed, and written only inside the
     * synchronized block.
     */
    private Boolean mainProcess;
    /**
     * Supplies the per-key override strings read by every typed getter; replaced through
     * setSource.
     */
    private Source source = DefaultSource.DEFAULT;

    AppMetadataFlags(MeasurementService serviceContext) {
        super(serviceContext);
        Flags.setServiceContext(serviceContext);
    }

    /**
     * These static accessors pass a null override, so they return each resolver's own value and
     * never consult source.
     */
    public static boolean isDefaultEnabled() {
        return Flags.DEFAULT_BOOLEAN_FLAG.get(null).booleanValue();
    }

    public static long getLongFlagDefault() {
        return Flags.DEFAULT_LONG_FLAG.get(null).longValue();
    }

    public static long getMaxEventsFlag() {
        return Flags.MAX_EVENTS_FLAG.get(null).longValue();
    }

    static String getStringFlagDefault() {
        return Flags.DEFAULT_STRING_FLAG.get(null);
    }

    // Reads the <meta-data> bundle of the application manifest.
    private final Bundle loadMetadata() {
        try {
            // Checked first so that a missing package manager is logged and yields null instead of
            // failing in the lookup below.
            if (getContext().getPackageManager() == null) {
                getLogger().getErrorLogger().error("Failed to load metadata: PackageManager is null");
                return null;
            }
            // GET_META_DATA is required; without it ApplicationInfo.metaData is not filled in.
            ApplicationInfo applicationInfo = PackageWrappers.getPackageManager(getContext()).getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                return applicationInfo.metaData;
            }
            getLogger().getErrorLogger().error("Failed to load metadata: ApplicationInfo is null");
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            getLogger().getErrorLogger().error("Failed to load metadata: Package name not found", e);
            return null;
        }
    }

    // Lite mode comes from the manifest flag, or applies whenever this is not the primary instance.
    final boolean isLiteMode() {
        // The manifest is read only once; an absent key is stored as false so later calls skip
        // loadMetadata.
        if (this.liteLibrary == null) {
            this.liteLibrary = isMetadataBooleanFlag("app_measurement_lite");
            if (this.liteLibrary == null) {
                this.liteLibrary = Boolean.valueOf(false);
            }
        }
        // A runtime that is not primary forces lite mode even when the manifest flag is false.
        return this.liteLibrary.booleanValue() || !runtime.isPrimary();
    }

    public final String getDeferredDeepLinkDebug() {
        // Yields the empty default when the property is unset or the reflective call fails.
        return getSystemProperty("debug.deferred.deeplink", "");
    }

    public final String getFirebaseAnalyticsAppDebug() {
        return getSystemProperty("debug.firebase.analytics.app", "");
    }

    public final Boolean getAdidCollectionEnabled() {
        checkState();
        Boolean enabled = isMetadataBooleanFlag("google_analytics_adid_collection_enabled");
        // An absent key counts as enabled: null becomes true, and only an explicit false disables.
        return Boolean.valueOf(enabled == null || enabled.booleanValue());
    }

    public final Boolean getFirebaseCollectionEnabled() {
        checkReady();
        // Returns the three-state manifest value as is; null means the key is absent or the
        // metadata could not be read.
        return isMetadataBooleanFlag("firebase_analytics_collection_enabled");
    }

    public final boolean isFirebaseCollectionDeactivated() {
        checkReady();
        Boolean deactivated = isMetadataBooleanFlag("firebase_analytics_collection_deactivated");
        // An absent key counts as not deactivated.
        return deactivated != null && deactivated.booleanValue();
    }

    public final boolean isMainProcess() {
        String processName;
        // Double-checked: once cached, the lock is skipped; the inner check stops a second thread
        // from recomputing.
        if (this.mainProcess == null) {
            synchronized (this) {
                if (this.mainProcess == null) {
                    ApplicationInfo applicationInfo = getContext().getApplicationInfo();
                    String currentProcessName = com.google.android.gms.common.util.ProcessUtils.getMyProcessName();
                    if (applicationInfo != null) {
                        processName = applicationInfo.processName;
                        // Compares the manifest's process name with the running one, so "com.app"
                        // against "com.app:remote" gives false.
                        boolean isMain = processName != null && processName.equals(currentProcessName);
                        this.mainProcess = Boolean.valueOf(isMain);
                    }
                    // When application info is null, nothing was set above, so this falls back to
                    // true and logs.
                    if (this.mainProcess == null) {
                        this.mainProcess = Boolean.valueOf(true);
                        getLogger().getErrorLogger().error("My process not in the list of running processes");
                    }
                }
            }
        }
        return this.mainProcess.booleanValue();
    }

    public final long getVersion() {
        checkReady();
        // A fixed constant; checkReady still runs first, so the readiness precondition applies
        // here too.
        return 18202;
    }

    /**
     * Each of these isFlag wrappers binds one resolver to getBooleanFlag; a null name returns that
     * resolver's own value.
     */
    final boolean isFlagOne(String flagName) {
        return getBooleanFlag(flagName, Flags.FLAG_ONE);
    }

    final boolean isFlagTwo(String flagName) {
        return getBooleanFlag(flagName, Flags.FLAG_TWO);
    }

    final boolean isFlagThree(String flagName) {
        return getBooleanFlag(flagName, Flags.FLAG_THREE);
    }

    final boolean isFlagFour(String flagName) {
        return getBooleanFlag(flagName, Flags.FLAG_FOUR);
    }

    final boolean isFlagFive(String flagName) {
        return getBooleanFlag(flagName, Flags.FLAG_FIVE);
    }

    final String getStringFlagValue(String flagName) {
        FlagResolver<String> flag = Flags.STRING_FLAG;
        if (flagName == null) {
            return flag.get(null);
        }
        // Unlike the numeric getters, the override string goes into flag.get unparsed, even when
        // empty.
        return flag.get(source.getValue(flagName, flag.getDefault()));
    }

    final boolean isFlagSix(String flagName) {
        return getBooleanFlag(flagName, Flags.FLAG_SIX);
    }

    final boolean isFlagSeven(String flagName) {
        return getBooleanFlag(flagName, Flags.FLAG_SEVEN);
    }

    public final boolean getBooleanFlag(String key, FlagResolver<Boolean> flagResolver) {
        if (key == null) {
            return flagResolver.get(null).booleanValue();
        }
        // The key and the resolver's getDefault() result are both handed to source.getValue.
        String rawValue = source.getValue(key, flagResolver.getDefault());
        // A null or empty override falls back to the resolver's own value.
        if (TextUtils.isEmpty(rawValue)) {
            return flagResolver.get(null).booleanValue();
        }
        // parseBoolean is true only for "true" in any case, so "1" or "yes" become false rather
        // than falling back.
        return flagResolver.get(Boolean.valueOf(Boolean.parseBoolean(rawValue))).booleanValue();
    }

    public final double getDoubleFlag(String key, FlagResolver<Double> flagResolver) {
        if (key == null) {
            return flagResolver.get(null).doubleValue();
        }
        String rawValue = source.getValue(key, flagResolver.getDefault());
        if (TextUtils.isEmpty(rawValue)) {
            return flagResolver.get(null).doubleValue();
        }
        try {
            return flagResolver.get(Double.valueOf(Double.parseDouble(rawValue))).doubleValue();
        } catch (NumberFormatException e) {
            // An override such as "abc" falls back to the resolver's value instead of throwing.
            return flagResolver.get(null).doubleValue();
        }
    }

    public final int getIntFlag(String key, FlagResolver<Integer> flagResolver) {
        if (key == null) {
            return flagResolver.get(null).intValue();
        }
        String rawValue = source.getValue(key, flagResolver.getDefault());
        if (TextUtils.isEmpty(rawValue)) {
            return flagResolver.get(null).intValue();
        }
        try {
            // "25" yields get(25); "2.5" throws NumberFormatException and falls back.
            return flagResolver.get(Integer.valueOf(Integer.parseInt(rawValue))).intValue();
        } catch (NumberFormatException e) {
            return flagResolver.get(null).intValue();
        }
    }

    final void setSource(Source source) {
        // Later getters call source.getValue directly, so the source passed here must be non-null.
        this.source = source;
    }

    final boolean isFlagEight(String flagName) {
        return getBooleanFlag(flagName, Flags.FLAG_EIGHT);
    }

    public final boolean isSamplingEnabled(String key) {
        // Only the exact string "1" enables sampling; null or "true" gives false.
        return "1".equals(source.getValue(key, "measurement.event_sampling_enabled"));
    }

    public final int getSamplingValue(String key) {
        // Goes through getIntFlag, so a non-numeric override falls back to the resolver value.
        return getIntFlag(key, Flags.SAMPLING_VALUE);
    }

    public final long getLongFlag(String key, FlagResolver<Long> flag) {
        if (key == null) {
            return flag.get(null).longValue();
        }
        String rawValue = source.getValue(key, flag.getDefault());
        if (TextUtils.isEmpty(rawValue)) {
            return flag.get(null).longValue();
        }
        try {
            // Long.parseLong accepts values beyond the int range, such as "5000000000".
            return flag.get(Long.valueOf(Long.parseLong(rawValue))).longValue();
        } catch (NumberFormatException e) {
            return flag.get(null).longValue();
        }
    }

    final boolean isFlagNine(String flagName) {
        return getBooleanFlag(flagName, Flags.FLAG_NINE);
    }

    public final boolean isGaiaCollectionEnabled(String key) {
        // Like sampling, only the exact string "1" counts as enabled.
        return "1".equals(source.getValue(key, "gaia_collection_enabled"));
    }

    // The metadata entry holds a resource id that points to a string array.
    final List<String> getStringArrayMetadata(String key) {
        String[] stringArray;
        // An empty key throws here, before any metadata is read.
        Preconditions.checkNotEmpty(key);
        Bundle metadata = loadMetadata();
        Integer resourceId = null;
        if (metadata == null) {
            getLogger().getErrorLogger().error("Failed to load metadata: Metadata bundle is null");
        } else if (metadata.containsKey(key)) {
            // Bundle.getInt returns 0 for a non-int value; getStringArray(0) then throws
            // NotFoundException and the method returns null.
            resourceId = Integer.valueOf(metadata.getInt(key));
        }
        // Null covers both unreadable metadata and an absent key.
        if (resourceId == null) {
            return null;
        }
        try {
            stringArray = getContext().getResources().getStringArray(resourceId.intValue());
            if (stringArray == null) {
                return null;
            }
            // Arrays.asList returns a fixed-size list backed by the array.
            return Arrays.asList(stringArray);
        } catch (Resources.NotFoundException e) {
            getLogger().getErrorLogger().error("Failed to load string array from metadata: resource not found", e);
            return null;
        }
    }

    final Boolean isMetadataBooleanFlag(String key) {
        Preconditions.checkNotEmpty(key);
        Bundle metadata = loadMetadata();
        if (metadata == null) {
            getLogger().getErrorLogger().error("Failed to load metadata: Metadata bundle is null");
            return null;
        } else if (!metadata.containsKey(key)) {
            return null;
        } else {
            // Bundle.getBoolean returns false for a non-boolean value, so a key that is present
            // but not boolean yields FALSE, not null.
            return Boolean.valueOf(metadata.getBoolean(key));
        }
    }

    final boolean isFlagTen(String flagName) {
        return getBooleanFlag(flagName, Flags.FLAG_TEN);
    }

    public final boolean getBooleanFlag(FlagResolver<Boolean> flagResolver) {
        // With a null key the source is skipped, and the resolver's own value is returned.
        return getBooleanFlag(null, flagResolver);
    }

    // android.os.SystemProperties is hidden, so it is reached through reflection.
    private final String getSystemProperty(String property, String defaultValue) {
        try {
            // SystemProperties.get is static, so invoke gets a null target, and its result is cast
            // to String.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class, String.class}).invoke(null, new Object[]{property, defaultValue});
        } catch (ClassNotFoundException e) {
            getLogger().getErrorLogger().error("Could not find SystemProperties class", e);
        } catch (NoSuchMethodException e) {
            getLogger().getErrorLogger().error("Could not find SystemProperties.get() method", e);
        } catch (IllegalAccessException e) {
            getLogger().getErrorLogger().error("Could not access SystemProperties.get()", e);
        } catch (InvocationTargetException e) {
            getLogger().getErrorLogger().error("SystemProperties.get() threw an exception", e);
        }
        // Reached only after a reflection failure, which has already been logged.
        return defaultValue;
    }
}
