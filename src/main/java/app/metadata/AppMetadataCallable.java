/*
 * Builds an x7_2 named "internal.appMetadata" around a Q2_2 made from the service and app id fixed
 * at construction, but only when call() runs.
 */
package app.metadata;

import com.google.android.gms.internal.measurement.x7_2;
import com.google.android.gms.measurement.internal.Q2_2;
import com.google.android.gms.measurement.internal.U2_2;

import java.util.concurrent.Callable;

public final class AppMetadataCallable implements Callable
{
    public final U2_2 measurementService;

    public final String appId;


    public  AppMetadataCallable( U2_2 measurementService,  String appId)
    {
        this.measurementService = measurementService;
        this.appId = appId;
    }

    @Override
    public final Object call()
    {
        // Each call creates new objects, and nothing is kept between calls.
        return new x7_2("internal.appMetadata", new Q2_2(this.measurementService, this.appId));
    }
}
