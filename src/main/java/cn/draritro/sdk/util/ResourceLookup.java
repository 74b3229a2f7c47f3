/*
 * Resolves resource ids by name and type in the given context's own package, returning 0 when no
 * such resource exists, and uses that lookup to find views by name.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.view.View;

public class ResourceLookup
{
    public static int getResourceId(Context context, String name, String defType)
    {
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    public static View findViewByName(View converter, Context context, String name, String defType)
    {
        return converter.findViewById(ResourceLookup.getResourceId(context, name, defType));
    }
}
