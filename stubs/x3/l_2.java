// Stand-in for Google Play services, written from P2PNearby's calls: the payload callback.
package x3;

public abstract class l_2 {
  public abstract void onPayloadReceived(String endpoint, k_2 payload);

  public abstract void onPayloadTransferUpdate(String endpoint, m_2 update);
}
