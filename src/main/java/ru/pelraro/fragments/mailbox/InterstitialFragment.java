/*
 * Runs an invisible fragment that loads an interstitial ad through a status state machine and
 * reports back to its host when it is done. Each setStatus call stores the new Status and runs its
 * impl at once, and impl may chain further transitions. LOADING_DATA asks the ads manager for the
 * interstitial and waits for onSingleComplete. LOADING_ADS walks the interstitial's providers one
 * binder at a time, READY waits for a show request, and FAILED or RETURN end the flow. Two
 * main-thread runnables bound the wait: failTimeout ends the whole load and bindTimeout skips a
 * provider that is too slow.
 */
package ru.pelraro.fragments.mailbox;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.network.connectionclass.ConnectionQuality;

import java.util.Arrays;
import java.util.concurrent.Callable;

import ru.pelraro.MailApplication;
import ru.pelraro.cc.QualityRequestBuilder;
import ru.pelraro.fragments.adapter.InterstitialsBinder;
import ru.pelraro.fragments.settings.BaseSettingsActivity;
import ru.pelraro.mailbox.cmd.MailCommand;
import ru.pelraro.mailbox.cmd.SingleCommandCompleteListener;
import ru.pelraro.mailbox.cmd.database.InterstitialAdvertisingContentInfo;
import ru.pelraro.mailbox.cmd.database.SelectInterstitial;
import ru.pelraro.mailbox.content.AccessibilityException;
import ru.pelraro.mailbox.content.AdsProvider;
import ru.pelraro.mailbox.content.AsyncDbHandler;
import ru.pelraro.mailbox.content.Interstitial;
import ru.pelraro.ui.BaseMailActivity;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "InterstitialsFragment", logLevel = Level.D)
public class InterstitialFragment extends Fragment implements InterstitialStateListener, SingleCommandCompleteListener {

    private static final Log log = Log.getLog(InterstitialFragment.class);
    private static final String INTERSTITIAL_PARAMS = "interstitial_params";
    private static final String LOAD_IMMEDIATELY = "load_immediately";
    private static final String START_TIME = "start_time";
    private Callback callback;
    @Nullable
    private Interstitial interstitial;
    /**
     * Epoch millis when the fragment was created, copied from the arguments on entering
     * LOADING_DATA; getTimeRemaining measures the interstitial's timeout from here.
     */
    private long loadStartTime;
    /**
     * Changed only through setStatus, so each change also runs the new state's impl.
     */
    private Status status = Status.EMPTY;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by markShowRequested; READY shows on its own only when this is set and the fragment was
     * created with loadImmediately.
     */
    private boolean showRequested;
    /**
     * Binder for the provider currently loading. It is replaced for each provider tried and stays
     * null until the first one is created, which FAILED checks for.
     */
    private InterstitialsBinder binder;

    /**
     * Fires when a provider takes longer than its delay timeout: the binder is cancelled and
     * LOADING_ADS moves on to the next provider.
     */
    private final Runnable bindTimeout = new Runnable() {
        @Override
        public void run() {
            log.d("mBinder.cancel()");
            binder.cancel();
            startLoadingAds();
        }
    };

    /**
     * Ends the whole load. It first allows 1000 ms for the data to arrive, then whatever remains
     * of the interstitial's timeout.
     */
    private final Runnable failTimeout = new Runnable() {
        @Override
        public void run() {
            setStatus(Status.FAILED);
        }
    };

