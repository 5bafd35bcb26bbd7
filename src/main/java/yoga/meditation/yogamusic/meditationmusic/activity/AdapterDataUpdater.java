/*
 * Carries a loaded list and its loader task; run() finds the adapter through the task's activity
 * and gives it the list via setNewData.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import java.util.ArrayList;

final class AdapterDataUpdater implements Runnable {
    final MainSoundLoaderTask loaderTask;
    final ArrayList data;

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity.getAdapter(this.loaderTask.activity).setNewData(this.data);
    }

    AdapterDataUpdater(MainSoundLoaderTask loaderTask, ArrayList arrayList) {
        this.loaderTask = loaderTask;
        this.data = arrayList;
    }
}
