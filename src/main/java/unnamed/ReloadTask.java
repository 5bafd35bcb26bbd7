/*
 * Runnable that calls host.reload(0) each time it runs.
 */
package unnamed;

class ReloadTask implements Runnable {
    final Reloader host;

    @Override
    public void run() {
        host.reload(0);
    }

    ReloadTask(Reloader host) {
        this.host = host;
    }
}
