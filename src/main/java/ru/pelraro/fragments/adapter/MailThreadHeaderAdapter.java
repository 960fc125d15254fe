/*
 * Shows a single header row for a mail thread: its subject plus unread, flag and overflow buttons.
 * setThread and setEnabled store state and call notifyDataSetChanged, and bindHeader reads that
 * state to set the check marks, the subject (with a placeholder when it is empty) and whether the
 * buttons accept input. Click listeners are copied into each holder when it is constructed, so
 * they must be set before the RecyclerView creates the header view.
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

import ru.pelraro.fragments.mailbox.MailViewFragment;
import ru.pelraro.mailbox.content.MailThreadRepresentation;
import ru.pelraro.uikit.view.CheckableImageView;

public class MailThreadHeaderAdapter extends RecyclerView.Adapter<MailThreadHeaderAdapter.HeaderViewHolder> {

    private final LayoutInflater inflater;
    private Context context;
    private MailThreadRepresentation thread;
    /**
     * When false, bindHeader disables all three header buttons.
     */
    private boolean enabled = true;
    private View.OnClickListener unreadClickListener;
    private View.OnClickListener flagClickListener;
    private View.OnClickListener overflowClickListener;

    public void setThread(MailThreadRepresentation thread) {
        this.thread = thread;
        notifyDataSetChanged();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    /**
     * The listener setters do not rebind, so a holder created earlier keeps the listener it was
     * given.
     */
    public void setUnreadClickListener(View.OnClickListener unreadClickListener) {
        this.unreadClickListener = unreadClickListener;
    }

    public void setFlagClickListener(View.OnClickListener flagClickListener) {
        this.flagClickListener = flagClickListener;
    }

    public void setOverflowClickListener(View.OnClickListener overflowClickListener) {
        this.overflowClickListener = overflowClickListener;
    }

    /**
     * This is an inner class rather than a static one so its constructor can read the adapter's
     * context and current listener fields.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder implements ViewHolderPositionListener{
        private final CheckableImageView unreadView;
        private final CheckableImageView flagView;
        private final CheckableImageView overflowView;
        private final TextView subjectView;

        private int selectionPosition;
        private int expandedPosition;

        public HeaderViewHolder(ViewGroup parent) {
            super(parent);
            unreadView = parent.findViewById(R.id.thread_header_unread);
            unreadView.setImageDrawable(MailViewFragment.getUnreadDrawable(context.getResources()));
            unreadView.setOnClickListener(unreadClickListener);

            flagView = parent.findViewById(R.id.thread_header_flag);
            flagView.setOnClickListener(flagClickListener);
            flagView.setImageDrawable(MailViewFragment.getFlagDrawable(context.getResources()));

            overflowView = parent.findViewById(R.id.thread_header_overflow);
            overflowView.setOnClickListener(overflowClickListener);

            subjectView = parent.findViewById(R.id.thread_header_subject);
        }

        @Override
        public void setSelectionPosition(int position) {
            selectionPosition = position;

        }

        @Override
        public void setExpandedPosition(int position) {
            expandedPosition = position;
        }
    }

    public MailThreadHeaderAdapter(Context context, MailThreadRepresentation thread) {
        this.context = context;
        this.thread = thread;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, and bindHeader ignores the position it is given.
        return 1;
    }

    public HeaderViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself. The layout's root
        // must be a ViewGroup for the cast to succeed.
        return new HeaderViewHolder((ViewGroup) inflater.inflate(R.layout.thread_mail_list_header, parent, false));
    }

    public MailThreadRepresentation getThread() {
        return thread;
    }

    public void bindHeader(HeaderViewHolder holder, int position) {
        // thread must be non-null by the time the header binds.
        holder.flagView.setChecked(thread.isFlagged());
        holder.unreadView.setChecked(thread.isUnread());
        // A null or empty subject falls back to a placeholder string.
        String subject = TextUtils.isEmpty(thread.getSubject()) ?
                context.getString(R.string.mailbox_mailmessage_empty_subject) : thread.getSubject();
        holder.subjectView.setText(subject);

        holder.flagView.setEnabled(enabled);
        holder.unreadView.setEnabled(enabled);
        holder.overflowView.setEnabled(enabled);
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        bindHeader(holder, position);
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeaderHolder(parent, viewType);
    }
}
