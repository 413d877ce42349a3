package com.renrelia.music.view.custom;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an integer field tidy while it is typed in: only digits stay, leading zeros go ("007"
 * becomes "7", a lone "0" stays) and a value above Integer.MAX_VALUE loses the digits past the
 * limit. Fixed text is written back with the cursor at its end.
 */
public class NumberTextWatcher implements TextWatcher {

    private static final String MAX_VALUE = String.valueOf(Integer.MAX_VALUE);

    private final EditText editText;

    public NumberTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String number = normalize(text);
        if (!number.equals(text)) {
            // Detached while the text is replaced, so the replacement does not come back here.
            editText.removeTextChangedListener(this);
            editText.setText(number);
            editText.setSelection(number.length());
            editText.addTextChangedListener(this);
        }
    }

    private static String normalize(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        while (digits.length() > 1 && digits.charAt(0) == '0') {
            digits.deleteCharAt(0);
        }
        // Same length compares like numbers, since neither has a leading zero.
        while (digits.length() > MAX_VALUE.length()
                || (digits.length() == MAX_VALUE.length() && digits.toString().compareTo(MAX_VALUE) > 0)) {
            digits.deleteCharAt(digits.length() - 1);
        }
        return digits.toString();
    }
}
