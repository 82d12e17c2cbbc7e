/*
 * Abstract stub subclass whose static helper reads the account from a StringResourceManager with
 * the caller's binder identity cleared, restoring it in finally; a null manager or a
 * RemoteException yields null.
 */
package app.playservices;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;

public abstract class AccountAccessors extends StringResourceManager.Stub {
    public static Account getAccountSafely(StringResourceManager stringResourceManager) {
        long callingIdentity;
        Account account = null;
        if (stringResourceManager != null) {
            callingIdentity = Binder.clearCallingIdentity();
            try {
                account = stringResourceManager.getAccount();
            } catch (RemoteException e) {
            } finally {
                Binder.restoreCallingIdentity(callingIdentity);
            }
        }
        return account;
    }
}
