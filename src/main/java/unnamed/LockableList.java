/*
 * Adds a one-way write lock to AbstractList. Every mutator declared here calls checkMutable before
 * delegating to AbstractList, so after lock() those calls throw UnsupportedOperationException
 * while reads keep working. Subclasses supply get, size and whatever storage lies behind the
 * inherited indexed add, set and remove. Nothing here resets the flag, so a locked list stays
 * locked.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collection;

/**
 * 可锁定列表
 */
abstract class LockableList<E> extends AbstractList<E> implements ListSupport.Lockable<E> {

  /** 是否可修改 */
  private boolean mutable = true;

  /* (non-Javadoc)
   * @see java.util.AbstractList#add(java.lang.Object)
   */
  @Override public boolean add(E object) {
    checkMutable();
    // AbstractList.add(E) calls add(size(), object), so the check runs a second time in the
    // indexed overload before reaching the subclass.
    return super.add(object);
  }

  /* (non-Javadoc)
   * @see java.util.AbstractList#add(int, java.lang.Object)
   */
  @Override public void add(int index, E object) {
    checkMutable();
    super.add(index, object);
  }

  @Override public boolean addAll(Collection<? extends E> collection) {
    checkMutable();
    return super.addAll(collection);
  }

  @Override public boolean addAll(int index, Collection<? extends E> collection) {
    checkMutable();
    return super.addAll(index, collection);
  }

  @Override public void clear() {
    checkMutable();
    super.clear();
  }

  /**
   * 是否可修改
   */
  public boolean isMutable() {
    return mutable;
  }

  /**
   * 锁定集合，使之不可被修改。
   */
  public final void lock() {
    // lock is final, so a subclass cannot override it to skip setting the flag.
    mutable = false;
  }

  @Override public E remove(int index) {
    checkMutable();
    return super.remove(index);
  }

  @Override public boolean remove(Object object) {
    checkMutable();
    return super.remove(object);
  }

  @Override public boolean removeAll(Collection<?> collection) {
    checkMutable();
    return super.removeAll(collection);
  }

  @Override public boolean retainAll(Collection<?> collection) {
    checkMutable();
    return super.retainAll(collection);
  }

  @Override public E set(int index, E object) {
    checkMutable();
    return super.set(index, object);
  }

  /**
   * 检查可修改性
   */
  protected void checkMutable() {
    if (!mutable) {
      throw new UnsupportedOperationException();
    }
  }

}
