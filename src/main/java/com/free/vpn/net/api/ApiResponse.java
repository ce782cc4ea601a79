/*
 * Holds the result of an API call. Gson fills errorCode, data and message from the JSON keys
 * error, data and msg, while the request code sets them directly for local failures. setResult,
 * copyFrom and setData set a separate flag, and clearFlag and setDataAndCall clear it. The Call is
 * only stored and returned.
 */
package com.free.vpn.net.api;

import com.google.gson.annotations.SerializedName;

import okhttp3.Call;

public class ApiResponse<TResult> extends com.free.vpn.net.model.BaseApiResponse<TResult> {
    @SerializedName("error")
    private int errorCode = -1;
    @SerializedName("data")
    public TResult data = null;
    @SerializedName("msg")
    private String message = null;

    private boolean flagged = false;
    private Call call = null;

    /**
     * A negative errorCode means failure; zero means success.
     */
    @Override
    public int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public TResult getData() {
        return this.data;
    }

    /**
     * Check whether or not the result of API is failure.
     *
     * @return true = failure
     */
    @Override
    public boolean isError() {
        // Only negative codes are errors and only zero is success. A status such as 404, copied in
        // by parseResponse, makes both methods return false.
        return this.errorCode < 0;
    }

    /**
     * Check whether or not the result of API is success.
     *
     * @return true = success
     */
    @Override
    public boolean isSuccess() {
        return this.errorCode == 0;
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void setResponseData(TResult data) {
        this.data = data;
    }

    public Call getCall() {
        return call;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public ApiResponse<TResult> setResult(int errorCode, TResult data, String msg) {
        this.flagged = true;
        this.errorCode = errorCode;
        this.data = data;
        this.message = msg;
        return this;
    }

    public ApiResponse<TResult> copyFrom(com.free.vpn.net.model.BaseApiResponse<TResult> rsp) {
        this.flagged = true;
        this.errorCode = rsp.getErrorCode();
        this.data = rsp.getData();
        this.message = rsp.getMessage();
        return this;
    }

    public ApiResponse<TResult> setData(TResult data) {
        this.flagged = true;
        this.data = data;
        return this;
    }

    public ApiResponse<TResult> clearFlag() {
        this.flagged = false;
        return this;
    }


    /**
     * Unlike the other bulk setters, this one clears the flag and leaves errorCode and message
     * untouched.
     */
    public ApiResponse<TResult> setDataAndCall(TResult data, Call call) {
        this.flagged = false;
        this.data = data;
        this.call = call;
        return this;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
