/*
 * The private constructor lets only the nested OK and ERROR subclasses exist, and ERROR always
 * carries null data.
 */
package ru.pelraro.mailbox.cmd.server;

/**
 * How a command ended: OK with its data, or ERROR.
 */
public abstract class CommandStatus<T> {

    private final T data;

    private CommandStatus(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints the subclass name and the data, such as "OK(x)" or "ERROR(null)".
        return getClass().getSimpleName() + "(" + data + ")";
    }

    public static class OK<T> extends CommandStatus<T> {
        public OK(T data) {
            super(data);
        }
    }

    public static class ERROR<T> extends CommandStatus<T> {
        public ERROR() {
            super(null);
        }
    }
}
