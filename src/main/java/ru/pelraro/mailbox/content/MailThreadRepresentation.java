package ru.pelraro.mailbox.content;

import java.util.List;

/**
 * A thread as its header shows it: the first message's subject, unread or flagged when any of
 * its messages is.
 */
public class MailThreadRepresentation {

    private final String subject;
    private boolean unread;
    private boolean flagged;

    public MailThreadRepresentation(List<MailMessage> messages) {
        subject = messages.isEmpty() ? null : messages.get(0).getSubject();
        for (MailMessage message : messages) {
            unread |= message.isUnread();
            flagged |= message.isFlagged();
        }
    }

    public String getSubject() {
        return subject;
    }

    public boolean isUnread() {
        return unread;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
