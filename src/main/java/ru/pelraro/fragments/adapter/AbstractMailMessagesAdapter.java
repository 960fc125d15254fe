/*
 * Shows the messages of one thread in a RecyclerView. setHeaderInfo loads the message the header
 * names, then every message sharing its thread id. It also rebuilds the set of protected folder
 * ids and the selected row, then refreshes the list. Subclasses supply the content types, the id
 * matcher, the sender texts and the four row layouts. The constructor picks one layout from the
 * avatar and snippet flags, and every row uses it. Binding goes through bindMessage or
 * bindProtectedMessage, then bindExtras, then the selected state.
 */
package ru.pelraro.fragments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.mail.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.pelraro.MailApplication;
import ru.pelraro.fragments.mailbox.AdapterConfig;
import ru.pelraro.fragments.mailbox.MailViewFragment;
import ru.pelraro.mailbox.MailboxActor;
import ru.pelraro.mailbox.content.DataManager;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailItem;
import ru.pelraro.mailbox.content.MailMessage;

/**
 * The messages of the thread a header opens, in one of four row layouts chosen by the config.
 * Rows in protected folders bind as protected; the open message's row is selected.
 */
public abstract class AbstractMailMessagesAdapter extends RecyclerView.Adapter<AbstractMailMessagesAdapter.MailMessageViewHolderBase> {

    private final Context context;
    private final MailboxActor actor;
    private final LayoutInflater inflater;
    private final LoaderConfig loaderConfig;
    /**
     * Chosen once in the constructor and shared by all rows, so a change of row settings needs a
     * new adapter.
     */
    private final ItemLayout layout;
    /**
     * Rebuilt on each setHeaderInfo from the folders of loaderConfig.foldersType.
     */
    private final Set<Long> protectedFolderIds = new HashSet<>();
    private List<MailMessage> messages = new ArrayList<>();
    private MailMessage openMessage;
    /**
     * Stays NO_POSITION when no row matches, so no row is drawn as selected.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    /**
     * Calls createLoaderConfig and one layout factory from the constructor, so these overrides run
     * before the subclass's own fields are initialized.
     */
    public AbstractMailMessagesAdapter(Context context, MailboxActor actor, AdapterConfig config) {
        this.context = context;
        this.actor = actor;
        inflater = LayoutInflater.from(context);
        loaderConfig = createLoaderConfig(config);
        // The layout choice reads the config returned by the subclass, not the one passed in, so
        // createLoaderConfig may change the flags. For example, avatars on and snippets off gives
        // createAvatarsLayout.
        AdapterConfig rows = loaderConfig.adapterConfig;
        if (rows.isAvatarsEnabled()) {
            layout = rows.isSnippetsEnabled() ? createSnippetsAvatarsLayout() : createAvatarsLayout();
        } else {
            layout = rows.isSnippetsEnabled() ? createSnippetsLayout() : createPlainLayout();
        }
    }

    protected abstract MailMessageViewHolderBase createViewHolder(ViewGroup parent);

    protected abstract ItemMatcher createIdMatcher(MailViewFragment.HeaderInfo headerInfo);

    protected abstract LoaderConfig createLoaderConfig(AdapterConfig baseConfig);

    protected abstract ItemLayout<?> createAvatarsLayout();

    protected abstract ItemLayout<?> createSnippetsAvatarsLayout();

    protected abstract ItemLayout<?> createPlainLayout();

    protected abstract ItemLayout<?> createSnippetsLayout();

    /**
     * Sender texts come from the subclass; bindSender and bindAvatar call these.
     */
    abstract String getFromName(MailItem item);

    abstract String getFromEmail(MailItem item);

    abstract List<String> getFromEmails(MailItem item);

    abstract String getFromAddressConcise(MailItem item);

    public Context getContext() {
        return context;
    }

    public DataManager getDataManager() {
        // Looked up through the application object on every call, so the context must belong to a
        // MailApplication.
        return ((MailApplication) context.getApplicationContext()).getDataManager();
    }

