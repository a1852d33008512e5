// Stand-in for the anjlab Google Play billing library: no store here, so nothing is bought and
// prices come from the catalogue file billing-catalogue.json.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Nothing is bought here, unlike the real library, which talks to Google Play: initialization is
 * reported by a post to the main looper, and subscribe only posts error 3 and returns false.
 */
public class BillingProcessor {
    /** Owned product ids: empty, only test code adds to it. */
    static final Set<String> owned = new HashSet<>();

    private final IBillingHandler handler;

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        this.handler = handler;
        new Handler(Looper.getMainLooper()).post(handler::onBillingInitialized);
    }

    public boolean loadOwnedPurchasesFromGoogle() {
        return true;
    }

    public boolean isSubscribed(String productId) {
        return owned.contains(productId);
    }

    public List<String> listOwnedSubscriptions() {
        return new ArrayList<>(owned);
    }

    public SkuDetails getSubscriptionListingDetails(String productId) {
        // Each call rereads the bundled catalogue, and an id not in it gives null.
        try (Reader in = new InputStreamReader(BillingProcessor.class.getClassLoader()
                .getResourceAsStream("billing-catalogue.json"), StandardCharsets.UTF_8)) {
            Map<?, ?> prices = new Gson().fromJson(in, Map.class);
            Object price = prices.get(productId);
            return price == null ? null : new SkuDetails(price.toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean subscribe(Activity activity, String productId) {
        new Handler(Looper.getMainLooper()).post(() -> handler.onBillingError(3, null)); // 3: billing unavailable
        return false;
    }

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }
}
