// Stand-in for Google Play services, written from P2PNearby's calls: starts advertising.
package com.google.firebase.messaging;

import com.google.android.gms.common.api.internal.h_2;
import java.util.function.Function;
import p3.Task;
import p3.t_2;
import x3.d_2;

public class z_2 implements Function<t_2, Object> {
  /** The name and service id to advertise, the lifecycle callback's holder, and the options. */
  public String a;
  public String b;
  public h_2 c;
  public x3.a_2 d;

  @Override
  public Object apply(t_2 client) {
    if (client.advertiser != null) throw new Task.Failed(8001);
    client.name = a;
    client.service = b;
    client.advertiser = (d_2) c.a;
    for (t_2 other : t_2.all.values()) other.see(client, true);
    return null;
  }
}
