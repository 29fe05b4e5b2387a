/*
 * Relays an activity's lifecycle to its Lifecycle through a headless fragment that the activity
 * hosts. injectIfNeededIn attaches one instance under a fixed tag, and get finds it again. Each
 * fragment callback first calls super. For create, start and resume it then tells the optional
 * process listener. Last it passes the matching event to dispatch, which drives the activity's
 * LifecycleRegistry when the activity exposes one. onDestroy drops the listener after the final
 * event, so the listener sees create, start and resume only while the fragment is alive.
 */
package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class l extends Fragment {
    // The same tag is used to detect an existing instance and to look it up in get, so the two
    // must always agree.
    private static final String REPORT_FRAGMENT_TAG = "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag";
    private l.ActivityInitializationListener processListener;

    public l() {
    }

    public static void injectIfNeededIn(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        // The lookup keeps repeated calls for the same activity from adding a second fragment,
        // which would dispatch every event twice.
        if (fragmentManager.findFragmentByTag(REPORT_FRAGMENT_TAG) == null) {
            fragmentManager.beginTransaction().add(new l(), REPORT_FRAGMENT_TAG).commit();
            // Running the pending transaction at once attaches the fragment synchronously, so a
            // get() right after this call finds it instead of returning null.
            fragmentManager.executePendingTransactions();
        }
    }

    // Returns null if injectIfNeededIn(Activity) has not attached the fragment to this activity.
    static l get(Activity activity) {
        return (l)activity.getFragmentManager().findFragmentByTag(REPORT_FRAGMENT_TAG);
    }

    // The null check is needed because processListener stays null until setProcessListener is
    // called and is reset to null in onDestroy.
    private void dispatchCreate(l.ActivityInitializationListener callbacks) {
        if (callbacks != null) {
            callbacks.onCreate();
        }

    }

    private void dispatchStart(l.ActivityInitializationListener callbacks) {
        if (callbacks != null) {
            callbacks.onStart();
        }

    }

    private void dispatchResume(l.ActivityInitializationListener callbacks) {
        if (callbacks != null) {
            callbacks.onResume();
        }

    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is notified before the lifecycle event is dispatched; create, start and
        // resume below keep the same order.
        this.dispatchCreate(this.processListener);
        this.dispatch(Lifecycle.Event.ON_CREATE);
    }

    public void onStart() {
        super.onStart();
        this.dispatchStart(this.processListener);
        this.dispatch(Lifecycle.Event.ON_START);
    }

    public void onResume() {
        super.onResume();
        this.dispatchResume(this.processListener);
        this.dispatch(Lifecycle.Event.ON_RESUME);
    }

    public void onPause() {
        super.onPause();
        this.dispatch(Lifecycle.Event.ON_PAUSE);
    }

    public void onStop() {
        super.onStop();
        this.dispatch(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        super.onDestroy();
        this.dispatch(Lifecycle.Event.ON_DESTROY);
        // Cleared only after ON_DESTROY has been dispatched, so the fragment keeps no listener
        // reference once it is destroyed.
        this.processListener = null;
    }

    // LifecycleRegistryOwner is checked first. A plain LifecycleOwner is driven only when its
    // lifecycle is a LifecycleRegistry. Any other case does nothing, including a detached
    // fragment, where getActivity() is null and both instanceof tests fail.
    private void dispatch(Lifecycle.Event event) {
        Activity activity = this.getActivity();
        if (activity instanceof LifecycleRegistryOwner) {
            ((LifecycleRegistryOwner)activity).getLifecycle().handleLifecycleEvent(event);
        } else if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner)activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry)lifecycle).handleLifecycleEvent(event);
            }
        }

    }

    void setProcessListener(l.ActivityInitializationListener callbacks) {
        this.processListener = callbacks;
    }

    // Notified on create, start and resume before the event is dispatched
    interface ActivityInitializationListener {
        void onCreate();

        void onStart();

        void onResume();
    }
}
