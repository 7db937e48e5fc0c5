/*
 * Checks three things about RequestTask: it runs the requester off the main thread, it reports a
 * failing request to its callback together with the session's ShareRequest, and it leaves a log
 * entry under the tag StatReporter.
 */
package com.umeng.socialize.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.umeng.socialize.callback.ResponseCallback;
import com.umeng.socialize.model.PlatformAuthPair;
import com.umeng.socialize.model.ShareDomain;
import com.umeng.socialize.model.ShareRequest;
import com.umeng.socialize.model.SocializeMedia;
import com.umeng.socialize.model.SocializeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    @Test
    public void requestRunsInBackgroundAndReportsFailure() throws Exception {
        final Thread[] ran = new Thread[1];
        // This requester subclass only records which thread runs it and then defers to the real
        // request.
        SocializeRequester requester = new SocializeRequester() {
            @Override
            public SocializeResponse request(Context context, PlatformAuthPair auth, String[] params) {
                ran[0] = Thread.currentThread();
                return super.request(context, auth, params);
            }
        };
        SocializeClient session = new SocializeClient();
        session.shareRequest = new ShareRequest("key", new ShareDomain("domain"));
        // One-slot arrays give the anonymous classes writable storage: the status goes in got[0]
        // and the request in got[1].
        final Object[] got = new Object[2];
        ResponseCallback callback = new ResponseCallback() {
            public void onStart() {
            }

            public void onComplete(SocializeResponse data, int status, ShareRequest request) {
                got[0] = status;
                got[1] = request;
            }
        };
        new RequestTask(session, callback, requester, RuntimeEnvironment.getApplication(),
                new PlatformAuthPair("QZONE", "token"), new String[0], SocializeMedia.QZONE).execute();
        // Polls up to 200 times, 10 ms apart (about 2 seconds), and idles the main looper on each
        // pass so work queued there runs. The loop stops as soon as a status arrives.
        for (int i = 0; i < 200 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(Looper.getMainLooper().getThread(), ran[0]);
        // The failing request yields 503 here, and the exact ShareRequest object of the session
        // comes back.
        assertEquals(503, got[0]);
        assertSame(session.shareRequest, got[1]);
        assertFalse(ShadowLog.getLogsForTag("StatReporter").isEmpty());
    }
}
