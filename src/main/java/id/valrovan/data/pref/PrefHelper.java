/*
 * Wraps one private SharedPreferences file as a typed key-value store: each put method writes
 * through a fresh editor and commits synchronously before returning, and each get method reads
 * back with a fixed default for absent keys.
 */
package id.valrovan.data.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHelper {

    private SharedPreferences sharedPreferences;
    public PrefHelper(Context context) {
        sharedPreferences  = context.getSharedPreferences("dasdadasd", Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new editor, and edits made on it persist only if the caller commits or
     * applies them.
     */
    public SharedPreferences.Editor getEditor() {
        return sharedPreferences.edit();
    }

    public void putString(String key, String value) {
        getEditor().putString(key, value).commit();
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, null);
    }

    public void putInt(String key, int value) {
        getEditor().putInt(key, value).commit();
    }

    public int getInt(String key) {
        // Absent keys read as -1, so a stored -1 looks the same as no value.
        return sharedPreferences.getInt(key, -1);
    }

    public void putLong(String key, long value) {
        getEditor().putLong(key, value).commit();
    }

    public long getLong(String key) {
        return sharedPreferences.getLong(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void putFloat(String key, float value) {
        getEditor().putFloat(key, value).commit();
    }

    public float getFloat(String key) {
        return sharedPreferences.getFloat(key, 0);
    }

    public void remove(String key) {
        getEditor().remove(key).commit();
    }
}
