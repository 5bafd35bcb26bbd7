package yoga.meditation.yogamusic.meditationmusic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gateway.PayGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.PayManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric is the app's host here. This class only does the host's part: it
 * launches the launcher activity from the manifest's launcher intent, goes on behind the integrity check
 * (which refuses, as there is no signing certificate) and prints what the main screen shows. The pay gateway
 * stand-in (stubs/gateway) is started on a free local port and PayManager is pointed at it.
 * Not part of the default test run: `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The pay gateway URL is set before any activity starts, so the first payment call already
        // goes to the local gateway.
        PayManager.GATEWAY_URL = PayGateway.start().url();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is found through the manifest's launch intent, so renaming the
        // main activity needs no change here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch);
        try {
            // When the integrity check refuses, create ends in a NullPointerException. The run
            // still goes on through start and resume, so the screen can be printed.
            controller.create();
        } catch (NullPointerException refused) {
            System.out.println("Integrity check refused (no signing certificate): " + refused);
        }
        controller.start().resume().visible();
        Activity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits up to 100 rounds of 50 ms, that is 5 s, for the list to fill, running pending
        // main-looper tasks each round.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + activity.getTitle() + " ==");
        System.out.println("Timer: " + ((TextView) activity.findViewById(R.id.timer_tv)).getText());
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is bound into a new holder so every item is read, not only the rows the
            // list has laid out.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            TextView name = row.itemView.findViewById(R.id.hs);
            View vip = row.itemView.findViewById(R.id.kl);
            // Rows without the name view are printed as headers.
            if (name == null) {
                System.out.println("[" + i + "] (header)");
            } else {
                System.out.println("[" + i + "] " + name.getText() + (vip.getVisibility() == View.VISIBLE ? "  [VIP]" : ""));
            }
        }
    }
}
