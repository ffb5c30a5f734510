// Stand-in for Google Play services, written from P2PNearby's calls: a map.
package n;

public class e_2 extends j_2 {}
