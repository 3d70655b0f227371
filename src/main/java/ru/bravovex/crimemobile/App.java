/*
 * Application subclass that holds process-wide state. getInstance returns this object once
 * onCreate has run and null before that. Static lists, mode and texture constants, and
 * per-instance settings sit beside it. onCreate sets up FileDownloader and creates empty server
 * lists. Once per process it starts logcat writing into a file under the app's external files
 * directory. It then asks for Wi-Fi as the preferred network and ignores any failure.
 */
package ru.bravovex.crimemobile;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.File;
import java.util.ArrayList;

import anticheat.AnticheatReport;

import app.data.AcceptListRepository;
import app.data.AccessoryInfo;
import app.data.DeviceInfo;
import app.data.OnlineCount;
import app.data.ServerInfo;
import app.data.ServerSummary;
import app.data.VehicleInfo;

import androidx.multidex.MultiDexApplication;

import com.liulishuo.filedownloader.FileDownloader;

public class App extends MultiDexApplication {
    public static final Integer MODE_ONE = 1;
    public static final Integer MODE_TWO = 2;
    public static final Integer MODE_THREE = 3;
    public static final Integer MODE_FOUR = 4;
    public static final Integer MODE_FIVE = 5;
    public static final Integer PRIMARY_MODE = MODE_ONE;
    public static final Integer SECONDARY_MODE = MODE_TWO;
    public static final Integer TERTIARY_MODE = MODE_THREE;

    /**
     * Resolves through TERTIARY_MODE to MODE_THREE, so its value is 3.
     */
    public static final Integer CURRENT_MODE = TERTIARY_MODE;
    // Texture sets as GameFile.platform numbers them; 0 is the plain .dat set
    public static final int TEXTURE_DXT = 1, TEXTURE_PVR = 2, TEXTURE_ETC = 3, TEXTURE_ETC2 = 4;
    /**
     * Aliases of the texture numbers: Adreno 1, PowerVR 2, Mali 0 (the plain set), ETC 3; the
     * lowercase names below repeat the same four values.
     */
    public static final int GPU_ADRENO = TEXTURE_DXT, GPU_POWERVR = TEXTURE_PVR, GPU_MALI = 0, GPU_ETC = TEXTURE_ETC;
    public static final int dxtTexture = GPU_ADRENO, pvrTexture = GPU_POWERVR, maliTexture = GPU_MALI, etcTexture = GPU_ETC;
    // Download types (downloadType) as DownloadFragment.createTask numbers them
    public static final int updateScreen = 1, installScreen = 2, downloadScreen = 3, repairScreen = 5;
    /**
     * REINSTALL_CLIENT equals 1, while REINSTALL_CACHE and DEFAULT_FILE_TYPE both equal 5.
     */
    public static final int REINSTALL_CLIENT = updateScreen, REINSTALL_CACHE = repairScreen, DEFAULT_FILE_TYPE = repairScreen;
    /**
     * Static, so the logcat dump starts only for the first onCreate in the process.
     */
    private static boolean initialized = false;
    private static App instance;
    public static ArrayList<AccessoryInfo> accessories = new ArrayList<>();
    public static ArrayList<ServerSummary> serverSummaries = new ArrayList<>();
    public static ArrayList<VehicleInfo> vehicles = new ArrayList<>();
    // Reports the game's anticheat forwards to the engine when it starts; nothing fills it yet
    public static ArrayList<AnticheatReport> anticheatReports = new ArrayList<>();

    /** Told when the in-game server selector has loaded a new server list. */
    public interface ServerListListener {
        void onServerListUpdated();
    }

    public String provideUrl, token;
    public String language;
    public Integer clientVersionCode, gameFilesVersionCode;
    public String region;
    public String archivePath, archiveName, archiveFolder;
    /**
     * setCounter takes an Integer, and passing null throws NullPointerException on unboxing.
     */
    private int counter = 0;
    public ArrayList<ServerInfo> servers;
    public ArrayList<OnlineCount> serverGroups;
    public ServerListListener serverListListener;

    public boolean debugMode = false;
    /**
     * Null until set; holds one of the download type values above.
     */
    public Integer downloadType = null;

    public int playerCount;

    public String lastError = "";

    public ArrayList<DeviceInfo> blackList = new ArrayList<>();
    public AcceptListRepository acceptListRepository = new AcceptListRepository();

    public String gameName = "Криминальная Россия Mobile";

    public boolean checkingFiles = false;

    public static App getInstance() {
        return instance;
    }

    public int getCounter() {
        return counter;
    }

    public ArrayList<ServerInfo> getServers() {
        return servers;
    }

    public void setCounter(Integer value) {
        counter = value;
    }

    public String clientUrl;
    public String gameFilesUrl;
    public String updateUrl;
    public String graphicsUrl;

    /**
     * Fixed 100 slots, so any index from 100 up throws ArrayIndexOutOfBoundsException.
     */
    public int[] fileSizes = new int[100];

    @Override
    public void onCreate() {
        // Runs before super.onCreate and before instance is set.
        FileDownloader.setup(this);

        super.onCreate();
        instance = this;
        // Each onCreate starts with fresh, empty server lists.
        servers = new ArrayList<>();
        serverGroups = new ArrayList<>();

        // Dump logcat to a file once per process
        if (!initialized) {
            initialized = true;
            try {
                File logDir = new File(getExternalFilesDir(null), "SAMP");
                if (!logDir.exists())
                    logDir.mkdirs();

                File logcatFile = new File(logDir, "logcat.txt");
                // Deleting and recreating the file drops the previous run's log.
                if (logcatFile.exists()) logcatFile.delete();
                logcatFile.createNewFile();

                // The returned Process is neither kept nor waited on, so logcat keeps writing to
                // the file on its own.
                Runtime.getRuntime().exec("logcat -f " + logcatFile.getAbsolutePath());
            } catch (Exception e) {
                // Any failure here is only printed, so startup continues without the log file.
                e.printStackTrace();
            }
        }

        try {
            // Any exception from the lookup or the preference call is discarded so startup is not
            // interrupted.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.setNetworkPreference(ConnectivityManager.TYPE_WIFI);
        } catch (Exception e) {
        }
    }

}
