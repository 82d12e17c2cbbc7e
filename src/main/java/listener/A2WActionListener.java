package listener;

/**
 * Told when the text of a watched input field of an A2W guide screen changes, so the screen can
 * refresh its buttons.
 */
public interface A2WActionListener {
    void onInputChanged();
}
