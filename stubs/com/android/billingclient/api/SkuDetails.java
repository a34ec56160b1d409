// Stand-in for Google Play Billing: a product of the catalogue products.tsv.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String description;
    private final String price;
    private final String subscriptionPeriod;

    /**
     * Takes fields here; the real class is built from a JSON string.
     */
    SkuDetails(String sku, String description, String price, String subscriptionPeriod) {
        this.sku = sku;
        this.description = description;
        this.price = price;
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public String getSku() {
        return sku;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }
}
