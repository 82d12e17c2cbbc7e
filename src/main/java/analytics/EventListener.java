/*
 * Declares the callback that takes an event name and its parameter bundle.
 */
package analytics;

import android.os.Bundle;

public interface EventListener {
  void onEvent(String name, Bundle params);
}
