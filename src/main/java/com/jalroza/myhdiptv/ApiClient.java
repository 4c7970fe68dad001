/*
 * Sends device-tagged JSON requests to the configured API endpoint and hands back the parsed reply
 * through a callback. getInstance builds one shared client whose constructor captures the MAC,
 * serial number, config and activation key into static fields and initializes the networking
 * library, so it must run before either request method. requestArray and requestObject each add
 * the device fields to the caller's JSONObject, XOR the text with the config's numeric code and
 * POST it as the "json" form field. They then XOR the response body back with the same key and
 * parse it, and network and parsing failures alike reach the caller through onError.
 */
package com.jalroza.myhdiptv;

import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public class ApiClient {

    private static AppConfig config;
    private static ApiClient instance;
    private static String mac ,sn;
    private static String code;
    private static int ecnKey = 154685645;

    private ApiClient()
    {
        // Permits all operations on the thread that first calls getInstance, so StrictMode does
        // not flag blocking disk or network work on that thread.
        if (Build.VERSION.SDK_INT > 14) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        mac = MyApplication.getMacAddress();
        sn = MyApplication.getSerialNumber();
        config = new AppConfig();
        code = ActivationInfo.getInstance().key;
        AndroidNetworking.initialize(MyApplication.getAppContext());
    }

    public static ApiClient getInstance()
    {
        // Lazily creates the single instance on the first call; later calls return the same
        // object, so the device fields read in the constructor are not refreshed.
        return (instance != null)?instance:(instance = new ApiClient());
    }

    // XOR with the repeated key; the same call encrypts and decrypts
    public String decrypt(String json , String ekey)
    {
        try
        {
            // Null text or a null key returns null; an empty key makes i % 0 throw, and the catch
            // below turns that into null as well.
            if(json == null || ekey == null) return null;
            char[] keycharacters = ekey.toCharArray();
            char[] crycharacters= json.toCharArray();
            char[] characters = new char[crycharacters.length];

            for(int i=0;i<characters.length;i++)
            {
                // Each character is XORed with the key character at i modulo the key length; with
                // a 2-character key, positions 0, 1, 2 use key characters 0, 1, 0, and the output
                // keeps the input's length.
                characters[i]=(char)(crycharacters[i]^keycharacters[i%keycharacters.length]);
            }
            return new String(characters);
        }catch (Exception ex)
        {
            // Logs the ecnKey field and returns null for any failure inside the loop.
            Log.i("ecnkey: ",ecnKey+"");
            return null;
        }
    }

    public void requestArray(JSONObject data , final ArrayCallback callback)
    {
        try {
            // These four keys overwrite any same-named values the caller put in data, while "code"
            // is added only when absent, so a caller can send its own key.
            data.put("mac", mac);
            data.put("sn", sn);
            data.put("model", android.os.Build.MODEL);
            data.put("group",config.getVersionNumber());

            if(!data.has("code")) data.put("code",ActivationInfo.getInstance().key);
        }catch (JSONException ex)
        {
            // A JSON failure is only printed; the request is still sent with whatever fields were
            // added before it.
            ex.printStackTrace();
        }

        // The request text is XORed with getNumericCode(), and the reply is decoded with that same
        // key, so the server must use it too.
        AndroidNetworking.post(config.getApiUrl())
                .addBodyParameter("json",decrypt(data.toString(),config.getNumericCode()))
                .setPriority(Priority.HIGH)
                .setUserAgent(config.appFolderName+" "+android.os.Build.MODEL+" "+android.os.Build.VERSION.RELEASE)
                .build()
                .getAsOkHttpResponse(new OkHttpResponseListener() {
                    @Override
                    public void onError(ANError error) {
                        Log.e("ERROR: ",error.getErrorDetail());
                        callback.onError(error);
                    }

                    @Override
                    public void onResponse(Response response) {
                        try
                        {
                            // A null result from decrypt makes trim throw, which lands in the
                            // catch exactly like a parse error.
                            String json = response.body().string();
                            json = decrypt(json,config.getNumericCode()+"").trim();
                            JSONArray jsonArray = new JSONArray(json);
                            callback.onSuccess(jsonArray);
                        }catch (Exception ex)
                        {
                            ex.printStackTrace();
                            // Wraps any decoding or parsing exception in a new ANError carrying
                            // the exception message as both detail and body, so callers handle it
                            // like a network error.
                            ANError error = new ANError();
                            error.setErrorDetail(ex.getMessage());
                            error.setErrorBody(ex.getMessage());
                            callback.onError(error);
                        }
                    }
                });
    }

    /**
     * Receives the parsed array from requestArray, or an ANError for both network and decoding
     * failures.
     */
    public interface ArrayCallback
    {
        void onSuccess(JSONArray result);

        void onError(ANError error);
    }

    public interface ObjectCallback
    {
        void onSuccess(JSONObject result);

        void onError(ANError error);
    }

    /**
     * Follows the same steps as requestArray but also logs the outgoing fields and parses the
     * decoded reply as a JSONObject, so a reply that is an array ends in onError.
     */
    public void requestObject(JSONObject data , final ObjectCallback callback)
    {
        try {
            data.put("mac", mac);
            data.put("sn", sn);
            data.put("model", android.os.Build.MODEL);

            data.put("group",config.getVersionNumber());

            if(!data.has("code")) data.put("code",ActivationInfo.getInstance().key);
            Log.i("DATA LOAD",data.toString());
        }catch (JSONException ex)
        {
            ex.printStackTrace();
        }

        AndroidNetworking.post(config.getApiUrl())
                .addBodyParameter("json", decrypt(data.toString(), config.getNumericCode()))
                .setPriority(Priority.HIGH)
                .setUserAgent(config.appFolderName + " " + android.os.Build.MODEL + " " + android.os.Build.VERSION.RELEASE)
                .build()
                .getAsOkHttpResponse(new OkHttpResponseListener() {
                    @Override
                    public void onError(ANError error) {
                        Log.e("ERROR: ", error.getErrorDetail());
                        callback.onError(error);
                    }

                    @Override
                    public void onResponse(Response response) {
                        try {
                            String json = response.body().string();

                            json = decrypt(json,config.getNumericCode()+"").trim();
                            JSONObject jsonObject = new JSONObject(json);
                            callback.onSuccess(jsonObject);
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                            ANError error = new ANError();
                            error.setErrorDetail(ex.getMessage());
                            error.setErrorBody(ex.getMessage());
                            callback.onError(error);
                        }
                    }
                });
    }
}
