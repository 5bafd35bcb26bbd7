/*
 * Chooses between a local and a remote copy of a named module by comparing the two version numbers
 * the loader reports, and a tie goes to the remote copy.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * Return the local copy if it is newer, otherwise return the remote copy.
 */
final class LocalOnlyVersionPolicy implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleName, DynamiteModule.VersionPolicy.VersionLoader versionLoader) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versionLoader.queryVersion(context, moduleName);
        // Both lookups always run, and the remote one always gets the flag true.
        result.remoteVersion = versionLoader.loadVersion(context, moduleName, true);
        // Example: local 5 and remote 5 give 1, local 7 and remote 3 give -1, local 3 and remote 0
        // give -1, and both 0 give 0.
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
