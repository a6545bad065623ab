package nornefen;

/**
 * Debug data of a dynamic route answer. No user reads or sets a field of it yet, so it carries
 * none; it still round-trips as an empty struct.
 */
public final class DynamicDebugInfo extends com.qq.taf.jce.JceStruct {
    public DynamicDebugInfo() {
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
    }

    public void display(StringBuilder _os, int _level) {
    }
}
