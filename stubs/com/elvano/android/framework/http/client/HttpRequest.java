// Stand-in for the maker's framework HTTP client (com.elvano.android.framework): the request methods
// it knows.
package com.elvano.android.framework.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
