package ru.pelraro.mailbox.content;

/**
 * Base of the rows that message lists show.
 */
public abstract class MailItem {

    private final long id;

    protected MailItem(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
