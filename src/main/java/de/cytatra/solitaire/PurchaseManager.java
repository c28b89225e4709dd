package de.cytatra.solitaire;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.browser.EventBus;
import de.cytatra.solitaire.browser.EventMessage;
import de.cytatra.solitaire.classes.Product;

/**
 * Buys the products of the ProductStore through the billing library. A paid product credits its
 * coins, removes ads where it says so, and is reported on the EventBus (type 3, the Product), which
 * plays the coin animation in the purchase dialog.
 */
public class PurchaseManager implements BillingProcessor.IBillingHandler {

    private static final String LICENSE_KEY = "YOUR_PLAY_LICENSE_KEY";

    private final Activity activity;
    private BillingProcessor billingProcessor;

    public PurchaseManager(Activity activity) {
        this.activity = activity;
        billingProcessor = new BillingProcessor(activity, LICENSE_KEY, this);
    }

    public void purchase(String productId) {
        if (billingProcessor != null) {
            billingProcessor.purchase(activity, productId);
        }
    }

    /**
     * True if the result was the purchase screen's and has been handled.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return billingProcessor != null && billingProcessor.handleActivityResult(requestCode, resultCode, data);
    }

    public void destroy() {
        if (billingProcessor != null) {
            billingProcessor.release();
            billingProcessor = null;
        }
    }

    /**
     * Coin packs are used up at once so they can be bought again. After the remove-ads pack the
     * catalogue is republished (the offer is no longer available), after the event, so the dialog
     * still finds the bought product's row for the coin animation.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Product product = ProductStore.getInstance().findProduct(productId);
        if (product == null) {
            return;
        }
        if (!product.isOneTime() && billingProcessor != null) {
            billingProcessor.consumePurchase(productId);
        }
        AppServices.settingRepository.addGoldCoins(product.getCoins());
        if (product.removesAds()) {
            AppServices.prefs.setRemoveAds(true);
        }
        EventBus.getInstance().post(new EventMessage(3, product));
        if (product.removesAds()) {
            ProductStore.getInstance().update();
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Toast.makeText(activity, R.string.purchase_not_completed, Toast.LENGTH_SHORT).show();
    }
}
