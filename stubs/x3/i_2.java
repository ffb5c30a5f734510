// Stand-in for Google Play services, written from P2PNearby's calls: discovery options.
package x3;

public class i_2 {
  public n_2 a;
  public boolean b, c, d, e, g, h, i, j, p, q, r, s;
  public int k, l;
  public long n;
  public int[] o;
}
