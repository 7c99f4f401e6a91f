/*
 * Stand-in for the sign-in service's screen (not part of this app). No one can sign in here: it
 * shows that the user is not signed in and answers RESULT_CANCELED.
 */
package com.skcomms.nextmem.auth.ui.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Sign-in stand-in: not signed in");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
