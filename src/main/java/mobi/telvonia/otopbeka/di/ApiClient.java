package mobi.telvonia.otopbeka.di;

import android.text.TextUtils;

import c.a.a.g;
import c.m;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * REST API client with basic authentication.
 */
public class ApiClient {


    public static final String BASE_URL = "http://api.backend.example/id/" + Integer.toString(44) + "/";


    private static OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

    private static m.a_2 apiRetrofitBuilder =
            new m.a_2()
                    .a(BASE_URL)
                    .a(c.b.a.a_2.a());

    private static m apiRetrofit = apiRetrofitBuilder.a();

    private static m.a_2 rxRetrofitBuilder =
            new m.a_2()
                    .a(BASE_URL)
                    .a(c.b.a.a_2.a())
                    .a(g.a());

    private static m rxRetrofit = rxRetrofitBuilder.a();

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, "YOUR_API_USER", "YOUR_API_PASSWORD");
    }

    public static <S> S createService(
            Class<S> serviceClass, String username, String password) {
        if (!TextUtils.isEmpty(username)
                && !TextUtils.isEmpty(password)) {
            String authToken = Credentials.basic(username, password);
            return createService(serviceClass, authToken);
        }
        return createService(serviceClass, null);
    }

    public static <S> S createService(Class<S> serviceClass, final String authToken) {
        if (!TextUtils.isEmpty(authToken)) {
            Interceptor interceptor = chain -> addAuthHeader(authToken, chain);

            if (!httpBuilder.interceptors().contains(interceptor)) {
                httpBuilder.addInterceptor(interceptor);

                apiRetrofitBuilder.a(httpBuilder.build());
                apiRetrofit = apiRetrofitBuilder.a();
            }
        }

        return apiRetrofit.a(serviceClass);
    }

    private static okhttp3.Response addAuthHeader(String authToken, Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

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
            Interceptor interceptor = chain -> addAuthHeaderRx(authToken, chain);

            if (!httpBuilder.interceptors().contains(interceptor)) {
                httpBuilder.addInterceptor(interceptor);

                rxRetrofitBuilder.a(httpBuilder.build());
                rxRetrofit = rxRetrofitBuilder.a();
            }
        }

        return rxRetrofit.a(serviceClass);
    }

    private static okhttp3.Response addAuthHeaderRx(String authToken, Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        Request.Builder builder = original.newBuilder()
                .header("Authorization", authToken);

        Request request = builder.build();
        return chain.proceed(request);
    }
}
