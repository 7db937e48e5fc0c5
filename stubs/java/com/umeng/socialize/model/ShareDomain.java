// Stand-in for the outside share SDK's class ShareDomain: names the place a request is shared from.
package com.umeng.socialize.model;

public class ShareDomain {
    private final String name;

    public ShareDomain(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
