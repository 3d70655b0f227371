/*
 * Declares the Retrofit GET endpoints read from the base URL set in ApiClient. Each call returns a
 * Call whose JSON body Gson turns into the declared model or list. The path strings must match the
 * server files exactly, spelling included.
 */
package app.data;

import java.util.ArrayList;

import app.audio.AudioTrack;
import app.tuning.ImageConfig;
import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {
    /**
     * These paths have no leading slash, so Retrofit resolves each one under the base URL's path
     * rather than at the host root.
     */
    @GET("monitoring/online.json")
    Call<ArrayList<OnlineCount>> getOnline();

    @GET("servers.json")
    Call<ArrayList<ServerInfo>> getServers();

    @GET("game_files.json")
    Call<GameFilesInfo> getGameFiles();

    @GET("black_list.json")
    Call<ArrayList<DeviceInfo>> getBlackList();

    @GET("api.json")
    Call<ServerUrls> getApi();

    /**
     * Shares the ServerUrls model with getApi, so both bodies must parse into the same fields.
     */
    @GET("monitoring/monitor_news.php")
    Call<ServerUrls> getMonitorNews();

    @GET("skins.json")
    Call<ArrayList<ServerSummary>> getSkins();

    @GET("music.json")
    Call<ArrayList<AudioTrack>> getMusic();

    @GET("radio.json")
    Call<ArrayList<AudioTrack>> getRadio();

    @GET("vehicles.json")
    Call<ArrayList<VehicleInfo>> getVehicles();

    @GET("acessories.json")
    Call<ArrayList<AccessoryInfo>> getAccessories();

    @GET("v_tune_vinyls.json")
    Call<ArrayList<ImageConfig>> getVTuneVinyls();

    @GET("v_tune_donate_neon.json")
    Call<ArrayList<ImageConfig>> getVTuneDonateNeon();

    @GET("accept_list.json")
    Call<ArrayList<AcceptEntry>> getAcceptList();
}
