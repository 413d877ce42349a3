// Stand-in for javax.sound.midi for Android (jp.kshoji.javax.sound.midi): one of a synthesizer's 16
// channels, with the controls the player uses.
package jp.kshoji.javax.sound.midi;

public interface MidiChannel {

    void programChange(int program);

    void programChange(int bank, int program);

    int getProgram();

    void controlChange(int controller, int value);

    int getController(int controller);

    void setMute(boolean mute);

    boolean getMute();

    void setSolo(boolean soloState);

    boolean getSolo();

    void allNotesOff();

    void allSoundOff();

    void resetAllControllers();
}
