// Stand-in audio output for the JDK synthesizer behind SoftSynthesizer: these machines have no sound
// device, so this mixer, registered in META-INF/services, offers source lines that consume audio in
// real time and discard it.
package cn.sherlock.com.sun.media.sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class DiscardMixerProvider extends MixerProvider {
    static final Mixer.Info INFO = new Mixer.Info("Discard audio output", "stand-in",
            "Plays audio in real time without a sound device", "1.0") {
    };

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[]{INFO};
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (info == null || info.equals(INFO)) {
            return new DiscardMixer();
        }

        throw new IllegalArgumentException("Unknown mixer: " + info);
    }

    static class DiscardMixer implements Mixer {
        private static final Line.Info SOURCE_LINE_INFO = new DataLine.Info(SourceDataLine.class,
                new AudioFormat[]{
                        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED,
                                AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED,
                                AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false),
                        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED,
                                AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED,
                                AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, true)
                },
                AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);

        private boolean open;

        @Override
        public Mixer.Info getMixerInfo() {
            return INFO;
        }

        @Override
        public Line.Info[] getSourceLineInfo() {
            return new Line.Info[]{SOURCE_LINE_INFO};
        }

        @Override
        public Line.Info[] getTargetLineInfo() {
            return new Line.Info[0];
        }

        @Override
        public Line.Info[] getSourceLineInfo(Line.Info info) {
            return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
        }

        @Override
        public Line.Info[] getTargetLineInfo(Line.Info info) {
            return new Line.Info[0];
        }

        /**
         * Source data lines of signed PCM, any rate, size and channel count.
         */
        @Override
        public boolean isLineSupported(Line.Info info) {
            if (!info.getLineClass().isAssignableFrom(DiscardSourceDataLine.class)) {
                return false;
            }

            if (info instanceof DataLine.Info) {
                for (AudioFormat format : ((DataLine.Info) info).getFormats()) {
                    if (!AudioFormat.Encoding.PCM_SIGNED.equals(format.getEncoding())) {
                        return false;
                    }
                }
            }

            return true;
        }

        @Override
        public Line getLine(Line.Info info) throws LineUnavailableException {
            if (!isLineSupported(info)) {
                throw new IllegalArgumentException("Line not supported: " + info);
            }

            return new DiscardSourceDataLine(SOURCE_LINE_INFO);
        }

        @Override
        public int getMaxLines(Line.Info info) {
            return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
        }

        @Override
        public Line[] getSourceLines() {
            // This mixer never lists any line here, even while lines from getLine are open. The
            // Mixer interface defines getSourceLines as the source lines currently open to the
            // mixer.
            return new Line[0];
        }

        @Override
        public Line[] getTargetLines() {
            return new Line[0];
        }

        @Override
        public void synchronize(Line[] lines, boolean maintainSync) {
            throw new IllegalArgumentException("Synchronization is not supported");
        }

        @Override
        public void unsynchronize(Line[] lines) {
            throw new IllegalArgumentException("Synchronization is not supported");
        }

        @Override
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
            return false;
        }

        @Override
        public Line.Info getLineInfo() {
            return new Line.Info(Mixer.class);
        }

        @Override
        public void open() {
            open = true;
        }

        @Override
        public void close() {
            open = false;
        }

        @Override
        public boolean isOpen() {
            return open;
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
         * Listeners are dropped, so the mixer never sends a LineEvent, unlike the Line interface,
         * which tells its listeners of each open and close.
         */
        @Override
        public void addLineListener(LineListener listener) {
        }

        @Override
        public void removeLineListener(LineListener listener) {
        }
    }
}
