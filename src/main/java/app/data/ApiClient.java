package app.data;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static ApiClient instance;
    private final Retrofit retrofit;

    private ApiClient() {
        // Retrofit requires the base URL to end in a slash. The setting content.url points it elsewhere.
        retrofit = new Retrofit.Builder().baseUrl(System.getProperty("content.url", "https://content.example/")).addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * Built on first call and reused after that.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }

        return instance;
    }

    public ApiService getApi() {
        // Returns a new service proxy on each call; the Retrofit instance is shared.
        return retrofit.create(ApiService.class);
    }
}
