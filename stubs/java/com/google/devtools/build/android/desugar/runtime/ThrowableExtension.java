/*
 * Stand-in for the desugar runtime's ThrowableExtension (injected by Android's desugar tool, no
 * artifact): printStackTrace hands on to the Throwable's own.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
