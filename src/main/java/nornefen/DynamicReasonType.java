/*
 * Defines three fixed reason kinds, each pairing an int code with a name, and finds them by code
 * or by name through a shared registry array that the constructor fills as each constant is built.
 */
package nornefen;

public final class DynamicReasonType implements java.io.Serializable {
    public static final int NONE_CODE = 0;
    public static final int JAM_CODE = 1;
    public static final int OTHER_CODE = 20;
    
    /**
     * Must stay declared above the constants, because static initializers run in text order and
     * each constructor writes into this array. Its length must equal the number of constants,
     * since both lookups read every slot.
     */
    private static DynamicReasonType[] registry = new DynamicReasonType[3];
    
    public static final DynamicReasonType NONE = new DynamicReasonType(0, DynamicReasonType.NONE_CODE, "REASON_NONE");
    public static final DynamicReasonType JAM = new DynamicReasonType(1, DynamicReasonType.JAM_CODE, "REASON_JAM");
    public static final DynamicReasonType OTHER = new DynamicReasonType(2, DynamicReasonType.OTHER_CODE, "REASON_OTHER");
    
    private String name = new String();
    private int code;
    
    private DynamicReasonType(int i, int code, String name) {
        this.name = name;
        this.code = code;
        registry[i] = this;
    }
    
    /**
     * Linear scan of the slots; for example fromCode(20) returns OTHER. An unknown code fails the
     * assert when assertions are on and otherwise returns null, and fromName behaves the same for
     * an unknown name.
     */
    public static DynamicReasonType fromCode(int value) {
        DynamicReasonType[] types = registry;
        int count = types.length;
        
        for(int index = 0; index < count; ++index) {
            DynamicReasonType e = types[index];
            if(e.getCode() == value) {
                return e;
            }
        }
        
        assert false;
        
        return null;
    }
    
    public static DynamicReasonType fromName(String name) {
        DynamicReasonType[] types = registry;
        int count = types.length;
        
        for(int index = 0; index < count; ++index) {
            DynamicReasonType e = types[index];
            if(e.toString().equals(name)) {
                return e;
            }
        }
        
        assert false;
        
        return null;
    }
    
    public int getCode() {
        return this.code;
    }
    
    public String toString() {
        return this.name;
    }
}
