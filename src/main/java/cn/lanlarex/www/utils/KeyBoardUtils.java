package cn.lanlarex.www.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard and EditText input helpers.
 */
public class KeyBoardUtils {

    private KeyBoardUtils() {
    }

    /**
     * Focuses the field and shows the keyboard; posted so it also works right after the layout is
     * set, before the view is attached to its window.
     */
    public static void openKeybord(final EditText editText, final Context context) {
        // Focus is set first because showSoftInput acts on the focused view.
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public static void closeKeybord(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view of the window works, since the token identifies the window rather than the
        // field.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Hides the keyboard of the activity whatever view holds the focus. */
    public static void hideInputForce(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view, the decor view still supplies the window token, so the keyboard
        // is hidden anyway.
        if (view == null) view = activity.getWindow().getDecorView();
        closeKeybord(view, activity);
    }

    /** Keeps Enter from inserting line breaks: newlines typed or pasted are dropped. */
    public static void hideEnter(EditText editText) {
        // The filter is appended, so a length limit or other filter set earlier stays in force.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = NO_ENTER;
        editText.setFilters(filters);
    }

    /** As hideEnter(EditText), and limits the text to maxLength characters. */
    public static void hideEnter(EditText editText, int maxLength) {
        // Unlike the one-argument overload, this replaces every filter set earlier.
        editText.setFilters(new InputFilter[]{NO_ENTER, new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * The clear view shows only while the field has text, and a click on it empties the field.
     */
    public static void bindEtAndClear(final EditText editText, final View clear) {
        // Set up front because the watcher fires only on later changes.
        clear.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the clear view.
                editText.setText("");
            }
        });
    }

    private static final InputFilter NO_ENTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null keeps the input unchanged. Only input holding a newline is replaced.
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c == '\n' || c == '\r') {
                    // Pasting "a\nb" inserts "ab". The returned copy is a plain String, so spans
                    // of the pasted text are lost.
                    return source.subSequence(start, end).toString().replace("\n", "").replace("\r", "");
                }
            }
            return null;
        }
    };
}
