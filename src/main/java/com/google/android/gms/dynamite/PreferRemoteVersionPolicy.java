/*
 * Runs the remote lookup first and picks the remote copy whenever its version is nonzero, querying
 * the local version only as a fallback.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * Return the remote copy if it exists, otherwise return the local copy.
 */
final class PreferRemoteVersionPolicy implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleName, DynamiteModule.VersionPolicy.VersionLoader versionLoader) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.remoteVersion = versionLoader.loadVersion(context, moduleName, true);
        if (result.remoteVersion != 0) {
            result.selection = 1;
        } else {
            // This lookup runs only when the remote version is 0, so localVersion keeps its
            // initial value when the remote copy is chosen.
            result.localVersion = versionLoader.queryVersion(context, moduleName);
            // If both versions are 0, selection is never assigned.
            if (result.localVersion != 0) {
                result.selection = -1;
            }
        }
        return result;
    }
}
