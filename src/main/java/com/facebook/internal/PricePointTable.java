package com.facebook.internal;

import java.util.HashMap;
import java.util.Map;

/** Amazon price points: the price of each price-point string, filled from the settings by m. */
public class PricePointTable {
    /**
     * A price-point string with no entry has no price here.
     */
    public static final Map<String, Double> pricePoints = new HashMap<>();
}
