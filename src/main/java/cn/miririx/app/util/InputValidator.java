package cn.miririx.app.util;

import android.widget.EditText;

public class InputValidator {
    /**
     * Return true if any of the EditTexts are blank (have no text).
     */
    public static boolean hasEmptyText(EditText... editTexts) {
        for (EditText et : editTexts) {
            if (et.getText() == null || "".equals(et.getText().toString().trim())) {
                return true;
            }
        }
        return false;
    }
}
