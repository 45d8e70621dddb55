/*
 * Keeps one gesture pattern string under the key "pattern" in the private "gesture" preferences.
 * Saving and clearing commit synchronously, and checkPattern compares for exact string equality.
 */
package cn.miririx.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 手势密码的保存与校验，图案为点的序号串，如 "0125"
 */
public class GesturePatternStore {

    private SharedPreferences preferences;

    public GesturePatternStore(Context context) {
        preferences = context.getSharedPreferences("gesture", Context.MODE_PRIVATE);
    }

    public void savePattern(String pattern) {
        preferences.edit().putString("pattern", pattern).commit();
    }

    public boolean checkPattern(String pattern) {
        // Returns false when nothing is stored, since no string equals null.
        return pattern.equals(preferences.getString("pattern", null));
    }

    public void clearPattern() {
        preferences.edit().remove("pattern").commit();
    }
}
