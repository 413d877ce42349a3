// Stand-in audio output for the JDK synthesizer behind SoftSynthesizer: a source line that plays
// nothing. Like a device it consumes its data at the format's frame rate, so write blocks while a
// full buffer is queued and the synthesizer renders in real time.
package cn.sherlock.com.sun.media.sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.SourceDataLine;

class DiscardSourceDataLine implements SourceDataLine {
    private static final AudioFormat DEFAULT_FORMAT = new AudioFormat(44100, 16, 2, true, false);

    private final Line.Info info;
    private AudioFormat format = DEFAULT_FORMAT;
    private int bufferSize;
    private volatile boolean open;
    private volatile boolean running;

    /**
     * Frames written since open or flush, and the played-frame count at clockNanos, from which the
     * played position runs on at the frame rate until it catches up with the written frames.
     */
    private long writtenFrames;
    private long clockFrames;
    private long clockNanos;

    DiscardSourceDataLine(Line.Info info) {
        this.info = info;
    }

    @Override
    public synchronized void open(AudioFormat format, int bufferSize) {
        if (open) {
            return;
        }

        this.format = format;
        int frameSize = Math.max(1, format.getFrameSize());
        // A negative size asks for the default, half a second.
        if (bufferSize <= 0) {
            bufferSize = (int) (format.getFrameRate() / 2) * frameSize;
        }

        this.bufferSize = Math.max(frameSize, bufferSize - bufferSize % frameSize);
        writtenFrames = 0;
        clockFrames = 0;
        clockNanos = System.nanoTime();
        open = true;
    }

    @Override
    public void open(AudioFormat format) {
        open(format, AudioSystem.NOT_SPECIFIED);
    }

    @Override
    public void open() {
        open(DEFAULT_FORMAT);
    }

    @Override
    public void close() {
        running = false;
        open = false;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public int write(byte[] b, int off, int len) {
        int frameSize = Math.max(1, format.getFrameSize());

        if (len % frameSize != 0) {
            throw new IllegalArgumentException("Not a whole number of frames: " + len);
        }

        if (off < 0 || len < 0 || off + len > b.length) {
            throw new ArrayIndexOutOfBoundsException("off " + off + ", len " + len);
        }

        if (!open) {
            return 0;
        }

        synchronized (this) {
            long now = System.nanoTime();

            // An emptied buffer stalls the played position; it runs on again from here.
            if (playedFrames(now) >= writtenFrames) {
                clockFrames = writtenFrames;
                clockNanos = now;
            }

            writtenFrames += len / frameSize;
        }

        while (open) {
            long excess = queuedBytes() - bufferSize;

            if (excess <= 0 || !sleepFor(excess / frameSize)) {
                break;
            }
        }

        return len;
    }

    @Override
    public void drain() {
        while (open && queuedBytes() > 0) {
            if (!sleepFor(queuedBytes() / Math.max(1, format.getFrameSize()))) {
                break;
            }
        }
    }

    @Override
    public synchronized void flush() {
        long now = System.nanoTime();
        writtenFrames = playedFrames(now);
        clockFrames = writtenFrames;
        clockNanos = now;
    }

    /**
     * The played position keeps running on the clock from open whether or not start was called,
     * and stop does not pause it. A JDK source line consumes data only while it is started.
     */
    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Here active only mirrors start and stop. On a JDK line it means data is actually being
     * played, so a started line whose buffer has run empty is inactive there.
     */
    @Override
    public boolean isActive() {
        return running;
    }

    @Override
    public AudioFormat getFormat() {
        return format;
    }

    @Override
    public int getBufferSize() {
        return bufferSize;
    }

    @Override
    public int available() {
        return (int) Math.max(0, bufferSize - queuedBytes());
    }

    @Override
    public int getFramePosition() {
        return (int) getLongFramePosition();
    }

    @Override
    public synchronized long getLongFramePosition() {
        return playedFrames(System.nanoTime());
    }

    @Override
    public long getMicrosecondPosition() {
        return (long) (getLongFramePosition() * 1000000.0 / format.getFrameRate());
    }

    @Override
    public float getLevel() {
        return AudioSystem.NOT_SPECIFIED;
    }

    @Override
    public Line.Info getLineInfo() {
        return info;
    }

    @Override
    public Control[] getControls() {
        return new Control[0];
    }

    @Override
    public boolean isControlSupported(Control.Type control) {
        return false;
    }

    @Override
    public Control getControl(Control.Type control) {
        throw new IllegalArgumentException("Unsupported control type: " + control);
    }

    /**
     * Listeners are dropped, so no OPEN, CLOSE, START or STOP LineEvent is ever sent, unlike the
     * Line interface, which tells its listeners of each of those changes.
     */
    @Override
    public void addLineListener(LineListener listener) {
    }

    @Override
    public void removeLineListener(LineListener listener) {
    }

    private long playedFrames(long now) {
        long played = clockFrames + (long) ((now - clockNanos) / 1e9 * format.getFrameRate());
        return Math.min(played, writtenFrames);
    }

    private synchronized long queuedBytes() {
        return (writtenFrames - playedFrames(System.nanoTime())) * Math.max(1, format.getFrameSize());
    }

    /**
     * False when the thread was interrupted, which ends the wait.
     */
    private boolean sleepFor(long frames) {
        long millis = Math.max(1, (long) (frames * 1000 / format.getFrameRate()));

        try {
            Thread.sleep(Math.min(millis, 50));
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
