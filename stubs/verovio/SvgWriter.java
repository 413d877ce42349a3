// Stand-in for the Verovio score renderer (libverovio): draws a Score as plain SVG pages (staff lines,
// bar lines, note heads, stems, rests, time signatures), grouped the way Verovio groups its output:
// system > measure > staff > layer > chord/note/rest, with the data-* attributes the page script reads.
package verovio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lays measures into systems by a width estimated from each measure's count of distinct onsets,
 * stretches each system to the content width, and starts a new page when the next system would not
 * fit. Unlike Verovio, which places glyphs from its music font and also draws clefs, key
 * signatures, accidentals, beams, flags, ties and slurs, this stub draws note heads as rotated
 * ellipses and rests as filled rectangles, and draws none of those other symbols.
 */
class SvgWriter {
    private static final double LINE_GAP = 12;
    private static final double STAFF_HEIGHT = LINE_GAP * 4;
    private static final double STAFF_GAP = 60;
    private static final double SYSTEM_GAP = 110;
    private static final double METER_WIDTH = 40;
    private static final double NOTE_SPACE = 34;
    private static final double MEASURE_PADDING = 30;
    /**
     * Room kept under the last staff for stems and ledger lines.
     */
    private static final double BELOW_LAST_STAFF = 60;

    private final Score score;
    private final double pageWidth;
    private final double pageHeight;
    private final double marginLeft;
    private final double marginRight;
    private final double marginTop;
    private final double marginBottom;
    private final boolean adjustPageHeight;
    private final StringBuilder svg = new StringBuilder();
    private int nextId = 1;

    /**
     * Page size and margins come from the options, which are read loosely (quotes of either kind,
     * trailing commas); anything missing keeps its default.
     */
    SvgWriter(Score score, String options) {
        this.score = score;
        pageWidth = option(options, "pageWidth", 2100);
        pageHeight = option(options, "pageHeight", 2970);
        marginLeft = option(options, "pageMarginLeft", 100);
        marginRight = option(options, "pageMarginRight", 100);
        marginTop = option(options, "pageMarginTop", 100);
        marginBottom = option(options, "pageMarginBottom", 100);
        adjustPageHeight = options != null && options.matches("(?s).*['\"]adjustPageHeight['\"]\\s*:\\s*true.*");
    }

    /**
     * Writes dir/base_001.svg, _002... and returns their paths in page order.
     */
    List<String> write(File dir, String base) throws IOException {
        double contentWidth = pageWidth - marginLeft - marginRight;
        double contentHeight = pageHeight - marginTop - marginBottom;
        int staves = score.getStaffCount();
        double systemHeight = staves == 0 ? 0 : staves * STAFF_HEIGHT + (staves - 1) * STAFF_GAP;
        List<List<Integer>> systems = breakSystems(contentWidth);
        List<String> pages = new ArrayList<>();
        double y = 0;

        for (int index = 0; index < systems.size(); index++) {
            if (y > 0 && y + systemHeight + BELOW_LAST_STAFF > contentHeight) {
                pages.add(writePage(dir, base, pages.size() + 1, y - SYSTEM_GAP));
                y = 0;
            }

            drawSystem(systems.get(index), y, systemHeight, contentWidth, index == systems.size() - 1);
            y += systemHeight + SYSTEM_GAP;
        }

        pages.add(writePage(dir, base, pages.size() + 1, Math.max(0, y - SYSTEM_GAP)));
        return pages;
    }

    private String writePage(File dir, String base, int number, double usedHeight) throws IOException {
        double height = adjustPageHeight ? marginTop + usedHeight + BELOW_LAST_STAFF + marginBottom : pageHeight;
        File file = new File(dir, String.format(Locale.ROOT, "%s_%03d.svg", base, number));

        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            out.write("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + n(pageWidth) + "px\" height=\""
                    + n(height) + "px\" version=\"1.1\">\n");
            out.write("<svg class=\"definition-scale\" color=\"black\" viewBox=\"0 0 " + n(pageWidth) + " "
                    + n(height) + "\">\n");
            out.write("<g class=\"page-margin\" transform=\"translate(" + n(marginLeft) + ", " + n(marginTop) + ")\">\n");
            out.write(svg.toString());
            out.write("</g>\n</svg>\n</svg>\n");
        }

