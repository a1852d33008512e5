package com.anjlab.android.iab.v3;

/** Test code only: the one way to mark a subscription owned in the billing stand-in. */
public final class Purchases {
    public static void own(String productId) {
        BillingProcessor.owned.add(productId);
    }

    public static void clear() {
        BillingProcessor.owned.clear();
    }
}
