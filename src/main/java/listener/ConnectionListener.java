package listener;

/**
 * Follows the scroll state of a guidance screen or help dialog whose confirm button becomes
 * usable only after the text was read: onScrollableChanged when the content's scrollability
 * may have changed, onScrolledToBottom with whether the end is reached.
 */
public interface ConnectionListener {
    void onScrollableChanged();

    void onScrolledToBottom(boolean atBottom);
}
