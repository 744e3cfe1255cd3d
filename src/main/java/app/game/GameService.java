/*
 * Holds a set of untyped Object fields whose contents depend on which constructor built the
 * instance. The Context and GameBean constructor sets up a SoundPool, a vibrator and a map from
 * sound index to SoundPool id, which vibrate and playSound use for alerts. The other constructors
 * wire ad-library objects. Of these, the static create starts two background tasks, and the last
 * constructor takes such a service as its executor so that buildInfo and collectStats can read
 * those tasks into string-keyed maps. Each method only works on an instance from the constructor
 * that stored the types it casts to.
 */
package app.game;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Vibrator;

import com.game.core.GameBean;
import com.game.wifitalkie.R;
import com.google.android.gms.internal.ads.ab0;
import com.google.android.gms.internal.ads.ae;
import com.google.android.gms.internal.ads.c00;
import com.google.android.gms.internal.ads.d41;
import com.google.android.gms.internal.ads.ea;
import com.google.android.gms.internal.ads.fm1;
import com.google.android.gms.internal.ads.ga;
import com.google.android.gms.internal.ads.hf0;
import com.google.android.gms.internal.ads.hm1;
import com.google.android.gms.internal.ads.jl;
import com.google.android.gms.internal.ads.k00;
import com.google.android.gms.internal.ads.m8;
import com.google.android.gms.internal.ads.mu0;
import com.google.android.gms.internal.ads.np;
import com.google.android.gms.internal.ads.om1;
import com.google.android.gms.internal.ads.qq0;
import com.google.android.gms.internal.ads.r9;
import com.google.android.gms.internal.ads.rt;
import com.google.android.gms.internal.ads.rz0;
import com.google.android.gms.internal.ads.sz0;
import com.google.android.gms.internal.ads.t_2;
import com.google.android.gms.internal.ads.tj;
import com.google.android.gms.internal.ads.u41;
import com.google.android.gms.internal.ads.u_2;
import com.google.android.gms.internal.ads.us0;
import com.google.android.gms.internal.ads.wz0;
import com.google.android.gms.internal.ads.x10;
import com.google.android.gms.internal.ads.x9;
import com.google.android.gms.internal.ads.xz0;
import com.google.android.gms.internal.ads.yz0;
import com.google.android.gms.internal.ads.zm;
import com.google.android.gms.internal.ads.zz0;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import strings.StringConcat;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import adconfig.AdDefaults;

public final class GameService {

    /**
     * Only the fields shown here are filled; context and executor stay null.
     */
    public GameService() {
        this.appSettings = new t_2(11);
        this.signalCollector = new ab0();
        this.soundPool = Collections.emptyList();
        this.soundIdMap = u41.e;
        this.gameBean = new t_2(23);
        this.vibrator = zm.a;
    }

    /**
     * gameBean and vibrator stay unset here, because create assigns its two tasks to them right
     * after this constructor returns.
     */
    public GameService(Context context, ExecutorService executorService, rz0 settings, sz0 config, xz0 firstSource, yz0 secondSource) {
        this.context = context;
        this.executor = executorService;
        this.appSettings = settings;
        this.signalCollector = config;
        this.soundPool = firstSource;
        this.soundIdMap = secondSource;
    }

    /**
     * Acts only when the GameBean's alertsEnabled flag is set and i is 0 or 1; any other i does
     * nothing. In that case it plays the matching sound and then vibrates for 1000 ms.
     */
    public final void vibrate(int i) {
        if (((GameBean) gameBean).alertsEnabled) {
            if (i == 0 || i == 1) {
                playSound(i);
                ((Vibrator) vibrator).vibrate(1000L);
            }
        }
    }

    /**
     * The trailing 1 is the load priority. playSound looks the id up under "" + i, so the key
     * built here must produce that same string for the sound to be found.
     */
    public final void loadSound(int soundIndex, int rawResourceId) {
        int id = ((SoundPool) soundPool).load((Context) context, rawResourceId, 1);
        ((Map) soundIdMap).put(StringConcat.concat("", soundIndex), id);
    }

