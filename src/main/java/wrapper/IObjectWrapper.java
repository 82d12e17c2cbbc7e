/*
 * Declares a binder interface with no methods of its own, plus its Stub. The Stub constructor and
 * ObjectWrapperProxy pass the same descriptor string to their superclasses, and wrap() looks up
 * that string to return a local object or else a new proxy.
 */
package wrapper;

import L0.d_2;

import android.os.IBinder;
import android.os.IInterface;

public abstract interface IObjectWrapper extends IInterface {
	
	static abstract class Stub extends d_2 implements IObjectWrapper {
		
		public Stub() {
			super("com.google.android.gms.dynamic.IObjectWrapper");
		}
		
		// Returns the local implementation when available, otherwise a proxy for the remote binder.
		public static IObjectWrapper wrap(IBinder binder) {
			if (binder == null)
				return null;
			IInterface iface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
			if (iface instanceof IObjectWrapper)
				return (IObjectWrapper) iface;
			return new ObjectWrapperProxy(binder);
		}
	}	
}