    /**
     * Loads the thread of the header's message, the folders, and marks the open message's row.
     */
    public void setHeaderInfo(MailViewFragment.HeaderInfo headerInfo) {
        DataManager dataManager = getDataManager();
        // Looks up the open message by row id. An id with no stored row leaves openMessage null
        // and the list empty.
        List<MailMessage> open = MailMessage.readAll(dataManager.query(loaderConfig.messageType, "_id = ?",
                String.valueOf(headerInfo.getMailMessageId())));
        openMessage = open.isEmpty() ? null : open.get(0);
        // When the message is found, the list becomes every message of threadMessagesType that has
        // the open message's thread id.
        messages = openMessage == null ? open
                : MailMessage.readAll(dataManager.query(loaderConfig.threadMessagesType, "thread_id = ?", openMessage.getThreadId()));
        // Cleared first, so a folder that has lost its protection no longer marks rows.
        protectedFolderIds.clear();
        for (MailBoxFolder folder : dataManager.getFolders(loaderConfig.foldersType)) {
            if (folder.isProtected()) {
                protectedFolderIds.add(folder.getId());
            }
        }
        ItemMatcher matcher = createIdMatcher(headerInfo);
        selectedPosition = RecyclerView.NO_POSITION;
        // There is no break, so when several rows match, the last one is selected; matches at 1
        // and 3 select row 3.
        for (int i = 0; i < messages.size(); i++) {
            if (matcher.matches(messages.get(i))) {
                selectedPosition = i;
            }
        }
        // The whole list is redrawn, since every row may have changed.
        notifyDataSetChanged();
    }

    public MailMessage getOpenMessage() {
        return openMessage;
    }

