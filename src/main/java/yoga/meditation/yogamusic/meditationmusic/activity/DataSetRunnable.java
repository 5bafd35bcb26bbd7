/*
 * When run, replaces the main activity's adapter data with the given list; the loader is kept only
 * to reach its activity.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import java.util.ArrayList;

final class DataSetRunnable implements Runnable {

    final LoadSoundsRunnable loader;
    final ArrayList newData;

    @Override
    public final void run() {
        MainActivity.getAdapter(loader.activity).setNewData(this.newData);
    }

    DataSetRunnable(LoadSoundsRunnable loader, ArrayList newData) {
        this.loader = loader;
        this.newData = newData;
    }
}
