package com.google.android.gms.internal.ads;

final class Zzzzzzzzzz implements Runnable {
    private final String Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

    @Override
    public final void run() {
        String viewerJsonString = this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
        // substring(1) drops the first character, so the stored string must be non-empty or this
        // throws StringIndexOutOfBoundsException.
        com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww()
                .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
                .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(viewerJsonString.substring(1));
    }

    /**
     * The caller is expected to pass a string whose first character is a prefix to be stripped.
     */
    Zzzzzzzzzz(String viewerJsonString) {
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = viewerJsonString;
    }
}
