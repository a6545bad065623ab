// Stands in for the TAF/JCE runtime (no registry serves it): own code, written from its callers.
package com.qq.taf.jce;

/**
 * A struct that writes its fields to a JceOutputStream by tag and reads them back from a
 * JceInputStream. Readers build a fresh instance of the struct's class, so each struct needs a
 * public no-argument constructor.
 */
public abstract class JceStruct implements java.io.Serializable {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    /** The struct's fields as one encoded body, strings in the given encoding. */
    public byte[] toByteArray(String encoding) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encoding);
        writeTo(os);
        return os.toByteArray();
    }

    public void display(StringBuilder sb, int level) {
    }

    public void displaySimple(StringBuilder sb, int level) {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
