// Stands in for the TAF/JCE runtime (no registry serves it): own code, written from its callers.
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

public final class JceUtil {

    private JceUtil() {
    }

    /** Field equality for the generated equals methods: values, strings, arrays, lists, structs. */
    public static boolean equals(Object a, Object b) {
        return Objects.deepEquals(a, b);
    }

    /** The bytes written so far (up to the buffer's position). */
    public static byte[] getJceBufArray(ByteBuffer buffer) {
        return Arrays.copyOf(buffer.array(), buffer.position());
    }
}
