/*
 * A named switch with experiment parameters and a log rate.
 */
package unnamed;

public interface Toggle extends JsonSerializable {

    String getName();

    boolean isAllow();

    Parameters getExperiment();

    Integer getLogRate();
}
