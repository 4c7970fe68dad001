package com.jalroza.myhdiptv;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Process-wide state: the app context, the local database and the choices shared between screens.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    public static DatabaseHelper database;
    public static int selectedCategoryId;
    public static int playerType;
    public static boolean osdDialogShowing;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        database = new DatabaseHelper(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    /**
     * The hardware address of the first network interface that has one, as XX:XX:XX:XX:XX:XX.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) continue;
                StringBuilder address = new StringBuilder();
                for (byte b : mac) address.append(String.format("%02X:", b));
                return address.substring(0, address.length() - 1);
            }
        } catch (Exception ex) {
        }
        return "";
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }
}
