// Stand-in for Google Play billing, an outside service: no store can be reached here, so no
// purchase is ever paid. See README.
package com.android.billingclient.api;

import android.app.Activity;
import android.util.Log;

public class BillingClient {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    /**
     * Asks the store to buy the product and returns its answer: always BILLING_UNAVAILABLE here.
     */
    public static int launchBillingFlow(Activity activity, String productId) {
        Log.i("BillingClient", "purchase " + productId + ": billing unavailable");
        return BILLING_UNAVAILABLE;
    }
}
