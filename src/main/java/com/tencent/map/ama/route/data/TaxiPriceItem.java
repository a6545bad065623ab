package com.tencent.map.ama.route.data;

/**
 * One fare rule of a taxi estimate (TaxiInfo.priceItems): its name and time band, unit and start
 * fee, and the fee as text.
 */
public class TaxiPriceItem {
    public String name;
    public String time;
    public String unitFee;
    public String startFee;
    public String fee;
}
