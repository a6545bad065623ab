package unnamed;

/**
 * Encoder of a Result wrapping T; it declares no members of its own.
 */
public interface Options<T> extends Encoder<Result<T>> {
}
