/*
 * Runs two bridges on the service id "example" through a whole session: alice advertises, bob
 * discovers and requests a connection, both accept, each sends one text, bob disconnects, then
 * both stop. After each step, print drains one bridge's events and payloads to standard output.
 * The endpoint id from the last event it drained feeds the next call, so the steps must stay in
 * this order.
 */
package com.solbevex.p2p;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's part, run by the README's example command: two bridges meet, talk and part. */
@RunWith(RobolectricTestRunner.class)
public class NearbyExample {
  /**
   * Reads events until pollEvent gives an empty string, then payloads until pollPayload gives an
   * empty array. It returns field 1 of the last event, which is the endpoint id, or "" when there
   * was no event.
   */
  private static String print(String who, P2PNearby bridge) {
    String last = "";
    for (String e = bridge.pollEvent(); !e.isEmpty(); e = bridge.pollEvent()) {
      System.out.println(who + " event: " + e.replace('\t', '|'));
      last = e;
    }
    for (byte[] p = bridge.pollPayload(); p.length > 0; p = bridge.pollPayload()) {
      System.out.println(who + " payload: " + new String(p));
    }
    return last.isEmpty() ? "" : last.split("\t")[1];
  }

  @Test
  public void run() {
    P2PNearby alice = new P2PNearby(RuntimeEnvironment.getApplication(), "example");
    P2PNearby bob = new P2PNearby(RuntimeEnvironment.getApplication(), "example");
    alice.startAdvertising("alice");
    bob.startDiscovery();
    String aliceId = print("bob", bob);
    bob.requestConnection("bob", aliceId);
    print("bob", bob);
    // Alice's last event here is the initiated_in from bob, so this is bob's id as alice sees it.
    String bobId = print("alice", alice);
    alice.acceptConnection(bobId);
    bob.acceptConnection(aliceId);
    print("alice", alice);
    print("bob", bob);
    bob.send(aliceId, "hello alice".getBytes());
    alice.send(bobId, "hello bob".getBytes());
    print("alice", alice);
    print("bob", bob);
    bob.disconnect(aliceId);
    print("alice", alice);
    alice.stopAll();
    print("bob", bob);
    bob.stopAll();
  }
}
