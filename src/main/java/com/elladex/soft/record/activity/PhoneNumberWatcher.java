/*
 * Watches text as it changes. When the text contains a mobile number in parentheses, it passes the
 * first such number to ContactListShowActivity.applyPhoneNumber and redraws the list through the
 * adapter.
 */
package com.elladex.soft.record.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PhoneNumberWatcher implements TextWatcher {
    final ContactListShowActivity activity;

    PhoneNumberWatcher(ContactListShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        String input = s.toString();
        // 13 is the shortest text the pattern can match: two parentheses around 11 characters,
        // which are a leading 1, one character from the class and nine digits; shorter input skips
        // the regex.
        if (input.length() >= 13) {
            // picks a mobile number written in parentheses, e.g. "(13812345678)"
            Matcher matcher = Pattern.compile("\\(([1][3,5,8]+\\d{9})\\)").matcher(input);
            if (matcher.find()) {
                // group(1) is the number without its parentheses; for the text Ann (15912345678)
                // it is 15912345678.
                String phoneNumber = matcher.group(1);
                ContactListShowActivity.applyPhoneNumber(this.activity, phoneNumber);
                this.activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
