/*
 * Shows one mail thread as a scrolling stack of three parts: a header list, a list of the thread's
 * messages and a WebView with the open message's body. The messages adapter holds the state: it
 * loads the thread for the HeaderInfo argument, and the header and body are built from its
 * messages and its open message. Selecting a row reloads the adapter for that message and shows
 * its body. Toggling unread or flag writes to the data manager and reloads the thread. Each
 * WebView client is released before it is replaced and when the view is destroyed.
 */
package ru.pelraro.fragments.mailbox;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.my.mail.R;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ru.pelraro.MailApplication;
import ru.pelraro.fragments.adapter.MailMessagesAdapter;
import ru.pelraro.fragments.adapter.MailThreadHeaderAdapter;
import ru.pelraro.fragments.mailbox.newmail.DraftInfo;
import ru.pelraro.mailbox.MailboxActor;
import ru.pelraro.mailbox.content.AccessCallBackHolder;
import ru.pelraro.mailbox.content.Attach;
import ru.pelraro.mailbox.content.DataManager;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailItem;
import ru.pelraro.mailbox.content.MailMessage;
import ru.pelraro.mailbox.content.MailThreadRepresentation;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

/**
 * A thread: its header, its messages and the open message's body, stacked in that order.
 */
@LogConfig(logTag = "MailViewFragment")
public class MailViewFragment extends Fragment implements ActivityOwner, MailWebViewClient.AttachSource,
        SpacedViewList.ExpandState, MailboxActor, AccessCallBackHolder.AccessCallBack {

    private static final Log log = Log.getLog(MailViewFragment.class);
    private static final String HEADER_INFO = "header_info";
    private static final int ITEM_SPACING_DP = 16;

    /**
     * Keys the three children of the SpacedViewList, in the order they are added.
     */
    enum Part {HEADER, MESSAGES, BODY}

    private MailThreadHeaderAdapter headerAdapter;
    private MailMessagesAdapter messagesAdapter;
    private WebView bodyView;
    private MailWebViewClient<MailViewFragment> webViewClient;
    /**
     * Empty until a body is shown.
     */
    private List<Attach> attaches = Collections.emptyList();

    /**
     * The header info travels in the arguments bundle, so it is still there when the system
     * re-creates the fragment.
     */
    public static MailViewFragment newInstance(HeaderInfo headerInfo) {
        MailViewFragment fragment = new MailViewFragment();
        Bundle args = new Bundle();
        args.putSerializable(HEADER_INFO, headerInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public static Drawable getUnreadDrawable(Resources resources) {
        return resources.getDrawable(R.drawable.thread_unread, null);
    }

    public static Drawable getFlagDrawable(Resources resources) {
        return resources.getDrawable(R.drawable.thread_flag, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        // The messages adapter must load before the header adapter is built, because the header is
        // made from its messages.
        messagesAdapter = new MailMessagesAdapter(context, this, AdapterConfig.fromSettings(context), new AccessCallBackHolder(this));
        messagesAdapter.setHeaderInfo((HeaderInfo) getArguments().getSerializable(HEADER_INFO));
        headerAdapter = new MailThreadHeaderAdapter(context, new MailThreadRepresentation(messagesAdapter.getMessages()));
        headerAdapter.setUnreadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the thread's unread state to the opposite of what the header shows, keyed
                // by the open message's thread id, then reloads both lists.
                getDataManager().setThreadUnread(messagesAdapter.getOpenMessage().getThreadId(), !headerAdapter.getThread().isUnread());
                reloadThread();
            }
        });
        headerAdapter.setFlagClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataManager().setThreadFlagged(messagesAdapter.getOpenMessage().getThreadId(), !headerAdapter.getThread().isFlagged());
                reloadThread();
            }
        });
        bodyView = new WebView(context);

        SpacedViewList<Part> parts = new SpacedViewList<>(context, this);
        // Converts dp to pixels: 16 dp at density 2.0 gives 32 px, and the cast drops any
        // fraction.
        parts.setItemSpacing((int) (ITEM_SPACING_DP * getResources().getDisplayMetrics().density));
        // Added in Part order: header, messages, body.
        parts.addItem(createList(context, headerAdapter), Part.HEADER);
        parts.addItem(createList(context, messagesAdapter), Part.MESSAGES);
        parts.addItem(bodyView, Part.BODY);
        // Runs after the body view exists and the adapter has loaded, because it reads the open
        // message.
        showBody();
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(parts.getContainer());
        return scrollView;
    }

    private static RecyclerView createList(Context context, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off so the outer ScrollView does all the scrolling while each list
        // lays out inside it.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        return list;
    }

    private DataManager getDataManager() {
        return ((MailApplication) getActivity().getApplication()).getDataManager();
    }

    private void reloadThread() {
        // Reloads by the open message's own id, so the same message stays open.
        messagesAdapter.setHeaderInfo(new HeaderInfo(messagesAdapter.getOpenMessage().getId()));
        // A new representation is built from the reloaded messages, so the header shows the state
        // stored after the change.
        headerAdapter.setThread(new MailThreadRepresentation(messagesAdapter.getMessages()));
    }

    /**
     * Loads the open message's body, its inline parts served by a new client.
     */
    private void showBody() {
        // The old client is released before a new one replaces it.
        if (webViewClient != null) {
            webViewClient.release();
        }
        MailMessage message = messagesAdapter.getOpenMessage();
        // With no open message, nothing is loaded into the body.
        if (message != null) {
            String login = ((MailApplication) getActivity().getApplication()).getMailboxContext().getLogin();
            // Attachments are read before the client is made; the client receives this fragment,
            // which serves them through getAttaches.
            attaches = getDataManager().getAttaches(message.getId());
            webViewClient = new MailWebViewClient<>(this, new DraftInfo(login, message.getId()), this);
            bodyView.setWebViewClient(webViewClient);
            // Loads with an https base URL on the configured host, so relative references resolve
            // against that host.
            bodyView.loadDataWithBaseURL("https://" + getString(R.string.webview_base_host) + "/",
                    message.getBodyHtml(), "text/html", "utf-8", null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the client of the last body shown.
        if (webViewClient != null) {
            webViewClient.release();
        }
    }

    @Override
    public void onMailItemSelected(MailItem item) {
        // Loads the chosen message and its thread, then shows that message's body.
        messagesAdapter.setHeaderInfo(new HeaderInfo(item.getId()));
        showBody();
    }

    @Override
    public Collection<Attach> getAttaches() {
        return attaches;
    }

    @Override
    public boolean isExpanded() {
        // Expanded means a message is open, that is, the header info matched a stored message.
        return messagesAdapter.getOpenMessage() != null;
    }

    @Override
    public void onAccessDenied(MailBoxFolder folder) {
        // An access denial is only logged, with the folder id.
        log.w("Folder " + folder.getId() + " is protected");
    }

    /**
     * The message a thread screen opens on.
     */
    public static class HeaderInfo implements Serializable {

        /**
         * Row id of the message; setHeaderInfo looks it up with the query _id = ?.
         */
        private final long mailMessageId;

        public HeaderInfo(long mailMessageId) {
            this.mailMessageId = mailMessageId;
        }

        public long getMailMessageId() {
            return mailMessageId;
        }
    }
}
