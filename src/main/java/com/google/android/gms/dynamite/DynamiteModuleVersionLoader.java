/*
 * Adapts DynamiteModule's static version lookups to the VersionLoader interface that the version
 * policies call, so a policy can query both versions through one object.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * A {@link DynamiteModule.VersionPolicy.VersionLoader} implementation that delegates to
 * the methods in {@link DynamiteModule}
 */
final class DynamiteModuleVersionLoader implements DynamiteModule.VersionPolicy.VersionLoader {
    @Override
    public final int loadVersion(Context context, String moduleName, boolean preferLocalVersion) throws DynamiteModule.LoadingException {
        // A LoadingException from the remote lookup passes straight through to the calling policy.
        return DynamiteModule.loadRemoteVersion(context, moduleName, preferLocalVersion);
    }

    @Override
    public final int queryVersion(Context context, String moduleName) {
        return DynamiteModule.getLocalVersion(context, moduleName);
    }

}
