/*
 * Plain mutable holder of five int fields; only pointIndex and actionLength appear in its string
 * form, e.g. [pointIndex:3,actionLength:40].
 */
package unnamed;

public class ActionInfo {
    public int flagA;
    public int flagB;
    public int pointIndex;
    public int flagC;
    public int actionLength;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("pointIndex:").append(pointIndex).append(",");
        sb.append("actionLength:").append(actionLength).append("]");
        return sb.toString();
    }
}
