// Stand-in for Google Play services, written from P2PNearby's calls: a one-off call.
package com.google.android.gms.common.api.internal;

import java.util.function.Function;
import p3.t_2;

public class k_2 {
  /** The call and its method id. */
  public Function<t_2, ?> a;
  public int d;

  public k_2 a() {
    return this;
  }
}
