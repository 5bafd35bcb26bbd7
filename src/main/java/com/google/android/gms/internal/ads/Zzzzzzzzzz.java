/*
 * Runnable that drops the first character of the stored string and passes the rest to a method
 * reached through a static getter chain; an empty string makes substring throw.
 */
package com.google.android.gms.internal.ads;

final class Zzzzzzzzzz implements Runnable {
    private final String viewerJsonString;

    @Override
    public final void run() {
        com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww()
                .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
                .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.viewerJsonString.substring(1));
    }

    Zzzzzzzzzz(String viewerJsonString) {
        this.viewerJsonString = viewerJsonString;
    }
}
