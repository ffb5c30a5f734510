// Stand-in for Google Play services, written from P2PNearby's calls: the key of a client's registry.
package p3;

public record a_2(t_2 client) {}
