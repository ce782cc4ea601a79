package com.free.vpn.net.model;

/** The members every API response offers; Gson fills the fields of the subclass. */
public abstract class BaseApiResponse<TResult> {
    public abstract int getErrorCode();

    public abstract String getMessage();

    public abstract TResult getData();

    public abstract boolean isError();

    public abstract boolean isSuccess();

    /**
     * Lets a code be set on a response after it was parsed; ApiErrors lists the codes.
     */
    public abstract void setErrorCode(int errorCode);

    public abstract void setResponseData(TResult data);
}
