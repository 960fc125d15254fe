package ru.pelraro.mailbox.content;

import android.content.Context;
import android.support.annotation.Nullable;

import java.io.File;

import ru.pelraro.mailbox.cmd.MailCommand;
import ru.pelraro.mailbox.cmd.attach.AttachFileResult;
import ru.pelraro.mailbox.cmd.attach.LoadAttachCommand;
import ru.pelraro.mailbox.cmd.server.CommandStatus;

/**
 * Makes the commands that fetch message content.
 */
public class Transport {

    /**
     * Loads the attachment into target, or into the cache file of the account, message and cid
     * when target is null.
     */
    public MailCommand<Attach, CommandStatus<AttachFileResult>> createLoadAttachCmd(Context context, MailboxContext mailboxContext,
                                                                                   String from, long id, Attach attach, @Nullable File target) {
        File file = target != null ? target
                : new File(context.getCacheDir(), "attaches/" + from + "/" + id + "/" + attach.getCid());
        return new LoadAttachCommand(attach, file);
    }
}