        svg.setLength(0);
        return file.getAbsolutePath();
    }

    /**
     * Fills each system with as many measures as fit the content width.
     */
    private List<List<Integer>> breakSystems(double contentWidth) {
        List<List<Integer>> systems = new ArrayList<>();
        List<Integer> system = new ArrayList<>();
        double width = 0;

        for (int index = 0; index < score.measures.size(); index++) {
            double measureWidth = naturalWidth(index);

            if (!system.isEmpty() && width + measureWidth > contentWidth) {
                systems.add(system);
                system = new ArrayList<>();
                width = 0;
            }

            system.add(index);
            width += measureWidth;
        }

        if (!system.isEmpty()) {
            systems.add(system);
        }

        return systems;
    }

    private double naturalWidth(int measure) {
        Set<Long> onsets = new HashSet<>();

        for (Score.Note note : score.notes) {
            if (note.measure == measure && !note.grace) {
                onsets.add(note.startTick);
            }
        }

        return MEASURE_PADDING * 2 + NOTE_SPACE * Math.max(1, onsets.size()) + meterWidth(measure);
    }

    private double meterWidth(int measure) {
        return score.measures.get(measure).beats > 0 ? METER_WIDTH : 0;
    }

    /**
     * Measures are stretched to the full width, except on a last system that is less than full.
     */
    private void drawSystem(List<Integer> measures, double top, double height, double contentWidth, boolean last) {
        double natural = 0;

        for (int measure : measures) {
            natural += naturalWidth(measure);
        }

        double stretch = last && natural < contentWidth * 0.7 ? 1 : contentWidth / natural;
        double bottom = top + height;
        svg.append("<g class=\"system\" id=\"system-").append(nextId++).append("\">\n");
        double x = 0;

        if (height > 0) {
            svg.append("<path d=\"M0 ").append(n(top)).append(" V").append(n(bottom))
                    .append("\" stroke=\"currentColor\" stroke-width=\"2\"/>\n");
        }

        for (int measure : measures) {
            double width = naturalWidth(measure) * stretch;
            drawMeasure(measure, x, top, width, bottom);
            x += width;
        }

        svg.append("</g>\n");
    }

    private void drawMeasure(int index, double x, double top, double width, double bottom) {
        Score.Measure measure = score.measures.get(index);
        svg.append("<g class=\"measure\" id=\"measure-").append(nextId++).append('"');

        if (measure.repeatStart) {
            svg.append(" data-left=\"rptstart\"");
        }

        if (measure.repeatEnd) {
            svg.append(" data-right=\"rptend\"");
        }

        svg.append(">\n");

        for (int staff = 0; staff < score.getStaffCount(); staff++) {
            drawStaff(index, staff, x, top + staff * (STAFF_HEIGHT + STAFF_GAP), width);
        }

        svg.append("<g class=\"barLine\"><path d=\"M").append(n(x + width)).append(' ').append(n(top))
                .append(" V").append(n(bottom)).append("\" stroke=\"currentColor\" stroke-width=\"")
                .append(measure.repeatEnd ? "5" : "2").append("\"/></g>\n");

        if (measure.repeatStart) {
            svg.append("<path d=\"M").append(n(x + 3)).append(' ').append(n(top)).append(" V").append(n(bottom))
                    .append("\" stroke=\"currentColor\" stroke-width=\"5\"/>\n");
        }

        svg.append("</g>\n");
    }

    private void drawStaff(int measureIndex, int staff, double x, double top, double width) {
        Score.Measure measure = score.measures.get(measureIndex);
        svg.append("<g class=\"staff\" id=\"staff-").append(nextId++).append("\">\n");

        for (int line = 0; line < 5; line++) {
            double y = top + line * LINE_GAP;
            svg.append("<path d=\"M").append(n(x)).append(' ').append(n(y)).append(" H").append(n(x + width))
                    .append("\" stroke=\"currentColor\" stroke-width=\"1.5\"/>\n");
        }

        if (measure.beats > 0) {
            double meterX = x + MEASURE_PADDING / 2 + METER_WIDTH / 2;
            svg.append("<g class=\"meterSig\" id=\"metersig-").append(nextId++).append("\" data-count=\"")
                    .append(measure.beats).append("\" data-unit=\"").append(measure.beatType).append("\">")
                    .append(text(meterX, top + LINE_GAP * 1.8, measure.beats))
                    .append(text(meterX, top + LINE_GAP * 3.8, measure.beatType))
                    .append("</g>\n");
        }

        Map<String, List<Score.Note>> layers = new LinkedHashMap<>();

        for (Score.Note note : score.notes) {
            if (note.measure == measureIndex && note.staff == staff) {
                List<Score.Note> layer = layers.get(note.voice);

                if (layer == null) {
                    layer = new ArrayList<>();
                    layers.put(note.voice, layer);
                }

                layer.add(note);
            }
        }

        double left = x + MEASURE_PADDING + meterWidth(measureIndex);
        double usable = Math.max(1, x + width - MEASURE_PADDING - left);

        for (List<Score.Note> layer : layers.values()) {
            svg.append("<g class=\"layer\" id=\"layer-").append(nextId++).append("\">\n");

            for (int i = 0; i < layer.size(); i++) {
                Score.Note note = layer.get(i);
                double noteX = left + usable * note.offset / Math.max(1, measure.lengthTicks);
                int end = i + 1;

                while (end < layer.size() && layer.get(end).chord) {
                    end++;
                }

                if (note.measureRest) {
                    drawMeasureRest(x + width / 2, top);
                } else if (note.rest) {
                    drawRest(note, noteX, top);
                } else if (end - i > 1) {
                    svg.append("<g class=\"chord\" id=\"chord-").append(nextId++).append('"');
                    appendDuration(note);
                    svg.append(">\n");

                    for (int j = i; j < end; j++) {
                        drawNote(layer.get(j), noteX, top, false);
                    }

                    svg.append("</g>\n");
                } else {
                    drawNote(note, noteX, top, true);
                }

                i = end - 1;
            }

            svg.append("</g>\n");
        }

        svg.append("</g>\n");
    }

    private void drawNote(Score.Note note, double x, double top, boolean withDuration) {
        double scale = note.grace ? 0.6 : 1;
        double cx = note.grace ? x - 14 : x;
        double cy = top + (8 - note.staffPosition) * LINE_GAP / 2;
        svg.append("<g class=\"note\" id=\"note-").append(nextId++).append('"');

        if (withDuration) {
            appendDuration(note);
        }

        if (note.grace) {
            svg.append(" data-grace=\"").append(note.graceSlash ? "unacc" : "acc").append('"');
        }

        svg.append(">");

        for (int position = -2; position >= note.staffPosition; position -= 2) {
            ledger(cx, top + (8 - position) * LINE_GAP / 2, scale);
        }

        for (int position = 10; position <= note.staffPosition; position += 2) {
            ledger(cx, top + (8 - position) * LINE_GAP / 2, scale);
        }

        boolean filled = !("1".equals(note.dur) || "2".equals(note.dur) || "breve".equals(note.dur)
                || "long".equals(note.dur) || "maxima".equals(note.dur));
        svg.append("<ellipse cx=\"").append(n(cx)).append("\" cy=\"").append(n(cy)).append("\" rx=\"")
                .append(n(7 * scale)).append("\" ry=\"").append(n(5 * scale)).append("\" transform=\"rotate(-20 ")
                .append(n(cx)).append(' ').append(n(cy)).append(")\" fill=\"").append(filled ? "currentColor" : "none")
                .append("\" stroke=\"currentColor\" stroke-width=\"1.5\"/>");

        if (!"1".equals(note.dur) && !"breve".equals(note.dur) && !"long".equals(note.dur) && !"maxima".equals(note.dur)) {
            boolean up = note.staffPosition < 4;
            double stemX = up ? cx + 6.5 * scale : cx - 6.5 * scale;
            svg.append("<path d=\"M").append(n(stemX)).append(' ').append(n(cy)).append(" V")
                    .append(n(up ? cy - 35 * scale : cy + 35 * scale)).append("\" stroke=\"currentColor\" stroke-width=\"1.5\"/>");
        }

        for (int dot = 0; dot < note.dots; dot++) {
            double dotY = note.staffPosition % 2 == 0 ? cy - LINE_GAP / 2 : cy;
            svg.append("<circle cx=\"").append(n(cx + 13 + dot * 6)).append("\" cy=\"").append(n(dotY))
                    .append("\" r=\"2\" fill=\"currentColor\"/>");
        }

        svg.append("</g>\n");
    }

    private void drawRest(Score.Note note, double x, double top) {
        svg.append("<g class=\"rest\" id=\"rest-").append(nextId++).append('"');
        appendDuration(note);
        svg.append("><rect x=\"").append(n(x - 4)).append("\" y=\"").append(n(top + LINE_GAP * 1.2))
                .append("\" width=\"8\" height=\"").append(n(LINE_GAP * 1.6)).append("\" fill=\"currentColor\"/></g>\n");
    }

    private void drawMeasureRest(double x, double top) {
        svg.append("<g class=\"mRest\" id=\"mrest-").append(nextId++).append("\"><rect x=\"").append(n(x - 12))
                .append("\" y=\"").append(n(top + LINE_GAP)).append("\" width=\"24\" height=\"")
                .append(n(LINE_GAP / 2)).append("\" fill=\"currentColor\"/></g>\n");
    }

    private void ledger(double cx, double y, double scale) {
        svg.append("<path d=\"M").append(n(cx - 11 * scale)).append(' ').append(n(y)).append(" H")
                .append(n(cx + 11 * scale)).append("\" stroke=\"currentColor\" stroke-width=\"1.5\"/>");
    }

    private void appendDuration(Score.Note note) {
        svg.append(" data-dur=\"").append(note.dur).append("\" data-dots=\"").append(note.dots).append('"');
    }

    private static String text(double x, double y, int value) {
        return "<text x=\"" + n(x) + "\" y=\"" + n(y) + "\" font-family=\"serif\" font-size=\"30\" font-weight=\"bold\""
                + " text-anchor=\"middle\" fill=\"currentColor\">" + value + "</text>";
    }

    private static double option(String options, String key, double fallback) {
        if (options == null) {
            return fallback;
        }

        Matcher matcher = Pattern.compile("['\"]" + key + "['\"]\\s*:\\s*(-?[0-9.]+)").matcher(options);

        if (matcher.find()) {
            try {
                return Double.parseDouble(matcher.group(1));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        return fallback;
    }

    private static String n(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.1f", value);
    }
}
