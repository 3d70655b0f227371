/*
 * Keeps two cached track lists, music and radio, each filled from its own ApiService endpoint. One
 * instance is created when the class loads and is shared through getInstance. Each getter returns
 * its list object at once and fills that same object when the response arrives, so a caller
 * holding the reference sees the tracks appear later without any notice.
 */
package app.data;

import java.util.ArrayList;

import app.audio.AudioTrack;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MusicRepository {

    static final MusicRepository INSTANCE = new MusicRepository();
    private final ArrayList<AudioTrack> music = new ArrayList<>();
    private final ArrayList<AudioTrack> radio = new ArrayList<>();

    public static MusicRepository getInstance() {
        return INSTANCE;
    }

    // Starts loading the list in the background when it is empty and returns the cached list at once
    public ArrayList<AudioTrack> getMusic() {
        // Only emptiness triggers a fetch, so a failed or empty response makes the next call send
        // another request. Two calls made while the list is empty each send one.
        if (music.size() < 1) {
            ApiClient.getInstance().getApi().getMusic().enqueue(new Callback<ArrayList<AudioTrack>>() {
                @Override
                public void onResponse(Call<ArrayList<AudioTrack>> call, Response<ArrayList<AudioTrack>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Clearing before adding keeps a single copy when several of those
                        // requests succeed.
                        music.clear();
                        music.addAll(response.body());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<AudioTrack>> call, Throwable t) {

                }
            });
        }
        return music;
    }

    // Starts loading the list in the background when it is empty and returns the cached list at once
    public ArrayList<AudioTrack> getRadio() {
        // Same pattern as getMusic, applied to the separate radio list; the two lists never share
        // entries.
        if (radio.size() < 1) {
            ApiClient.getInstance().getApi().getRadio().enqueue(new Callback<ArrayList<AudioTrack>>() {
                @Override
                public void onResponse(Call<ArrayList<AudioTrack>> call, Response<ArrayList<AudioTrack>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        radio.clear();
                        radio.addAll(response.body());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<AudioTrack>> call, Throwable t) {

                }
            });
        }
        return radio;
    }
}
