/*
 * Keeps its flag in its own field. isFlagged, setFlagged, setResult, copyFrom and clearFlag all
 * use flagged2, while the inherited setData and setDataAndCall still change only the parent's
 * field, which isFlagged here does not read.
 */
package com.free.vpn.net.api;

public class ApiResponseFlagged<TResult> extends ApiResponse<TResult> {
    private boolean flagged2 = false;

    @Override
    public boolean isFlagged() {
        return flagged2;
    }

    @Override
    public void setFlagged(boolean flagged2) {
        this.flagged2 = flagged2;
    }

    @Override
    public ApiResponseFlagged<TResult> setResult(int errorCode, TResult data, String msg) {
        flagged2 = true;
        // The inherited setters are used because the parent's fields are private.
        setErrorCode(errorCode);
        setResponseData(data);
        setMessage(msg);
        return this;
    }

    @Override
    public ApiResponseFlagged<TResult> copyFrom(com.free.vpn.net.model.BaseApiResponse<TResult> rsp) {
        this.flagged2 = true;
        setErrorCode(rsp.getErrorCode());
        setResponseData(rsp.getData());
        setMessage(rsp.getMessage());
        return this;
    }

    @Override
    public ApiResponseFlagged<TResult> clearFlag() {
        this.flagged2 = false;
        return this;
    }
}
