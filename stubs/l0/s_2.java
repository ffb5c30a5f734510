// Stand-in for Google Play services, written from P2PNearby's calls: runs a call on the client.
package l0;

import java.util.function.Function;
import p3.t_2;

public class s_2 implements Function<t_2, Object> {
  private final t_2 client;
  private final Function<t_2, ?> call;

  public s_2(t_2 client, Function<t_2, ?> call) {
    this.client = client;
    this.call = call;
  }

  public s_2(Function<t_2, ?> call, int flags) {
    this(null, call);
  }

  @Override
  public Object apply(t_2 client) {
    return call.apply(this.client != null ? this.client : client);
  }
}
