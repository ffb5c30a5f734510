// Stand-in for Google Play services, written from P2PNearby's calls: a connection result.
package x3;

import com.google.android.gms.common.api.internal.e0_2;

public class f_2 {
  /** The status code, in a.a. */
  public final e0_2 a;

  public f_2(int code) {
    a = new e0_2(code);
  }
}
