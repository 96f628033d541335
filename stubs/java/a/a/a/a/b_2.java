package a.a.a.a;

import android.content.Context;
import android.util.Log;

/** Stand-in for the crash-reporting library's start-up call: it only logs. */
public class b_2 {
    public static void a(Context context, com.a.a.h kit) {
        Log.i("CrashReporting", "started for " + context.getPackageName());
    }
}
