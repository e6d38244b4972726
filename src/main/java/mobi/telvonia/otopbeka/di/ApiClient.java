/*
 * Builds Retrofit service proxies against one base URL in two families: plain Call services and
 * RxJava-adapted ones. Each family keeps its own Retrofit, builder and current Authorization
 * value, but both share one static OkHttpClient builder. A non-empty token that differs from the
 * stored one swaps that family's header interceptor and rebuilds the HTTP client and Retrofit.
 * Later calls with the same token reuse them. A username and password pair is first turned into a
 * Basic credential.
 */
package mobi.telvonia.otopbeka.di;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * REST API client with basic authentication.
 */
public class ApiClient {


    /**
     * Read from the api.base.url system property when set. Retrofit's baseUrl rejects a value
     * whose path does not end with a slash.
     */
    public static final String BASE_URL = System.getProperty("api.base.url", "https://api.backend.example/id/" + Integer.toString(44) + "/");


    private static OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

    private static Retrofit.Builder apiRetrofitBuilder =
            new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    // callbacks on the main thread, as Retrofit does on Android (not on a plain JVM)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create());

    /**
     * Built without a client, so until a token is supplied Retrofit uses a default OkHttpClient
     * with no Authorization interceptor.
     */
    private static Retrofit apiRetrofit = apiRetrofitBuilder.build();

    private static Retrofit.Builder rxRetrofitBuilder =
            new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create());

    private static Retrofit rxRetrofit = rxRetrofitBuilder.build();

    private static String apiAuthToken;
    private static Interceptor apiAuthInterceptor;
    private static String rxAuthToken;
    private static Interceptor rxAuthInterceptor;

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, "YOUR_API_USER", "YOUR_API_PASSWORD");
    }

    public static <S> S createService(
            Class<S> serviceClass, String username, String password) {
        // Both values must be non-empty. Otherwise the token overload gets null and returns the
        // current Retrofit unchanged, which keeps any header set earlier.
        if (!TextUtils.isEmpty(username)
                && !TextUtils.isEmpty(password)) {
            String authToken = Credentials.basic(username, password);
            return createService(serviceClass, authToken);
        }
        return createService(serviceClass, null);
    }

    public static <S> S createService(Class<S> serviceClass, final String authToken) {
        if (!TextUtils.isEmpty(authToken)) {
            if (!authToken.equals(apiAuthToken)) {
                // Removing the previous interceptor first keeps one header interceptor per family
                // in the shared builder. On the first call the field is null and nothing is
                // removed.
                httpBuilder.interceptors().remove(apiAuthInterceptor);
                apiAuthToken = authToken;
                apiAuthInterceptor = chain -> addAuthHeader(authToken, chain);
                httpBuilder.addInterceptor(apiAuthInterceptor);

                // client() changes the builder in place, so every later build of this family uses
                // the new client.
                apiRetrofitBuilder.client(httpBuilder.build());
                apiRetrofit = apiRetrofitBuilder.build();
            }
        }

        return apiRetrofit.create(serviceClass);
    }

    private static okhttp3.Response addAuthHeader(String authToken, Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        // header() replaces any existing Authorization value instead of adding a second one.
        Request.Builder builder = original.newBuilder()
                .header("Authorization", authToken);

        Request request = builder.build();
        return chain.proceed(request);
    }

    public static <S> S createRxService(Class<S> serviceClass) {
        return createRxService(serviceClass, "YOUR_API_USER", "YOUR_API_PASSWORD");
    }

    public static <S> S createRxService(
            Class<S> serviceClass, String username, String password) {
        if (!TextUtils.isEmpty(username)
                && !TextUtils.isEmpty(password)) {
            String authToken = Credentials.basic(username, password);
            return createRxService(serviceClass, authToken);
        }
        return createRxService(serviceClass, null);
    }

    public static <S> S createRxService(Class<S> serviceClass, final String authToken) {
        if (!TextUtils.isEmpty(authToken)) {
            if (!authToken.equals(rxAuthToken)) {
                // Because the builder is shared, an Rx client built after an API token is set also
                // carries the API interceptor. The Rx one was added later, so it runs later and
                // its header value wins.
                httpBuilder.interceptors().remove(rxAuthInterceptor);
                rxAuthToken = authToken;
                rxAuthInterceptor = chain -> addAuthHeaderRx(authToken, chain);
                httpBuilder.addInterceptor(rxAuthInterceptor);

                rxRetrofitBuilder.client(httpBuilder.build());
                rxRetrofit = rxRetrofitBuilder.build();
            }
        }

        return rxRetrofit.create(serviceClass);
    }

    private static okhttp3.Response addAuthHeaderRx(String authToken, Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        Request.Builder builder = original.newBuilder()
                .header("Authorization", authToken);

        Request request = builder.build();
        return chain.proceed(request);
    }
}
