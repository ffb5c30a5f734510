// Stand-in for Google Play services, written from P2PNearby's calls: a payload transfer update.
package x3;

public class m_2 {}
