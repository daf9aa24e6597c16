// Stand-in for the in-app billing helper (billing service): the answer to a purchase.
package com.dorraRia.util;

public class IabResult {

    private final int response;

    public IabResult(int response, String message) {
        this.response = response;
    }

    public boolean isFailure() {
        return response != 0;
    }
}
