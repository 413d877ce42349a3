/*
 * Wraps activity starts and support-fragment transactions behind static calls. Every startActivity
 * overload first asks permit. Permit consults the single static PermitVerifier installed through
 * setJumpInterceptor, and the overload returns without starting anything when it refuses. The
 * fragment helpers build one transaction on the activity's support FragmentManager and commit it.
 * Added fragments are tagged with their class's simple name, and showFragment hides every other
 * added fragment so only the target is visible. backFragmentRoot presses back repeatedly until
 * isRootFragment sees at most one fragment left.
 */
package com.library.view.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Activity and fragment navigation helpers. Activity jumps can be intercepted
 * through a {@link PermitVerifier}.
 */
public class JumpHelper {

    /**
     * Shared by every startActivity overload through permit; null means no jump is intercepted.
     */
    private static PermitVerifier permitVerifier;

    public static final void startActivity(Context context, Class clazz) {
        if (!permit(context, clazz)) return;
        context.startActivity(new Intent(context, clazz));
    }

    /**
     * The context is cast to Activity right after starting, so it must be an Activity; the
     * transition override applies to the start just issued.
     */
    public static final void startActivity(Context context, Class clazz, int enterAnim, int exitAnim) {
        if (!permit(context, clazz)) return;
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
    }

    public static final void startActivity(Context context, Class clazz, String key, Parcelable value) {
        if (!permit(context, clazz)) return;
        Intent intent = new Intent(context, clazz);
        // Stored under the given key, so the target activity reads it back as a Parcelable extra.
        intent.putExtra(key, value);
        context.startActivity(intent);
    }


    public static final void startActivity(Context context, Class clazz, int flag) {
        if (!permit(context, clazz)) return;
        Intent i = new Intent(context, clazz);
        // setFlags replaces the new intent's flags with exactly this value rather than adding to
        // them.
        i.setFlags(flag);
        context.startActivity(i);
    }


    /**
     * Verifies the jump; when no verifier is set, every jump is allowed.
     */
    private static boolean permit(Context context, Class clazz) {
        if (permitVerifier == null) return true;
        return permitVerifier.verify(context, clazz);
    }


    public static final void addFragment(FragmentActivity activity,
                                         int contentId,
                                         Fragment fragment,
                                         boolean isAnim,
                                         boolean isBack,
                                         boolean isAnRoot) {

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Tagged by the fragment class's simple name, so two instances of one class share a tag.
        ft.add(contentId, fragment, fragment.getClass().getSimpleName());

        if (isBack) {
            // The back-stack entry is named after the host activity, and a back press then pops
            // this add.
            ft.addToBackStack(activity.getClass().getSimpleName());
        }

        // With isAnRoot false the fragment is added but hidden, so it stays invisible until
        // something such as showFragment reveals it.
        if (isAnRoot) {
            ft.show(fragment);
        } else {
            ft.hide(fragment);
        }

        if (isAnim)
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        ft.commit();

    }

    public static final void addFragment(FragmentActivity activity, int contentId, Fragment fragment, boolean isAnim) {

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(contentId, fragment, fragment.getClass().getSimpleName());
        // Unlike the fuller overload, this one always joins the back stack and leaves visibility
        // as the add sets it.
        ft.addToBackStack(activity.getClass().getSimpleName());

        if (isAnim)
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        ft.commit();

    }

    public static final void showFragment(FragmentActivity activity, Fragment fragment, boolean isAnim) {

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();

        // Walks every added fragment, hiding all but the target; the target is only shown if it is
        // already among them.
        if (fragments != null)
            for (Fragment f : fragments) {
                if (f != fragment)
                    ft.hide(f);
                else ft.show(f);
            }

        if (isAnim)
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        ft.commit();
    }

    public static final void backFragment(FragmentActivity activity) {
        // Finishes the activity only when one or no fragment remains; otherwise it does nothing.
        if (activity.getSupportFragmentManager().getFragments().size() <= 1)
            activity.finish();
    }

    public static final void backFragmentRoot(FragmentActivity activity) {
        while (true) {
            // Each pass presses back once, stopping as soon as at most one fragment remains
            // or a press removes no fragment.
            if (isRootFragment(activity))
                break;
            int count = activity.getSupportFragmentManager().getFragments().size();
            activity.onBackPressed();
            if (activity.isFinishing())
                break;
            // Applies the pop right away so the next size check sees it. With 3 fragments, a pop
            // to 2 loops again, while staying at 3 ends the loop instead of pressing forever.
            activity.getSupportFragmentManager().executePendingTransactions();
            if (activity.getSupportFragmentManager().getFragments().size() >= count)
                break;
        }
    }

    public static final boolean isRootFragment(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().size() <= 1;
    }


    public static void setJumpInterceptor(PermitVerifier permitVerifier) {
        // Replaces the interceptor for all later jumps; passing null lets every jump through
        // again.
        JumpHelper.permitVerifier = permitVerifier;
    }


    /**
     * Decides whether a jump to the target class may happen.
     */
    public interface PermitVerifier {
        boolean verify(Context context, Class targetClass);
    }

}
