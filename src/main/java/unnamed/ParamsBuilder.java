/*
 * On each build, the subclass fills one reused ParamsMap, which is then returned.
 */
package unnamed;

public abstract class ParamsBuilder {
    private ParamsMap params = new ParamsMap();

    ParamsMap build() {
        // The same map is reused, so keys from earlier builds remain unless fill overwrites them.
        fill(params);
        return params;
    }

    public abstract void fill(ParamsMap params);
}
