package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * Return the local copy if it is older, otherwise return the remote copy.
 */
final class PreferOlderVersionPolicy implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleName, DynamiteModule.VersionPolicy.VersionLoader versionLoader) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versionLoader.queryVersion(context, moduleName);
        // The remote lookup always passes true, whatever the local version is.
        result.remoteVersion = versionLoader.loadVersion(context, moduleName, true);
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else if (result.remoteVersion == 0 || (result.localVersion != 0 && result.remoteVersion >= result.localVersion)) {
            // A copy that reports version 0 is missing, so it is never the one selected.
            result.selection = -1;
        } else {
            result.selection = 1;
        }
        return result;
    }
}
