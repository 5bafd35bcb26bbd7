package unnamed;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

/**
 * When the upstream fails, it subscribes the same downstream to a fallback source, so downstream
 * sees one stream.
 */
public final class ResumeNextOperator<T> extends UpstreamOperator<T, T> {
    final Function<? super Throwable, ? extends Source<? extends T>> resumeFunction;
    final boolean                                              delayError;

    /**
     * Constructor.
     * @param source the source consumed
     * @param resumeFunction the function that will return the second source used in case of error
     * @param delayError when set, only {@link Exception}s switch to the second source
     */
    public ResumeNextOperator(
            Source<T> source,
            Function<? super Throwable, ? extends Source<? extends T>> resumeFunction,
            boolean delayError) {
        super(source);
        this.resumeFunction = resumeFunction;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(final Observer<? super T> observer) {
        ResumeNextObserver<T> parent = new ResumeNextObserver<T>(observer, resumeFunction, delayError);
        // Downstream gets the disposable before upstream is subscribed, so disposing it also
        // reaches the fallback source once onSubscribe swaps that source in.
        observer.onSubscribe(parent.sequentialDisposable);
        source.subscribe(parent);
    }

    static final class ResumeNextObserver<T>
            implements Observer<T> {

        final Observer<? super T> downstream;

        final SequentialDisposable sequentialDisposable;

        final Function<? super Throwable, ? extends Source<? extends T>> resumeFunction;

        final boolean delayError;

        boolean done;

        boolean errored;

        /**
         * Constructor.
         * @param actual the Observer consuming the operator
         * @param resumeFunction the function that will return the second source used in case of error
         * @param delayError when set, only {@link Exception}s switch to the second source
         */
        ResumeNextObserver(Observer<? super T> actual,
                Function<? super Throwable, ? extends Source<? extends T>> resumeFunction,
                boolean delayError) {
            this.downstream = actual;
            this.resumeFunction = resumeFunction;
            this.delayError = delayError;
            this.sequentialDisposable = new SequentialDisposable();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            // Marks the stream as errored too, so a late onError goes to RxPlugins and is not
            // delivered after completion.
            errored = true;
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            // errored without done means the fallback itself failed. That error goes downstream,
            // so the switch happens at most once.
            if (errored) {
                if (done) {
                    RxPlugins.onError(t);
                    return;
                }
                downstream.onError(t);
                return;
            }
            errored = true;
            if (delayError && !(t instanceof Exception)) {
                downstream.onError(t);
                return;
            }

            Source<? extends T> next;

            try {
                next = resumeFunction.apply(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // Both the original error and the resume function's failure are reported together.
                downstream.onError(new CompositeException(t, e));
                return;
            }

            if (next == null) {
                NullPointerException npe = new NullPointerException("Observable is null");
                npe.initCause(t);
                downstream.onError(npe);
                return;
            }

            // Reuses this observer; its onSubscribe places the new upstream in
            // sequentialDisposable.
            next.subscribe(this);
        }

        @Override
        public void onNext(T t) {
            // After completion, further items are dropped.
            if (done) {
                return;
            }
            downstream.onNext(t);
        }

        @Override
        public void onSubscribe(Disposable s) {
            sequentialDisposable.replace(s);
        }
    }
}
