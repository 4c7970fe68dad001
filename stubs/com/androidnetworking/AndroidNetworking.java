// Stand-in for the android-networking library (not served by the registries here): only the
// members ApiClient calls. A request is a real form POST through OkHttp; the result or error is
// handed to the listener on the main thread.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    /**
     * Empty in this stub; the library sets up its shared request state here.
     */
    public static void initialize(Context context) {
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
