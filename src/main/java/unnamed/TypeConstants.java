/*
 * Marker type codes. MapManager checks only TYPE_START and treats every other value as a place.
 */
package unnamed;

public class TypeConstants {

    /**
     * 起点
     */
    public static final int TYPE_START = 1;
    /**
     * 目的地
     */
    public static final int TYPE_END = 2;

}
