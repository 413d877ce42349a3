// Stand-in for the Verovio score renderer (libverovio): reads a MusicXML score (partwise or
// timewise, plain or compressed .mxl) into a Score. Repeats are kept as written, not unrolled.
package verovio;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class MusicXmlReader {
    private static final String[] STEPS = {"C", "D", "E", "F", "G", "A", "B"};
    private static final int[] STEP_SEMITONES = {0, 2, 4, 5, 7, 9, 11};
    private static final String[][] NOTE_TYPES = {
            {"maxima", "maxima"}, {"long", "long"}, {"breve", "breve"}, {"whole", "1"}, {"half", "2"},
            {"quarter", "4"}, {"eighth", "8"}, {"16th", "16"}, {"32nd", "32"}, {"64th", "64"},
            {"128th", "128"}, {"256th", "256"}
    };

    private final Score score = new Score();
    /**
     * Per measure index, the longest extent any part reaches, in ticks.
     */
    private final List<Double> measureLengths = new ArrayList<>();
    private final List<double[]> tempoPositions = new ArrayList<>();

    static Score read(File file) throws IOException {
        Document document = parse(file);
        MusicXmlReader reader = new MusicXmlReader();
        reader.readDocument(document.getDocumentElement());
        return reader.score;
    }

    private static Document parse(File file) throws IOException {
        byte[] head = new byte[4];
        int count;

        try (InputStream in = new FileInputStream(file)) {
            count = in.read(head);
        }

        if (count == 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4) {
            return parseCompressed(file);
        }

        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return parse(in);
        }
    }

    /**
     * An .mxl archive: META-INF/container.xml names the score; without it the first XML file
     * outside META-INF is taken.
     */
    private static Document parseCompressed(File file) throws IOException {
        try (ZipFile zip = new ZipFile(file)) {
            String path = null;
            ZipEntry container = zip.getEntry("META-INF/container.xml");

            if (container != null) {
                try (InputStream in = zip.getInputStream(container)) {
                    NodeList rootFiles = parse(in).getElementsByTagName("rootfile");

                    if (rootFiles.getLength() > 0) {
                        path = ((Element) rootFiles.item(0)).getAttribute("full-path");
                    }
                }
            }

            ZipEntry entry = path == null || path.isEmpty() ? null : zip.getEntry(path);

            if (entry == null) {
                for (ZipEntry candidate : java.util.Collections.list(zip.entries())) {
                    String name = candidate.getName();

                    if (!name.startsWith("META-INF/") && (name.endsWith(".xml") || name.endsWith(".musicxml"))) {
                        entry = candidate;
                        break;
                    }
                }
            }

            if (entry == null) {
                throw new IOException("No score in " + file);
            }

            try (InputStream in = zip.getInputStream(entry)) {
                return parse(in);
            }
        }
    }

    private static Document parse(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The DOCTYPE names an online DTD: it is not fetched.
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new ByteArrayInputStream(new byte[0])));
            return builder.parse(in);
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("Not a readable MusicXML file: " + e.getMessage(), e);
        }
    }

    private void readDocument(Element root) throws IOException {
        Map<String, List<Element>> partMeasures = new LinkedHashMap<>();

        if ("score-partwise".equals(root.getTagName())) {
            for (Element part : children(root, "part")) {
                partMeasures.put(part.getAttribute("id"), children(part, "measure"));
            }
        } else if ("score-timewise".equals(root.getTagName())) {
            // Each measure holds one element per part; they are regrouped by part.
            for (Element measure : children(root, "measure")) {
                for (Element part : children(measure, "part")) {
                    List<Element> measures = partMeasures.get(part.getAttribute("id"));

                    if (measures == null) {
                        measures = new ArrayList<>();
                        partMeasures.put(part.getAttribute("id"), measures);
                    }

                    part.setAttribute("number", measure.getAttribute("number"));
                    measures.add(part);
                }
            }
        } else {
            // Any root other than score-partwise or score-timewise fails here, whereas Verovio
            // itself also detects and loads MEI, Humdrum, ABC and Plaine & Easie input.
            throw new IOException("Not a MusicXML score: <" + root.getTagName() + ">");
        }

        Map<String, Integer> programs = readPrograms(root);
        int firstStaff = 0;

        for (Map.Entry<String, List<Element>> entry : partMeasures.entrySet()) {
            Score.Part part = new Score.Part();
            part.id = entry.getKey();
            part.firstStaff = firstStaff;
            part.staves = countStaves(entry.getValue());
            Integer program = programs.get(part.id);
            part.program = program == null ? -1 : program;
            score.parts.add(part);
            firstStaff += part.staves;
            readPart(part, entry.getValue());
        }

        placeMeasures();
    }

    /**
     * midi-program in part-list counts from 1.
     */
    private static Map<String, Integer> readPrograms(Element root) {
        Map<String, Integer> programs = new HashMap<>();
        Element partList = child(root, "part-list");

        if (partList != null) {
            for (Element scorePart : children(partList, "score-part")) {
                for (Element instrument : children(scorePart, "midi-instrument")) {
                    String program = text(child(instrument, "midi-program"));

                    if (program != null && !programs.containsKey(scorePart.getAttribute("id"))) {
                        programs.put(scorePart.getAttribute("id"), clamp(parseInt(program, 1) - 1, 0, 127));
                    }
                }
            }
        }

        return programs;
    }

    private static int countStaves(List<Element> measures) {
        int staves = 1;

        for (Element measure : measures) {
            for (Element attributes : children(measure, "attributes")) {
                staves = Math.max(staves, parseInt(text(child(attributes, "staves")), 1));
            }

            for (Element note : children(measure, "note")) {
                staves = Math.max(staves, parseInt(text(child(note, "staff")), 1));
            }
        }

        return staves;
    }

    private void readPart(Score.Part part, List<Element> measures) {
        double divisions = 1;
        // Bottom-line diatonic step of each staff's clef; a treble clef until one is given.
        int[] clefBottoms = new int[part.staves];
        java.util.Arrays.fill(clefBottoms, clefBottom("G", 2, 0));

        for (int index = 0; index < measures.size(); index++) {
            Element element = measures.get(index);
            Score.Measure measure = measure(index);

            if (measure.number == null) {
                measure.number = element.getAttribute("number");
            }

            double position = 0;
            double extent = 0;
            double lastStart = 0;

            for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (!(node instanceof Element)) {
                    continue;
                }

                Element item = (Element) node;

                switch (item.getTagName()) {
                    case "attributes":
                        divisions = readAttributes(item, measure, divisions, clefBottoms);
                        break;
                    case "note":
                        Score.Note note = readNote(item, part, index, divisions, clefBottoms);

                        if (note.chord) {
                            note.offset = lastStart;
                        } else {
                            note.offset = position;
                            lastStart = position;

                            if (!note.grace) {
                                position += note.durationTicks;
                            }
                        }

                        score.notes.add(note);
                        break;
                    case "backup":
                        position -= duration(item, divisions);
                        break;
                    case "forward":
                        position += duration(item, divisions);
                        break;
                    case "direction":
                        for (Element sound : children(item, "sound")) {
                            readTempo(sound, index, position);
                        }
                        break;
                    case "sound":
                        readTempo(item, index, position);
                        break;
                    case "barline":
                        Element repeat = child(item, "repeat");

                        if (repeat != null) {
                            if ("forward".equals(repeat.getAttribute("direction"))) {
                                measure.repeatStart = true;
                            } else if ("backward".equals(repeat.getAttribute("direction"))) {
                                measure.repeatEnd = true;
                            }
                        }
                        break;
                    default:
                        break;
                }

                position = Math.max(0, position);
                extent = Math.max(extent, position);
            }

            measureLengths.set(index, Math.max(measureLengths.get(index), extent));
        }
    }

    private Score.Measure measure(int index) {
        while (score.measures.size() <= index) {
            score.measures.add(new Score.Measure());
            measureLengths.add(0.0);
        }

        return score.measures.get(index);
    }

    private static double readAttributes(Element attributes, Score.Measure measure, double divisions, int[] clefBottoms) {
        String value = text(child(attributes, "divisions"));

        if (value != null && parseDouble(value, 0) > 0) {
            divisions = parseDouble(value, 0);
        }

        Element time = child(attributes, "time");

        if (time != null && measure.beats == 0) {
            int beats = 0;

            // Compound counts such as "3+2" add up.
            for (Element beatsElement : children(time, "beats")) {
                for (String term : beatsElement.getTextContent().trim().split("\\+")) {
                    beats += parseInt(term.trim(), 0);
                }
            }

            int beatType = parseInt(text(child(time, "beat-type")), 0);

            if (beats > 0 && beatType > 0) {
                measure.beats = beats;
                measure.beatType = beatType;
            }
        }

        for (Element clef : children(attributes, "clef")) {
            int staff = parseInt(clef.getAttribute("number"), 1) - 1;

            if (staff >= 0 && staff < clefBottoms.length) {
                String sign = text(child(clef, "sign"));
                int line = parseInt(text(child(clef, "line")), 0);
                int octave = parseInt(text(child(clef, "clef-octave-change")), 0);
                clefBottoms[staff] = clefBottom(sign, line, octave);
            }
        }

        return divisions;
    }

    /**
     * Diatonic step (C0 = 0, 7 per octave) of the bottom staff line under this clef. A clef's
     * reference note sits on its line: G4 for G, F3 for F, C4 for C.
     */
    private static int clefBottom(String sign, int line, int octaveChange) {
        int reference;
        int defaultLine;

        if ("F".equals(sign)) {
            reference = 3 + 7 * 3;
            defaultLine = 4;
        } else if ("C".equals(sign)) {
            reference = 7 * 4;
            defaultLine = 3;
        } else {
            reference = 4 + 7 * 4;
            defaultLine = 2;
        }

        if (line < 1 || line > 5) {
            line = defaultLine;
        }

        return reference + 7 * octaveChange - 2 * (line - 1);
    }

    private Score.Note readNote(Element element, Score.Part part, int measure, double divisions, int[] clefBottoms) {
        Score.Note note = new Score.Note();
        note.part = part;
        note.measure = measure;
        int localStaff = clamp(parseInt(text(child(element, "staff")), 1), 1, part.staves) - 1;
        note.staff = part.firstStaff + localStaff;
        String voice = text(child(element, "voice"));
        note.voice = voice == null ? "1" : voice;
        note.chord = child(element, "chord") != null;
        Element grace = child(element, "grace");
        note.grace = grace != null;
        note.graceSlash = grace != null && "yes".equals(grace.getAttribute("slash"));
        note.durationTicks = note.grace ? 0 : duration(element, divisions);
        note.sounding = !note.grace && child(element, "cue") == null;

        Element rest = child(element, "rest");
        Element pitch = child(element, "pitch");
        Element unpitched = child(element, "unpitched");

        if (rest != null) {
            note.rest = true;
            note.sounding = false;
            note.measureRest = "yes".equals(rest.getAttribute("measure"));
            note.staffPosition = 4;
        } else if (pitch != null) {
            int step = stepIndex(text(child(pitch, "step")));
            int octave = parseInt(text(child(pitch, "octave")), 4);
            int alter = (int) Math.round(parseDouble(text(child(pitch, "alter")), 0));
            note.midiPitch = clamp((octave + 1) * 12 + STEP_SEMITONES[step] + alter, 0, 127);
            note.staffPosition = step + 7 * octave - clefBottoms[localStaff];
        } else {
            int step = unpitched == null ? 6 : stepIndex(text(child(unpitched, "display-step")));
            int octave = unpitched == null ? 4 : parseInt(text(child(unpitched, "display-octave")), 4);
            note.sounding = false;
            note.staffPosition = step + 7 * octave - clefBottoms[localStaff];
        }

        String type = text(child(element, "type"));
        note.dur = durFromType(type);
        note.dots = children(element, "dot").size();

        if (note.dur == null && !note.measureRest) {
            note.dur = durFromTicks(note.durationTicks);
        }

        for (Element tie : children(element, "tie")) {
            if ("start".equals(tie.getAttribute("type"))) {
                note.tieStart = true;
            } else if ("stop".equals(tie.getAttribute("type"))) {
                note.tieStop = true;
            }
        }

        return note;
    }

    private void readTempo(Element sound, int measure, double position) {
        String tempo = sound.getAttribute("tempo");

        if (!tempo.isEmpty() && parseDouble(tempo, 0) > 0) {
            tempoPositions.add(new double[]{measure, position, parseDouble(tempo, 0)});
        }
    }

    /**
     * Lays the measures end to end, each as long as its longest part, or as its time signature
     * when it holds nothing; then turns offsets into ticks.
     */
    private void placeMeasures() {
        long tick = 0;
        int beats = 4;
        int beatType = 4;

        for (int index = 0; index < score.measures.size(); index++) {
            Score.Measure measure = score.measures.get(index);

            if (measure.beats > 0) {
                beats = measure.beats;
                beatType = measure.beatType;
            }

            long length = Math.round(measureLengths.get(index));

            if (length <= 0) {
                length = (long) beats * Score.TICKS_PER_QUARTER * 4 / beatType;
            }

            measure.startTick = tick;
            measure.lengthTicks = length;
            tick += length;
        }

        for (Score.Note note : score.notes) {
            Score.Measure measure = score.measures.get(note.measure);

            if (note.measureRest && note.durationTicks <= 0) {
                note.durationTicks = measure.lengthTicks;
            }

            note.startTick = measure.startTick + Math.round(note.offset);
            note.endTick = measure.startTick + Math.round(note.offset + note.durationTicks);
        }

        for (double[] position : tempoPositions) {
            long at = score.measures.get((int) position[0]).startTick + Math.round(position[1]);
            boolean known = false;

            for (Score.Tempo tempo : score.tempos) {
                known |= tempo.tick == at;
            }

            if (!known) {
                Score.Tempo tempo = new Score.Tempo();
                tempo.tick = at;
                tempo.quarterPerMinute = position[2];
                score.tempos.add(tempo);
            }
        }

        java.util.Collections.sort(score.tempos, (a, b) -> Long.compare(a.tick, b.tick));
    }

    private static double duration(Element element, double divisions) {
        return parseDouble(text(child(element, "duration")), 0) * Score.TICKS_PER_QUARTER / divisions;
    }

    private static String durFromType(String type) {
        for (String[] pair : NOTE_TYPES) {
            if (pair[0].equals(type)) {
                return pair[1];
            }
        }

        return null;
    }

    /**
     * For notes written without a type: the plain value closest to the duration.
     */
    private static String durFromTicks(double ticks) {
        String dur = "1";
        double whole = Score.TICKS_PER_QUARTER * 4;

        for (int value = 1; value <= 64 && ticks < whole * 0.75; value *= 2) {
            dur = String.valueOf(value * 2);
            whole /= 2;
        }

        return dur;
    }

    private static int stepIndex(String step) {
        for (int i = 0; i < STEPS.length; i++) {
            if (STEPS[i].equals(step)) {
                return i;
            }
        }

        return 0;
    }

    private static Element child(Element parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(((Element) node).getTagName())) {
                return (Element) node;
            }
        }

        return null;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<>();

        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(((Element) node).getTagName())) {
                result.add((Element) node);
            }
        }

        return result;
    }

    private static String text(Element element) {
        return element == null ? null : element.getTextContent().trim();
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double parseDouble(String value, double fallback) {
        try {
            return value == null ? fallback : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
