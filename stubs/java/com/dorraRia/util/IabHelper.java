// Stand-in for the in-app billing helper (billing service): every purchase answers unpaid.
package com.dorraRia.util;

import android.app.Activity;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public boolean subscriptionsSupported() {
        return true;
    }

    public void flagEndAsync() {
    }

    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        // Answers cancelled at once, with a null purchase; no purchase screen opens.
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Compra no pagada"), null);
    }
}
