// Stand-in for Google Play services, written from P2PNearby's calls: makes one-off calls.
package com.google.android.gms.common.api.internal;

public class l_2 {
  public static k_2 a() {
    return new k_2();
  }
}
