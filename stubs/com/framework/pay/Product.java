// Stand-in for the maker's billing library: a shop product as the game describes it.
package com.framework.pay;

public class Product {

    private final String name;
    private final String shopItemId;
    private final String productId;
    private final String consumable;
    private final double priceUsd;

    public Product(String name, String shopItemId, String productId, String consumable, double priceUsd) {
        this.name = name;
        this.shopItemId = shopItemId;
        this.productId = productId;
        this.consumable = consumable;
        this.priceUsd = priceUsd;
    }

    public String getProductId() {
        return productId;
    }
}
