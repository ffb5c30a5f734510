// Stand-in for Google Play services, written from P2PNearby's calls: wraps a lifecycle callback
// and keeps the client's endpoint states.
package p3;

import x3.c_2;
import x3.d_2;
import x3.f_2;

public class r_2 extends d_2 {
  private final t_2 client;
  private final d_2 callback;

  public r_2(t_2 client, d_2 callback) {
    this.client = client;
    this.callback = callback;
  }

  @Override
  public void onConnectionInitiated(String endpoint, c_2 info) {
    client.links.put(endpoint, this);
    callback.onConnectionInitiated(endpoint, info);
  }

  @Override
  public void onConnectionResult(String endpoint, f_2 result) {
    if (result.a.a != 0) client.h(endpoint);
    callback.onConnectionResult(endpoint, result);
  }

  @Override
  public void onDisconnected(String endpoint) {
    client.h(endpoint);
    callback.onDisconnected(endpoint);
  }
}
