/*
 * Lets the messages adapter find a row by its message id. Only MailMessage items match, so any
 * other kind of MailItem never matches, even with the same id.
 */
package ru.pelraro.mailbox.content.folders;

import ru.pelraro.fragments.adapter.AbstractMailMessagesAdapter;
import ru.pelraro.mailbox.content.MailItem;
import ru.pelraro.mailbox.content.MailMessage;

/**
 * Matches the row of one message id.
 */
public class MailMessageIdMatcher implements AbstractMailMessagesAdapter.ItemMatcher {

    private final long id;

    public MailMessageIdMatcher(long id) {
        this.id = id;
    }

    @Override
    public boolean matches(MailItem item) {
        return item instanceof MailMessage && item.getId() == id;
    }
}
