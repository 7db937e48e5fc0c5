// Stand-in for the outside share SDK's class SocializeResponse: a server reply's status.
package com.umeng.socialize.model;

public class SocializeResponse {
    private final int statusCode;

    public SocializeResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
