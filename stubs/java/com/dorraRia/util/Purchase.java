// Stand-in for the in-app billing helper (billing service): a purchased item.
package com.dorraRia.util;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
