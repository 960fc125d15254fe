package ru.pelraro.mailbox.content;

/**
 * Carries the screen's callback for folders it may not open.
 */
public class AccessCallBackHolder {

    private final AccessCallBack callBack;

    public AccessCallBackHolder(AccessCallBack callBack) {
        this.callBack = callBack;
    }

    public void onAccessDenied(MailBoxFolder folder) {
        callBack.onAccessDenied(folder);
    }

    public interface AccessCallBack {
        void onAccessDenied(MailBoxFolder folder);
    }
}