    public List<MailMessage> getMessages() {
        return messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public MailMessageViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row's root view is cast to ViewGroup, so each row layout resource needs a ViewGroup
        // root.
        final MailMessageViewHolderBase viewHolder = createViewHolder((ViewGroup) inflater.inflate(layout.getLayoutId(), parent, false));
        // The holder is made by the same layout that inflated the row, so its view lookups match
        // that resource.
        viewHolder.holder = layout.createHolder(viewHolder);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so it follows inserts
                // and moves. NO_POSITION means the row is being removed, and the click is dropped.
                int position = viewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    actor.onMailItemSelected(messages.get(position));
                }
            }
        });
        return viewHolder;
    }

    /**
     * Holders are used raw here; each layout casts back to its own holder type. This works because
     * the same layout made every holder.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(MailMessageViewHolderBase viewHolder, int position) {
        MailMessage message = messages.get(position);
        // Rows whose folder id is in the protected set bind through bindProtectedMessage; both
        // paths then go through bindExtras.
        if (protectedFolderIds.contains(message.getFolderId())) {
            layout.bindProtectedMessage(viewHolder.itemView, viewHolder.holder, message, position);
        } else {
            layout.bindMessage(viewHolder.itemView, viewHolder.holder, message, position);
        }
        layout.bindExtras(viewHolder.holder, message);
        // Set on every bind, so a recycled row does not keep the selection of the row it showed
        // before.
        viewHolder.itemView.setSelected(position == selectedPosition);
    }

    private void bindAvatar(AvatarsHolder<?, ?> holder, MailItem item) {
        // Falls back to the email when the name is null or empty. The avatar shows the first
        // character upper-cased, and an empty name gives an empty avatar.
        String name = TextUtils.isEmpty(getFromName(item)) ? getFromEmail(item) : getFromName(item);
        holder.avatarView.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
        holder.avatarView.setContentDescription(TextUtils.join(", ", getFromEmails(item)));
    }

    /**
     * holder is set in onCreateViewHolder right after the view holder is made, and stays for the
     * holder's whole life.
     */
    public static class MailMessageViewHolderBase extends RecyclerView.ViewHolder {

        Holder holder;

        public MailMessageViewHolderBase(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up its views once, when created, so binding a row needs no further findViewById calls.
     */
    static class Holder<VH extends MailMessageViewHolderBase, T extends MailItem> {

        final VH viewHolder;
        final TextView fromView;

        Holder(VH viewHolder) {
            this.viewHolder = viewHolder;
            fromView = viewHolder.itemView.findViewById(R.id.from);
        }
    }

    static class AvatarsHolder<VH extends MailMessageViewHolderBase, T extends MailItem> extends Holder<VH, T> {

        final TextView avatarView;

        AvatarsHolder(VH viewHolder) {
            super(viewHolder);
            avatarView = viewHolder.itemView.findViewById(R.id.avatar);
        }
    }

    static class SnippetsHolder<VH extends MailMessageViewHolderBase, T extends MailItem> extends Holder<VH, T> {

        final TextView snippetView;

        SnippetsHolder(VH viewHolder) {
            super(viewHolder);
            snippetView = viewHolder.itemView.findViewById(R.id.snippet);
        }
    }

    /**
     * Extends the avatar holder so avatar binding accepts it. The snippet view is looked up here
     * again because this class does not share a parent with SnippetsHolder.
     */
    static class SnippetsAvatarsHolder<VH extends MailMessageViewHolderBase, T extends MailItem> extends AvatarsHolder<VH, T> {

        final TextView snippetView;

        SnippetsAvatarsHolder(VH viewHolder) {
            super(viewHolder);
            snippetView = viewHolder.itemView.findViewById(R.id.snippet);
        }
    }

    /**
     * A row layout: its resource, its holder and how a message binds to it.
     */
    abstract class ItemLayout<H extends Holder> {

        abstract int getLayoutId();

        abstract H createHolder(MailMessageViewHolderBase viewHolder);

        /**
         * Called for every row after either bind path, protected or not.
         */
        abstract void bindExtras(Holder holder, MailMessage message);

        /**
         * By default, protected and unprotected rows bind the same way; each layout may override
         * either path.
         */
        void bindMessage(View view, H holder, MailMessage message, int position) {
            bindSender(holder, message);
        }

        void bindProtectedMessage(View view, H holder, MailMessage message, int position) {
            bindSender(holder, message);
        }

        void bindSender(H holder, MailMessage message) {
            holder.fromView.setText(getFromAddressConcise(message));
        }
    }

    abstract class PlainLayout extends ItemLayout<Holder<MailMessagesAdapter.MailMessageViewHolder, MailMessage>> {

        @Override
        Holder<MailMessagesAdapter.MailMessageViewHolder, MailMessage> createHolder(MailMessageViewHolderBase viewHolder) {
            // Casts to MailMessagesAdapter's view holder class, so these layouts only accept view
            // holders of that class.
            return new Holder<>((MailMessagesAdapter.MailMessageViewHolder) viewHolder);
        }
    }

    abstract class AvatarsLayout extends ItemLayout<AvatarsHolder<MailMessagesAdapter.MailMessageViewHolder, MailMessage>> {

        @Override
        AvatarsHolder<MailMessagesAdapter.MailMessageViewHolder, MailMessage> createHolder(MailMessageViewHolderBase viewHolder) {
            return new AvatarsHolder<>((MailMessagesAdapter.MailMessageViewHolder) viewHolder);
        }

        @Override
        void bindSender(AvatarsHolder<MailMessagesAdapter.MailMessageViewHolder, MailMessage> holder, MailMessage message) {
            super.bindSender(holder, message);
            bindAvatar(holder, message);
        }
    }

    abstract class SnippetsLayout extends ItemLayout<SnippetsHolder<MailMessagesAdapter.MailMessageViewHolder, MailMessage>> {

        @Override
        SnippetsHolder<MailMessagesAdapter.MailMessageViewHolder, MailMessage> createHolder(MailMessageViewHolderBase viewHolder) {
            return new SnippetsHolder<>((MailMessagesAdapter.MailMessageViewHolder) viewHolder);
        }

        @Override
        void bindMessage(View view, SnippetsHolder<MailMessagesAdapter.MailMessageViewHolder, MailMessage> holder, MailMessage message, int position) {
            super.bindMessage(view, holder, message, position);
            holder.snippetView.setText(message.getSnippet());
        }
    }

    abstract class SnippetsAvatarsLayout extends ItemLayout<SnippetsAvatarsHolder<MailMessagesAdapter.MailMessageViewHolder, MailMessage>> {

        @Override
        SnippetsAvatarsHolder<MailMessagesAdapter.MailMessageViewHolder, MailMessage> createHolder(MailMessageViewHolderBase viewHolder) {
            return new SnippetsAvatarsHolder<>((MailMessagesAdapter.MailMessageViewHolder) viewHolder);
        }

        @Override
        void bindMessage(View view, SnippetsAvatarsHolder<MailMessagesAdapter.MailMessageViewHolder, MailMessage> holder, MailMessage message, int position) {
            super.bindMessage(view, holder, message, position);
            holder.snippetView.setText(message.getSnippet());
        }

        @Override
        void bindSender(SnippetsAvatarsHolder<MailMessagesAdapter.MailMessageViewHolder, MailMessage> holder, MailMessage message) {
            super.bindSender(holder, message);
            bindAvatar(holder, message);
        }
    }

    /**
     * Decides which loaded message is the selected row; setHeaderInfo tests every message with it.
     */
    public interface ItemMatcher {
        boolean matches(MailItem item);
    }

    /**
     * The row config and the content types of the folders, of a thread's messages and of one
     * message.
     */
    static class LoaderConfig {

        final AdapterConfig adapterConfig;
        /**
         * Content type strings handed to DataManager queries; the adapter itself never interprets
         * them.
         */
        final String foldersType;
        final String threadMessagesType;
        final String messageType;

        LoaderConfig(AdapterConfig adapterConfig, String foldersType, String threadMessagesType, String messageType) {
            this.adapterConfig = adapterConfig;
            this.foldersType = foldersType;
            this.threadMessagesType = threadMessagesType;
            this.messageType = messageType;
        }
    }
}