    public static InterstitialFragment newInstance(InterstitialAdvertisingContentInfo param, boolean loadImmediately) {
        InterstitialFragment interstitialFragment = new InterstitialFragment();
        Bundle args = new Bundle();
        args.putSerializable(INTERSTITIAL_PARAMS, param);
        args.putBoolean(LOAD_IMMEDIATELY, loadImmediately);
        // The time is recorded here rather than in onCreate, so the time budget includes the wait
        // before the fragment is added and is kept with the arguments.
        args.putLong(START_TIME, System.currentTimeMillis());
        interstitialFragment.setArguments(args);
        return interstitialFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view; showing is left to the binder.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entering LOADING_DATA starts the request at once; it uses getActivity, which is already
        // set by the time onCreate runs.
        setStatus(Status.LOADING_DATA);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // RETURN calls onFinished on this field, so the host is expected to implement Callback.
        if (context instanceof Callback) {
            callback = (Callback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops pending timeouts so that none of them changes state after the fragment leaves its
        // activity.
        removeTimeouts();
    }

    private void postTimeout(Runnable timeout, long timeInMs) {
        log.d("postTimeout " + timeInMs);
        // Removing first keeps at most one pending copy of each runnable, so a repost restarts its
        // delay instead of adding a second firing.
        mainHandler.removeCallbacks(timeout);
        mainHandler.postDelayed(timeout, timeInMs);
    }

    private void removeTimeouts() {
        mainHandler.removeCallbacks(bindTimeout);
        mainHandler.removeCallbacks(failTimeout);
    }

    private void setStatus(Status status) {
        log.d("change status to " + status);
        this.status = status;
        // impl runs synchronously and may call setStatus again, for example LOADING_ADS to FAILED
        // to RETURN in one call. Code after a setStatus call therefore sees the last state
        // reached.
        status.impl(this);
    }

    /**
     * Adds the fragment under the tag INTERSTITIAL only when interstitials are allowed in
     * settings. The add is registered with the request builder for ConnectionQuality.GOOD rather
     * than done directly.
     */
    public static void showInterstitial(final BaseMailActivity activity, final InterstitialAdvertisingContentInfo param, final boolean loadImmediately) {
        if ("flavor_primary".equals("flavor_partner") && BaseSettingsActivity.isInterstitialAllowed(activity)) {
            Callable<Void> addInterstitial = new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    InterstitialFragment fragment = InterstitialFragment.newInstance(param, loadImmediately);
                    activity.addFragment(fragment, "INTERSTITIAL");
                    return null;
                }
            };
            new QualityRequestBuilder<>(activity)
                    .add(ConnectionQuality.GOOD, addInterstitial)
                    .build().execute();
        }
    }

    /**
     * Returns true only when the ad was READY and is now being shown; in any other state nothing
     * changes.
     */
    public boolean showIfReady() {
        if (status == Status.READY) {
            setStatus(Status.SHOWN);
            return true;
        }
        return false;
    }

    private void startLoading() {
        InterstitialAdvertisingContentInfo params = (InterstitialAdvertisingContentInfo) getArguments().getSerializable(INTERSTITIAL_PARAMS);
        // Loads with the access checks skipped; the SelectInterstitial result comes back through
        // onSingleComplete.
        try {
            ((MailApplication) getActivity().getApplication()).getDataManager()
                    .getAdsManager()
                    .refresh(params)
                    .withSingleCommandCompleteListener(this)
                    .withoutAuthorizedAccessCheck()
                    .withoutDataManagerCheck()
                    .withoutAllFoldersAccessCheck()
                    .load();
        } catch (AccessibilityException e) {
            throw new RuntimeException("Wtf ???", e);
        }

        // If the data doesn't arrive within 1000 ms, failTimeout moves to FAILED. The late result
        // is then dropped by the status check in onSingleComplete.
        postTimeout(failTimeout, 1000);
    }

    @Override
    public void onAdReady() {
        // Both timeouts are cleared so that neither a slow-provider skip nor a fail can override
        // the ready ad.
        removeTimeouts();
        setStatus(Status.READY);
    }

    @Override
    public void startLoadingAds() {
        setStatus(Status.LOADING_ADS);
    }

    @Override
    public void onReturnRequested() {
        setStatus(Status.RETURN);
    }

    @Override
    public <T> void onSingleComplete(MailCommand<?, T> command, T result) {
        if (command instanceof SelectInterstitial && result instanceof AsyncDbHandler.CommonResponse) {
            AsyncDbHandler.CommonResponse<Interstitial, Integer> response = (AsyncDbHandler.CommonResponse<Interstitial, Integer>) result;
            // Only a result that arrives while still in LOADING_DATA is used; one that comes after
            // a timeout or a second completion is ignored.
            if (status == Status.LOADING_DATA) {
                onDataResponse(response);
            }
        }
    }

    private void onDataResponse(AsyncDbHandler.CommonResponse<Interstitial, Integer> response) {
        if (response.isFailed()) {
            setStatus(Status.RETURN);
        } else {
            onDataLoaded(response);
        }
    }

    private void onDataLoaded(AsyncDbHandler.CommonResponse<Interstitial, Integer> response) {
        interstitial = response.getItem();
        // Once the data is loaded, failTimeout is reposted with what is left of the budget instead
        // of the fixed 1000 ms.
        if (hasTimeRemaining()) {
            long timeRemaining = getTimeRemaining();
            log.d("onDataLoadedOk, timeRemains : " + timeRemaining);
            postTimeout(failTimeout, timeRemaining);
            setStatus(Status.LOADING_ADS);
        } else {
            removeTimeouts();
            setStatus(Status.RETURN);
        }
    }

