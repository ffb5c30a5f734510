// Stand-in for Google Play services, written from P2PNearby's calls: after discovery stopped,
// the client lets go of its discovery callback.
package p3;

import java.util.function.Consumer;

public class q_2 implements Consumer<Object> {
  private final t_2 client;

  public q_2(t_2 client) {
    this.client = client;
  }

  @Override
  public void accept(Object outcome) {
    client.discovery = null;
  }
}
