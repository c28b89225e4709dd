package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Android In-App Billing v3 library's BillingProcessor (Google Play billing), not
 * rebuilt. There is no store behind it: every purchase flow ends unpaid, reported to the handler as
 * cancelled by the user, and nothing is charged. Only a test's own call of
 * {@link #completePurchaseForTest} makes a purchase succeed.
 */
public class BillingProcessor {

  /** The library's request code for the purchase screen's activity result. */
  private static final int PURCHASE_FLOW_REQUEST_CODE = 32459;

  /** Constants.BILLING_RESPONSE_RESULT_USER_CANCELED. */
  private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

  /** Processors not yet released, oldest first, for the test-only hook. */
  private static final List<BillingProcessor> live = new ArrayList<>();

  /** The purchase results the app receives. */
  public interface IBillingHandler {
    /** A purchase was paid; details may be null. */
    void onProductPurchased(String productId, TransactionDetails details);

    /** A purchase did not go through (or billing failed); error may be null. */
    void onBillingError(int errorCode, Throwable error);
  }

  private final IBillingHandler handler;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Set<String> owned = new HashSet<>();

  public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
    this.handler = handler;
    live.add(this);
  }

  /**
   * Starts a purchase. No payment screen opens: the flow ends on the main thread as cancelled, so
   * the product stays unpaid. Returns false, as no purchase screen was started.
   */
  public boolean purchase(Activity activity, String productId) {
    mainHandler.post(() -> handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null));
    return false;
  }

  /** Uses up a bought product so it can be bought again; false if it is not owned. */
  public boolean consumePurchase(String productId) {
    return owned.remove(productId);
  }

  /** True if the result belongs to a purchase screen; the stand-in never starts one. */
  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    return requestCode == PURCHASE_FLOW_REQUEST_CODE;
  }

  public void release() {
    live.remove(this);
  }

  /**
   * TEST ONLY, never called by the app: completes a paid purchase of the product, as the store
   * would after payment, on the processor created last and not yet released.
   */
  public static void completePurchaseForTest(String productId) {
    if (live.isEmpty()) {
      return;
    }
    BillingProcessor processor = live.get(live.size() - 1);
    processor.owned.add(productId);
    processor.handler.onProductPurchased(productId, new TransactionDetails(productId));
  }
}
