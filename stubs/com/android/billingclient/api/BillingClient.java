// Stand-in for Google Play Billing's client, which is not rebuilt here: it takes no payment and
// answers unpaid. The account owns nothing and the buyer closes every payment sheet, unless a
// test's own call says otherwise. Products come from the catalogue products.tsv beside this file.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    // The account's side, shared by every client. Only a test's own call changes it.
    private static final List<Purchase> owned = new ArrayList<>();
    private static int flowResponse = BillingResponseCode.OK;
    private static boolean buyerPays;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds without a listener or an enablePendingPurchases call and ignores the context;
         * Play Billing's build throws IllegalArgumentException in either case.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** For tests only: the account owns a subscription to sku. */
    public static void ownForTest(String sku, boolean acknowledged) {
        owned.add(new Purchase(sku, acknowledged));
    }

    /**
     * For tests only: launchBillingFlow answers code; with OK the buyer then pays, or closes the
     * payment sheet.
     */
    public static void setFlowForTest(int code, boolean pays) {
        flowResponse = code;
        buyerPays = pays;
    }

    /** For tests only: back to an account that owns nothing and a buyer who cancels. */
    public static void resetForTest() {
        owned.clear();
        setFlowForTest(BillingResponseCode.OK, false);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Reports OK on the next main-thread turn and never a failure or later disconnection, unlike
     * Play Billing, which connects to the Play service.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    /**
     * skuType is ignored, so every owned purchase is returned; Play Billing returns only purchases
     * of the requested type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(owned));
    }

    /** Answers with the catalogue's products among the requested ids, in the order requested. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener detailsListener) {
        final List<SkuDetails> found = new ArrayList<>();
        int code = BillingResponseCode.OK;
        try {
            List<String[]> catalogue = readCatalogue();
            for (String sku : params.getSkusList()) {
                for (String[] product : catalogue) {
                    if (product[0].equals(sku)) {
                        found.add(new SkuDetails(product[0], product[1], product[2], product[3]));
                    }
                }
            }
        } catch (IOException e) {
            code = BillingResponseCode.ERROR;
        }
        final BillingResult result = new BillingResult(code);
        main.post(new Runnable() {
            @Override
            public void run() {
                detailsListener.onSkuDetailsResponse(result, found);
            }
        });
    }

    private static List<String[]> readCatalogue() throws IOException {
        InputStream in = BillingClient.class.getResourceAsStream("products.tsv");
        if (in == null) {
            throw new IOException("products.tsv is not on the class path");
        }
        List<String[]> products = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] product = line.split("\t");
                if (product.length == 4) {
                    products.add(product);
                }
            }
        }
        return products;
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (flowResponse != BillingResponseCode.OK) {
            return new BillingResult(flowResponse);
        }
        final String sku = params.getSkuDetails().getSku();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (buyerPays) {
                    Purchase purchase = new Purchase(sku, false);
                    owned.add(purchase);
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
                } else {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), new ArrayList<Purchase>());
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener ackListener) {
        int code = BillingResponseCode.DEVELOPER_ERROR;
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                purchase.acknowledged = true;
                code = BillingResponseCode.OK;
            }
        }
        final BillingResult result = new BillingResult(code);
        main.post(new Runnable() {
            @Override
            public void run() {
                ackListener.onAcknowledgePurchaseResponse(result);
            }
        });
    }
}
