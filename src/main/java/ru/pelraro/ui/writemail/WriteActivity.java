package ru.pelraro.ui.writemail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Compose screen; the letter editor is not part of this code.
 */
public class WriteActivity extends Activity {

    public static Intent createIntent(Context context, Class<? extends WriteActivity> activityClass) {
        return new Intent(context, activityClass);
    }
}
