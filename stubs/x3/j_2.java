// Stand-in for Google Play services, written from P2PNearby's calls: the discovery callback.
package x3;

public abstract class j_2 {
  public abstract void onEndpointFound(String endpoint, h_2 info);

  public abstract void onEndpointLost(String endpoint);
}
