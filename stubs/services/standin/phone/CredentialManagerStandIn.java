/*
 * Stand-in for the phone's Credential Manager service (android.credentials.CredentialManager, a
 * Robolectric shadow registered in src/test/resources/robolectric.properties). On a phone an app's
 * request to save a password opens the system's "save password?" sheet; here the person closes it
 * without saving, so the request ends with TYPE_USER_CANCELED. Robolectric's own service never
 * answers.
 */
package standin.phone;

import android.content.Context;
import android.credentials.CreateCredentialException;
import android.credentials.CreateCredentialRequest;
import android.credentials.CreateCredentialResponse;
import android.credentials.CredentialManager;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

@Implements(value = CredentialManager.class, minSdk = 34)
public class CredentialManagerStandIn {

    @Implementation
    protected void createCredential(Context context, CreateCredentialRequest request, CancellationSignal cancel,
            Executor executor, OutcomeReceiver<CreateCredentialResponse, CreateCredentialException> callback) {
        executor.execute(() -> callback.onError(new CreateCredentialException(
                CreateCredentialException.TYPE_USER_CANCELED, "the person closed the save-password sheet")));
    }
}
