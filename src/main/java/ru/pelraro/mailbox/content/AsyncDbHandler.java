package ru.pelraro.mailbox.content;

/**
 * Results of the database commands.
 */
public class AsyncDbHandler {

    /**
     * The item a select found, failed when it found none.
     */
    public static class CommonResponse<T, ID> {

        private final T item;

        public CommonResponse(T item) {
            this.item = item;
        }

        public boolean isFailed() {
            return item == null;
        }

        public T getItem() {
            return item;
        }
    }
}
