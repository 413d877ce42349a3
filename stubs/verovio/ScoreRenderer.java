// Stand-in for the Verovio score renderer (libverovio): the work behind the stand-in native
// VerovioJNI.render, which hands on here. It reads the MusicXML score and writes plain SVG pages and
// a MIDI file of its notes beside it. A renderer is not rebuilt: the pages are a simple drawing.
package verovio;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class ScoreRenderer {

    private ScoreRenderer() {
    }

    /**
     * Writes <name>_001.svg, _002... and <name>.mid next to the score and returns the pages' paths.
     * The resource folder holds the real renderer's fonts and is not needed here.
     */
    public static String[] render(String resourceDir, String scorePath, String options) throws IOException {
        File source = new File(scorePath).getAbsoluteFile();

        if (!source.isFile()) {
            throw new IOException("No score at " + scorePath);
        }

        String name = source.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        File folder = source.getParentFile();

        Score score = MusicXmlReader.read(source);
        MidiWriter.write(score, new File(folder, base + ".mid"));
        List<String> pages = new SvgWriter(score, options).write(folder, base);
        return pages.toArray(new String[0]);
    }
}
