// Stand-in for Google Play services, written from P2PNearby's calls: a task that runs its call at once.
package p3;

import com.google.android.gms.internal.measurement.a5_2;
import java.util.function.Consumer;
import java.util.function.Function;

public class Task {
  /** Thrown by a call to fail its task, with the status code and its text. */
  public static class Failed extends RuntimeException {
    public Failed(int code) {
      super(code + ": " + a5_2.i(code));
    }
  }

  private Failed failure;

  public Task(t_2 client, Function<t_2, ?> call) {
    try {
      call.apply(client);
    } catch (Failed e) {
      failure = e;
    }
  }

  public Task addOnSuccessListener(Consumer<Object> listener) {
    if (failure == null) listener.accept(null);
    return this;
  }

  public Task addOnFailureListener(Consumer<? super Exception> listener) {
    if (failure != null) listener.accept(failure);
    return this;
  }

  public Task addOnCompleteListener(Consumer<Object> listener) {
    listener.accept(this);
    return this;
  }
}