    /**
     * Each field is typed Object because each constructor stores different kinds of objects in it.
     * The names only describe what the Context and GameBean constructor stores.
     */
    public Object context;
    public Object executor;
    public final Object appSettings;

    public final Object soundPool;
    public final Object soundIdMap;

    public Object gameBean;
    public final Object signalCollector;
    public Object vibrator;

    /**
     * Starts from the buildInfo map and adds more entries. The snapshot comes from the task in the
     * inner service's gameBean if that task succeeded, otherwise from the inner soundPool's zza().
     */
    public final HashMap collectStats() {
        HashMap stats = buildInfo();
        GameService inner = (GameService) executor;
        zz0 source = (zz0) inner.soundPool;
        Task task = (Task) inner.gameBean;
        m8 snapshot = source.zza();
        if (task.isSuccessful()) {
            snapshot = (m8) task.getResult();
        }
        stats.put("gai", ((sz0) context).b);
        stats.put("did", snapshot.t0());
        // "dst" is h0() minus 1.
        stats.put("dst", snapshot.h0() - 1);
        stats.put("doo", snapshot.e0());
        r9 network = (r9) soundPool;
        // Transports are checked in the order 4, 1, 0, which are NetworkCapabilities' VPN, Wi-Fi
        // and cellular constants. A VPN reports 2, Wi-Fi 1 and cellular 0, and a null capabilities
        // object or none of these leaves -1.
        long transport = -1;
        if (network != null) {
            synchronized (r9.class) {
                NetworkCapabilities networkCapabilities = (NetworkCapabilities) network.b;
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(4)) {
                        transport = 2;
                    } else if (((NetworkCapabilities) network.b).hasTransport(1)) {
                        transport = 1;
                    } else if (((NetworkCapabilities) network.b).hasTransport(0)) {
                        transport = 0;
                    }
                }
            }
            // The "nt" entry is only added when the soundPool field holds a non-null object.
            stats.put("nt", transport);
        }
        ga videoStats = (ga) soundIdMap;
        if (videoStats != null) {
            // "vs" is b minus a when d is true, otherwise -1.
            stats.put("vs", videoStats.d ? videoStats.b - videoStats.a : -1L);
            ga current = (ga) soundIdMap;
            long lastValue = current.c;
            // c is reset to -1 after being read, so each value is reported once, and a second call
            // before c changes reports -1.
            current.c = -1L;
            stats.put("vf", lastValue);
        }
        return stats;
    }

    /**
     * Here the executor field holds a Uri, and playbackConfig is only built when it is non-null. A
     * null context string becomes "".
     */
    public final np buildRequest() {
        Uri uri = (Uri) ((Object) executor);
        jl playbackConfig = uri != null ? new jl(uri, (List) soundPool, (d41) soundIdMap) : null;
        String str = (String) context;
        if (str == null) str = "";
        return new np(str, new ae(0), playbackConfig, new tj(), rt.y, (zm) vibrator);
    }

    public final HashMap buildInfo() {
        sz0 settings = (sz0) context;
        GameService inner = (GameService) executor;
        zz0 source = (zz0) inner.soundIdMap;
        Task task = (Task) inner.vibrator;
        m8 fallback = source.zza();
        // zza() is called even when the task succeeded and its fallback value is not used.
        m8 snapshot = task.isSuccessful() ? (m8) task.getResult() : fallback;
        HashMap info = new HashMap();
        info.put("v", settings.a);
        info.put("gms", ((sz0) context).c);
        info.put("int", snapshot.u0());
        info.put("up", ((x9) signalCollector).a);
        // The new Throwable captures the stack trace of this call at the moment it runs.
        info.put("t", new Throwable());
        u_2 timings = (u_2) gameBean;
        // The eight timing entries are only added when gameBean holds a non-null object.
        if (timings != null) {
            info.put("tcq", timings.b);
            info.put("tpq", ((u_2) gameBean).c);
            info.put("tcv", ((u_2) gameBean).d);
            info.put("tpv", ((u_2) gameBean).e);
            info.put("tchv", ((u_2) gameBean).f);
            info.put("tphv", ((u_2) gameBean).g);
            info.put("tcc", ((u_2) gameBean).h);
            info.put("tpc", ((u_2) gameBean).i);
        }
        return info;
    }

    /** Creates the service and starts both background loads on the given executor. */
    public static GameService create(Context context, ExecutorService executor, rz0 appSettings, sz0 signalCollector) {
        xz0 firstSource = new xz0();
        GameService service = new GameService(context, executor, appSettings, signalCollector, firstSource, new yz0());
        Task task;
        // When signalCollector.b is false, the first task is already complete with
        // firstSource.zza(), so collectStats sees it as successful and uses that value.
        if (signalCollector.b) {
            task = Tasks.call((Executor) service.executor, new wz0(service, 0))
                    .addOnFailureListener((Executor) service.executor, new us0(23, service));
        } else {
            task = Tasks.forResult(firstSource.zza());
        }
        // collectStats reads this task through another instance's executor field, and buildInfo
        // reads the one stored in vibrator.
        service.gameBean = task;
        service.vibrator = Tasks.call((Executor) service.executor, new wz0(service, 1))
                .addOnFailureListener((Executor) service.executor, new us0(23, service));
        return service;
    }

    /**
     * Only this constructor sets up sound and vibration, so vibrate and playSound need an instance
     * built here.
     */
    public GameService(Context context, GameBean gameBean) {
        this.executor = null;
        this.appSettings = null;
        this.signalCollector = null;
        this.context = context;
        this.gameBean = gameBean;
        vibrator = (Vibrator) context.getSystemService("vibrator");
        soundIdMap = new HashMap<>();

        AudioAttributes sonido = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();

        // At most three sounds can play at the same time.
        soundPool = new SoundPool.Builder().setMaxStreams(3).setAudioAttributes(sonido).build();

        // Indexes 0 and 1 are the only sounds loaded, matching the only indexes vibrate accepts.
        loadSound(0, R.raw.ring);
        // SoundPool loads in the background, so a sound played right after construction may be
        // silent.
        loadSound(1, R.raw.pikachu);
    }

    /**
     * Fields are built in dependency order: soundPool and soundIdMap first, because gameBean takes
     * both, then gameBean, because vibrator takes it. The executor field points back at this
     * instance.
     */
    public GameService(k00 component, Context context, String str) {
        this.executor = this;
        this.context = component;
        this.appSettings = hm1.a(context);
        this.signalCollector = hm1.a(str);
        k00 graph = (k00) this.context;
        om1 provider = graph.i0;

        this.soundPool = new mu0((om1) this.appSettings, provider, graph.j0);
        this.soundIdMap = fm1.b(new qq0(provider, 11));
        om1 hostProvider = ((k00) this.context).h;
        hm1 instance = ((k00) this.context).z;
        hf0 hook = AdDefaults.defaultHook;

        c00 factory = ((k00) this.context).e;

        this.gameBean = fm1.b(new x10((om1) this.appSettings, hostProvider, instance, (om1) this.soundPool, (om1) this.soundIdMap, hook, factory, 8));
        this.vibrator = fm1.b(new x10(instance, (om1) this.appSettings, (om1) this.signalCollector, (om1) this.gameBean, (om1) this.soundIdMap, factory, ((k00) this.context).E, 9));
    }

    /**
     * An index with no stored id, such as 2, makes the unboxing of the map's null result throw a
     * NullPointerException. Playback uses full left and right volume, priority 0, no loop and
     * normal rate.
     */
    public final void playSound(int i) {
        int soundId = (Integer) ((Map) soundIdMap).get("" + i);
        ((SoundPool) soundPool).play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    /**
     * The GameService passed as service is read by buildInfo and collectStats through the executor
     * field, so it should come from create, whose task and source fields those methods cast.
     */
    public GameService(sz0 settings, GameService service, ea appSettings, x9 signalCollector, r9 networkSignalCollector, ga videoStats, u_2 fieldCollector, us0 trackedCall2) {
        this.context = settings;
        this.executor = service;
        this.appSettings = appSettings;
        this.signalCollector = signalCollector;
        this.soundPool = networkSignalCollector;
        this.soundIdMap = videoStats;
        this.gameBean = fieldCollector;
        this.vibrator = trackedCall2;
    }
}
