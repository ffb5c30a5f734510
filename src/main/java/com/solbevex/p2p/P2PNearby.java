/*
 * Wraps a peer-to-peer connection client behind a polling interface. Advertising, discovery,
 * connection and send requests are built and submitted on `client`, and their results come back
 * asynchronously. Three callback objects and the failure listeners on submitted tasks turn each
 * outcome into a tab-separated event string on `events`. Received byte payloads go to the bounded
 * `payloads` queue. Callers drain both queues with pollEvent and pollPayload, which return "" or
 * an empty array instead of null. The constructor attaches the registry that every start, stop,
 * connection and send method reaches through `client`.
 */
package com.solbevex.p2p;

import a3.c0_2;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.internal.e0_2;
import com.google.android.gms.common.api.internal.i_2;
import com.google.android.gms.internal.measurement.a5_2;
import com.google.firebase.crashlytics.internal.common.u_2;
import com.google.firebase.messaging.z_2;

import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import l0.s_2;

import p3.o_2;
import p3.p_2;
import p3.q_2;
import p3.r_2;
import p3.t_2;

import x3.c_2;
import x3.d_2;
import x3.f_2;
import x3.g_2;
import x3.h_2;
import x3.j_2;
import x3.k_2;
import x3.l_2;
import x3.m_2;
import x3.n_2;

public class P2PNearby {
  private static final String TAG = "P2PNearby";

  /**
   * Used as field `a` of both the advertising and the discovery options, so both sides are built
   * with the same value.
   */
  private static final n_2 STRATEGY = n_2.e;
  /**
   * Shared by every empty poll; with zero elements it has nothing a caller could change, so
   * callers test its length rather than null.
   */
  private static final byte[] NO_PAYLOAD = new byte[0];
  /**
   * Bound on queued payloads; once it is exceeded, the oldest payload is dropped instead of
   * rejecting the new one.
   */
  private static final int MAX_PENDING_PAYLOADS = 512;

  private final g_2 client;
  private final String serviceId;
  /**
   * Holds one "type\tendpoint\tinfo" string per event and, unlike payloads, has no bound; the
   * concurrent queue lets callbacks add while another thread polls.
   */
  private final ConcurrentLinkedQueue<String> events = new ConcurrentLinkedQueue<>();
  /** Received BYTES payloads, in arrival order. */
  private final ConcurrentLinkedQueue<byte[]> payloads = new ConcurrentLinkedQueue<>();
  /** Approximate size of payloads. */
  private final AtomicInteger pendingPayloads = new AtomicInteger();

  /**
   * Registered by both startAdvertising and requestConnection; it only logs and queues events, so
   * after an "initiated_*" event the caller must call acceptConnection or rejectConnection itself.
   */
  private final d_2 lifecycleCallback =
      new d_2() {
        @Override
        public void onConnectionInitiated(String endpoint, c_2 info) {
          Log.d(TAG, "onConnectionInitiated " + endpoint + " name=" + info.a
              + " incoming=" + info.b);
          // info.b picks the direction, as the log label shows; the info column carries info.a,
          // the name that is also logged.
          post(info.b ? "initiated_in" : "initiated_out", endpoint, info.a);
        }

        @Override
        public void onConnectionResult(String endpoint, f_2 result) {
          int statusCode = result.a.a;
          Log.d(TAG, "onConnectionResult " + endpoint + " code=" + statusCode);
          // Only status 0 counts as success; for example, code 13 posts "failed" with info
          // "<message> (13)".
          if (statusCode == 0) {
            post("connected", endpoint, "");
          } else {
            post("failed", endpoint, statusText(statusCode));
          }
        }

        @Override
        public void onDisconnected(String endpoint) {
          Log.d(TAG, "onDisconnected " + endpoint);
          post("disconnected", endpoint, "");
        }
      };

  /**
   * Registered only in acceptConnection, so no payload from an endpoint is queued before that
   * endpoint has been accepted.
   */
  private final l_2 payloadCallback =
      new l_2() {
        @Override
        public void onPayloadReceived(String endpoint, k_2 payload) {
          // Type 1 is the value send uses when it builds its payload, so only payloads of that
          // kind reach the queue.
          if (payload.b != 1) return; // BYTES only
          byte[] data = payload.c;
          if (data == null) return;
          payloads.add(data);
          // Example: with 512 queued, a new arrival makes the count 513, which is over the limit,
          // so the head is polled and the count returns to 512.
          if (pendingPayloads.incrementAndGet() > MAX_PENDING_PAYLOADS) {
            // The count is decremented only if poll removed something, so it never drops for an
            // element that was not taken.
            if (payloads.poll() != null) {
              pendingPayloads.decrementAndGet();
            }
          }
        }

        @Override
        public void onPayloadTransferUpdate(String endpoint, m_2 update) {}
      };

