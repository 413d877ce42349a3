// Stand-in for javax.sound.midi for Android (jp.kshoji.javax.sound.midi): the bank and program that
// select an instrument.
package jp.kshoji.javax.sound.midi;

public class Patch {
    private final int bank;
    private final int program;

    public Patch(int bank, int program) {
        this.bank = bank;
        this.program = program;
    }

    public int getBank() {
        return bank;
    }

    public int getProgram() {
        return program;
    }
}