    private void loadNextProvider(Interstitial interstitial) {
        AdsProvider provider = interstitial.getCurrent();
        Context context = getContext();
        // The provider, a live context and time left are all required; without any one of them the
        // flow returns to the host.
        if (provider != null && context != null && hasTimeRemaining()) {
            binder = interstitial
                    .getCurrent()
                    .getType()
                    .getBinderFactory()
                    .createInterstitialsBinder(getActivity(), interstitial, this);
            binder.load();
            // A positive delay bounds this provider. With no delay, a bindTimeout left from an
            // earlier provider is cleared so it can't skip this one.
            if (provider.getDelayTimeout() > 0) {
                postTimeout(bindTimeout, provider.getDelayTimeout());
            } else {
                mainHandler.removeCallbacks(bindTimeout);
            }
        } else {
            setStatus(Status.RETURN);
        }
    }

    private boolean hasTimeRemaining() {
        return getTimeRemaining() > 0;
    }

    private long getTimeRemaining() {
        long result = 0;
        // With no interstitial the result stays 0, so hasTimeRemaining is false.
        if (interstitial == null) {
            log.d("mInterstitial == null");
        } else if (interstitial.getTimeout() <= 0) {
            // a non-positive timeout means no time limit
            log.d("mInterstitial.getTimeout() <= 0");
            // Integer.MAX_VALUE ms, about 24.8 days, serves as the unlimited budget when it is
            // posted as the fail timeout.
            result = Integer.MAX_VALUE;
        } else {
            log.d("mTotalLoadTime = " + loadStartTime);
            log.d("mInterstitial.getTimeout() = " + interstitial.getTimeout());
            long timeMillis = System.currentTimeMillis();
            log.d("timeMillis = " + timeMillis);
            // Example: created at 10000, timeout 5000, now 12000 gives 3000 ms left; a negative
            // value means the budget is spent.
            result = loadStartTime + interstitial.getTimeout() - timeMillis;
            log.d("else result = " + result);
        }
        return result;
    }

    private boolean isShowRequested() {
        return showRequested;
    }

    public void markShowRequested() {
        // The flag is kept for READY, and if the ad is already ready it is shown now.
        showRequested = true;
        if (status == Status.READY) {
            setStatus(Status.SHOWN);
        }
    }

    enum Status {
        EMPTY {
            @Override
            void impl(InterstitialFragment fr) {
            }
        }, LOADING_DATA {
            @Override
            void impl(final InterstitialFragment fr) {
                log.d("loading data from DB");
                // Because the start time is read from the arguments, the budget counts from
                // creation rather than from the start of loading.
                fr.loadStartTime = fr.getArguments().getLong(START_TIME);
                fr.startLoading();
            }
        }, LOADING_ADS {
            @Override
            void impl(InterstitialFragment fr) {
                Interstitial interstitial = fr.interstitial;
                if (interstitial == null) {
                    fr.setStatus(FAILED);
                } else {
                    // Advances on every entry, so both the first entry and each bindTimeout skip
                    // move to a new provider; false means the list is exhausted.
                    boolean moveResult = interstitial.moveToNext();
                    log.d("moveToNext : " + moveResult);
                    log.d("Providers : " + Arrays.toString(interstitial.getProviders().toArray()));
                    if (moveResult) {
                        fr.loadNextProvider(interstitial);
                    } else {
                        fr.setStatus(FAILED);
                    }
                }
            }
        }, READY {
            @Override
            void impl(InterstitialFragment fr) {
                // Auto-show needs both loadImmediately and an earlier show request; otherwise the
                // state stays READY until showIfReady or markShowRequested. If the budget has run
                // out or the activity isn't active, the ad is dropped instead.
                if (fr.getArguments().getBoolean(LOAD_IMMEDIATELY) && fr.isShowRequested()) {
                    if (fr.hasTimeRemaining() && isActivityActive(fr.getActivity())) {
                        fr.setStatus(SHOWN);
                    } else {
                        fr.setStatus(FAILED);
                    }
                }
            }

            private boolean isActivityActive(@Nullable Activity activity) {
                // Active according to the application's lifecycle handler; a detached fragment has
                // no activity and counts as inactive.
                return activity != null && ((MailApplication) activity.getApplication()).getLifecycleHandler().isActive(activity);
            }
        }, SHOWN {
            @Override
            void impl(InterstitialFragment fr) {
                fr.binder.show();
            }
        }, FAILED {
            @Override
            void impl(InterstitialFragment fr) {
                // A pending bind timeout would otherwise restart loading from FAILED.
                fr.removeTimeouts();
                if (fr.binder != null)
                    fr.binder.cancel();
                // Without loadImmediately the fragment stays FAILED and doesn't report back to the
                // host.
                if (fr.getArguments().getBoolean(LOAD_IMMEDIATELY)) {
                    fr.setStatus(RETURN);
                }
            }
        }, RETURN {
            @Override
            void impl(InterstitialFragment fr) {
                // Ends the flow by notifying the host through onFinished.
                fr.callback.onFinished();
            }
        };

        abstract void impl(InterstitialFragment fr);
    }

    public interface Callback {
        void onFinished();
    }
}