  /**
   * Registered under the "discovery" tag in startDiscovery; "found" events carry info.a as their
   * info column.
   */
  private final j_2 discoveryCallback =
      new j_2() {
        @Override
        public void onEndpointFound(String endpoint, h_2 info) {
          Log.d(TAG, "onEndpointFound " + endpoint + " name=" + info.a);
          post("found", endpoint, info.a);
        }

        @Override
        public void onEndpointLost(String endpoint) {
          Log.d(TAG, "onEndpointLost " + endpoint);
          post("lost", endpoint, "");
        }
      };

  /**
   * Status message for a status code, followed by the numeric code.
   */
  private static String statusText(int code) {
    // The result becomes the info column of a "failed" event, and it keeps the numeric code next
    // to the message.
    return a5_2.i(code) + " (" + code + ")";
  }

  // -------------------------------------------------------------------------
  // Construction
  // -------------------------------------------------------------------------

  public P2PNearby(Context context, String serviceId) {
    // Rejects a null context before any client is built.
    c0_2.i(context, "Context must not be null");
    t_2 t = new t_2(context, t_2.l, null, z2.b_2.c);
    p3.b_2 registry;
    // One shared registry per client key.
    synchronized (p3.b_2.class) {
      p3.a_2 key = new p3.a_2(t);
      n.j_2 registryMap = p3.b_2.d;
      if (!registryMap.containsKey(key)) {
        registryMap.put(key, new p3.b_2());
      }
      // Reads back whatever the map holds after the check, either the new registry or the one
      // stored earlier.
      registry = (p3.b_2) registryMap.get(key);
    }
    // Attaches the registry; every later start and stop call goes through client.k.
    t.k = registry;
    this.client = t;
    this.serviceId = serviceId;
  }

  // -------------------------------------------------------------------------
  // Advertising
  // -------------------------------------------------------------------------

  public void startAdvertising(String endpointName) {
    x3.a_2 options = new x3.a_2();
    options.b = true;
    options.c = true;
    options.d = true;
    options.e = true;
    options.g = false;
    options.i = true;
    options.j = true;
    options.k = true;
    options.l = false;
    options.m = false;
    options.n = false;
    options.o = 0;
    options.p = 0;
    options.r = 0L;
    options.t = false;
    options.u = true;
    options.v = false;
    options.w = true;
    options.z = true;
    options.A = 0;
    options.C = true;
    options.D = 0;
    options.E = false;
    options.F = true;
    options.G = true;
    options.H = true;
    options.a = STRATEGY;
    // If x lists mediums, they replace the defaults: the six flags are cleared and set again only
    // for the codes listed. Code 11 is accepted without setting a flag, and any other code is only
    // logged.
    int[] advertisingMediums = options.x;
    if (advertisingMediums != null && advertisingMediums.length > 0) {
      options.e = false;
      options.d = false;
      options.j = false;
      options.k = false;
      options.i = false;
      options.m = false;
      for (int medium : advertisingMediums) {
        switch (medium) {
          case 2:
            options.d = true;
            break;
          case 4:
            options.e = true;
            break;
          case 5:
            options.i = true;
            break;
          case 6:
            options.k = true;
            break;
          case 7:
            options.j = true;
            break;
          case 9:
            options.m = true;
            break;
          case 11:
            break;
          default:
            Log.d("NearbyConnections", "Illegal advertising medium " + medium);
        }
      }
    }
    // If y lists mediums, v stays true only when 9 is among them.
    int[] extraMediums = options.y;
    if (extraMediums != null && extraMediums.length > 0) {
      options.v = false;
      for (int medium : extraMediums) {
        if (medium == 9) {
          options.v = true;
          break;
        }
      }
    }
    // A zero mode is derived from g: g is false here, so A becomes 3. A non-zero A instead sets g
    // to whether A differs from 3.
    int configuredMode = options.A;
    if (configuredMode == 0) {
      options.A = options.g ? 1 : 3;
    } else {
      options.g = configuredMode != 3;
    }
    // A zero level becomes 2 only when u is false; u is true here, so D stays 0. A non-zero level
    // sets u only when it equals 1.
    int configuredLevel = options.D;
    if (configuredLevel == 0) {
      if (!options.u) {
        options.D = 2;
      }
    } else {
      options.u = configuredLevel == 1;
    }
    t_2 client = (t_2) this.client;
    // The lifecycle listener key travels in the request as field c, which links advertising
    // connections to lifecycleCallback.
    com.google.android.gms.common.api.internal.h_2 listenerKey =
        client.e(new r_2(client, lifecycleCallback), d_2.class.getName());
    // The "advertising" tag is what stopAdvertising and stopAll use to remove this registration.
    com.google.android.gms.common.api.internal.h_2 advertisingKey =
        client.k.a(client, new Object(), "advertising");
    i_2 registration = new i_2();
    registration.d = new e0_2(0);
    registration.e = advertisingKey;
    z_2 request = new z_2();
    request.a = endpointName;
    request.b = serviceId;
    request.c = listenerKey;
    request.d = options;
    registration.b = request;
    registration.c = o_2.d;
    registration.a = 1266;
    // Success only logs and queues nothing; failure queues an "error" event with an empty endpoint
    // column.
    client.k.b(client, registration.a())
            .addOnSuccessListener(unused -> Log.d(TAG, "advertising started"))
            .addOnFailureListener(this::reportAdvertisingError);
  }

