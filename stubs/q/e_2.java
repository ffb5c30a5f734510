// Stand-in for Google Play services, written from P2PNearby's calls: string building.
package q;

public class e_2 {
  public static StringBuilder d(String a, String b) {
    return new StringBuilder(a).append(b);
  }
}
