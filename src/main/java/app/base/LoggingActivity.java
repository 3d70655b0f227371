/*
 * Activity base whose own lifecycle adds nothing beyond the superclass. Its use is a set of static
 * helpers that callers reach without an instance: storage checks for the game's data files,
 * connectivity, a shared checked flag, and a plain-text log file in the app's external files
 * directory. writeLog opens, writes and closes the file on each call, so every finished entry is
 * on disk before it returns.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LoggingActivity extends AppCompatActivity {
    static boolean checked;
    static Integer levelZero = 0;
    public static Integer levelOne = 1;
    public static Integer levelThree = 3;
    public static Integer levelTwo = 2;
    public static Integer levelFour = 4;

    /**
     * True only when all four files exist; the && chain stops at the first missing one.
     */
    public static boolean hasTextureFiles(){
		return new File("/storage/emulated/0/CrimeRp/texdb/gta3.img").exists() && 
			new File("/storage/emulated/0/CrimeRp/texdb/samp/samp.txt").exists() && 
			new File("/storage/emulated/0/CrimeRp/texdb/txd/txd.txt").exists() && 
			new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini").exists();
	}

    public static boolean isNetworkAvailable(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. A null active network means
        // no network at all.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Stores the flag in the static field and returns the same value, so the call can sit inside
     * an expression.
     */
    public static boolean setChecked(boolean isChecked) {
        checked = isChecked;
        return isChecked;
    }

    /**
     * A level of 'e', 'i' or 'w' selects the ERROR, INFO or WARNING prefix; any other char writes
     * no prefix.
     */
    public static void writeLog(Activity context, char level, String text){
        File logFile = new File(context.getExternalFilesDir(null).getPath() + "/logs.txt");
        
        try {
            Date date = new Date();
            
            // hh is the 12-hour field and there is no AM/PM marker, so 14:05:09 is written as
            // 02:05:09.
            DateFormat dataFormat = new SimpleDateFormat("dd.MM.yyyy hh:mm:ss", Locale.ENGLISH);
            Writer bufferedWriter;
			
            if (logFile.exists()) {
                bufferedWriter = new BufferedWriter(new FileWriter(logFile, true));
                // In an existing file the prefix starts with a newline so the entry begins its own
                // line. With an unknown level no newline is written, and the text runs onto the
                // previous entry.
                if (level == 'e'){
                    bufferedWriter.write("\nERROR: ");
                } else if (level == 'i') {
                    bufferedWriter.write("\nINFO: ");
                } else if (level == 'w') {
                    bufferedWriter.write("\nWARNING: ");
                }
                bufferedWriter.write(dataFormat.format(date) + " - " + text );
                bufferedWriter.flush();
            } else if (logFile.createNewFile()){
                bufferedWriter = new BufferedWriter(new FileWriter(logFile, false));
                if (level == 'e'){
                    bufferedWriter.write("ERROR: ");
                } else if (level == 'i') {
                    bufferedWriter.write("INFO: ");
                } else if (level == 'w') {
                    bufferedWriter.write("WARNING: ");
                }
                bufferedWriter.write(dataFormat.format(date) + " - " + text);
                bufferedWriter.flush();
            } else {
                return;
            }
        
            bufferedWriter.close();
        } catch (IOException exception) {
            // Write failures go only to logcat; the caller is not told.
            Log.e("RUSTATE-LOG", exception.toString());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
