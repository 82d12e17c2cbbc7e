/*
 * Relays events as breadcrumb strings: after a(receiver) stores a receiver, each onEvent passes
 * "$A$:" plus the event's JSON to it. Events that arrive before a receiver is stored are dropped,
 * and a JSONException drops only that event.
 */
package analytics;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import x1.g_2;

public class BreadcrumbEventListener implements EventListener, z1.b_2 {

  /**
   * Example: name "open" with the bundle {screen="home"} gives
   * {"name":"open","parameters":{"screen":"home"}}.
   */
  private static String serializeEvent(String name, Bundle params) throws JSONException {
    JSONObject json = new JSONObject();

    JSONObject paramsJson = new JSONObject();
    for (String key : params.keySet()) {
      paramsJson.put(key, params.get(key));
    }

    json.put("name", name);
    json.put("parameters", paramsJson);

    return json.toString();
  }

  private z1.a_2 receiver;

  /**
   * A second call replaces the earlier receiver.
   */
  @Override
  public void a(z1.a_2 receiver) {
    this.receiver = receiver;
    g_2.f().b("Registered Firebase Analytics event receiver for breadcrumbs");
  }

  @Override
  public void onEvent(String name, Bundle params) {
    if (this.receiver != null) {
      try {
        this.receiver.a("$A$:" + serializeEvent(name, params));
      } catch (JSONException ex) {
        g_2.f().k("Unable to serialize Firebase Analytics event to breadcrumb.");
      }
    }
  }
}
