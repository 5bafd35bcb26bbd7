/*
 * Picks whichever of a module's local and remote copies has the higher version, preferring the
 * remote copy on a tie, and tells the remote lookup whether a local copy was found.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * Return the local copy if it is newer, otherwise return the remote copy.
 */
final class PreferNewerVersionPolicy implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleName, DynamiteModule.VersionPolicy.VersionLoader versionLoader) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versionLoader.queryVersion(context, moduleName);
        // The flag is false when a local copy exists and true when it does not; this is the only
        // step where the local result changes the remote query.
        if (result.localVersion != 0) {
            result.remoteVersion = versionLoader.loadVersion(context, moduleName, false);
        } else {
            result.remoteVersion = versionLoader.loadVersion(context, moduleName, true);
        }
        // Example: local 4 and remote 6 give 1, local 6 and remote 4 give -1, local 0 and remote 2
        // give 1, and both 0 give 0.
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else if (result.remoteVersion >= result.localVersion) {
            result.selection = 1;
        } else {
            result.selection = -1;
        }
        return result;
    }
}
