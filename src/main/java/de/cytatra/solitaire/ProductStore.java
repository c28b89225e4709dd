package de.cytatra.solitaire;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import de.cytatra.solitaire.classes.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's catalogue of coin packs. Prices are display text. The remove-ads pack is a one-time
 * offer, available while ads are still on.
 */
public class ProductStore {

    private static ProductStore instance;

    private final MutableLiveData<List<Product>> products = new MutableLiveData<>();

    public static synchronized ProductStore getInstance() {
        if (instance == null) {
            instance = new ProductStore();
        }
        return instance;
    }

    private ProductStore() {
        update();
    }

    public LiveData<List<Product>> getProducts() {
        return products;
    }

    /**
     * The listed product with this id, or null.
     */
    Product findProduct(String productId) {
        for (Product product : products.getValue()) {
            if (product.getProductId().equals(productId)) {
                return product;
            }
        }
        return null;
    }

    /**
     * Publishes the catalogue again, e.g. after the remove-ads pack was bought. Main thread only.
     */
    void update() {
        List<Product> list = new ArrayList<>();
        list.add(new Product("remove_ads_4800", 4800, "$2.99", 100, true, true, !AppServices.prefs.isRemoveAds()));
        list.add(new Product("coins_800", 800, "$0.99", 0, false, false, true));
        list.add(new Product("coins_2400", 2400, "$1.99", 50, false, false, true));
        list.add(new Product("coins_6400", 6400, "$3.99", 100, false, false, true));
        list.add(new Product("coins_14400", 14400, "$5.99", 200, false, false, true));
        list.add(new Product("coins_48000", 48000, "$9.99", 500, false, false, true));
        products.setValue(list);
    }
}
