// Stand-in for Google Play services, written from P2PNearby's calls: runs a call on the client.
package l0;

import java.util.function.Function;
import p3.t_2;

public class s_2 implements Function<t_2, Object> {
  private final Function<t_2, ?> call;

  /** The client given is the one the call runs on anyway. */
  public s_2(t_2 client, Function<t_2, ?> call) {
    this(call, 0);
  }

  public s_2(Function<t_2, ?> call, int flags) {
    this.call = call;
  }

  @Override
  public Object apply(t_2 client) {
    return call.apply(client);
  }
}
