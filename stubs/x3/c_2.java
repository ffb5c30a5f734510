// Stand-in for Google Play services, written from P2PNearby's calls: connection info.
package x3;

public class c_2 {
  /** The other side's name, and whether the connection comes in from it. */
  public final String a;
  public final boolean b;

  public c_2(String a, boolean b) {
    this.a = a;
    this.b = b;
  }
}
