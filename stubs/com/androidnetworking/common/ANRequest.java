// Stand-in for android-networking's request: a form POST sent through OkHttp (which follows the
// JVM's proxy settings), answered to an OkHttpResponseListener on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {

    private static final OkHttpClient client = new OkHttpClient();
    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    public void getAsOkHttpResponse(final OkHttpResponseListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ANError error = new ANError();
                        // This stub appends the exception's message to the detail, whereas the
                        // android-networking library gives a connection error the bare word
                        // connectionError as its detail.
                        error.setErrorDetail("connectionError: " + e.getMessage());
                        listener.onError(error);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body = response.body().string();
                final Response copy = response.newBuilder()
                        .body(okhttp3.ResponseBody.create(response.body().contentType(), body)).build();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (copy.isSuccessful()) {
                            listener.onResponse(copy);
                            return;
                        }
                        ANError error = new ANError();
                        error.setErrorDetail("responseFromServerError: " + copy.code());
                        error.setErrorBody(body);
                        listener.onError(error);
                    }
                });
            }
        });
    }

    public static class PostRequestBuilder {
        private final String url;
        private final FormBody.Builder form = new FormBody.Builder();
        private String userAgent;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            form.add(key, value);
            return this;
        }

        /**
         * The priority is ignored in this stub, whereas the library uses it to order the requests
         * waiting in its executor.
         */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public PostRequestBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public ANRequest build() {
            Request.Builder builder = new Request.Builder().url(url).post(form.build());
            if (userAgent != null) builder.header("User-Agent", userAgent);
            return new ANRequest(builder.build());
        }
    }
}
