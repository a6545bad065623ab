/*
 * A single-method contract that maps one URL string to its replacement.
 */
package unnamed;

public interface UrlRewriter {
    String rewrite(String url);
}
