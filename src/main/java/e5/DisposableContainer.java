package e5;

/**
 * Interface for adding disposables to a collection and removing them from it.
 */
public interface DisposableContainer {

    /**
     * Adds a disposable to this container or disposes it if the
     * container has been disposed.
     *
     * @param disposable the disposable to add, not null
     * @return {@code true} if successful, {@code false} if this container has been disposed
     */
    boolean add(Disposable disposable);

    /**
     * Removes the given disposable if it is part of this
     * container, without disposing it.
     *
     * @param disposable the disposable to remove, not null
     * @return {@code true} if the operation was successful
     */
    boolean remove(Disposable disposable);

    /**
     * Removes and disposes the given disposable if it is part of this
     * container.
     * <p>Unlike {@link #remove(Disposable)}, this method also disposes
     * the provided {@code disposable}.
     * @param disposable the disposable to remove and dispose, not null
     * @return {@code true} if the operation was successful
     */
    boolean delete(Disposable disposable);
}
