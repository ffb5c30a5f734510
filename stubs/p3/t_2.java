// Stand-in for Google Play services, written from P2PNearby's calls: the Nearby Connections
// client of one bridge, and the in-process medium that all clients share in place of the radio.
package p3;

import android.content.Context;
import com.google.android.gms.common.api.internal.h_2;
import com.google.android.gms.common.api.internal.k_2;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import x3.d_2;
import x3.g_2;
import x3.j_2;
import x3.l_2;

public class t_2 implements g_2 {
  public static final String l = "Nearby.CONNECTIONS_API";
  /** The medium: every client in this process, by endpoint id. */
  public static final Map<String, t_2> all = new HashMap<>();

  public final String id;
  public b_2 k;
  /** While advertising: its lifecycle callback (null when not advertising), name and service id. */
  public d_2 advertiser;
  public String name;
  public String service;
  /** While discovering: the service id looked for (null when not discovering), and the callback. */
  public String seeking;
  public j_2 discovery;
  /** Endpoint states: each linked endpoint's lifecycle callback, and the payload callback of each accepted. */
  public final Map<String, d_2> links = new HashMap<>();
  public final Map<String, l_2> accepted = new HashMap<>();

  public t_2(Context context, String api, Object options, z2.b_2 settings) {
    String id;
    do {
      id = UUID.randomUUID().toString().substring(0, 4).toUpperCase();
    } while (all.containsKey(id));
    this.id = id;
    all.put(id, this);
  }

  public h_2 e(Object listener, String type) {
    return new h_2(listener, type);
  }

  public Task f(int kind, k_2 call) {
    return new Task(this, call.a);
  }

  /** Notes an endpoint this client turns to. */
  public void g(String endpoint) {
    links.putIfAbsent(endpoint, null);
  }

  /** Forgets an endpoint. */
  public void h(String endpoint) {
    links.remove(endpoint);
    accepted.remove(endpoint);
  }

  /** Tells this client's discovery that other started (found) or stopped advertising. */
  public void see(t_2 other, boolean found) {
    if (other == this || other.advertiser == null || !other.service.equals(seeking)) return;
    if (found) {
      discovery.onEndpointFound(other.id, new x3.h_2(other.name));
    } else {
      discovery.onEndpointLost(other.id);
    }
  }

  /** Whether both sides have accepted the connection. */
  public boolean connected(String endpoint) {
    t_2 peer = all.get(endpoint);
    return accepted.containsKey(endpoint) && peer != null && peer.accepted.containsKey(id);
  }
}
