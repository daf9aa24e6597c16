// Stand-in for the in-app billing helper (billing service): the answer to a purchase.
package com.dorraRia.util;

public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isFailure() {
        return response != 0;
    }

    public String getMessage() {
        return message;
    }
}
