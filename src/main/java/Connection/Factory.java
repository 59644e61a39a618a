package Connection;

import Model.APIService;
import Model.Variables;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the APIService on the current Variables.getDireccion(), so a changed address takes effect
 * on the next call. Every request carries the session's token, by which the backend knows the caller.
 */
public class Factory {

    public static APIService getIntance() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request().newBuilder()
                                .header("Authorization", "Bearer " + Variables.getToken())
                                .build());
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(Variables.getDireccion())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIService.class);
    }
}
