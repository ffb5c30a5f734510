// Stand-in for Google Play services, written from P2PNearby's calls: d stops advertising,
// e disconnects from every endpoint, f stops discovery; g logs a failed start of discovery.
package p3;

import android.util.Log;
import com.google.firebase.crashlytics.internal.common.u_2;
import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

public class o_2 implements Function<t_2, Object>, Consumer<Object> {
  public static final o_2 d = new o_2(0);
  public static final o_2 e = new o_2(1);
  public static final o_2 f = new o_2(2);
  public static final o_2 g = new o_2(3);
  private final int kind;

  private o_2(int kind) {
    this.kind = kind;
  }

  @Override
  public Object apply(t_2 client) {
    if (kind == 0) {
      for (t_2 other : t_2.all.values()) other.see(client, false);
      client.advertiser = null;
    } else if (kind == 1) {
      for (String endpoint : new ArrayList<>(client.links.keySet())) {
        new u_2(5, endpoint, false).apply(client);
        client.h(endpoint);
      }
    } else {
      client.seeking = null;
    }
    return null;
  }

  @Override
  public void accept(Object failure) {
    Log.w("NearbyConnections", "discovery failed: " + failure);
  }
}
