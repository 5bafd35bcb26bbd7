package unnamed;

/**
 * Turns an upstream {@link Flowable} into a {@link Source}.
 *
 * @param <Upstream> the upstream value type
 * @param <Downstream> the output value type
 */
public interface FlowableTransformer<Upstream, Downstream> {

    /**
     * Applies a transformation to the upstream instance and returns
     * the source observed downstream.
     *
     * @param upstream the upstream instance
     * @return the transformed source
     */
    Source<Downstream> apply(Flowable<Upstream> upstream);

}
