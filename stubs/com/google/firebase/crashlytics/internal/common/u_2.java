// Stand-in for Google Play services, written from P2PNearby's calls: 5 disconnects from an
// endpoint, 6 rejects its connection.
package com.google.firebase.crashlytics.internal.common;

import java.util.function.Function;
import p3.Task;
import p3.t_2;
import x3.d_2;
import x3.f_2;

public class u_2 implements Function<t_2, Object> {
  private final int kind;
  private final String endpoint;

  public u_2(int kind, String endpoint, boolean unused) {
    this.kind = kind;
    this.endpoint = endpoint;
  }

  @Override
  public Object apply(t_2 client) {
    // Calls the peer's callbacks synchronously within this process, whereas the real service
    // delivers them asynchronously.
    t_2 peer = t_2.all.get(endpoint);
    d_2 theirs = peer == null ? null : peer.links.get(client.id);
    if (kind == 5) {
      if (theirs != null) theirs.onDisconnected(client.id);
      return null;
    }
    d_2 mine = client.links.get(endpoint);
    if (mine == null || theirs == null) throw new Task.Failed(8011);
    f_2 rejected = new f_2(8004);
    mine.onConnectionResult(endpoint, rejected);
    theirs.onConnectionResult(client.id, rejected);
    return null;
  }
}
