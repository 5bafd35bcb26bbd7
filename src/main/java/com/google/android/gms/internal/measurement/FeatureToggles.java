/*
 * Declares two boolean queries that every implementing class must answer.
 */
package com.google.android.gms.internal.measurement;

public interface FeatureToggles {
    public boolean isFirstEnabled();
    public boolean isSecondEnabled();
}
