/*
 * A checked exception that carries only a message text.
 */
package ru.pelraro.mailbox.content;

public class AccessibilityException extends Exception {

    public AccessibilityException(String message) {
        super(message);
    }
}
