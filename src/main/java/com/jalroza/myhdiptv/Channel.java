/*
 * Holds one channel row; resolveStreamUrl fills the {user} and {pass} placeholders from
 * ActivationInfo and writes the result back into streamUrl, so later calls find none left.
 */
package com.jalroza.myhdiptv;

import android.util.Log;

public class Channel {
    public int id;
    public int categoryId;
    public int sortOrder;
    public String name;
    public String imageUrl;
    public String streamUrl;
    public int favorite;

    public String resolveStreamUrl() {

        Log.i("OldStream=", streamUrl);
        streamUrl = streamUrl.replace("{user}", ""+ ActivationInfo.getInstance().username);
        streamUrl = streamUrl.replace("{pass}", ""+ ActivationInfo.getInstance().password);

        return streamUrl;
    }
}
