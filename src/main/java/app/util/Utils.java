package app.util;

import android.os.Parcel;
import android.os.RemoteException;

import checks.CastTarget;

import com.google.android.gms.internal.ads.bu;
import com.google.android.gms.internal.ads.f10;
import com.google.android.gms.internal.ads.fm1;
import com.google.android.gms.internal.ads.hf0;
import com.google.android.gms.internal.ads.j80;
import com.google.android.gms.internal.ads.mm1;
import com.google.android.gms.internal.ads.om1;
import com.google.android.gms.internal.ads.pb0;
import com.google.android.gms.internal.ads.pu;
import com.google.android.gms.internal.ads.uv;
import com.google.android.gms.internal.ads.xh1;
import com.ironsource.mediationsdk.logger.IronLog;

import java.util.HashMap;

import remote.RemoteObject;
import remote.RemoteObjectStub;

public abstract class Utils {
  /**
   * Returns rather than throws so callers can write throw logRemoteError(...). The returned
   * exception has no message or cause, so those survive only in the log.
   */
  public static RemoteException logRemoteError(String message, Throwable t) {
    uv.zzh(message, t);
    return new RemoteException();
  }

  public static om1 chainFuture(mm1 f, int i) {
    return fm1.b(new f10(f, i));
  }

  public static om1 chainFutureWithHook(om1 f, hf0 h, int i) {
    return fm1.b(new pb0(f, h, i));
  }

  public static om1 chainFutureWithHookPair(om1 f, hf0 h, om1 s, int i) {
    return fm1.b(new bu(f, h, s, i));
  }

  public static om1 pairFuture(om1 a, om1 b, int i) {
    return fm1.b(new pu(a, b, i));
  }

  public static RemoteObject readBinderInterface(Parcel parcel) {
      RemoteObject asInterface = RemoteObjectStub.asInterface(parcel.readStrongBinder());
      // The binder is read before the parcel is recycled, and the caller must not use the parcel
      // after this call.
      parcel.recycle();
      return asInterface;
  }

  /**
   * For ("w", 3, "x", 4) the result is "w3x4".
   */
  public static String concatMixedFields(String prefix, int v1, String mid, int v2) {
    return new StringBuilder(prefix).append(v1).append(mid).append(v2).toString();
  }

  public static String joinTwo(String a, String b) {
    return a + b;
  }

  /**
   * new StringBuilder(a) throws NullPointerException when a is null, while joinThreeDirect turns a
   * null into the text "null".
   */
  public static String joinThreeBuilder(String a, String b, String c) {
    return new StringBuilder(a).append(b).append(c).toString();
  }

  /** {@link HashMap} containing a single entry (e.g. {@code Collections.singletonMap} alternative). */
  public static HashMap singletonMap(String k, String v) {
    // Unlike Collections.singletonMap, the result stays mutable and accepts a null key.
    HashMap map = new HashMap();
    map.put(k, v);
    return map;
  }

  /** Logs {@code a + b} through {@link IronLog#verbose(String)}. */
  public static void logVerbose(String a, String b, IronLog logger) {
    // A null a throws NullPointerException from the StringBuilder constructor before anything is
    // logged.
    logger.verbose(new StringBuilder(a).append(b).toString());
  }

  /** Same as {@link #logVerbose} but appends to and logs an existing {@link StringBuilder}. */
  public static void appendAndLogVerbose(StringBuilder sb, String a, String b, IronLog logger) {
    // Appends into the caller's builder, so reusing one builder across calls logs the text of all
    // earlier calls too.
    sb.append(a);
    sb.append(b);
    logger.verbose(sb.toString());
  }

  public static om1 wrapFutureWithInt(mm1 source, int id) {
    return fm1.b(new j80(source, id));
  }

  /**
   * String concatenation renders null operands as "null", so joinThreeDirect(null, "b", "c") gives
   * "nullbc" instead of throwing.
   */
  public static String joinThreeDirect(String a, String b, String c) {
    return a + b + c;
  }

