/*
 * Tests the bridge end to end with two or more bridges in one process, judging it only by what its
 * pollEvent and pollPayload queues give. Each event is a line of kind, endpoint id and text, split
 * by tabs. Errors are not thrown but queued, with the call, the status code and its name as the
 * text. The helpers build state in steps: found has B discover A, request adds B's connection
 * request, and connect has both sides accept. Each helper drains the events it caused, so a test
 * begins with its queues in a known state.
 */
package com.solbevex.p2p;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class P2PNearbyTest {
  @Rule public TestName name = new TestName();
  /**
   * In the helpers, a advertises as "alice" and b discovers and asks to connect as "bob".
   */
  private P2PNearby a;
  private P2PNearby b;

  /** Two bridges on a service id of this test's own, so bridges of other tests stay apart. */
  @Before
  public void setUp() {
    a = bridge(name.getMethodName());
    b = bridge(name.getMethodName());
  }

  private static P2PNearby bridge(String serviceId) {
    return new P2PNearby(RuntimeEnvironment.getApplication(), serviceId);
  }

  /**
   * Drains and returns the queued events in arrival order, stopping at the empty string that
   * pollEvent gives once nothing is left.
   */
  private static List<String> events(P2PNearby bridge) {
    List<String> all = new ArrayList<>();
    for (String e = bridge.pollEvent(); !e.isEmpty(); e = bridge.pollEvent()) all.add(e);
    return all;
  }

  /** A advertises "alice", B finds it; returns A's endpoint id. */
  private String found() {
    a.startAdvertising("alice");
    b.startDiscovery();
    // Takes only the first event; the check that it starts with found and ends in a tab and
    // "alice" rejects anything else.
    String event = b.pollEvent();
    assertTrue(event, event.startsWith("found\t") && event.endsWith("\talice"));
    // For "found\tID\talice", field 1 is A's endpoint id as B sees it.
    return event.split("\t")[1];
  }

  /** B, having found A, asks to connect; returns both endpoint ids, A's first. */
  private String[] request() {
    String idA = found();
    b.requestConnection("bob", idA);
    // Drops B's initiated_out event. A's first event is then initiated_in, whose field 1 is B's id
    // as A sees it.
    events(b);
    return new String[] {idA, a.pollEvent().split("\t")[1]};
  }

  /**
   * Both sides accept and each queues one connected event, which is drained here; it returns the
   * ids as request does, A's at 0 and B's at 1.
   */
  private String[] connect() {
    String[] ids = request();
    a.acceptConnection(ids[1]);
    b.acceptConnection(ids[0]);
    events(a);
    events(b);
    return ids;
  }

  @Test
  public void create() {
    new P2PNearby(RuntimeEnvironment.getApplication(), "svc");
    // A null context is refused at construction with a NullPointerException that carries exactly
    // this message.
    NullPointerException e = assertThrows(NullPointerException.class, () -> new P2PNearby(null, "svc"));
    assertEquals("Context must not be null", e.getMessage());
  }

  @Test
  public void advertiseIsFoundOnTheSameServiceOnlyAndNotTwice() {
    // other discovers on a different service id, so it must see nothing of alice.
    P2PNearby other = bridge("elsewhere");
    other.startDiscovery();
    a.startDiscovery();
    b.startDiscovery();
    a.startAdvertising("alice");
    // Only b gets a found; a is discovering too but does not find its own advertisement.
    assertEquals(1, events(b).size());
    assertEquals(List.of(), events(a));
    assertEquals(List.of(), events(other));
    // Advertising a second time on the same bridge gives status 8001 as an error event with an
    // empty endpoint field.
    a.startAdvertising("alice");
    assertEquals(List.of("error\t\tstartAdvertising: 8001: STATUS_ALREADY_ADVERTISING"), events(a));
  }

  @Test
  public void discoverFindsAdvertisersBeforeAndAfter() {
    found();
    // A third bridge that starts advertising after discovery began is still reported, as a found
    // for carol.
    bridge(name.getMethodName()).startAdvertising("carol");
    assertTrue(b.pollEvent().endsWith("\tcarol"));
    b.startDiscovery();
    // A second startDiscovery gives status 8002 in the same error form.
    assertEquals(List.of("error\t\tstartDiscovery: 8002: STATUS_ALREADY_DISCOVERING"), events(b));
  }

  @Test
  public void stopAdvertisingGivesLostAndDiscoveryGoesOn() {
    String idA = found();
    // a starts discovering before it stops advertising, to show that stopping one leaves the other
    // running: b's later advertisement still reaches a.
    a.startDiscovery();
    a.stopAdvertising();
    // lost carries the endpoint id and an empty text field.
    assertEquals(List.of("lost\t" + idA + "\t"), events(b));
    b.startAdvertising("bob");
    assertTrue(a.pollEvent().startsWith("found\t"));
  }

  @Test
  public void stopDiscoveryEndsFoundAndLostAndAdvertisingGoesOn() {
    found();
    b.startAdvertising("bob");
    b.stopDiscovery();
    a.stopAdvertising();
    bridge(name.getMethodName()).startAdvertising("carol");
    // After b stops discovering, neither a's stop (a lost) nor carol's start (a found) reaches it.
    assertEquals(List.of(), events(b));
    P2PNearby c = bridge(name.getMethodName());
    // A new discoverer c still finds bob, so stopping discovery left b's advertising on.
    c.startDiscovery();
    assertTrue(events(c).stream().anyMatch(e -> e.endsWith("\tbob")));
  }

  @Test
  public void requestInitiatesBothSidesAndFailsForUnknownEndpoint() {
    String idA = found();
    b.requestConnection("bob", idA);
    // The requester gets initiated_out with the advertiser's name, and the advertiser gets
    // initiated_in with the requester's name.
    assertEquals(List.of("initiated_out\t" + idA + "\talice"), events(b));
    List<String> inA = events(a);
    assertEquals(1, inA.size());
    assertTrue(inA.get(0), inA.get(0).startsWith("initiated_in\t") && inA.get(0).endsWith("\tbob"));
    // An id that no bridge has gives 8011, reported with that id in the endpoint field.
    b.requestConnection("bob", "NONE");
    assertEquals(List.of("error\tNONE\trequestConnection: 8011: STATUS_ENDPOINT_UNKNOWN"), events(b));
    // Asking again while the first request is still pending gives 8003, although neither side has
    // accepted yet.
    b.requestConnection("bob", idA);
    assertEquals(List.of("error\t" + idA + "\trequestConnection: 8003: STATUS_ALREADY_CONNECTED_TO_ENDPOINT"),
        events(b));
  }

  @Test
  public void acceptConnectsOnceBothAccepted() {
    String[] ids = request();
    a.acceptConnection(ids[1]);
    // One side's accept alone raises no event.
    assertEquals(List.of(), events(a));
    b.acceptConnection(ids[0]);
    // The second accept gives both sides connected, each naming the other's id.
    assertEquals(List.of("connected\t" + ids[1] + "\t"), events(a));
    assertEquals(List.of("connected\t" + ids[0] + "\t"), events(b));
    a.acceptConnection("NONE");
    assertEquals(List.of("error\tNONE\tacceptConnection: 8011: STATUS_ENDPOINT_UNKNOWN"), events(a));
  }

  @Test
  public void rejectFailsBothSides() {
    String[] ids = request();
    // A reject on one side fails the connection on both, with the status name and code in the
    // text.
    a.rejectConnection(ids[1]);
    assertEquals(List.of("failed\t" + ids[1] + "\tSTATUS_CONNECTION_REJECTED (8004)"), events(a));
    assertEquals(List.of("failed\t" + ids[0] + "\tSTATUS_CONNECTION_REJECTED (8004)"), events(b));
  }

  @Test
  public void sendDeliversInOrderOnlyWhenConnected() {
    String[] ids = connect();
    // Payloads arrive in the order they were sent, and both directions work.
    b.send(ids[0], new byte[] {1});
    b.send(ids[0], new byte[] {2});
    a.send(ids[1], new byte[] {3});
    assertArrayEquals(new byte[] {1}, a.pollPayload());
    assertArrayEquals(new byte[] {2}, a.pollPayload());
    assertArrayEquals(new byte[] {3}, b.pollPayload());
    P2PNearby c = bridge(name.getMethodName());
    // c has no connection with A, so its send fails with 8005 and A receives nothing.
    c.send(ids[0], new byte[] {4});
    assertEquals(List.of("error\t" + ids[0] + "\tsendPayload: 8005: STATUS_NOT_CONNECTED_TO_ENDPOINT"), events(c));
    assertEquals(0, a.pollPayload().length);
    // Null bytes throw at once instead of giving an error event.
    NullPointerException e = assertThrows(NullPointerException.class, () -> b.send(ids[0], null));
    assertEquals("Cannot create a Payload from null bytes.", e.getMessage());
  }

  @Test
  public void pollKeepsTheNewest512AndCleansFields() {
    String[] ids = connect();
    // An empty queue gives "" and a zero-length array, never null.
    assertEquals("", a.pollEvent());
    assertEquals(0, a.pollPayload().length);
    // Each of the 513 payloads holds i as a high byte then a low byte: {0,0}, {0,1}, up to {2,0}
    // for i = 512. Only the newest 512 are kept, so {0,0} is dropped and {0,1} comes first.
    for (int i = 0; i < 513; i++) b.send(ids[0], new byte[] {(byte) (i / 256), (byte) i});
    assertArrayEquals(new byte[] {0, 1}, a.pollPayload());
    // Starts at 1 to count the payload already taken above.
    int left = 1;
    while (a.pollPayload().length > 0) left++;
    assertEquals(512, left);
    P2PNearby c = bridge(name.getMethodName());
    // Tab, newline and carriage return in a name each become a space in the event, so the name
    // cannot split the event's fields or lines.
    c.startAdvertising("a\tb\nc\rd");
    assertTrue(b.pollEvent().endsWith("\ta b c d"));
  }

  @Test
  public void disconnectTellsThePeerAndEndsSending() {
    String[] ids = connect();
    b.disconnect(ids[0]);
    // Only the peer gets a disconnected event. b's first event below is the send error, so the
    // side that disconnects gets none.
    assertEquals(List.of("disconnected\t" + ids[1] + "\t"), events(a));
    // After the disconnect, sends fail on both sides with a sendPayload error; the status is not
    // checked.
    b.send(ids[0], new byte[] {1});
    a.send(ids[1], new byte[] {2});
    assertTrue(events(b).get(0).startsWith("error\t" + ids[0] + "\tsendPayload: "));
    assertTrue(events(a).get(0).startsWith("error\t" + ids[1] + "\tsendPayload: "));
  }

  @Test
  public void stopAllStopsEverythingAndEmptiesTheQueues() {
    String[] ids = connect();
    // a is discovering and b is advertising, so the checks below also show that stopAll ends a's
    // discovery.
    a.startDiscovery();
    b.startAdvertising("bob");
    b.send(ids[0], new byte[] {1});
    // stopAll also drops a's queued events and the payload b just sent.
    a.stopAll();
    assertEquals("", a.pollEvent());
    assertEquals(0, a.pollPayload().length);
    // b sees a's advertising lost first, then the disconnect.
    assertEquals(List.of("lost\t" + ids[0] + "\t", "disconnected\t" + ids[0] + "\t"), events(b));
    b.stopAdvertising();
    // b advertises again, but a, no longer discovering, gets no found.
    b.startAdvertising("bob");
    assertEquals(List.of(), events(a));
    a.startDiscovery();
    // Discovery started again finds b under the same endpoint id as before.
    assertEquals(List.of("found\t" + ids[1] + "\tbob"), events(a));
  }
}
