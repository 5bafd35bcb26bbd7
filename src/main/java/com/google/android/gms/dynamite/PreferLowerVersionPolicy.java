package com.google.android.gms.dynamite;

import android.content.Context;

// Return the local copy unless it is newer than the remote copy; the flag passed to the
// remote lookup depends on whether a local copy exists.
final class PreferLowerVersionPolicy implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleName, DynamiteModule.VersionPolicy.VersionLoader versionLoader) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versionLoader.queryVersion(context, moduleName);
        // Only the remote lookup's flag depends on the local copy; the comparison below does not
        // use that flag.
        if (result.localVersion != 0) {
            result.remoteVersion = versionLoader.loadVersion(context, moduleName, false);
        }else {
            result.remoteVersion = versionLoader.loadVersion(context, moduleName, true);
        }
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
