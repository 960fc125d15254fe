/*
 * Adapts the shared mail list adapter to rows of individual messages, as used in a thread view.
 * Each of the four item layouts (avatars, snippets with avatars, plain, snippets) extends the base
 * layout's binding with a folder label. For protected messages, each layout instead replaces the
 * snippet text with a fixed notice and hides the label. The sender accessors narrow the generic
 * MailItem to MailMessage and read the parsed From field, so every item reaching them must be a
 * MailMessage. The loader configuration names the folder and message content types, and the id
 * matcher locates rows by message id.
 */
package ru.pelraro.fragments.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.mail.R;

import java.util.List;

import ru.pelraro.fragments.mailbox.AdapterConfig;
import ru.pelraro.fragments.mailbox.MailViewFragment;
import ru.pelraro.mailbox.MailboxActor;
import ru.pelraro.mailbox.content.AccessCallBackHolder;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailItem;
import ru.pelraro.mailbox.content.MailMessage;
import ru.pelraro.mailbox.content.folders.MailMessageIdMatcher;

public class MailMessagesAdapter extends AbstractMailMessagesAdapter {

    /**
     * Passed along with each folder lookup in bindFolderLabel.
     */
    private final AccessCallBackHolder accessCallBackHolder;

    public MailMessagesAdapter(Context context, MailboxActor aActor, AdapterConfig aConfig, AccessCallBackHolder accessCallBackHolder) {
        super(context, aActor, aConfig);
        this.accessCallBackHolder = accessCallBackHolder;
    }

    /**
     * Adds the snippet and folder-label views, looked up by id inside the row view.
     */
    public static class MailMessageViewHolder extends MailMessageViewHolderBase {

        final TextView snippetView;
        final TextView folderView;

        public MailMessageViewHolder(View itemView) {
            super(itemView);
            snippetView = itemView.findViewById(R.id.snippet);
            folderView = itemView.findViewById(R.id.folder);
        }
    }

    @Override
    protected MailMessageViewHolderBase createViewHolder(ViewGroup parent) {
        // Routes the base factory through a separate protected method that returns the narrower
        // MailMessageViewHolder type, so subclasses can override that method instead.
        return createMessageViewHolder(parent);
    }

    protected MailMessageViewHolder createMessageViewHolder(ViewGroup parent) {
        return new MailMessageViewHolder(parent);
    }

    @Override
    protected ItemMatcher createIdMatcher(MailViewFragment.HeaderInfo headerInfo) {
        // Matches rows by the message id carried in the header info.
        return new MailMessageIdMatcher(headerInfo.getMailMessageId());
    }

    @Override
    protected LoaderConfig createLoaderConfig(AdapterConfig baseConfig) {
        // Content MIME types for the folder directory, the message directory and a single message
        // item, in that order.
        return new LoaderConfig(baseConfig, "vnd.android.cursor.dir/vnd.com.my.mailbox.content.folder",
                "vnd.android.cursor.dir/vnd.com.my.mailbox.content.mail_message",
                "vnd.android.cursor.item/vnd.com.my.mailbox.content.mail_message");
    }

    @Override
    protected ItemLayout<?> createAvatarsLayout() {
        return new AvatarsLayout() {
            @Override
            void bindMessage(View view, AvatarsHolder<MailMessageViewHolder, MailMessage> holder, MailMessage message, int position) {
                super.bindMessage(view, holder, message, position);
                // The avatars layout sets the message snippet itself before adding the folder
                // label.
                setSnippet(holder, message);
                bindFolderLabel(holder, message);
            }

            @Override
            void bindProtectedMessage(View view, AvatarsHolder<MailMessageViewHolder, MailMessage> holder, MailMessage message, int position) {
                super.bindProtectedMessage(view, holder, message, position);
                // Protected messages show the notice text in place of their snippet and never show
                // a folder label, whatever folder they sit in.
                showProtectedFolderText(holder);
                hideFolderLabel(holder);
            }

            @Override
            void bindExtras(Holder holder, MailMessage message) {
                // nothing extra to bind for thread messages
            }

            @Override
            int getLayoutId() {
                // The layout must contain the snippet and folder views that MailMessageViewHolder
                // looks up by id.
                return R.layout.thread_mail_list_item_avatars;
            }
        };
    }

    @Override
    protected ItemLayout<?> createSnippetsAvatarsLayout() {
        return new SnippetsAvatarsLayout() {
            @Override
            void bindMessage(View view, SnippetsAvatarsHolder<MailMessageViewHolder, MailMessage> holder, MailMessage message, int position) {
                super.bindMessage(view, holder, message, position);
                // This layout adds only the folder label here; unlike the avatars and plain
                // layouts, it makes no setSnippet call.
                bindFolderLabel(holder, message);
            }

            @Override
            void bindProtectedMessage(View view, SnippetsAvatarsHolder<MailMessageViewHolder, MailMessage> holder, MailMessage message, int position) {
                super.bindProtectedMessage(view, holder, message, position);
                showProtectedFolderText(holder);
                hideFolderLabel(holder);
            }

            @Override
            void bindExtras(Holder holder, MailMessage message) {
                // nothing extra to bind for thread messages
            }

            @Override
            int getLayoutId() {
                return R.layout.thread_mail_list_item_snippets_avatars;
            }
        };
    }

