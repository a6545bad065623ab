package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.Arrays;

/**
 * The values one property of an animator passes through, keyed by the property's id.
 */
public class ValuesHolder {
    private final int propertyId;
    private final float[] values;

    public ValuesHolder(int propertyId, float... values) {
        this.propertyId = propertyId;
        this.values = values.clone();
    }

    public int getPropertyId() {
        return propertyId;
    }

    public ValuesHolder copy() {
        return new ValuesHolder(propertyId, values);
    }

    @Override
    public String toString() {
        return "property " + propertyId + ": " + Arrays.toString(values);
    }
}
