// Stand-in for Google Play services, written from P2PNearby's calls: as a call, 10 accepts a
// connection and 11 sends a payload; as a listener, 12 reports the advertisers already there once
// discovery started, and 13 forgets the endpoint of a failed request.
package m;

import com.google.android.gms.common.api.internal.h_2;
import java.util.function.Consumer;
import java.util.function.Function;
import p3.Task;
import p3.t_2;
import x3.d_2;
import x3.f_2;
import x3.l_2;

public class k_2 implements Function<t_2, Object>, Consumer<Object> {
  private final int kind;
  private final t_2 client;
  private final String endpoint;
  /** The payload listener's holder (10) or the payload (11). */
  private final Object value;

  public k_2(t_2 client, String endpoint, Object value, int kind) {
    this.kind = kind;
    this.client = client;
    this.endpoint = endpoint;
    this.value = value;
  }

  public k_2(int kind, t_2 client, x3.i_2 options) {
    this(client, null, options, kind);
  }

  public k_2(int kind, t_2 client, String endpoint, boolean unused) {
    this(client, endpoint, null, kind);
  }

  @Override
  public Object apply(t_2 client) {
    t_2 peer = t_2.all.get(endpoint);
    if (kind == 10) {
      d_2 mine = client.links.get(endpoint);
      if (mine == null) throw new Task.Failed(8011);
      client.accepted.put(endpoint, (l_2) ((h_2) value).a);
      if (client.connected(endpoint)) {
        mine.onConnectionResult(endpoint, new f_2(0));
        peer.links.get(client.id).onConnectionResult(client.id, new f_2(0));
      }
    } else {
      if (!client.connected(endpoint)) throw new Task.Failed(8005);
      peer.accepted.get(client.id).onPayloadReceived(client.id, (x3.k_2) value);
    }
    return null;
  }

  @Override
  public void accept(Object outcome) {
    if (kind == 13) {
      client.h(endpoint);
    } else {
      for (t_2 other : t_2.all.values()) client.see(other, true);
    }
  }
}