  /** Stops only advertising. Discovery is unaffected. */
  public void stopAdvertising() {
    t_2 client = (t_2) this.client;
    client.k.c(client, "advertising");
  }

  private void reportAdvertisingError(Exception e) {
    post("error", "", "startAdvertising: " + e.getMessage());
  }

  // -------------------------------------------------------------------------
  // Discovery
  // -------------------------------------------------------------------------

  public void startDiscovery() {
    x3.i_2 options = new x3.i_2();
    options.b = false;
    options.c = true;
    options.d = true;
    options.e = false;
    options.g = true;
    options.h = true;
    options.i = true;
    options.j = false;
    options.k = 0;
    options.l = 0;
    options.n = 0L;
    options.p = true;
    options.q = false;
    options.r = true;
    options.s = true;
    options.a = STRATEGY;
    // Same medium filtering as advertising, over five flags; code 11 is accepted without setting a
    // flag.
    int[] discoveryMediums = options.o;
    if (discoveryMediums != null && discoveryMediums.length > 0) {
      options.d = false;
      options.c = false;
      options.h = false;
      options.i = false;
      options.g = false;
      for (int medium : discoveryMediums) {
        switch (medium) {
          case 2:
            options.c = true;
            break;
          case 4:
            options.d = true;
            break;
          case 5:
            options.g = true;
            break;
          case 6:
            options.i = true;
            break;
          case 7:
            options.h = true;
            break;
          case 11:
            break;
          default:
            Log.d("NearbyConnections", "Illegal discovery medium " + medium);
        }
      }
    }
    t_2 client = (t_2) this.client;
    com.google.android.gms.common.api.internal.h_2 discoveryKey =
        client.k.a(client, discoveryCallback, "discovery");
    i_2 registration = new i_2();
    registration.d = new e0_2(0);
    registration.e = discoveryKey;
    registration.b = new p_2(client, serviceId, discoveryKey, options);
    registration.c = o_2.f;
    registration.a = 1267;
    // The listeners given to m.k_2 and o_2.g are attached before the logging and reporting ones on
    // the same task.
    client.k.b(client, registration.a())
        .addOnSuccessListener(new m.k_2(12, client, options))
        .addOnFailureListener(o_2.g)
        .addOnSuccessListener(unused -> Log.d(TAG, "discovery started"))
        .addOnFailureListener(this::reportDiscoveryError);
  }

  /** Stops only discovery. Advertising is unaffected. */
  public void stopDiscovery() {
    t_2 client = (t_2) this.client;
    // q_2 runs only when the removal succeeds.
    client.k.c(client, "discovery").addOnSuccessListener(new q_2(client));
  }

  private void reportDiscoveryError(Exception e) {
    post("error", "", "startDiscovery: " + e.getMessage());
  }

  // -------------------------------------------------------------------------
  // Connection lifecycle
  // -------------------------------------------------------------------------

  public void acceptConnection(String endpoint) {
    t_2 client = (t_2) this.client;
    // The payload listener is registered just before the accept request is submitted.
    com.google.android.gms.common.api.internal.h_2 key =
        client.e(payloadCallback, l_2.class.getName());
    com.google.android.gms.common.api.internal.k_2 builder =
        com.google.android.gms.common.api.internal.l_2.a();
    builder.a = new m.k_2(client, endpoint, key, 10);
    builder.d = 1227;
    // Only failure is reported, as an "error" event carrying this endpoint.
    client.f(1, builder.a())
        .addOnFailureListener(e -> reportAcceptConnectionError(endpoint, e));
  }

  public void rejectConnection(String endpoint) {
    t_2 client = (t_2) this.client;
    // No failure listener is attached, so a failed reject produces no event.
    u_2 complete = new u_2(6, endpoint, false);
    com.google.android.gms.common.api.internal.k_2 builder =
        com.google.android.gms.common.api.internal.l_2.a();
    builder.d = 1229;
    builder.a =
        new s_2(client, complete);
    client.f(1, builder.a());
  }

