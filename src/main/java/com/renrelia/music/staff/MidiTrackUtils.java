/*
 * Builds the single sorted track that MidiPlayer plays and the index from tick to events that it
 * reads each tick. mergeSequenceToTrack tags each event with its source track and gathers every
 * track's events. sortEvents then strips end-of-track markers, orders the events by tick and by
 * message type, and appends one end-of-track marker. trackToTickMidiEvents groups the result by
 * tick, keeping that order.
 */
package com.renrelia.music.staff;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jp.kshoji.javax.sound.midi.MetaMessage;
import jp.kshoji.javax.sound.midi.MidiEvent;
import jp.kshoji.javax.sound.midi.Track;

public class MidiTrackUtils {
    private static final byte[] END_OF_TRACK = { (byte) 0xFF, 0x2F, 0x00 };

    private static final Track[] emptyTracks = new Track[0];

    /**
     * Orders events by tick; within a tick, the status high nibble is remapped and larger values
     * come first. A note-off (0x80) becomes 0x90 and a note-on (0x90) becomes 0x80, so the
     * note-off comes first. A program change (0xC0) becomes 0xD0, so it also precedes the
     * note-ons.
     */
    static final Comparator<MidiEvent> midiEventComparator = new Comparator<MidiEvent>() {
        public int compare(MidiEvent midiEvent1, MidiEvent midiEvent2) {
            final int res = (int) (midiEvent1.getTick() - midiEvent2.getTick());

            // When the ticks differ, only the sign of the difference decides the order.
            if (res != 0) return res * 256;

            byte[] msg1 = midiEvent1.getMessage().getMessage();
            byte[] msg2 = midiEvent2.getMessage().getMessage();

            // Missing or empty message bytes count as status 0.
            if (msg1 == null || msg1.length < 1) msg1 = new byte[] { 0 };
            if (msg2 == null || msg2.length < 1) msg2 = new byte[] { 0 };

            int pri1 = msg1[0] & 0xF0;
            int pri2 = msg2[0] & 0xF0;

            // force Note Off messages to process before any Note On messages
            // that occur at the same tick
            if ((pri1 & 0x90) == 0x80) { pri1 |= 0x10; } else { pri1 &= ~0x10; }
            if ((pri2 & 0x90) == 0x80) { pri2 |= 0x10; } else { pri2 &= ~0x10; }

            return -(pri1 - pri2);
        }
    };

    /**
     * Events are appended in track order, so each tick's list keeps the sorted order of the merged
     * track.
     */
    public static final Map<Long, Vector<MidiEvent>> trackToTickMidiEvents(Track track) {
        Map<Long, Vector<MidiEvent>> tickMidiEvents = new HashMap<>();

        for (int i = 0; i < track.size(); i++) {
            MidiEvent midiEvent = track.get(i);
            long tick = midiEvent.getTick();

            Vector<MidiEvent> midiEvents = tickMidiEvents.get(tick);

            if (midiEvents == null) {
                midiEvents = new Vector<>();
            }

            midiEvents.add(midiEvent);
            tickMidiEvents.put(tick, midiEvents);
        }

        return tickMidiEvents;
    }

    /**
     * Tags each event in place with its 0-based track index, then collects all events into a new
     * track and sorts them. A null array yields a track holding only an end-of-track event.
     */
    public static Track mergeSequenceToTrack(Track[] tracks) {
        Track track = new Track();

        if (tracks == null) {
            tracks = emptyTracks;
        }

        for (int trackIndex = 0; trackIndex < tracks.length; trackIndex++) {
            List<MidiEvent> events = tracks[trackIndex].getEvents();

            for (MidiEvent event : events) {
                event.setTrack(trackIndex);
            }

            track.getEvents().addAll(events);
        }

        sortEvents(track);

        return track;
    }

    /**
     * Holds the events list's lock while it removes every end-of-track meta event that is
     * byte-equal to FF 2F 00, sorts the rest, and appends one end-of-track one tick after the last
     * event. Example: last event at tick 1919 puts the end at 1920. An empty track gets its end at
     * tick 0.
     */
    public static void sortEvents(Track track) {
        synchronized (track.getEvents()) {
            Collection<MidiEvent> newEvents = new ArrayList<>();

            for (MidiEvent event : track.getEvents()) {
                if (!Arrays.equals(END_OF_TRACK, event.getMessage().getMessage())) {
                    newEvents.add(event);
                }
            }

            track.getEvents().clear();
            track.getEvents().addAll(newEvents);
            Collections.sort(track.getEvents(), midiEventComparator);

            if (track.getEvents().isEmpty()) {
                track.getEvents().add(new MidiEvent(new MetaMessage(END_OF_TRACK), 0));
            } else {
                long lastTick = track.getEvents().get(track.getEvents().size() - 1).getTick();
                track.getEvents().add(new MidiEvent(new MetaMessage(END_OF_TRACK), lastTick + 1));
            }
        }
    }
}
