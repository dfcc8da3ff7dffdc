package in.ac.rallevia.smartgrid;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import gridserver.GridServer;

import in.ac.rallevia.smartgrid.activity.PowerConsumptionActivity;
import in.ac.rallevia.smartgrid.adapters.RetrofitAPIAdpter;
import in.ac.rallevia.smartgrid.fragments.PowerConsumptionFragment;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Runs the grid servers' stand-in from stubs/ on this machine, points the app at it through the
 * smartgrid.server setting, and waits for the app's network callbacks.
 */
final class GridStandIn {

    private static int port;
    private static HttpServer server;

    static void start() throws Exception {
        if (port == 0) {
            // On a phone Retrofit posts its callbacks to the main looper, choosing so once by the
            // VM's name; Robolectric runs on a JVM, so it is told the phone's name for that choice.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, GridStandIn.class.getClassLoader());
            System.setProperty("java.vm.name", vm);
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            System.setProperty("smartgrid.server", "http://127.0.0.1:" + port);
        }
        if (server == null) {
            server = GridServer.start(port, Path.of("stubs/gridserver/grid-data.properties"));
        }
    }

    static void stop() {
        server.stop(0);
        server = null;
    }

    /**
     * Runs the main looper, where Retrofit posts its callbacks, until done holds and no request is
     * still under way.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            int running = 0;
            for (Retrofit retrofit : new Retrofit[]{RetrofitAPIAdpter.getConsumerData(), RetrofitAPIAdpter.getSolarData(),
                    RetrofitAPIAdpter.getLoginDetails(), RetrofitAPIAdpter.getBillData()}) {
                running += ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount();
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (running == 0 && done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Stores a logged-in consumer as login does, then opens the dashboard. */
    static PowerConsumptionActivity dashboard(boolean waitForData) throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("SmartCity", Context.MODE_PRIVATE).edit()
                .putString("consumerid", "1001").putBoolean("loggedin", true).commit();
        PowerConsumptionActivity activity = Robolectric.buildActivity(PowerConsumptionActivity.class).setup().get();
        if (waitForData) {
            await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PowerConsumptionFragment);
        }
        return activity;
    }
}
