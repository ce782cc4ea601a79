package com.free.vpn.core.callback;

/** A result handed back to the caller. */
public interface Callback<T> {
    /**
     * A varargs parameter, so callers may pass no results at all. Check the length before reading
     * one.
     */
    @SuppressWarnings("unchecked")
    void onResult(T... results);
}
