/*
 * Checks that InputValidator.hasEmptyText counts a field holding only spaces as empty and reports
 * nothing empty when every field has text.
 */
package cn.miririx.app.util;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

    @Test
    public void blankFieldsCountAsEmpty() {
        EditText filled = new EditText(RuntimeEnvironment.getApplication());
        EditText blank = new EditText(RuntimeEnvironment.getApplication());
        filled.setText("abc");
        blank.setText("   ");
        assertTrue(InputValidator.hasEmptyText(filled, blank));
        assertFalse(InputValidator.hasEmptyText(filled));
    }
}
