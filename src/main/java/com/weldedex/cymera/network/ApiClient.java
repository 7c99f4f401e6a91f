/*
 * Builds the Retrofit service once and shares it, routing every request through an OkHttp
 * interceptor that appends HttpManager.putParams to the query. Calls made with ResponseCallback
 * reach onSuccess only with a 2xx answer that has a body; everything else, from an error status to
 * a network failure, ends in onFailure(Throwable), so subclasses override just those two methods.
 */
package com.weldedex.cymera.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.weldedex.camera.CyameraApp;
import com.weldedex.camera.R;
import com.weldedex.camera.common.HttpManager;
import com.weldedex.camera.common.Logger;
import com.weldedex.cymera.model.BaseResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the app's server (base URL R.string.server_base_url, Gson answers). Every
 * request carries the shared stat parameters of HttpManager.putParams.
 */
public final class ApiClient {
    private static final String TAG = "ApiClient";
    /**
     * Shared by the converter and readError, so error bodies are parsed with the same settings as
     * answers.
     */
    private static final Gson gson = new Gson();
    private static ApiService service;

    private ApiClient() {
    }

    /**
     * Synchronized lazy creation: the first caller builds the client and the service and later
     * callers get the same one; the base URL is read from resources only at that point.
     */
    public static synchronized ApiService getService() {
        if (service == null) {
            // Each outgoing request is rebuilt by withParams before being sent, so no call site
            // adds the stat parameters itself.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(withParams(CyameraApp.getAppContext(), chain.request())))
                    .build();
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(CyameraApp.getAppContext().getString(R.string.server_base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    // Answers are handed to the callbacks on the main thread.
                    .callbackExecutor(mainHandler::post)
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    // Adds HttpManager.putParams to the request's query.
    private static Request withParams(Context context, Request request) {
        Map<String, Object> params = new HashMap<>();
        // putParams is given the request's URL and fills the map, which starts empty on every
        // request.
        HttpManager.putParams(context, params, request.url());
        HttpUrl.Builder url = request.url().newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Values go in as already encoded, so putParams' values are used as written;
            // String.valueOf turns a null value into "null", and a key already in the query is
            // added a second time rather than replaced.
            url.addEncodedQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        // Only the URL changes; method, headers and body are carried over from the original
        // request.
        return request.newBuilder().url(url.build()).build();
    }

    /**
     * Turns an answer into onSuccess, an error answer into onFailure with a
     * CymeraServerException holding its body, and a failed request into onFailure.
     */
    public static class ResponseCallback<T> implements Callback<T> {

        @Override
        public final void onResponse(Call<T> call, Response<T> response) {
            // A 2xx status alone is not enough: an answer with an empty body, such as a 204, also
            // goes to onFailure.
            if (response.isSuccessful() && response.body() != null) {
                onSuccess(response.body());
            } else {
                // Example: a 401 whose body is {"code":"LOGIN_REQUIRED","message":"..."} becomes a
                // CymeraServerException holding that code, which SnsErrorHandler can act on.
                onFailure(new CymeraServerException(readError(response)));
            }
        }

        @Override
        public final void onFailure(Call<T> call, Throwable t) {
            // Retrofit's network or conversion failure goes to the one-argument overload, so
            // subclasses see server and transport errors in one place.
            onFailure(t);
        }

        /**
         * Empty by default; a subclass overrides it to use the answer, which arrives on the main
         * thread.
         */
        public void onSuccess(T result) {
        }

        /**
         * The default only logs; an override replaces the log.
         */
        public void onFailure(Throwable e) {
            Logger.e(TAG, String.valueOf(e));
        }

        /**
         * Always returns a non-null BaseResponse, so CymeraServerException can build its message.
         */
        private static BaseResponse readError(Response<?> response) {
            BaseResponse error = null;
            ResponseBody body = response.errorBody();
            if (body != null) {
                try {
                    // Malformed JSON throws a RuntimeException and an empty body parses to null;
                    // both fall back to the status below.
                    error = gson.fromJson(body.string(), BaseResponse.class);
                } catch (IOException | RuntimeException e) {
                    Logger.e(TAG, String.valueOf(e));
                }
            }
            // Fallback from the HTTP status, e.g. code "500" with the status line's message; this
            // is also the path for a 2xx answer with no body, whose errorBody is null.
            if (error == null) {
                error = new BaseResponse();
                error.code = String.valueOf(response.code());
                error.message = response.message();
            }
            return error;
        }
    }
}
