package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class l extends Fragment {
    private static final String a = "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag";
    private l.a_2 b;

    public l() {
    }

    // Adds the fragment at most once per activity, found again by its tag. The pending transaction
    // is executed right away so the fragment is attached before this method returns.
    public static void a(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentManager.findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new l(), "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            fragmentManager.executePendingTransactions();
        }
    }

    // Returns null if a(Activity) has not attached the fragment to this activity.
    static l b(Activity activity) {
        return (l)activity.getFragmentManager().findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag");
    }

    private void b(l.a_2 callbacks) {
        if (callbacks != null) {
            callbacks.a();
        }

    }

    private void c(l.a_2 callbacks) {
        if (callbacks != null) {
            callbacks.b();
        }

    }

    private void d(l.a_2 callbacks) {
        if (callbacks != null) {
            callbacks.c();
        }

    }

    // Callbacks run before the event is dispatched, on create, start and resume only.
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.b(this.b);
        this.a(Lifecycle.Event.ON_CREATE);
    }

    public void onStart() {
        super.onStart();
        this.c(this.b);
        this.a(Lifecycle.Event.ON_START);
    }

    public void onResume() {
        super.onResume();
        this.d(this.b);
        this.a(Lifecycle.Event.ON_RESUME);
    }

    public void onPause() {
        super.onPause();
        this.a(Lifecycle.Event.ON_PAUSE);
    }

    public void onStop() {
        super.onStop();
        this.a(Lifecycle.Event.ON_STOP);
    }

    // The callbacks are dropped after ON_DESTROY so the fragment no longer holds them.
    public void onDestroy() {
        super.onDestroy();
        this.a(Lifecycle.Event.ON_DESTROY);
        this.b = null;
    }

    // Events reach the activity only if it is a LifecycleRegistryOwner, or a LifecycleOwner whose
    // lifecycle is a LifecycleRegistry. Any other activity ignores them.
    private void a(Lifecycle.Event event) {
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

    void a(l.a_2 callbacks) {
        this.b = callbacks;
    }

    // Notified on create, start and resume before the event is dispatched
    interface a_2 {
        void a();

        void b();

        void c();
    }
}
