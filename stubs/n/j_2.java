// Stand-in for Google Play services, written from P2PNearby's calls: a map.
package n;

import java.util.HashMap;

public class j_2 extends HashMap<Object, Object> {}
