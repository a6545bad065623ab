/*
 * Callback whose id-taking methods forward to the deprecated one-argument forms, which do nothing
 * unless overridden.
 */
package unnamed;

public abstract class SimpleCallback<T> extends TypeHolder<T> {
  @Deprecated
  public void onSuccess(final T result) {

  }

  public void onSuccess(Object id, final T result) {
    onSuccess(result);
  }

  @Deprecated
  public void onFailure(final Throwable t) {

  }

  public void onFailure(Object id, final Throwable t) {
    onFailure(t);
  }
}
