// Stand-in for Google Play services, written from P2PNearby's calls: a connection strategy.
package x3;

public class n_2 {
  public static final n_2 e = new n_2();
}
