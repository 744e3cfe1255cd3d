/*
 * Robolectric unit tests for the app's advertising, sign-in, utility, screen-receiver and
 * notification-channel code. They set public fields on objects directly and assert on what comes
 * back, without going through any UI. Several tests put plain strings or lists into fields, so the
 * assertions can see exactly which inputs were forwarded, and in what order, into the values the
 * code under test assembles. Each test builds its own fixtures; the only shared state is the
 * application context.
 */
package app;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads.AdConnection;
import app.game.GameService;
import app.signin.AccountInfoParcel;
import app.signin.AccountResolveRequest;
import app.signin.SignInRequest;
import app.talkie.NotificationChannelHelper;
import app.talkie.ScreenReceiver;
import app.util.Utils;
import adconfig.AdDefaults;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.*;
import com.google.android.gms.internal.ads.*;
import connection.ConnectionRequest;

import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkInternalsTest {
    /**
     * The application context appears inside the expected lists, so the constructors under test
     * must pass this same object through.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void adConstructorsWireProvidersAndBuildRequest() {
        // Each field gets a distinct marker, either a string or a lambda returning a string, so
        // the lists read back below reveal which field fed which slot.
        k00 g = new k00();
        g.i0 = () -> "i0";
        g.j0 = "j0";
        g.h = () -> "h";
        g.z = hm1.a("z");
        g.e = new c00();
        g.E = "E";
        // Each wired field is read back through a cast and get(), which yields the list of inputs
        // it was built from; i0 and h show up by their returned strings, so the constructor calls
        // them.
        GameService s = new GameService(g, app, "id");
        List<Object> pool = Arrays.asList(app, "i0", "j0");
        assertEquals(pool, ((om1) s.soundPool).get());
        List<?> map = (List<?>) ((om1) s.soundIdMap).get();
        assertEquals(Arrays.asList("i0"), map);
        List<?> bean = (List<?>) ((om1) s.gameBean).get();
        // The expected order is the context, h's value, z, the pool and map lists themselves, the
        // default hook from AdDefaults, then e; swapping arguments inside GameService breaks this
        // equality.
        assertEquals(Arrays.asList(app, "h", "z", pool, map, AdDefaults.defaultHook, g.e), bean);
        List<?> vib = (List<?>) ((om1) s.vibrator).get();
        // vib takes z, the context, the id given to the constructor, then bean and map, then e and
        // E.
        assertEquals(Arrays.asList("z", app, "id", bean, map, g.e, "E"), vib);
        assertSame(bean, vib.get(3)); // cached providers hand out one value
        assertSame(map, vib.get(4));

        // A GameService built with no arguments must still produce a request, both with executor
        // and context unset and after they are filled in.
        GameService plain = new GameService();
        assertNotNull(plain.buildRequest());
        plain.executor = Uri.parse("https://ad.example/v"); // playback config from its list and map
        plain.context = "req";
        assertNotNull(plain.buildRequest());
    }

    @Test
    public void createThenCollectStatsAndBuildInfo() throws Exception {
        sz0 set = new sz0();
        set.a = "ver-7";
        set.b = true;
        set.c = "gms-9";
        // A single-thread pool, so completed tasks are counted in one place once it drains.
        ThreadPoolExecutor ex = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        GameService inner = GameService.create(app, ex, new rz0(), set);
        // Shutdown lets queued tasks finish, and waiting for termination makes the completed-task
        // count final before it is read.
        ex.shutdown();
        assertTrue(ex.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(2, ex.getCompletedTaskCount()); // b set: both loads ran on the executor
        // gameBean of the created service holds a task, which must have succeeded once the
        // executor has drained.
        assertTrue(((com.google.android.gms.tasks.Task<?>) inner.gameBean).isSuccessful());

        x9 up = new x9();
        up.a = "up-1";
        r9 net = new r9();
        net.b = new NetworkCapabilities.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN).build();
        ga video = new ga();
        video.a = 10;
        video.b = 35;
        video.c = 77;
        video.d = true;
        u_2 t = new u_2();
        Object[] tv = {"b", "c", "d", "e", "f", "g", "h", "i"};
        t.b = tv[0]; t.c = tv[1]; t.d = tv[2]; t.e = tv[3]; t.f = tv[4]; t.g = tv[5]; t.h = tv[6]; t.i = tv[7];
        // The service built by create is passed in as the second argument; the remaining arguments
        // are the sources that collectStats and buildInfo read, and the last one is null.
        GameService s = new GameService(set, inner, new ea(), up, net, video, t, null);

        HashMap<?, ?> st = s.collectStats();
        assertEquals("ver-7", st.get("v"));
        assertEquals("gms-9", st.get("gms"));
        assertEquals(true, st.get("gai"));
        assertEquals("up-1", st.get("up"));
        assertEquals(2L, st.get("nt")); // VPN wins over Wi-Fi
        // The expected 25 equals video.b minus video.a (35 - 10), and vf is expected to copy
        // video.c (77).
        assertEquals(25L, st.get("vs"));
        assertEquals(77L, st.get("vf"));
        // dst is expected as an Integer while nt, vs and vf are expected as Longs; assertEquals on
        // boxed values fails on an Integer/Long mismatch, so the literal types matter.
        assertEquals(-1, st.get("dst"));
        String[] tk = {"tcq", "tpq", "tcv", "tpv", "tchv", "tphv", "tcc", "tpc"};
        // The keys pair with t's fields b through i in order, from tcq with "b" to tpc with "i".
        for (int i = 0; i < tk.length; i++) assertEquals(tk[i], tv[i], st.get(tk[i]));
        // The t entry holds a Throwable rather than any of the fixture values.
        assertTrue(st.get("t") instanceof Throwable);

        // With Wi-Fi plus cellular and no VPN the network type is expected to drop to 1.
        net.b = new NetworkCapabilities.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();
        // Clearing video.d is expected to turn vs into -1.
        video.d = false;
        st = s.collectStats();
        assertEquals(1L, st.get("nt"));
        assertEquals(-1L, st.get("vs"));
        assertEquals(-1L, st.get("vf")); // reported once

        // buildInfo shares the version, up and t-marker entries with collectStats but leaves out
        // the network type.
        HashMap<?, ?> info = s.buildInfo();
        assertEquals("ver-7", info.get("v"));
        assertEquals("up-1", info.get("up"));
        assertEquals("i", info.get("tpc"));
        assertFalse(info.containsKey("nt"));
    }

    @Test
    public void adConnectionChangesAndConnectOnce() {
        AdConnection c = new AdConnection(3);
        // client of the int constructor is a long array, and the code below writes into it
        // directly to fake changes.
        long[] v = (long[]) c.client;
        assertNull(c.collectChanges()); // not armed
        v[0] = 4; v[2] = 9;
        c.connected = true;
        // After arming, entries 0 and 2, which rose from 0 to 4 and 9, are expected as 1, and the
        // untouched entry 1 as 0.
        assertArrayEquals(new int[] {1, 0, 1}, c.collectChanges());
        assertNull(c.collectChanges()); // one snapshot per arming
        v[0] = 0;
        c.connected = true;
        // Re-arming sets connected and clears connecting before the second snapshot.
        c.connecting = false;
        // Entry 0 dropped from 4 to 0 and is expected as 2; entry 2 stayed at 9 and is expected as
        // 0.
        assertArrayEquals(new int[] {2, 0, 0}, c.collectChanges());

        int[] asked = {0};
        // The supplier counts how often the connection asks for its bytes; two onConnected calls
        // must ask only once and leave connecting set.
        AdConnection conn = new AdConnection(app, Looper.getMainLooper(), () -> {
            asked[0]++;
            return new byte[] {1, 2};
        });
        conn.onConnected(null);
        conn.onConnected(null);
        assertEquals(1, asked[0]);
        assertTrue(conn.connecting);
    }

    @Test
    public void signInDispatchReadsParcelsAndReplies() throws Exception {
        Message[] posted = {null};
        z cb = new z();
        // The handler records each message instead of queueing it, so the last one posted can be
        // inspected after the loop.
        cb.b = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message m, long at) {
                posted[0] = m;
                return true;
            }
        };
        // Each case is a transaction code followed by the creators of the parcelables its payload
        // carries; codes 5 and 1234 carry nothing and must be rejected.
        Object[][] cases = {
            {3, ConnectionRequest.CREATOR, AccountResolveRequest.CREATOR}, {4, Status.CREATOR},
            {6, Status.CREATOR}, {7, Status.CREATOR, GoogleSignInAccount.CREATOR},
            {8, SignInRequest.CREATOR}, {9, AccountInfoParcel.CREATOR}, {5}, {1234}};
        for (Object[] k : cases) {
            int code = (Integer) k[0];
            Parcel in = Parcel.obtain(), out = Parcel.obtain();
            // The payload begins with the interface token, as a binder transaction to that
            // interface carries.
            in.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
            for (int i = 1; i < k.length; i++) {
                // writeTypedObject writes a non-null marker before each object, matching the typed
                // reads on the other side.
                in.writeTypedObject((Parcelable) ((Parcelable.Creator<?>) k[i]).createFromParcel(null), 0);
            }
            in.setDataPosition(0);
            boolean handled = cb.dispatchTransaction(code, in, out, 0);
            assertEquals("code " + code, k.length > 1, handled);
            if (handled) {
                // A handled code must consume the whole payload and write a reply; readException
                // throws if the reply carries an exception instead of the no-exception header.
                assertEquals("code " + code, 0, in.dataAvail());
                assertTrue(out.dataSize() > 0);
                out.setDataPosition(0);
                out.readException();
            } else {
                // An unhandled code must leave the reply parcel empty.
                assertEquals(0, out.dataSize());
            }
            in.recycle();
            out.recycle();
        }
        // The message left in posted at the end carries, in its callback's c field, the
        // SignInRequest read for code 8.
        assertTrue(((d0_2) posted[0].getCallback()).c instanceof SignInRequest);
    }

    @Test
    public void utilsHelpers() throws Exception {
        // The four values are appended in order, with ints written as decimals.
        assertEquals("w3x4", Utils.concatMixedFields("w", 3, "x", 4));
        assertEquals("ab", Utils.joinTwo("a", "b"));
        // In both three-way joins a null part is written as the text null, whatever its position.
        assertEquals("anullc", Utils.joinThreeBuilder("a", null, "c"));
        assertEquals("nullbc", Utils.joinThreeDirect(null, "b", "c"));
        // singletonMap accepts a null key and returns a map that can still grow.
        Map<Object, Object> m = Utils.singletonMap(null, "v");
        m.put("k2", "w");
        assertEquals("v", m.get(null));
        assertEquals(2, m.size());
        // Indexes 1 and 28 name properties, and 29 throws NullPointerException, so 28 is the
        // highest index expected to work.
        assertEquals("java.version", Utils.javaPropertyKey(1));
        assertEquals("user.dir", Utils.javaPropertyKey(28));
        assertThrows(NullPointerException.class, () -> Utils.javaPropertyKey(29));
        assertEquals(2, Utils.mapLevelToIndex(3));
        assertEquals(-1, Utils.mapLevelToIndex(6));
        assertEquals("LINEAR", Utils.backoffPolicyName(2));
        // For 0 the name is the text null, not a null reference.
        assertEquals("null", Utils.backoffPolicyName(0));
        // The exception returned has a null message even though a message was passed in.
        assertNull(Utils.logRemoteError("boom", new IllegalStateException()).getMessage());
        Binder b = new Binder();
        Parcel p = Parcel.obtain();
        p.writeStrongBinder(b);
        p.setDataPosition(0);
        // The binder written into the parcel reads back as the same local Binder object.
        assertSame(b, Utils.readBinderInterface(p).asBinder());
    }

    @Test
    public void screenReceiverDismissesAndUnregistersOnce() {
        int[] calls = {0, 0};
        k_2 helper = new k_2();
        // Running helper.b adds to calls[0]; calls[1] counts unregister calls on the wrapped
        // target.
        helper.b = new d0_2(0, null, (l_2) () -> calls[0]++);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(act);
        dialog.show();
        helper.a_3 = dialog;
        ScreenReceiver r = new ScreenReceiver(helper);
        // target is replaced by a wrapper that only counts unregisterReceiver, so the receiver's
        // own unregistering can be observed.
        r.target = new ContextWrapper(app) {
            @Override
            public void unregisterReceiver(BroadcastReceiver receiver) {
                calls[1]++;
            }
        };
        // An intent for any other package leaves the dialog up and touches neither counter.
        r.onReceive(app, new Intent("x", Uri.parse("package:com.example.other")));
        assertTrue(dialog.isShowing());
        assertArrayEquals(new int[] {0, 0}, calls);
        Intent gms = new Intent("x", Uri.parse("package:com.google.android.gms"));
        // The package named by this intent dismisses the dialog, runs helper.b once and
        // unregisters once.
        r.onReceive(app, gms);
        assertFalse(dialog.isShowing());
        assertArrayEquals(new int[] {1, 1}, calls);
        // A repeat broadcast unregisters nothing more, because target was set to null the first
        // time.
        r.onReceive(app, gms);
        assertEquals(1, calls[1]);
        assertNull(r.target);
    }

    @Test
    public void notificationChannels() {
        NotificationChannel talkie = NotificationChannelHelper.createTalkieChannel();
        assertEquals("com.game.wifitalkie2", talkie.getId());
        assertEquals(NotificationManager.IMPORTANCE_LOW, talkie.getImportance());
        // Badges are switched off first, so the helper must actively turn them on for the check to
        // pass.
        talkie.setShowBadge(false);
        NotificationChannelHelper.setShowBadge(talkie);
        assertTrue(talkie.canShowBadge());
        NotificationChannelHelper.setLockscreenVisibility(talkie);
        assertEquals(Notification.VISIBILITY_PUBLIC, talkie.getLockscreenVisibility());
        // The builder starts with another channel id, which the helper must replace with the
        // talkie channel's id.
        Notification.Builder nb = new Notification.Builder(app, "other");
        NotificationChannelHelper.setNotificationChannelOnBuilder(nb);
        assertEquals(talkie.getId(), nb.build().getChannelId());

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Before registration the lookup returns null, which callers must handle.
        assertNull(NotificationChannelHelper.findGmsChannel(nm));
        NotificationChannel gms = NotificationChannelHelper.createGmsChannel("Play services");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, gms.getImportance());
        // Only once the created channel is registered does findGmsChannel return it, with the name
        // it was created with.
        nm.createNotificationChannel(gms);
        NotificationChannel found = NotificationChannelHelper.findGmsChannel(nm);
        assertEquals("com.google.android.gms.availability", found.getId());
        assertEquals("Play services", found.getName());
    }
}
