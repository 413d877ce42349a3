// Stand-in for javax.sound.midi for Android (jp.kshoji.javax.sound.midi): an instrument of a loaded
// sound bank, known by its name and patch.
package jp.kshoji.javax.sound.midi;

public abstract class Instrument {
    private final Patch patch;
    private final String name;

    protected Instrument(Patch patch, String name) {
        this.patch = patch;
        this.name = name;
    }

    public Patch getPatch() {
        return patch;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
