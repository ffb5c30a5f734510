// Stand-in for Google Play services, written from P2PNearby's calls: advertising options.
package x3;

public class a_2 {
  public n_2 a;
  public boolean b, c, d, e, g, i, j, k, l, m, n, t, u, v, w, z, C, E, F, G, H;
  public int o, p, A, D;
  public long r;
  public int[] x, y;
}
