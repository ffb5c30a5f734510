// Stand-in for Google Play services, written from P2PNearby's calls: a found endpoint.
package x3;

public class h_2 {
  /** Its advertised name. */
  public final String a;

  public h_2(String a) {
    this.a = a;
  }
}
