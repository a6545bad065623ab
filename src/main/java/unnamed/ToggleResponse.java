package unnamed;

/**
 * The toggle server's answer to a single-toggle fetch, in the shape of the config answer.
 */
public class ToggleResponse extends ConfigResponse {
}
