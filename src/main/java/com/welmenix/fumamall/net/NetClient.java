package com.welmenix.fumamall.net;

import com.welmenix.fumamall.App;
import com.welmenix.fumamall.utils.AppConfig;
import com.welmenix.fumamall.utils.UserSP;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the shop's API (base URL AppConfig.apiUrl()). Every request carries the
 * user's token and the platform in its headers. getInstance() builds the client again when
 * AppConfig.SERVER_ROOT has changed since the last build.
 */
public class NetClient {
    private static NetClient sInstance;

    public Api service;
    private final String mServerRoot;

    private NetClient(String serverRoot) {
        mServerRoot = serverRoot;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The token is read per request: it changes on login and logout.
                        Request request = chain.request().newBuilder()
                                .header("token", UserSP.getToken(App.getAppContext()))
                                .header("platform", "0")
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.apiUrl())
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(Api.class);
    }

    public static synchronized NetClient getInstance() {
        String root = AppConfig.SERVER_ROOT;
        if (sInstance == null || !sInstance.mServerRoot.equals(root)) {
            sInstance = new NetClient(root);
        }
        return sInstance;
    }

    public Api getService() {
        return service;
    }
}
