package listener;

/**
 * Told by an AutoAdvanceWatcher about a group of octet fields: onLengthReached when a field reaches
 * its length (the values are clamped then), onTextUpdated after any other edit.
 */
public interface InputValidationListener {
    void onLengthReached();

    void onTextUpdated();
}
