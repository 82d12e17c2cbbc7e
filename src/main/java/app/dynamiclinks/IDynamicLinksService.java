/*
 * Declares an empty binder interface for the dynamic-links service plus the usual Stub conversion.
 * A same-process object is returned as is, and any other binder is wrapped in a proxy.
 */
package app.dynamiclinks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IDynamicLinksService extends IInterface {

    public static abstract class Stub extends Binder implements IDynamicLinksService {
        /**
         * Null in gives null out. The instanceof check also rejects a local object registered
         * under this descriptor that does not implement this interface.
         */
        public static IDynamicLinksService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface("com.google.firebase.dynamiclinks.internal.IDynamicLinksService");
            if (iInterface != null && (iInterface instanceof IDynamicLinksService)) {
                return (IDynamicLinksService) iInterface;
            }
            return new IDynamicLinksService.Stub.Proxy2(obj);
        }

        /**
         * Exposes only the wrapped binder, since the interface declares no calls of its own.
         */
        private static class Proxy2 implements IDynamicLinksService {
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
