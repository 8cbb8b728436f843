// Stand-in for the maker's framework HTTP client (com.elvano.android.framework): what a request's
// caller hears back, with the address that answered (or failed last).
package com.elvano.android.framework.http.callback;

import com.elvano.android.framework.exception.HttpException;

public abstract class RequestCallBack<T> {

    private String requestUrl;

    public abstract void onSuccess(T response);

    public abstract void onFailure(HttpException error, String msg);

    public void onCancelled() {
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
