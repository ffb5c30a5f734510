// Stand-in for Google Play services, written from P2PNearby's calls: a listener registration.
package com.google.android.gms.common.api.internal;

import java.util.function.Function;
import p3.t_2;

public class i_2 {
  /** Method id, register and unregister calls, and the holder whose tag it is held under. */
  public int a;
  public Function<t_2, ?> b;
  public Function<t_2, ?> c;
  public e0_2 d;
  public h_2 e;

  public i_2 a() {
    return this;
  }
}
