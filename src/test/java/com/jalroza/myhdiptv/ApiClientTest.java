package com.jalroza.myhdiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void decryptIsItsOwnInverse() {
        ApiClient client = ApiClient.getInstance();
        String json = "{\"mode\":\"movies_cat\",\"parent\":0}";
        String encoded = client.decrypt(json, "6598412");
        assertNotEquals(json, encoded);
        assertEquals(json, client.decrypt(encoded, "6598412"));
        assertNull(client.decrypt(null, "1"));
    }

    @Test
    public void streamUrlGetsTheSavedCredentials() throws Exception {
        TestSupport.activate();
        Channel channel = new Channel();
        channel.streamUrl = "http://live.portal.test/live/{user}/{pass}/101.ts";
        assertEquals("http://live.portal.test/live/demo/secret/101.ts", channel.resolveStreamUrl());
    }
}
