// Stand-in for Google Play services, written from P2PNearby's calls: status code texts.
package com.google.android.gms.internal.measurement;

public class a5_2 {
  public static String i(int code) {
    return switch (code) {
      case 0 -> "SUCCESS";
      case 8001 -> "STATUS_ALREADY_ADVERTISING";
      case 8002 -> "STATUS_ALREADY_DISCOVERING";
      case 8003 -> "STATUS_ALREADY_CONNECTED_TO_ENDPOINT";
      case 8004 -> "STATUS_CONNECTION_REJECTED";
      case 8005 -> "STATUS_NOT_CONNECTED_TO_ENDPOINT";
      case 8011 -> "STATUS_ENDPOINT_UNKNOWN";
      default -> "unknown status code: " + code;
    };
  }
}
