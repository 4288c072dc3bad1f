package cn.sharesdk.framework.res;

import android.content.Context;

/**
 * Stand-in for the sharing SDK's resource lookup, which no registry serves: the app's string
 * resource of a name, null where there is none.
 */
public class R {
	public static String getString(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? null : context.getString(id);
	}
}
