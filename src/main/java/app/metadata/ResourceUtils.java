/*
 * Finds the package that string resources live in, and reads a string resource by name, returning
 * null instead of throwing when it is missing.
 */
package app.metadata;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.R;

public abstract class ResourceUtils
{
    public static String getResourcePackageName(Context context)
    {
        String packageName;
        try
        {
            // This asks which package holds a Google Play services common string; if that resource
            // is absent, the app's own package is used instead.
            packageName = context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        }
        catch (android.content.res.Resources.NotFoundException e)
        {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    public static final String getStringResourceByName(String name, Resources resources, String packageName)
    {
        int identifier = resources.getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 when no string of that name exists, so that case falls through
        // to null, and so does a later lookup failure.
        if (identifier != 0)
        {
            try
            {
                String value = resources.getString(identifier);
                return value;
            }
            catch (android.content.res.Resources.NotFoundException e)
            {
            }
        }
        return null;
    }
}
