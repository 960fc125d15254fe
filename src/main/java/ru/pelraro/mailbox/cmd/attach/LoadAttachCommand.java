/*
 * Streams the attachment's URL into the target file on the arbiter's thread. It reports OK with
 * that file, or ERROR on any I/O failure.
 */
package ru.pelraro.mailbox.cmd.attach;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import ru.pelraro.mailbox.cmd.MailCommand;
import ru.pelraro.mailbox.cmd.server.CommandStatus;
import ru.pelraro.mailbox.content.Attach;

/**
 * Copies the content of the attachment's URL into a file.
 */
public class LoadAttachCommand extends MailCommand<Attach, CommandStatus<AttachFileResult>> {

    private final File file;

    public LoadAttachCommand(Attach attach, File file) {
        super(attach);
        this.file = file;
    }

    @Override
    protected CommandStatus<AttachFileResult> onExecute() {
        // A malformed URL throws MalformedURLException, which is an IOException, so it also ends
        // as ERROR.
        try (InputStream in = new URL(getParams().getUrl()).openStream()) {
            // Parent folders are made first so that a nested cache path from Transport can be
            // written, and REPLACE_EXISTING then overwrites any earlier copy instead of failing.
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new CommandStatus.OK<>(new AttachFileResult(file));
        } catch (IOException e) {
            return new CommandStatus.ERROR<>();
        }
    }
}
