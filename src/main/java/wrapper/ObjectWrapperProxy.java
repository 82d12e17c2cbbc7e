/*
 * Wraps a remote binder as an IObjectWrapper under the descriptor that Stub uses.
 */
package wrapper;

import L0.a_2;

import android.os.IBinder;

public final class ObjectWrapperProxy extends a_2 implements IObjectWrapper {
	ObjectWrapperProxy(IBinder binder) {
		super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
	}
}
