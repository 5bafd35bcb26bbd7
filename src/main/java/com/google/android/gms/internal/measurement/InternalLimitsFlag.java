/*
 * Exposes a single boolean flag through the ValidationFlagsSource method isInternalLimitsEnabled.
 * The flag is registered once, in the static initializer, with a default of false.
 */
package com.google.android.gms.internal.measurement;

/**
 * Flag that defines whether to enable or disable internal limits.
 */
public final class InternalLimitsFlag implements ValidationFlagsSource {

    private static final Flag<Boolean> INTERNAL_LIMITS_FLAG;

    static {
        FlagBuilder flagBuilder = new FlagBuilder(FlagFactory.forPackage("com.google.android.gms.measurement"));
        INTERNAL_LIMITS_FLAG = flagBuilder.booleanFlag("measurement.validation.internal_limits_internal_event_params",
                false);
    }

    @Override
    public final boolean isInternalLimitsEnabled() {
        // Reads the flag on each call, because this class keeps no copy of the value.
        return INTERNAL_LIMITS_FLAG.get();
    }

}
