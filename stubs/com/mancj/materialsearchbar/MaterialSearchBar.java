// Stand-in for the MaterialSearchBar library, which no registry here serves: a text field and a
// back button with the members that the app calls.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MaterialSearchBar extends LinearLayout {
    public static final int BUTTON_NAVIGATION = 2;
    public static final int BUTTON_BACK = 3;

    private final EditText text;
    private OnSearchActionListener listener;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new EditText(context);
        text.setHint("Search");
        text.setSingleLine();
        // No editor action is handled, so this stub never calls onSearchConfirmed, unlike the
        // library, which calls it when the search key is pressed.
        text.setOnFocusChangeListener((view, focused) -> {
            if (focused && listener != null) listener.onSearchStateChanged(true);
        });
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button back = new Button(context);
        back.setText("Back");
        back.setOnClickListener(view -> {
            if (listener != null) listener.onButtonClicked(BUTTON_BACK);
        });
        addView(back);
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.listener = listener;
    }

    public void setCardViewElevation(int elevation) {
        setElevation(elevation);
    }

    public void addTextChangeListener(TextWatcher watcher) {
        text.addTextChangedListener(watcher);
    }

    public String getText() {
        return text.getText().toString();
    }

    /** Clears the text and closes the search. */
    public void disableSearch() {
        text.setText("");
        text.clearFocus();
        if (listener != null) listener.onSearchStateChanged(false);
    }

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }
}
