// Stand-in for Google Play services, written from P2PNearby's calls: client settings.
package z2;

public class b_2 {
  public static final b_2 c = new b_2();
}
