// Stand-in for Google Play services, written from P2PNearby's calls: the connection lifecycle callback.
package x3;

public abstract class d_2 {
  public abstract void onConnectionInitiated(String endpoint, c_2 info);

  public abstract void onConnectionResult(String endpoint, f_2 result);

  public abstract void onDisconnected(String endpoint);
}
