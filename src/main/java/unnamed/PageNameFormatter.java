package unnamed;

/**
 * A page's name in the analytics: its class name without the package.
 */
public final class PageNameFormatter {
    private PageNameFormatter() {
    }

    public static String format(String className) {
        return className == null ? "" : className.substring(className.lastIndexOf('.') + 1);
    }
}
