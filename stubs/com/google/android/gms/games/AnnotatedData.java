// Stands in for Play Games' AnnotatedData: the data a load returned, null when there is none.
package com.google.android.gms.games;

public final class AnnotatedData<T> {
    /**
     * Unlike Play Games, there is no stale flag beside the data.
     */
    private final T data;

    public AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
