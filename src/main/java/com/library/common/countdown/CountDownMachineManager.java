package com.library.common.countdown;

import java.util.HashMap;
import java.util.Map;

/**
 * 倒计时管理
 * Keeps one countdown per key class, so a countdown outlives the screen that started it and a new
 * instance of that screen can attach to it again. Use from the main thread.
 */
public class CountDownMachineManager {

    private static final CountDownMachineManager INSTANCE = new CountDownMachineManager();

    private final Map<Class<?>, CountDownMachine> machines = new HashMap<>();

    private CountDownMachineManager() {
    }

    public static CountDownMachineManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a countdown under key, replacing (and cancelling) any earlier one.
     */
    public CountDownMachine newInstance(Class<?> key, CountDownMachine.OnCountDownListener listener, long millisInFuture, long countDownInterval) {
        recycleInstance(key);
        CountDownMachine machine = new CountDownMachine(millisInFuture, countDownInterval, listener);
        machines.put(key, machine);
        machine.start();
        return machine;
    }

    /**
     * Hands the countdown under key to a new listener. Null when there is none.
     */
    public CountDownMachine findInstance(Class<?> key, CountDownMachine.OnCountDownListener listener) {
        CountDownMachine machine = machines.get(key);
        if (machine != null) {
            machine.setOnCountDownListener(listener);
        }
        return machine;
    }

    /**
     * True when no countdown is running under key.
     */
    public boolean isFinished(Class<?> key) {
        CountDownMachine machine = machines.get(key);
        return machine == null || machine.isFinished();
    }

    /**
     * Cancels the countdown under key and forgets it.
     */
    public void recycleInstance(Class<?> key) {
        CountDownMachine machine = machines.remove(key);
        if (machine != null) {
            machine.cancel();
        }
    }
}
