package ru.pelraro.mailbox.content;

/**
 * The signed-in account and the transport that serves it.
 */
public class MailboxContext {

    private final String login;
    private final Transport transport;

    public MailboxContext(String login, Transport transport) {
        this.login = login;
        this.transport = transport;
    }

    public String getLogin() {
        return login;
    }

    public Transport getTransport() {
        return transport;
    }
}
