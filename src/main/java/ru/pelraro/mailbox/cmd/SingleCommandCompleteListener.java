package ru.pelraro.mailbox.cmd;

/**
 * Hears a command's result on the main thread.
 */
public interface SingleCommandCompleteListener {
    <T> void onSingleComplete(MailCommand<?, T> command, T result);
}
