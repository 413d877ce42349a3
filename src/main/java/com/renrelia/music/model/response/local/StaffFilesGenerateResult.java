/*
 * Holds the two paths produced when staff files are generated, one for the HTML file and one for
 * the MIDI file, set together through the constructor and changeable later through setters.
 */
package com.renrelia.music.model.response.local;

public class StaffFilesGenerateResult {

    /**
     html文件路径
     */
    private String staffHtml;

    /**
     Midi文件路径
     */
    private String staffMidi;

    /**
     * Neither path is checked, so either may be null or empty. The caller must pass the HTML path
     * first and the MIDI path second, because both are plain Strings and the compiler cannot catch
     * a swap.
     */
    public StaffFilesGenerateResult(String staffHtml, String staffMidi) {
        this.staffHtml = staffHtml;
        this.staffMidi = staffMidi;
    }

    public String getStaffHtml() {
        return staffHtml;
    }

    public void setStaffHtml(String staffHtml) {
        this.staffHtml = staffHtml;
    }

    public String getStaffMidi() {
        return staffMidi;
    }

    public void setStaffMidi(String staffMidi) {
        this.staffMidi = staffMidi;
    }
}