    @Override
    protected ItemLayout<?> createPlainLayout() {
        return new PlainLayout() {
            @Override
            void bindMessage(View view, Holder<MailMessageViewHolder, MailMessage> holder, MailMessage message, int position) {
                super.bindMessage(view, holder, message, position);
                // Uses the same snippet-then-folder order as the avatars layout.
                setSnippet(holder, message);
                bindFolderLabel(holder, message);
            }

            @Override
            void bindProtectedMessage(View view, Holder<MailMessageViewHolder, MailMessage> holder, MailMessage message, int position) {
                super.bindProtectedMessage(view, holder, message, position);
                showProtectedFolderText(holder);
                hideFolderLabel(holder);
            }

            @Override
            void bindExtras(Holder holder, MailMessage message) {
                // nothing extra to bind for thread messages
            }

            @Override
            int getLayoutId() {
                return R.layout.thread_mail_list_item;
            }
        };
    }

    @Override
    protected ItemLayout<?> createSnippetsLayout() {
        return new SnippetsLayout() {
            @Override
            void bindMessage(View view, SnippetsHolder<MailMessageViewHolder, MailMessage> holder, MailMessage message, int position) {
                super.bindMessage(view, holder, message, position);
                // Like the snippets-with-avatars layout, this adds only the folder label after the
                // base binding.
                bindFolderLabel(holder, message);
            }

            @Override
            void bindProtectedMessage(View view, SnippetsHolder<MailMessageViewHolder, MailMessage> holder, MailMessage message, int position) {
                super.bindProtectedMessage(view, holder, message, position);
                showProtectedFolderText(holder);
                hideFolderLabel(holder);
            }

            @Override
            void bindExtras(Holder holder, MailMessage message) {
                // nothing extra to bind for thread messages
            }

            @Override
            int getLayoutId() {
                return R.layout.thread_mail_list_item_snippets;
            }
        };
    }

    /**
     * The overrides taking MailItem cast to MailMessage and delegate to the typed overloads. Any
     * other MailItem type fails here with a ClassCastException.
     */
    @Override
    String getFromName(MailItem item) {
        return getFromName((MailMessage) item);
    }

    String getFromName(MailMessage item) {
        return item.getParsedFrom().getName();
    }

    @Override
    String getFromEmail(MailItem item) {
        return getFromEmail((MailMessage) item);
    }

    String getFromEmail(MailMessage item) {
        return item.getParsedFrom().getEmail();
    }

    @Override
    List getFromEmails(MailItem item) {
        return getFromEmails((MailMessage) item);
    }

    List<String> getFromEmails(MailMessage item) {
        return item.getParsedFrom().getEmails();
    }

    @Override
    String getFromAddressConcise(MailItem item) {
        return getFromAddressConcise((MailMessage) item);
    }

    String getFromAddressConcise(MailMessage item) {
        // The concise address text needs the adapter's Context, which is passed through to the
        // parsed From field.
        return item.getParsedFrom().getAddrsConcise(getContext());
    }

    private void hideFolderLabel(Holder<MailMessageViewHolder, MailMessage> holder) {
        holder.viewHolder.folderView.setVisibility(View.GONE);
    }

    private void showProtectedFolderText(Holder<MailMessageViewHolder, MailMessage> holder) {
        // Overwrites whatever text the snippet view holds with the protected-folder notice.
        holder.viewHolder.snippetView.setText(getContext().getString(R.string.message_in_protected_folder));
    }

    private void setSnippet(Holder<MailMessageViewHolder, MailMessage> holder, MailMessage mailMessage) {
        holder.viewHolder.snippetView.setText(mailMessage.getSnippet());
    }

    private void bindFolderLabel(Holder<MailMessageViewHolder, MailMessage> holder, MailMessage mailMessage) {
        // The folder is looked up once, and the result may be null, which the check below handles.
        MailBoxFolder messageFolder = getDataManager().getFolder(accessCallBackHolder, mailMessage.getFolderId());
        // The label appears only for a message from a folder other than the one being viewed,
        // whose folder is known and has a non-empty name. For example, a thread message in the
        // current folder gets no label. The GONE branch is needed because recycled rows may still
        // show a previous message's label.
        if (mailMessage.getFolderId() != getDataManager().getCurrentFolderId()
                && messageFolder != null
                && !TextUtils.isEmpty(messageFolder.getName())) {
            holder.viewHolder.folderView.setVisibility(View.VISIBLE);
            holder.viewHolder.folderView.setText(messageFolder.getName(getContext()));
        } else {
            holder.viewHolder.folderView.setVisibility(View.GONE);
        }
    }

}
