/*
 * Renders a one-page acoustics printout with two ruled tables, filled from the panel's acoustics
 * table and valve table. draw resets the spacing, changes two header offsets for version 2.1 and
 * passes the y below the page header to drawTabel. drawTabel draws the first table's titles, cells
 * and rules with a footnote, then starts the second table three lines lower. Both tables place
 * text and lines from the fixed x-arrays _columns1 and _columns2 and the shared y-offsets in
 * _rows, and the footer comes last.
 */
package printPackage;

import calbeLio.AcousticsPanel;
import calbeLio.AcousticsTable;
import calbeLio.AcousticsValveTable;

import alteVan.Lang5;

import basicPackage.AcousticsBand;

import solviZa.Program;

import java.awt.Color;
import java.awt.Graphics2D;

public class AcousticsPrint extends AbstractPrint {
    private AcousticsPanel _panel;
    private int pagina, line, marge;
    /**
     * Left x of each of the ten columns of the first table, plus its right edge at 550; a cell in
     * column c spans _columns1[c] to _columns1[c + 1].
     */
    private int[] _columns1 = {margeL, 110, 210, 245, 280, 340, 375, 425, 470, 510, 550};
    /**
     * Same layout for the second table: eleven columns with the right edge at 550, where indices 2
     * to 9 hold the band columns and 10 the global value.
     */
    private int[] _columns2 = {margeL, 180, 254, 285, 315, 346, 377, 407, 438, 468, 500,
            550};
    /**
     * Y offsets from a table's top rule: label baselines (0 to 2), header depth (3) and the first
     * table's first data baseline (4).
     */
    private int[] _rows = {15, 35, 48, 61, 79};

