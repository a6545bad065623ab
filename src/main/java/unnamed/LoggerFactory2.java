package unnamed;

/**
 * 日志输出工厂
 *
 */
public abstract class LoggerFactory2 {

    /**
     * 根据class返回一个{@link TaggedLogger}对象，
     * tag的名称为class名字
     *
     * @param clazz
     * @return
     */
    public static final TaggedLogger getLogger(Class<?> clazz) {
        // The tag is the fully qualified class name, e.g. "unnamed.Logger".
        return LoggerManager.getInstance().getLogger(clazz.getName());
    }

    /**
     * 根据name返回一个{@link TaggedLogger}对象
     *
     * @param name
     * @return
     */
    public static final TaggedLogger getLogger(String name) {
        return LoggerManager.getInstance().getLogger(name);
    }

    /**
     * Abstract with a private constructor, so only the static methods can be used.
     */
    private LoggerFactory2() {
    }
}
