/*
 * Gives access to an activity; MailViewFragment meets it through Fragment.getActivity.
 */
package ru.pelraro.fragments.mailbox;

import android.app.Activity;

public interface ActivityOwner {
    Activity getActivity();
}
