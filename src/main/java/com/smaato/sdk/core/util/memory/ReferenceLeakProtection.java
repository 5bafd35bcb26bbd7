/*
 * Runs a cleanup task once an object registered through listenToObject has been collected. Each
 * registration pairs a phantom reference on the shared queue with its task in a map. A thread
 * started by the constructor wakes every 100 ms, drains the queue, claims each reference, then
 * removes and runs its task and clears the reference. Map access is synchronized because
 * registrations and the cleanup thread touch it from different threads.
 */
package com.smaato.sdk.core.util.memory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

final class ReferenceLeakProtection implements LeakProtection {

    @NonNull
    private final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();

    /**
     * Holding each reference as a key keeps the reference itself reachable; a phantom reference
     * that was itself collected would never be enqueued, and its task would never run.
     */
    @NonNull
    private final Map<CleanupReference, Runnable> cleanupTasks = new HashMap<>();

    ReferenceLeakProtection() {
        new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException ignored) {
                }
                while (true) {
                    final CleanupReference reference = (CleanupReference) referenceQueue.poll();
                    if (reference == null) {
                        break;
                    }
                    // Claiming first means a reference seen twice runs its task at most once.
                    if (!reference.tryClaim()) {
                        // Already claimed earlier, nothing more to do for this reference
                        continue;
                    }
                    // Removing the entry also drops the map's hold on the reference.
                    final Runnable runnable = removeCleanupTask(reference);
                    if (runnable != null) {
                        runnable.run();
                    }
                    reference.clear();
                }
            }
        }).start();
    }

    @Nullable
    private synchronized Runnable removeCleanupTask(@NonNull CleanupReference cleanupReference) {
        return cleanupTasks.remove(cleanupReference);
    }

    @Override
    public synchronized void listenToObject(@NonNull Object object, @NonNull Runnable cleanupTask) {
        final CleanupReference<Object> reference = new CleanupReference<>(object, referenceQueue);
        cleanupTasks.put(reference, cleanupTask);
    }

    private static final class CleanupReference<T> extends PhantomReference<T> {
        /**
         * Not synchronized: {@link #tryClaim()} is used only inside of
         * the thread created above
         */
        private boolean claimed;

        private boolean tryClaim() {
            if (claimed) {
                return false;
            }
            claimed = true;
            return true;
        }

        private CleanupReference(@NonNull T referent, @NonNull ReferenceQueue<? super T> q) {
            super(referent, q);
        }
    }
}
