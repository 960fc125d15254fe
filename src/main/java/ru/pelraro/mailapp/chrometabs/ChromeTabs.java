package ru.pelraro.mailapp.chrometabs;

import android.content.Intent;
import android.net.Uri;

import ru.pelraro.fragments.mailbox.ActivityOwner;

public class ChromeTabs {

    /**
     * Opens the URL in the app that views it.
     */
    public static void openUrl(ActivityOwner owner, String url) {
        owner.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
