/*
 * Groups a type code, price items, a provider name and a notice text.
 */
package com.tencent.map.ama.route.data;

import java.util.ArrayList;

public class TaxiInfo {
    public int type;
    public ArrayList<TaxiPriceItem> priceItems;
    public String company;
    public String notice;
}
