package app.network;

import app.api.ApiService;
import app.api.SecondaryApiService;

import app.coroutine.b0;

import java.util.Objects;

import la.u_2;

import o5.h_2;

/**
 * Lazily creates and holds the Retrofit API service.
 */
public final class ApiServiceProvider {
    /**
     * Created lazily on first getInstance call and reused afterwards.
     */
    public static ApiServiceProvider instance;

    public ApiService service;
    public SecondaryApiService secondaryService;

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
                    b0.b_2 builder = new b0.b_2();
                    builder.a();

                    h_2 gson = new h_2();

                    JsonConverterFactory cf = new JsonConverterFactory(gson);

                    // This factory accepts every type, so it converts all bodies for ApiService.
                    builder.d.add(cf);

                    builder.e.add(new db.h_2());

                    // Uses the client without the default tenant, so requests carry the stored
                    // tenant as is.
                    u_2 client = HttpClients.getClient();

                    // Fails fast with "client == null" instead of building a service without a
                    // client.
                    Objects.requireNonNull(client, "client == null");

                    builder.b = client;

                    service = builder.b().b(ApiService.class);
                }

            }

        }

        return service;

    }
}
