// Stand-in for the maker's framework HTTP client (com.elvano.android.framework): the error a request
// ends in.
package com.elvano.android.framework.exception;

public class HttpException extends Exception {

    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(Throwable cause) {
        super(cause.toString(), cause);
    }
}
