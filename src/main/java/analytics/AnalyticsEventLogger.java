/*
 * Forwards each event's name and bundle unchanged to the injected s1.a_2's b method, with "clx" as
 * a fixed first argument.
 */
package analytics;

import android.os.Bundle;

public class AnalyticsEventLogger implements y1.a_2 {
  private final s1.a_2 analytics;

  public AnalyticsEventLogger(s1.a_2 analytics) {
    this.analytics = analytics;
  }

  @Override
  public void a(String name, Bundle params) {
    analytics.b("clx", name, params);
  }
}
