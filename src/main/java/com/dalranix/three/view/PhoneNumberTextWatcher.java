/*
 * Only afterTextChanged does anything. It strips spaces, rebuilds the grouped text, writes it back
 * over the whole Editable, and puts the cursor after the same number of digits as before. The
 * formatting flag keeps that write-back from re-entering the watcher.
 */
package com.dalranix.three.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a mobile number in groups of 3-4-4 ("138 0013 8000") as it is typed. Readers of the
 * field remove the spaces.
 */
public class PhoneNumberTextWatcher implements TextWatcher {

    private final EditText editText;
    private boolean formatting;

    public PhoneNumberTextWatcher(EditText editText) {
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
        if (formatting) {
            return;
        }
        // Every character except a space is kept, and there is no length cap, so anything past the
        // eleventh character stays in the last group.
        String digits = s.toString().replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        String result = formatted.toString();
        // Text that is already grouped correctly is left alone, and so is the cursor.
        if (result.equals(s.toString())) {
            return;
        }
        int selection = editText.getSelectionEnd();
        // Counts digits left of the cursor. Typing "1380" with the cursor at 4 gives 4, and the
        // cursor then lands at 5 in "138 0".
        int digitsBeforeCursor = 0;
        for (int i = 0; i < Math.min(selection, s.length()); i++) {
            if (s.charAt(i) != ' ') digitsBeforeCursor++;
        }
        formatting = true;
        s.replace(0, s.length(), result);
        formatting = false;
        int cursor = 0;
        int seen = 0;
        while (cursor < result.length() && seen < digitsBeforeCursor) {
            if (result.charAt(cursor) != ' ') seen++;
            cursor++;
        }
        editText.setSelection(Math.min(cursor, editText.getText().length()));
    }
}
