package com.renrelia.music.model.local;

/**
 * The volume row of one channel group in the volume popup. type: 1 melody, 0 accompaniment,
 * 2 metronome.
 * The constructor takes the MIDI volume (0..127); setVolume receives the seek bar's 0..100 value.
 * getVolume returns the last value given, on the scale it was given in.
 */
public class MidiChannelVolume {
    private int type;
    private int[] channels;
    private int volume;
    private String name;
    private int icon;                    // drawable 资源

    public MidiChannelVolume(int type, int[] channels, int volume, String name, int icon) {
        this.type = type;
        this.channels = channels;
        this.volume = volume;
        this.name = name;
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public int[] getChannels() {
        return channels;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
