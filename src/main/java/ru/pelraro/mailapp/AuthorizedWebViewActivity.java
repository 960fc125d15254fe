package ru.pelraro.mailapp;

import android.app.Activity;

/**
 * Shows the app's own web pages as the signed-in user; the page view is not part of this code.
 */
public class AuthorizedWebViewActivity extends Activity {
}
