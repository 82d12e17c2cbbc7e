package e5;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import u5.g_2;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    g_2 disposables;

    volatile boolean disposed;

    /**
     * Removes the given disposable if it is part of this
     * container, without disposing it.
     *
     * @param d the disposable to remove, not null
     * @return true if the operation was successful
     */
    @Override
    public boolean remove(Disposable d) {
        Objects.requireNonNull(d, "disposable is null");
        // The unlocked check of the volatile flag is a fast path. It is repeated under the lock
        // because another thread may have disposed in between.
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            g_2 set = disposables;
            // After disposal the set is null, so removal reports false even for a disposable that
            // was added earlier.
            if (set == null || !set.e(d)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Adds a disposable to this container or disposes it if the
     * container has been disposed.
     *
     * @param d the disposable to add, not null
     * @return true if successful, false if this container has been disposed
     */
    @Override
    public boolean add(Disposable d) {
        Objects.requireNonNull(d, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    g_2 set = disposables;
                    if (set == null) {
                        set = new g_2();
                        disposables = set;
                    }
                    set.a(d);
                    return true;
                }
            }
        }
        // Reached only after disposal. The argument is disposed here so that nothing added late is
        // left undisposed.
        d.dispose();
        return false;
    }

    /**
     * Removes and disposes the given disposable if it is part of this
     * container.
     *
     * @param d the disposable to remove and dispose, not null
     * @return true if the operation was successful
     */
    @Override
    public boolean delete(Disposable d) {
        // The disposable is disposed only if it was actually removed from this container.
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    /**
     * Disposes every disposable held by the given set.
     */
    void disposeAll(g_2 list) {
        if (list == null) {
            return;
        }
        List<Throwable> errors = null;
        Object[] array = list.b();
        // Disposing continues past failures and entries that are not Disposable are skipped. A
        // single error is rethrown through u5.d_2.f, and several are wrapped in one
        // CompositeException.
        for (Object o : array) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable)o).dispose();
                } catch (Throwable ex) {
                    f5.a_2.a(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw u5.d_2.f(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        g_2 set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The set is detached under the lock but disposed outside it, so other threads do not
            // wait while the disposables run.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
