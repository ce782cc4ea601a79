package com.free.vpn.net.model;

import androidx.annotation.NonNull;

import com.free.vpn.net.api.ApiResponse;

/**
 * Receives an API result on the main thread. ApiResponseHelper reads TResult from the first
 * generic interface of the callback's class, so callbacks implement this interface directly.
 */
public interface ApiCallback<TResult> {
    void onResult(@NonNull ApiResponse<TResult> response);
}
