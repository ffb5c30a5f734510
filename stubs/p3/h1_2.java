// Stand-in for Google Play services, written from P2PNearby's calls: the type of x3.k_2.d.
package p3;

public class h1_2 {}
