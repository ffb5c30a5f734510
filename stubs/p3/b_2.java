// Stand-in for Google Play services, written from P2PNearby's calls: a client's listener registry.
package p3;

import com.google.android.gms.common.api.internal.h_2;
import com.google.android.gms.common.api.internal.i_2;
import java.util.HashMap;
import java.util.Map;

public class b_2 {
  public static final n.j_2 d = new n.j_2();
  /** Registrations whose register call succeeded, by tag. */
  private final Map<String, i_2> held = new HashMap<>();

  public h_2 a(t_2 client, Object listener, String tag) {
    return new h_2(listener, tag);
  }

  public Task b(t_2 client, i_2 registration) {
    return new Task(client, t -> {
      registration.b.apply(t);
      held.put(registration.e.b, registration);
      return null;
    });
  }

  public Task c(t_2 client, String tag) {
    i_2 registration = held.remove(tag);
    return new Task(client, registration == null ? t -> null : registration.c);
  }
}
