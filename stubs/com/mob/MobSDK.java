/*
 * Stand-in for MobSDK (com.mob.MobSDK), the base of the push and sign-in services. There is no
 * service to reach: init keeps the application context for the push stand-in, and the privacy
 * grant is accepted without a call.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
    }

    /**
     * The context given to init, or null before it.
     */
    public static Context getContext() {
        return context;
    }
}
