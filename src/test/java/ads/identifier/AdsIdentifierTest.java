/*
 * Checks that AdvertisingIdProxy carries each call through a Binder and turns the reply into its
 * result, with an in-process Binder subclass standing in as the far side. Remote answers by
 * transaction code and records every int sent with code 2. It replies with the opposite of that
 * int, so the test can tell the argument from the answer. Setting deny makes every transaction
 * write an exception instead, which the proxy must rethrow.
 */
package ads.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsIdentifierTest {
    /** The remote service: answers each code and records the flags it is sent. */
    private static class Remote extends Binder {
        /**
         * Ints sent with code 2, in call order.
         */
        final List<Integer> sent = new ArrayList<>();
        boolean deny;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Consumes and checks the token the proxy must write first; the reads below only line
            // up after it.
            data.enforceInterface(
                    "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            if (deny) {
                reply.writeException(new SecurityException("denied"));
                return true;
            }
            reply.writeNoException();
            if (code == 1) {
                reply.writeString("remote-id");
            } else if (code == 2) {
                sent.add(data.readInt());
                // Example: setLimitAdTracking(false) sends 0 and gets 1 back, which the proxy
                // reports as true.
                reply.writeInt(1 - sent.get(sent.size() - 1)); // answers the opposite
            } else if (code == 6) {
                reply.writeInt(1);
            }
            return true;
        }
    }

    @Test
    public void callsReachTheRemoteAndReturnItsAnswers() throws Exception {
        Remote remote = new Remote();
        AdvertisingIdProxy proxy = new AdvertisingIdProxy(remote);

        assertEquals("remote-id", proxy.getId());
        // Code 6 always replies 1, so limited is true.
        assertTrue(proxy.isAdTrackingLimited());
        assertTrue(proxy.setLimitAdTracking(false));
        assertFalse(proxy.setLimitAdTracking(true));
        // false then true reached the remote as 0 and 1, in call order.
        assertEquals(List.of(0, 1), remote.sent);
    }

    @Test
    public void remoteExceptionIsRethrown() {
        Remote remote = new Remote();
        // From here on every code gets an exception reply instead of an answer.
        remote.deny = true;

        assertThrows(SecurityException.class, () -> new AdvertisingIdProxy(remote).getId());
    }
}
