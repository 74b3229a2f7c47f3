package cn.draritro.sdk.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows a field's text as typed, with no password dots.
 */
public class HidePasswordTransformation extends ReplacementTransformationMethod {
    @Override
    protected char[] getOriginal() {
        // Empty original and replacement lists replace no characters, so the text is shown
        // unchanged.
        return new char[0];
    }

    @Override
    protected char[] getReplacement() {
        return new char[0];
    }
}