    /** Standaard constructor die het acoustics-paneel in een attribuut opslaat. */
    public AcousticsPrint(AcousticsPanel panel) {
        _panel = panel;
    }
    /** Tekening van de acoustics-printpagina. */
    protected void draw(Graphics2D g2) {
        pagina = 0;
        line = 12;
        marge = 5;
        // Version 2.1 prints two-line NAC/VAC headings instead of three, so the header closes
        // higher: the first table's header rule moves from 66 to 53 below its top and its first
        // data baseline from 79 to 66.
        if (Program.preferences.getVersion().equals("2.1")) {
            _rows[3] = 48;
            _rows[4] = 66;
        }
        // The title baseline sits 18 px below the y returned by drawHeader.
        int h = drawHeader(true) + 18;
        drawTabel(h, g2);
        drawFooter(1);
    }
    /** Tekent de eerste en tweede tabel. */
    private void drawTabel(int h, Graphics2D g2) {
        int up, down;
        // Eerste tabel
        g2.setColor(Color.BLACK);
        g2.setFont(font12B);
        g2.drawString(Lang5.getString("AcousticsPrint.title"), _columns1[0], h);
        h += 10;
        // up is the first table's top rule; column titles and vertical lines are measured from it.
        up = h;
        g2.setFont(font7);
        drawColumnTitles1(g2, h);
        // First data baseline; down starts here and grows one line per row, so under version 2.0
        // with three rows the bottom rule lands 79 + 36 = 115 below up.
        h += _rows[4];
        down = h;
        AcousticsTable table = _panel.getAcousticsTable();
        for (int r = 0; r < table.getData().length; r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                if (table.getValueAt(r, c) != null) {
                    // Columns 0, 1, 4 and 5 are fitted by drawMeasuredString to the column's inner
                    // width, for column 1 that is 210 - 110 - 5 = 95 from x 115; other columns are
                    // drawn plainly 10 px into the column.
                    if (c < 2 || c == 4 || c == 5) {
                        drawMeasuredString(table.getValueAt(r, c).toString(), _columns1[c
                                + 1] - _columns1[c] - marge, _columns1[c] + marge, h + line * r);
                    } else
                        g2.drawString(table.getValueAt(r, c).toString(), _columns1[c]
                                + 10, h + line * r);
                }
            }
            down += line;
        }
        for (int j = 0; j < _columns1.length; j++) {
            // Columns 7 to 9 sit under the shared installation-noise heading, so their dividers
            // start at its partial rule, 20 px (_rows[0] + marge) below the top, instead of at the
            // top.
            if (j == 7 || j == 8 || j == 9) {
                g2.drawLine(_columns1[j], up + _rows[0] + marge, _columns1[j], down);
            } else {
                g2.drawLine(_columns1[j], up, _columns1[j], down);
            }
        }
        g2.drawLine(_columns1[0], down, _columns1[10], down);
        // Footnote one line under the bottom rule, quoting the configured acoustic margin in dB.
        g2.drawString(Lang5.getString("Acoustics.claimNAC") + " "
                + Program.parameters.getAcousticMarge() + " dB", margeL, down + line);
        // Tweede tabel
        h = down + line * 3;
        // The second table's top rule sits three lines (36 px) below the first table's bottom
        // rule, leaving room for the footnote.
        up = h;
        drawColumnTitles2(g2, h);
        // Its body starts _rows[3] below the top (61, or 48 under version 2.1), while its own
        // header rule lies at _rows[1] + marge = 40.
        h += _rows[3];
        down = h;
        AcousticsValveTable table2 = _panel.getAcousticsValveTable();
        // Rows come from getRowCount here, whereas the first table counts getData(); every cell is
        // drawn plainly at the column's left plus marge.
        for (int r = 0; r < table2.getRowCount(); r++) {
            for (int c = 0; c < table2.getColumnCount(); c++) {
                if (table2.getValueAt(r, c) != null)
                    g2.drawString(table2.getValueAt(r, c).toString(), _columns2[c]
                            + marge, h + line * r);
            }
            down += line;
        }
        for (int j = 0; j < _columns2.length; j++) {
            // Indices 3 to 10 separate the band columns under the spanned heading and start below
            // its rule; 0 to 2 and the right edge 11 run the full height.
            if (j > 2 && j < 11) {
                g2.drawLine(_columns2[j], up + _rows[0] + marge, _columns2[j], down);
            } else {
                g2.drawLine(_columns2[j], up, _columns2[j], down);
            }
        }
        g2.drawLine(_columns2[0], down, _columns2[11], down);
        // Footnote with the configured acoustic distance in metres between two translated
        // fragments.
        g2.drawString(Lang5.getString("Acoustics.standard1") + " "
                + Program.parameters.getAcousticDistance() + " m "
                + Lang5.getString("Acoustics.standard2"), margeL, down + line);
    }
    /** Tekent de kolom titels voor de eerste tabel. */
    private void drawColumnTitles1(Graphics2D g2, int h) {
        // Stacked labels use baselines h + 22, h + 35 and h + 48; first lines take _rows[0] + 7 so
        // they clear the 20 px level where the partial rule runs over columns 6 to 10.
        g2.drawString(Lang5.getString("AcousticsPrint.type"), _columns1[0] + marge, h
                + _rows[0] + 7);
        g2.drawString(Lang5.getString("AcousticsPrint.nameRoom1"), _columns1[1] + marge,
                h + _rows[0] + 7);
        g2.drawString(Lang5.getString("AcousticsPrint.nameRoom2"), _columns1[1] + marge,
                h + _rows[1]);
        g2.drawString(Lang5.getString("AcousticsPrint.surface1"), _columns1[2] + marge, h
                + _rows[0] + 7);
        g2.drawString(Lang5.getString("AcousticsPrint.surface2"), _columns1[2] + marge, h
                + _rows[1]);
        g2.drawString(Lang5.getString("AcousticsPrint.surface3"), _columns1[2] + marge, h
                + _rows[2]);
        g2.drawString(Lang5.getString("AcousticsPrint.volume1"), _columns1[3] + marge, h
                + _rows[0] + 7);
        g2.drawString(Lang5.getString("AcousticsPrint.volume2"), _columns1[3] + marge, h
                + _rows[1]);
        g2.drawString(Lang5.getString("AcousticsPrint.contiguousRoomA"), _columns1[4]
                + marge, h + _rows[0] + 7);
        g2.drawString(Lang5.getString("AcousticsPrint.contiguousRoomB"), _columns1[4]
                + marge, h + _rows[1]);
        g2.drawString(Lang5.getString("AcousticsPrint.contiguousRoomC"), _columns1[4]
                + marge, h + _rows[2]);
        g2.drawString(Lang5.getString("AcousticsPrint.volumeTotal1"), _columns1[5]
                + marge, h + _rows[0] + 7);
        g2.drawString(Lang5.getString("AcousticsPrint.volumeTotal2"), _columns1[5]
                + marge, h + _rows[1]);
        g2.drawString(Lang5.getString("AcousticsPrint.volumeTotal3"), _columns1[5]
                + marge, h + _rows[2]);
        // Version 2.0 gives NAC and VAC three label lines reaching _rows[3]; other versions use
        // the two-line keys ending at _rows[2]. The installation-noise label sits on _rows[0],
        // just above its partial rule.
        if (Program.preferences.getVersion().equals("2.0")) {
            g2.drawString(Lang5.getString("AcousticsTable.installationNoise1"),
                    _columns1[6] + marge, h + _rows[0]);
            g2.drawString(Lang5.getString("AcousticsPrint.NAC1"), _columns1[6] + marge, h
                    + _rows[1]);
            g2.drawString(Lang5.getString("AcousticsPrint.NAC2"), _columns1[6] + marge, h
                    + _rows[2]);
            g2.drawString(Lang5.getString("AcousticsPrint.NAC3"), _columns1[6] + marge, h
                    + _rows[3]);
            g2.drawString(Lang5.getString("AcousticsPrint.VAC1"), _columns1[7] + marge, h
                    + _rows[1]);
            g2.drawString(Lang5.getString("AcousticsPrint.VAC2"), _columns1[7] + marge, h
                    + _rows[2]);
            g2.drawString(Lang5.getString("AcousticsPrint.VAC3"), _columns1[7] + marge, h
                    + _rows[3]);
        } else {
            g2.drawString(Lang5.getString("AcousticsTable.installationNoise1"),
                    _columns1[6] + marge, h + _rows[0]);
            g2.drawString(Lang5.getString("AcousticsPrint.NAC12"), _columns1[6] + marge, h
                    + _rows[1]);
            g2.drawString(Lang5.getString("AcousticsPrint.NAC22"), _columns1[6] + marge, h
                    + _rows[2]);
            g2.drawString(Lang5.getString("AcousticsPrint.VAC12"), _columns1[7] + marge, h
                    + _rows[1]);
            g2.drawString(Lang5.getString("AcousticsPrint.VAC22"), _columns1[7] + marge, h
                    + _rows[2]);
        }
        g2.drawString(Lang5.getString("AcousticsPrint.calc1"), _columns1[8] + marge, h
                + _rows[1]);
        g2.drawString(Lang5.getString("AcousticsPrint.calc2"), _columns1[8] + marge, h
                + _rows[2]);
        g2.drawString(Lang5.getString("AcousticsPrint.value_OK1"), _columns1[9] + marge,
                h + _rows[1]);
        g2.drawString(Lang5.getString("AcousticsPrint.value_OK2"), _columns1[9] + marge,
                h + _rows[2]);
        // Top rule, header rule at _rows[3] + marge (66 by default, 53 under 2.1), and the partial
        // rule under the installation-noise heading across columns 6 to 10.
        g2.drawLine(margeL, h, _columns1[10], h);
        g2.drawLine(margeL, h + _rows[3] + marge, _columns1[10], h + _rows[3] + marge);
        g2.drawLine(_columns1[6], h + _rows[0] + marge, _columns1[10], h + _rows[0]
                + marge);
    }
    /** Tekent de kolom titels voor de tweede tabel. */
    private void drawColumnTitles2(Graphics2D g2, int h) {
        g2.drawString(Lang5.getString("ValveTable.valve"), _columns2[0] + marge, h
                + _rows[0] + 7);
        g2.drawString(Lang5.getString("ValveTable.Position"), _columns2[1] + marge, h
                + _rows[0] + 7);
        g2.drawString(Lang5.getString("AcousticsTable.installationNoise2"),
                _columns2[2] + marge, h + _rows[0]);
        // Columns 2 to 9 take band names 0 to 7, so getBandNames must return at least eight names.
        for (int c = 2; c < 10; c++) {
            g2.drawString(AcousticsBand.getBandNames()[c - 2], _columns2[c] + marge, h
                    + _rows[1]);
        }
        g2.drawString(Lang5.getString("ValveTable.HzGlobal"), _columns2[10] + marge, h
                + _rows[1]);
        // Top rule, header rule at _rows[1] + marge (40), and the partial rule under the
        // installation-noise heading from column 2 to the right edge.
        g2.drawLine(margeL, h, _columns2[11], h);
        g2.drawLine(margeL, h + _rows[1] + marge, _columns2[11], h + _rows[1] + marge);
        g2.drawLine(_columns2[2], h + _rows[0] + marge, _columns2[11], h + _rows[0]
                + marge);
    }
    /** Geeft de naam van de printpagina terug. */
    protected String getName() {
        return Lang5.getString("AcousticsPrint.title");
    }
}
