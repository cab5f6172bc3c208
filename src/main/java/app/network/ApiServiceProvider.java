package app.network;

import app.api.ApiService;

import com.google.gson.Gson;

import config.AppConfig;

import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Lazily creates and holds the Retrofit API service.
 */
public final class ApiServiceProvider {
    /**
     * Created lazily on first getInstance call and reused afterwards.
     */
    public static ApiServiceProvider instance;

    public ApiService service;

    /**
     * Gets the instance of apiservice provider.
     *
     * @return apiservice provider object
     */
    public static ApiServiceProvider getInstance() {
        if (instance == null) {
            synchronized (ApiServiceProvider.class) {
                if (instance == null) {
                    instance = new ApiServiceProvider();
                }
            }
        }

        return instance;
    }

    /**
     * Gets api service instance.
     *
     * @return Interface that contains the api methods
     */
    public ApiService getService() {
        // Built once under the class lock, and later calls return the same service.
        if (service == null) {
            synchronized (ApiServiceProvider.class) {
                if (service == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // The server's address is a setting; its default is this machine.
                    builder.baseUrl(AppConfig.getInstance().prefs.getString("API_BASE_URL", "http://127.0.0.1:8090/"));

                    Gson gson = new Gson();

                    JsonConverterFactory cf = new JsonConverterFactory(gson);

                    // This factory accepts every type, so it converts all bodies for ApiService.
                    builder.addConverterFactory(cf);

                    builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());

                    // Uses the client without the default tenant, so requests carry the stored
                    // tenant as is.
                    OkHttpClient client = HttpClients.getClient();

                    // Fails fast with "client == null" instead of building a service without a
                    // client.
                    Objects.requireNonNull(client, "client == null");

                    builder.client(client);

                    service = builder.build().create(ApiService.class);
                }

            }

        }

        return service;

    }
}
