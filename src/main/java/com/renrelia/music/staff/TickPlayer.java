/*
 * Runs a thread, started by the constructor, that counts ticks, reports each through
 * OnTickCallback and sleeps between ticks for a time set by tempo, resolution and division type.
 * start resets the counter to startTick and wakes the thread. pause and stop only take hold when
 * the loop next reaches its wait. A pending seek replaces the next increment, and reaching
 * tickLength stops playback and fires onEnd.
 */
package com.renrelia.music.staff;

public class TickPlayer implements Runnable {

	/**
	 * PPQ (zero) makes tick speed follow tempoInBPM; any other division value is read as frames
	 * per second, and tempo is then ignored.
	 */
	public static final float PPQ = 0.0f;
	public static final float SMPTE_24 = 24.0f;
	public static final float SMPTE_25 = 25.0f;
	public static final float SMPTE_30DROP = 29.97f;
	public static final float SMPTE_30 = 30.0f;

	private static final float DEFAULT_DIVISION_TYPE = PPQ;
	private static final long DEFAULT_RESOLUTION = 120L;
	private static final float DEFAULT_TEMP_IN_BPM = 120;

	private Thread thread;

	private OnTickCallback onTickCallback;

	private float divisionType = DEFAULT_DIVISION_TYPE;
	private long resolution = DEFAULT_RESOLUTION;
	private float tempoInBPM = DEFAULT_TEMP_IN_BPM;
	/**
	 * Stays 0 until set, so starting from a startTick of 0 or more without setTickLength reports
	 * one tick, then stops and fires onEnd.
	 */
	private float tickLength = 0;
	private float tempoCalibration = 1L;
	private long startTick = 0;
	private long tick = 0;
	/**
	 * Long.MIN_VALUE marks that no seek is pending, so that value itself can never be sought.
	 */
	private long seekTick = Long.MIN_VALUE;
	private float tempoFactor = 1.0f;
	private boolean alive = true;
	private boolean running = false;
	private boolean pause = false;

	public TickPlayer(OnTickCallback onTickCallback) {
		this.onTickCallback = onTickCallback;
		init();
	}

	public TickPlayer()  {
		this(null);
	}

	private void init() {
		thread = new Thread(this);
		thread.start();
	}
 
	@Override
	public void run() {
		long sleepTime = 0;

		while (alive) {
			synchronized (this) {
				if (!running || (pause)) {
					try {
						wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			if (onTickCallback != null) {
				onTickCallback.onTick(tick);
			}

			// With PPQ, 120 BPM and resolution 120: 2 beats per second times 120 gives 0.00024
			// ticks per microsecond, so one tick lasts about 4.1667 ms; tempoFactor scales this
			// directly, so a factor of 2 halves playback speed.
			final float _sleepTime = (1.0f / getTicksPerMicrosecond() / 1000.0f) * tempoFactor * tempoCalibration;
			sleepTime = (long) _sleepTime;
			try {
				// The whole milliseconds go in the first argument and the fraction becomes
				// nanoseconds, e.g. 4.1667 ms sleeps 4 ms plus about 166,700 ns.
				Thread.sleep(sleepTime, (int) ((_sleepTime - sleepTime) * 1000000));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// A seek set during the sleep is applied in place of the increment and skips the end
			// check on this pass.
			if (seekTick != Long.MIN_VALUE) {
				tick = seekTick;
				seekTick = Long.MIN_VALUE;
			} else {
				if (tick >= tickLength) {
					stop();
					if (onTickCallback != null) {
						onTickCallback.onEnd(tick);
					}
				}

				tick++;
			}

		}
	}

	public void seek(long tick) {
		this.seekTick = tick;
	}

	public void start() {
		if (isRunning()) {
			return;
		}

		this.tick = startTick;

		running = true;
		pause = false;
		synchronized (this) {
			notifyAll();
		}
		Thread.interrupted();
	}

	public void resume() {
		if (!isRunning()) {
			return;
		}
		pause = false;
		synchronized (this) {
			notifyAll();
		}
		Thread.interrupted();
	}

	public void pause() {
		if (!isRunning()) {
			return;
		}
		pause = true;
		Thread.interrupted();
	}

	public void stop() {
		if (!isRunning()) {
			return;
		}

		pause = false;
		running = false;
		Thread.interrupted();
	}
	
	public boolean isRunning() {
		return running;
	}
	
	public boolean isPause() {
		return pause;
	}
 
	/**
	 * Restores resolution, division type and tempo only; tickLength, startTick, tempoFactor and
	 * tempoCalibration keep their values.
	 */
	public void reset() {
		stop();
		tick = 0;
		seekTick = Long.MIN_VALUE;
		setResolution(DEFAULT_RESOLUTION);
		setDivisionType(DEFAULT_DIVISION_TYPE);
		setTempoInBPM(DEFAULT_TEMP_IN_BPM);
	}
	
	/**
	 * The callback is cleared first so the pass made after waking reports nothing, and running is
	 * set true so the thread does not wait again before it reads alive as false.
	 */
	public void release() {
		setOnTickRunningCallback(null);
		alive  = false;
		running = true;
		synchronized (this) {
			notifyAll();
		}
		Thread.interrupted();
	}

	public long getStartTick() {
		return startTick;
	}

	public long getResolution() {
		return resolution;
	}

	private float getTicksPerMicrosecond() {
		if (this.divisionType == PPQ) {
			return ((float) tempoInBPM / 60.0f) * resolution / 1000000;
		}
		return this.divisionType * resolution / 1000000;
	}

	public void setResolution(long resolution) {
		this.resolution = resolution;
	}

	public float getTempoCalibration() {
		return tempoCalibration;
	}

	public void setTempoCalibration(float tempoCalibration) {
		this.tempoCalibration = tempoCalibration;
	}

	public void setTempoInBPM(float tempoInBPM) {
		this.tempoInBPM = tempoInBPM;
	}

	public float getTempoInBPM() {
		return tempoInBPM;
	}

	public void setDivisionType(float divisionType) {
		this.divisionType = divisionType;
	}

	public void setTickLength(float tickLength) {
		this.tickLength = tickLength;
	}

	public float getTickLength() {
		return tickLength;
	}
 
	public void setStartTick(long startTick) {
		this.startTick = startTick;
	}

	public void setTempoFactor(float tempoFactor) {
		this.tempoFactor = tempoFactor;
	}

	public float getTempoFactor() {
		return tempoFactor;
	}

	public void setOnTickRunningCallback(OnTickCallback onTickRunningCallback) {
		this.onTickCallback = onTickRunningCallback;
	}

	public interface OnTickCallback {
		void onTick(long tick);
		void onEnd(long tick);
	}
}
