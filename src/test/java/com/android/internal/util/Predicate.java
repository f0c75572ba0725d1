package com.android.internal.util;

/**
 * Host part, not the app's: a hidden platform interface that Fresco 1.3 uses and android-all 35 no longer
 * holds. On a phone the platform brings it.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
