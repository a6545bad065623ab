// Stands in for the TAF/JCE runtime (no registry serves it): own code, written from its callers.
package com.qq.taf.jce;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Prints struct fields into a StringBuilder: display() one "name: value" line per field, indented
 * by level, with nested structs, lists and maps below it; displaySimple() the values on one line,
 * separated by '|'.
 */
public class JceDisplayer {

    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer display(Object value, String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (name != null) {
            sb.append(name).append(": ");
        }
        if (value instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) value).display(sb, level + 1);
            indentClose('}');
        } else if (value instanceof Collection || value instanceof Map) {
            Collection<?> items = value instanceof Map ? ((Map<?, ?>) value).entrySet() : (Collection<?>) value;
            sb.append(items.size()).append(" [\n");
            JceDisplayer inner = new JceDisplayer(sb, level + 1);
            for (Object item : items) {
                inner.display(item, null);
            }
            indentClose(']');
        } else {
            sb.append(simple(value)).append('\n');
        }
        return this;
    }

    private void indentClose(char c) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        sb.append(c).append('\n');
    }

    public JceDisplayer displaySimple(Object value, boolean more) {
        if (value instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) value).displaySimple(sb, level + 1);
            sb.append('}');
        } else {
            sb.append(simple(value));
        }
        if (more) {
            sb.append('|');
        }
        return this;
    }

    private static String simple(Object value) {
        return value instanceof byte[] ? Arrays.toString((byte[]) value) : String.valueOf(value);
    }
}
