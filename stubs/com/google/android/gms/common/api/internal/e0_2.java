// Stand-in for Google Play services, written from P2PNearby's calls: an int value.
package com.google.android.gms.common.api.internal;

public class e0_2 {
  public final int a;

  public e0_2(int a) {
    this.a = a;
  }
}
