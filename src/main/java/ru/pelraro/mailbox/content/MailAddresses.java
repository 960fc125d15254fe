package ru.pelraro.mailbox.content;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An address header such as "Name <a@b>, c@d", split into its names and addresses.
 */
public class MailAddresses {

    private final List<String> names = new ArrayList<>();
    private final List<String> emails = new ArrayList<>();

    public MailAddresses(String header) {
        for (String part : TextUtils.isEmpty(header) ? new String[0] : header.split(",")) {
            int open = part.indexOf('<');
            int close = part.indexOf('>', open);
            if (open >= 0 && close > open) {
                names.add(part.substring(0, open).trim().replace("\"", ""));
                emails.add(part.substring(open + 1, close).trim());
            } else if (!part.trim().isEmpty()) {
                names.add("");
                emails.add(part.trim());
            }
        }
    }

    /**
     * The first sender's name, empty when it has none.
     */
    public String getName() {
        return names.isEmpty() ? "" : names.get(0);
    }

    public String getEmail() {
        return emails.isEmpty() ? "" : emails.get(0);
    }

    public List<String> getEmails() {
        return emails;
    }

    /**
     * Each sender's name, or the address where it has none, joined with commas.
     */
    public String getAddrsConcise(Context context) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < emails.size(); i++) {
            shown.add(names.get(i).isEmpty() ? emails.get(i) : names.get(i));
        }
        return TextUtils.join(", ", shown);
    }
}
