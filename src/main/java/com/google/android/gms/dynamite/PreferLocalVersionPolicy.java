/*
 * Selects the local copy whenever the loader reports a nonzero local version, and queries the
 * remote copy only when it does not.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * Return the local copy if it exists, otherwise return the remote copy.
 */
final class PreferLocalVersionPolicy implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleName, DynamiteModule.VersionPolicy.VersionLoader versionLoader) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versionLoader.queryVersion(context, moduleName);
        if (result.localVersion != 0) {
            result.selection = -1;
        } else {
            // The remote lookup runs only on this branch, so remoteVersion keeps its initial value
            // when the local copy is chosen.
            result.remoteVersion = versionLoader.loadVersion(context, moduleName, true);
            // If both versions are 0, selection is never assigned and keeps whatever value
            // SelectionResult starts with.
            if (result.remoteVersion != 0) {
                result.selection = 1;
            }
        }
        return result;
    }
}
