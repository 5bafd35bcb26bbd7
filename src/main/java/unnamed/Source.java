package unnamed;

/**
 * A source of events that can be consumed by an {@link Observer}.
 *
 * @param <T> the type of the emitted items
 */
public interface Source<T> {
    /**
     * Subscribes the given observer to this source.
     *
     * @param observer the observer
     */
    void subscribe(Observer<? super T> observer);
}
