// Stand-in for Google Play services, written from P2PNearby's calls: a payload.
package x3;

public class k_2 {
  /** Its type (1 for bytes) and its bytes. */
  public final int b;
  public final byte[] c;

  public k_2(long id, int type, byte[] bytes, Object file, Object stream) {
    b = type;
    c = bytes;
  }
}
