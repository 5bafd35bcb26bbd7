package unnamed;

import rx.Scheduler;

/**
 * Holds an optional scheduler.
 */
class SchedulerHolder {

  // null when no scheduler was given
  protected final Scheduler scheduler;

  /**
   * Creates a holder without a scheduler.
   */
  SchedulerHolder() {
    // Null marks the no-scheduler case; code using scheduler has to check for it.
    this.scheduler = null;
  }

  /**
   * Creates a holder for the given scheduler.
   */
  SchedulerHolder(Scheduler scheduler) {
    this.scheduler = scheduler;
  }

}
