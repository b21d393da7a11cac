/*
 * Wraps a SharedPreferences editor so each save writes one key and commits it synchronously before
 * returning.
 */
package Session;

import android.content.SharedPreferences;

public class Session {

    /**
     * Both fields start null here, so a subclass such as User must assign them before any save
     * call.
     */
    SharedPreferences.Editor spEditor;
    SharedPreferences sp;

    public void saveSPString(String keySP, String value) {
        spEditor.putString(keySP, value);
        spEditor.commit();
    }
    public void saveSPInt(String keySP, int value) {
        spEditor.putInt(keySP, value);
        spEditor.commit();
    }
    public void saveSPBoolean(String keySP, boolean value) {
        spEditor.putBoolean(keySP, value);
        spEditor.commit();
    }

}
