package ru.pelraro.fragments.mailbox.newmail;

/**
 * The account and message a letter view belongs to.
 */
public class DraftInfo {

    private final String from;
    private final long id;

    public DraftInfo(String from, long id) {
        this.from = from;
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public long getId() {
        return id;
    }
}
