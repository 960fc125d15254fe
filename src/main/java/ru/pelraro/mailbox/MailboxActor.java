package ru.pelraro.mailbox;

import ru.pelraro.mailbox.content.MailItem;

/**
 * What a message list asks of its screen.
 */
public interface MailboxActor {
    void onMailItemSelected(MailItem item);
}
