/*
 * Sets the EditText up for single-line numeric input capped at PASSWORD_LENGTH characters, and
 * forwards its events to one PasswordListener. A TextWatcher reports after every edit, and an
 * editor-action listener reports the keyboard action together with whether the input is full.
 */
package com.evvirio.cbex.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Input of the verification-code dialogs: up to PASSWORD_LENGTH digits. The listener hears every
 * change, the entry of the last digit, and the keyboard's done key.
 */
public class PasswordView extends EditText {

    private static final int PASSWORD_LENGTH = 6;

    private PasswordListener passwordListener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter stops typing or pasting past six characters, so the length checks
        // below can only match at exactly six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setSingleLine();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener set, edits pass unreported; a listener set later hears only
                // later changes.
                if (passwordListener == null) {
                    return;
                }
                String password = s.toString();
                passwordListener.passwordChange(password);
                // Completion is reported on every edit that leaves six characters, e.g. deleting
                // the sixth digit and typing it again reports it a second time.
                if (password.length() == PASSWORD_LENGTH) {
                    passwordListener.passwordComplete(password);
                }
            }
        });
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (passwordListener != null) {
                    String password = getPassword();
                    // isComplete is true only at six characters; e.g. "1234" gives false.
                    passwordListener.keyEnterPress(password, password.length() == PASSWORD_LENGTH);
                }
                // Every action id reaches the listener, and returning true consumes it, so the
                // default handling for that action is skipped.
                return true;
            }
        });
    }

    private String getPassword() {
        return getText().toString();
    }

    /**
     * One listener is kept; a new call replaces it and null stops all callbacks.
     */
    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    public interface PasswordListener {
        /** The text changed to password. */
        void passwordChange(String password);

        /** The last digit was entered. */
        void passwordComplete(String password);

        /** The done key was pressed; isComplete tells whether every digit is there. */
        void keyEnterPress(String password, boolean isComplete);
    }
}
