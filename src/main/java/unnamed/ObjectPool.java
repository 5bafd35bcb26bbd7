/*
 * Declares taking one pooled object and giving objects back.
 */
package unnamed;

interface ObjectPool<T> {
  T acquire();

  void releaseAll(T[] objects, int available);

  boolean release(T instance);
}
