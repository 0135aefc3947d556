package com.google.devtools.build.android.desugar.runtime;

/**
 * Stand-in for the desugar runtime that the Android build tools add (not served): prints the
 * stack trace as Throwable itself does.
 */
public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
