/*
 * Carries the file a loaded attachment was written to, inside LoadAttachCommand's OK status.
 */
package ru.pelraro.mailbox.cmd.attach;

import java.io.File;

public class AttachFileResult {

    private final File file;

    public AttachFileResult(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
