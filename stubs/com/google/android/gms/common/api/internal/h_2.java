// Stand-in for Google Play services, written from P2PNearby's calls: a listener holder.
package com.google.android.gms.common.api.internal;

public class h_2 {
  /** The listener and its type or tag. */
  public final Object a;
  public final String b;

  public h_2(Object a, String b) {
    this.a = a;
    this.b = b;
  }
}
