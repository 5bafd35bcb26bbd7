/*
 * Sends log records to the Android system log, with BaseLogger supplying the level filter and
 * calling print. Each record gets a system log priority from its level. Its tag is shortened on
 * older platforms. Its message is split at line breaks and into pieces of at most 4000 characters,
 * and each piece is printed as its own log entry.
 */
package com.smaato.sdk.core.log;

import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

class AndroidLogger extends BaseLogger {

    AndroidLogger(@NonNull LogLevel configuredLogLevel) {
        super(configuredLogLevel);
    }

    private String truncateTag(@NonNull String tag) {
        Objects.requireNonNull(tag);
        // Below API 24 tags are cut to 23 characters
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N && tag.length() > 23
                ? tag.substring(0, 23)
                : tag;
    }

    /**
     * Maps the four handled levels to system priorities; any other constant throws
     * IllegalArgumentException.
     */
    private int toAndroidPriority(LogLevel level) {
        switch (level) {
            case DEBUG:
                return android.util.Log.DEBUG;
            case INFO:
                return android.util.Log.INFO;
            case WARNING:
                return android.util.Log.WARN;
            case ERROR:
                return android.util.Log.ERROR;
            default:
                throw new IllegalArgumentException("Unknown level: " + level);
        }
    }

    @Override
    protected void print(@NonNull LogLevel level, @NonNull String tag, @NonNull String message) {
        Objects.requireNonNull(level);
        Objects.requireNonNull(tag);
        Objects.requireNonNull(message);

        final String truncatedTag = truncateTag(tag);

        // The message is printed line by line, in chunks of at most 4000 characters
        final int messageLength = message.length();
        // The inner loop moves i to the end of each piece, and the statement after it moves i past
        // the newline. For "ab\n\ncd" this prints "ab", then an empty entry, then "cd". A trailing
        // newline adds no empty entry, and an empty message prints nothing.
        for (int i = 0; i < messageLength; ) {
            int newline = message.indexOf('\n', i);
            newline = (newline != -1) ? newline : messageLength;
            do {
                int end = Math.min(newline, i + 4000);
                String part = message.substring(i, end);
                android.util.Log.println(toAndroidPriority(level), truncatedTag, part);
                i = end;
            } while (i < newline);
            i++;
        }
    }

    @Override
    protected boolean isLoggable(@NonNull LogLevel level) {
        Objects.requireNonNull(level);
        // A level passes when its ordinal is at or above the configured level's ordinal, so the
        // result depends on the declaration order of LogLevel.
        return level.ordinal() >= getLogLevel().ordinal();
    }
}
