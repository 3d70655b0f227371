/*
 * Reads and writes boolean flags in the private SharedPreferences file named "preferences". An
 * unset key reads as false, and setFlag writes in the background through apply().
 */
package app.base;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    public static boolean getFlag(Context context, String key){
        return context.getSharedPreferences("preferences", 0).getBoolean(key, false);
    }

    public static void setFlag(Context context, String key, boolean v){
        SharedPreferences.Editor edit = context.getSharedPreferences("preferences", 0).edit();
        edit.putBoolean(key, v);
        edit.apply();
    }
}
