/*
 * Checks that GassServiceProxy writes each call into a Binder transaction in the order the far
 * side reads it, with an in-process Binder playing that side. Remote logs the code and then each
 * value in read order into got. For every code but 2 it writes a no-exception header, a presence
 * int and, if set, the answer parcelable. The final assertion compares the whole log, so codes,
 * argument order and flags are checked together.
 */
package gass.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsGassTest {
    /** The remote service: records what it is sent and replies with its answer, if any. */
    private static class Remote extends Binder {
        final List<Object> got = new ArrayList<>();
        /**
         * Null makes the reply carry 0 and no parcel.
         */
        Parcelable answer;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.google.android.gms.gass.internal.IGassService");
            got.add(code);
            // Code 2 carries only a binder and is sent one-way, so the call flags are logged and
            // no reply is written.
            if (code == 2) {
                got.add(flags);
                got.add(data.readStrongBinder());
                return true;
            }
            // The first int is 1 in every logged call; only code 3 has a second int before the
            // string.
            got.add(data.readInt());
            if (code == 3) {
                got.add(data.readInt());
            }
            got.add(data.readString());
            reply.writeNoException();
            // 1 followed by the parcel marks an answer, and 0 alone marks none, which the proxy
            // returns as null.
            reply.writeInt(answer == null ? 0 : 1);
            if (answer != null) {
                answer.writeToParcel(reply, 0);
            }
            return true;
        }
    }

    @Test
    public void callsReachTheRemoteAndReturnItsAnswers() {
        Remote remote = new Remote();
        GassServiceProxy proxy = new GassServiceProxy(remote);
        Binder callback = new Binder();

        remote.answer = new GassResponse(new byte[] {4, 2});
        assertArrayEquals(new byte[] {4, 2}, proxy.fetchGassResponse(new GassRequest("a.b")).data);
        remote.answer = null;
        assertNull(proxy.fetchGassResponse(new GassRequest("c.d")));
        // The lambda supplies asBinder, and the remote must receive that same binder.
        proxy.registerCallback(() -> callback);
        remote.answer = new GassResult(7, "ok");
        GassResult result = proxy.fetchGassResult(new GassParams(9, "e.f"));

        assertEquals(7, result.status);
        assertEquals("ok", result.message);
        // Reading the log: code 1 with 1 and "a.b", code 1 with 1 and "c.d", code 2 one-way with
        // the callback, then code 3 with 1, 9 and "e.f".
        assertEquals(List.of(1, 1, "a.b", 1, 1, "c.d", 2, IBinder.FLAG_ONEWAY, callback,
                3, 1, 9, "e.f"), remote.got);
    }
}
