// Stand-in for Google Play services, written from P2PNearby's calls: a null check.
package a3;

import java.util.Objects;

public class c0_2 {
  public static <T> T i(T value, String message) {
    return Objects.requireNonNull(value, message);
  }
}
