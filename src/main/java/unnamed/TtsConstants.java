/*
 * Two int constants: VALUE_ONE is 1 and VALUE_TWO is 2.
 */
package unnamed;

public interface TtsConstants {
    int VALUE_ONE = 1;
    int VALUE_TWO = 2;
}