  /** Returns a Java system property key for an index from 1 to 28; any other index throws. */
  public static String javaPropertyKey(int type) {
    if (type == 1) return "java.version";
    if (type == 2) return "java.vendor";
    if (type == 3) return "java.vendor.url";
    if (type == 4) return "java.home";
    if (type == 5) return "java.vm.specification.version";
    if (type == 6) return "java.vm.specification.vendor";
    if (type == 7) return "java.vm.specification.name";
    if (type == 8) return "java.vm.version";
    if (type == 9) return "java.vm.vendor";
    if (type == 10) return "java.vm.name";
    if (type == 11) return "java.specification.version";
    if (type == 12) return "java.specification.vendor";
    if (type == 13) return "java.specification.name";
    if (type == 14) return "java.class.version";
    if (type == 15) return "java.class.path";
    if (type == 16) return "java.library.path";
    if (type == 17) return "java.io.tmpdir";
    if (type == 18) return "java.compiler";
    if (type == 19) return "java.ext.dirs";
    if (type == 20) return "os.name";
    if (type == 21) return "os.arch";
    if (type == 22) return "os.version";
    if (type == 23) return "file.separator";
    if (type == 24) return "path.separator";
    if (type == 25) return "line.separator";
    if (type == 26) return "user.name";
    if (type == 27) return "user.home";
    if (type == 28) return "user.dir";
    // throw null raises a NullPointerException, so 0, negatives and anything above 28 fail with
    // that instead of returning a key.
    throw null;
  }

  /** Returns a display-type key for an index from 1 to 3; any other index throws. */
  public static String displayTypeName(int type) {
    if (type == 1) return "htmlDisplay";
    if (type == 2) return "nativeDisplay";
    if (type == 3) return "video";
    throw null;
  }

  /** Returns a device-type key for an index from 1 to 3; any other index throws. */
  public static String deviceTypeName(int type) {
    if (type == 1) return "ctv";
    if (type == 2) return "mobile";
    if (type == 3) return "other";
    throw null;
  }

  /** Returns a render-event key for an index from 1 to 4; any other index throws. */
  public static String renderEventName(int type) {
    if (type == 1) return "beginToRender";
    if (type == 2) return "definedByJavascript";
    if (type == 3) return "onePixel";
    if (type == 4) return "unspecified";
    throw null;
  }

  /** Maps a level from 1 to 6 to an index (6 maps to -1); any other level throws. */
  public static int mapLevelToIndex(int level) {
    // Levels 1 to 5 map to level - 1, so level 3 gives 2.
    if (level == 1) return 0;
    if (level == 2) return 1;
    if (level == 3) return 2;
    if (level == 4) return 3;
    if (level == 5) return 4;
    if (level == 6) return -1;
    throw null;
  }

  /** Throws {@link ClassCastException} when {@code value} is non-null. */
  public static void rejectNonNull(xh1 value) {
    if (value != null) throw new ClassCastException();
  }

  /** Always throws {@link ClassCastException}. */
  public static void throwCast(Object o) {
    throw new ClassCastException();
  }

  /** Throws {@link ClassCastException} when {@code value} is non-null. */
  public static void rejectNonNullB(CastTarget value) {
    if (value != null) throw new ClassCastException();
  }

  /** Throws {@link ClassCastException} when {@code obj} is non-null. */
  public static void rejectNonNullObject(Object obj) {
    if (obj != null) throw new ClassCastException();
  }

  /** Returns a backoff-policy label. Default branch is the {@code "null"} literal. */
  public static String backoffPolicyName(int type) {
    if (type == 1) return "EXPONENTIAL";
    if (type == 2) return "LINEAR";
    // This is the four-letter string "null", not a null reference, so a caller's null check never
    // catches an unknown type; backoffPolicyName(0) returns "null".
    return "null";
  }

  /** Returns a work-conflict label. Default branch is the {@code "null"} literal. */
  public static String workPolicyName(int type) {
    if (type == 1) return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
    if (type == 2) return "DROP_WORK_REQUEST";
    return "null";
  }

  /** Returns a display-type constant name. Default branch is the {@code "null"} literal. */
  public static String displayTypeEnumName(int type) {
    if (type == 1) return "HTML_DISPLAY";
    if (type == 2) return "NATIVE_DISPLAY";
    if (type == 3) return "VIDEO";
    return "null";
  }
}
