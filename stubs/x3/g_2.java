// Stand-in for Google Play services, written from P2PNearby's calls: the Nearby Connections client type.
package x3;

public interface g_2 {}
