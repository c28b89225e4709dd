package de.cytatra.solitaire.classes;

/**
 * An in-app product: a pack of coins, its price as shown to the player, the extra coins it gives
 * in percent (the discount badge), whether it can be bought only once and whether it removes ads.
 */
public class Product {

    private final String productId;
    private final int coins;
    private final String price;
    private final int discount;
    private final boolean oneTime;
    private final boolean removesAds;
    private final boolean available;

    public Product(String productId, int coins, String price, int discount, boolean oneTime,
                   boolean removesAds, boolean available) {
        this.productId = productId;
        this.coins = coins;
        this.price = price;
        this.discount = discount;
        this.oneTime = oneTime;
        this.removesAds = removesAds;
        this.available = available;
    }

    public String getProductId() {
        return productId;
    }

    public int getCoins() {
        return coins;
    }

    public String getPrice() {
        return price;
    }

    public int getDiscount() {
        return discount;
    }

    public boolean isOneTime() {
        return oneTime;
    }

    public boolean removesAds() {
        return removesAds;
    }

    /**
     * False for a one-time product that was already bought.
     */
    public boolean isAvailable() {
        return available;
    }

    /**
     * Products are the same when their ids are, so a one-time offer that was just bought (and is
     * no longer available) still matches the row that shows it.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Product && productId.equals(((Product) o).productId);
    }

    @Override
    public int hashCode() {
        return productId.hashCode();
    }
}