  public void requestConnection(String localName, String endpoint) {
    t_2 client = (t_2) this.client;
    // The lifecycle listener is registered again on each call, before client.g(endpoint) runs and
    // the request is submitted.
    com.google.android.gms.common.api.internal.h_2 key =
        client.e(new r_2(client, lifecycleCallback), d_2.class.getName());
    client.g(endpoint);
    com.google.android.gms.common.api.internal.k_2 builder =
        com.google.android.gms.common.api.internal.l_2.a();
    builder.a =
        new p_2(client, localName, endpoint, key);
    builder.d = 1226;
    // On failure, the m.k_2 listener runs first, then the "error" event is queued.
    client.f(1, builder.a())
        .addOnFailureListener(
            new m.k_2(13, client, endpoint, false))
        .addOnFailureListener(e -> reportRequestConnectionError(endpoint, e));
  }

  private void reportRequestConnectionError(String endpoint, Exception e) {
    post("error", endpoint, "requestConnection: " + e.getMessage());
  }

  private void reportAcceptConnectionError(String endpoint, Exception e) {
    post("error", endpoint, "acceptConnection: " + e.getMessage());
  }

  public void disconnect(String endpoint) {
    t_2 client = (t_2) this.client;
    u_2 complete = new u_2(5, endpoint, false);
    com.google.android.gms.common.api.internal.k_2 builder =
        com.google.android.gms.common.api.internal.l_2.a();
    builder.d = 1229;
    builder.a =
        new s_2(complete, 18);
    client.f(1, builder.a());
    // Runs right after submission without waiting for the task; no event is queued here, since
    // "disconnected" comes only from lifecycleCallback.
    client.h(endpoint);
  }

  // -------------------------------------------------------------------------
  // Data send
  // -------------------------------------------------------------------------

  public void send(String endpoint, byte[] data) {
    c0_2.i(data, "Cannot create a Payload from null bytes.");
    // The low 64 bits of a random UUID serve as the payload id, so ids from separate sends are
    // unlikely to collide.
    long id = UUID.randomUUID().getLeastSignificantBits();
    k_2 built = new k_2(id, 1, data, null, null);
    t_2 client = (t_2) this.client;
    com.google.android.gms.common.api.internal.k_2 builder =
        com.google.android.gms.common.api.internal.l_2.a();
    builder.a =
        new m.k_2(client, endpoint, built, 11);
    builder.d = 1228;
    client.f(1, builder.a()).addOnFailureListener(e -> reportSendError(endpoint, e));
  }

  private void reportSendError(String endpoint, Exception e) {
    post("error", endpoint, "sendPayload: " + e.getMessage());
  }

  /** Drain the incoming payload queue. Returns empty array when no payloads available. */
  public byte[] pollPayload() {
    // The count is decremented only when an element was taken, which keeps it in step with the
    // queue.
    byte[] d = payloads.poll();
    if (d == null) return NO_PAYLOAD;
    pendingPayloads.decrementAndGet();
    return d;
  }

  /** Return and remove the next pending event string. Returns "" when none available. */
  public String pollEvent() {
    String ev = events.poll();
    return ev != null ? ev : "";
  }

  // -------------------------------------------------------------------------
  // Full teardown
  // -------------------------------------------------------------------------

  public void stopAll() {
    // Advertising and discovery removal are each requested twice, followed by a 1229 request like
    // those in reject and disconnect.
    t_2 client = (t_2) this.client;
    client.k.c(client, "advertising");
    client.k.c(client, "discovery").addOnSuccessListener(new q_2(client));
    client.k.c(client, "advertising");
    client.k.c(client, "discovery").addOnSuccessListener(new q_2(client));
    com.google.android.gms.common.api.internal.k_2 builder =
        com.google.android.gms.common.api.internal.l_2.a();
    builder.d = 1229;
    builder.a =
        new s_2(o_2.e, 18);
    client.f(1, builder.a()).addOnCompleteListener(new q_2(client));
    // Both queues are emptied without waiting for the stop tasks, so callbacks that arrive later
    // can still add new entries.
    events.clear();
    payloads.clear();
    pendingPayloads.set(0);
  }

  // -------------------------------------------------------------------------
  // Helpers
  // -------------------------------------------------------------------------

  private void post(String type, String endpoint, String info) {
    // The type is a fixed literal and is not cleaned; for example, post("found", "ep1",
    // "Tab\tName") queues "found\tep1\tTab Name".
    events.add(type + "\t" + clean(endpoint) + "\t" + clean(info));
  }

  private static String clean(String s) {
    // Null becomes "", so a missing value never appears as the text "null" in an event.
    if (s == null) return "";
    return s.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ');
  }
}
