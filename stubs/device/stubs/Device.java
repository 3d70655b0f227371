/*
 * Stand-in for the phone: starts the app's launcher activity on the Robolectric host, as a device would. It serves
 * the content stand-in, grants the permissions a user would allow, gives the device an id and its shared storage (/storage/emulated/0), runs the services the app binds, reports a GPU's GL renderer name, follows each
 * activity the app starts, taps the first server on the home page, and prints each screen's visible texts and the game's layers.
 * Run it with the README's start command. Tests use its helpers to reach a screen the way the program does.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.nvidia.devtech.NvEventQueueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.microedition.khronos.opengles.GL10;

import ru.bravovex.crimemobile.R;
import ru.bravovex.crimemobile.activities.MainActivity;
import ru.bravovex.crimemobile.activities.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class Device {
    public static final String GPU = "Adreno (TM) 640";

    private static ContentServer content;
    private static final Map<Class<?>, IBinder> services = new HashMap<>();

    @Test
    public void start() throws Exception {
        Activity splash = launch();
        print(splash);
        Activity main = follow(splash);
        print(main);
        NvEventQueueActivity game = enterGame(main);
        System.out.println("== " + game.getClass().getName() + " layers: back " + game.getBackUILayout().isShown()
                + ", front " + game.getFrontUILayout().isShown() + ", android UI " + game.getAndroidUI().isShown());
    }

    /** The content stand-in, serving a copy of stubs/content that a run may change; the app's content.url points at it. */
    public static ContentServer content() throws Exception {
        if (content == null) {
            Path from = Paths.get("stubs/content"), root = Files.createTempDirectory("content");
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator)
                    if (!Files.isDirectory(file)) {
                        Files.createDirectories(root.resolve(from.relativize(file)).getParent());
                        Files.copy(file, root.resolve(from.relativize(file)));
                    }
            }
            content = new ContentServer(root.toFile());
            System.setProperty("content.url", content.base);
            // Android's VM name, by which Retrofit hands its answers to the main thread as on a phone
            System.setProperty("java.vm.name", "Dalvik");
        }
        return content;
    }

    /** Starts the manifest's launcher activity with the permissions granted and the GPU reported. */
    public static SplashActivity launch() throws Exception {
        content();
        // A phone's identity, its shared storage and 64 GB free there
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9a0e1d3b4c7a");
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/storage/emulated/0"));
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 24, 1 << 24, 1 << 24);
        // The system runs the services that the app binds (the downloader's), once: the downloader keeps its connection
        for (Class<? extends Service> service : List.of(FileDownloadService.SharedMainProcessService.class,
                FileDownloadService.SeparateProcessService.class)) {
            Intent bind = new Intent(RuntimeEnvironment.getApplication(), service);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                    services.computeIfAbsent(service, s -> Robolectric.buildService(service, bind).create().get().onBind(bind)));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent).create();
        SplashActivity splash = (SplashActivity) controller.get();
        // Every glGetString call answers with this one renderer name, whether vendor, version or
        // extensions is asked for, whereas a real GL10 gives each its own string.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString") ? GPU : null);
        // onSurfaceCreated is called once, directly, with a null EGLConfig and before start(); on
        // a phone it is called on the GL thread with a real config once the surface exists.
        splash.onSurfaceCreated(gl, null);
        controller.start().postCreate(null).resume().visible();
        return splash;
    }

    /** Starts the launcher and goes on into the game activity, as a player who taps the first server. */
    public static NvEventQueueActivity startGame() throws Exception {
        return enterGame(follow(launch()));
    }

    private static NvEventQueueActivity enterGame(Activity main) throws Exception {
        tapFirstServer(main);
        return (NvEventQueueActivity) follow(main);
    }

    /** Waits for the activity to start the next one and creates it, as the system would. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = waitForStart(from);
        return Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    public static Intent waitForStart(Activity from) {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper, with the network threads' answers, until the condition holds (20 s at most). */
    public static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper task by task until the condition holds (30 s at most): an endless scroll never lets idleFor return. */
    public static void runTasksUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    public static void tapFirstServer(Activity main) {
        RecyclerView servers = main.findViewById(R.id.recycler_servers);
        runUntil(() -> servers.getChildCount() > 0);
        servers.getChildAt(0).performClick();
    }

    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + ": " + texts(activity));
    }
}
