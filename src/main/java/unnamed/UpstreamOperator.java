/*
 * Base for Flowable operators that keep the Source they read from.
 */
package unnamed;

abstract class UpstreamOperator<T, U> extends Flowable<U> implements HasUpstreamSource<T> {
  protected final Source<T> source;

  UpstreamOperator(Source<T> source) {
    this.source = source;
  }
}
