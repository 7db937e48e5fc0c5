/*
 * Stress-tests the shared ApiClient by firing ten GETs per round for 300 rounds. Each round waits
 * until every response has been counted, and the test then requires that none failed.
 */
package com.zendevio.song;

import static org.junit.Assert.assertEquals;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** Ten requests at once, as a screen sends its lists, over and over: none may be lost. */
    @Test
    public void requestsAtOnceAllSucceed() throws Exception {
        TestApp.server();
        // One-element arrays serve as counters that the anonymous handlers can change.
        int[] succeeded = {0};
        int[] failed = {0};
        for (int round = 1; round <= 300; round++) {
            for (int i = 0; i < 10; i++) {
                ApiClient.getInstance().get("http://api.songapp.example/res/videos?tid=1&page=1", null,
                        new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                succeeded[0]++;
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
                                failed[0]++;
                            }
                        });
            }
            // The counts are cumulative, so round r waits for 10 * r answers. Example: round 3
            // waits until successes plus failures reach 30.
            int sent = 10 * round;
            TestApp.await(() -> succeeded[0] + failed[0] == sent);
        }
        // A failure does not stop the loop, because the wait also counts failures; only this final
        // check fails the test.
        assertEquals(0, failed[0]);
    }
}
