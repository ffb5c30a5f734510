// Stand-in for Google Play services, written from P2PNearby's calls: starts discovery, or
// requests a connection.
package p3;

import com.google.android.gms.common.api.internal.h_2;
import java.util.function.Function;
import x3.c_2;
import x3.d_2;
import x3.j_2;

public class p_2 implements Function<t_2, Object> {
  /** The service id to discover, or the local name to request with; endpoint is null for discovery. */
  private final String name;
  private final String endpoint;
  private final h_2 listener;

  public p_2(t_2 client, String serviceId, h_2 listener, x3.i_2 options) {
    this(client, serviceId, null, listener);
  }

  public p_2(t_2 client, String name, String endpoint, h_2 listener) {
    this.name = name;
    this.endpoint = endpoint;
    this.listener = listener;
  }

  @Override
  public Object apply(t_2 client) {
    if (endpoint == null) {
      if (client.seeking != null) throw new Task.Failed(8002);
      client.seeking = name;
      client.discovery = (j_2) listener.a;
      return null;
    }
    t_2 peer = t_2.all.get(endpoint);
    if (peer == null || peer.advertiser == null) throw new Task.Failed(8011);
    if (peer.links.containsKey(client.id)) throw new Task.Failed(8003);
    ((d_2) listener.a).onConnectionInitiated(endpoint, new c_2(peer.name, false));
    peer.advertiser.onConnectionInitiated(client.id, new c_2(name, true));
    return null;
  }
}
