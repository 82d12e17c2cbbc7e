package onboarding.viewmodel;

/**
 * Holds a value that is handed out only once; later calls to {@link #take()} return null.
 */
public class OneTimeValue
{
    private final Object value;
    private boolean taken = false;

    public OneTimeValue(Object value)
    {
        this.value = value;
    }

    public Object take()
    {
        // Every call after the first returns null, so a null result can't tell a spent value from
        // a wrapped null.
        if (taken)
        {
            return null;
        }
        taken = true;
        return value;
    }
}
