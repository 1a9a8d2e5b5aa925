/*
 * Renders one page with the adjustment table of an inlet or outlet flow, chosen by the panel's
 * flow type. The constructor fetches the matching AdjustData once; draw passes the y below the
 * page header to drawTabel. drawTabel prints a title, a ventilator setting line, the column
 * titles, one row per adjust room, a totals row and finally the vertical rules, and draw ends with
 * the footer. Cell text comes from the panel's table, placed by the x-array _columns and the
 * header offsets _rows.
 */
package printPackage;

import alteVan.AdjustData;
import alteVan.Lang1;
import alteVan.Lang4;

import basicPackage.FlowType;

import solviZa.AdjustPanel;
import solviZa.AdjustTable;
import solviZa.Program;

import java.awt.Color;
import java.awt.Graphics2D;

public class AdjustPrint extends AbstractPrint {
    private AdjustPanel _parent;
    private AdjustData _data;
	private int pagina, line, marge;
	/**
	 * Left x of the eight columns plus the right edge at 530.
	 */
	private int[] _columns = {margeL, 170, 230, 280, 330, 380, 430, 480, 530};
	/**
	 * Header offsets: label baselines 14 to 50 (up to four lines), header rule at 55, first data
	 * baseline at 70.
	 */
	private int[] _rows = {14, 26, 38, 50, 55, 70};
    /** Maakt een AdjustPrint voor het opgegeven inregelpaneel. */
    public AdjustPrint(AdjustPanel panel) {
        _parent = panel;
        // Data is looked up by the flow type at construction and kept for every later draw.
        _data = Program.getVentilatie().getAdjustData(_parent.getFlowType());
    }
    /** Geeft de naam van de printpagina terug. */
    protected String getName() {
        if (_parent.getFlowType() == FlowType.IN)
            return Lang1.getString("Prog.adjust_flowin");
        else
            return Lang1.getString("Prog.adjust_flowout");
    }
    /** Methode die de printpagina aanmaakt. */
    protected void draw(Graphics2D g2) {
    	pagina = 0;
    	line = 12;
    	marge = 5;
    	int h = drawHeader(true) + 25;
    	drawTabel(h, g2);
        drawFooter(1);
    }
    /** Tekenmethode die de tabel tekent. */
    private void drawTabel(int h, Graphics2D g2) {
        int up;
        AdjustTable table = _parent.getTable();
        g2.setColor(Color.BLACK);
        g2.setFont(font12B);
        if (_parent.getFlowType() == FlowType.IN) 
            g2.drawString(Lang4.getString("AdjustPrint.in"), _columns[0], h);
        else
            g2.drawString(Lang4.getString("AdjustPrint.out"), _columns[0], h);
        g2.setFont(fontC10);
        h += 15;
        // Steps above 5 show the second ventilator adjustment instead of the first; either is
        // rounded to a whole number, so 62.5 prints as 63.
        int procent = Math.round(_data.getVentilatorAdjustment1());
        if (_parent.getStep() > 5)
            procent = Math.round(_data.getVentilatorAdjustment2());
        String user = Lang4.getString("Adjust.current");
        // Steps below 3 label the value as a choice rather than the current setting.
        if (_parent.getStep() < 3)
            user = Lang4.getString("Adjust.choice");
        g2.drawString(Lang4.getString("Adjust.ventilator") + ", " + user + ": " 
                + String.valueOf(procent) + " " + _data.getVentilatorMeterType(), _columns[0], h);
        h += 15;
        // up marks the header's top rule, where the vertical column lines later begin.
        up = h;
        g2.setFont(font8);
        drawColumnTitles(g2, h);
        h += _rows[5];
        // De inhoud
        for (int i = 0; i < _data.getAdjustRooms().length; i++) {
            for (int j = 0; j < table.getColumnCount(); j++) {
                Object o = table.getValueAt(i, j);
                if (o != null) {
                    String s = o.toString();
                    // Room names in column 0 are fitted to the inner width 170 - margeL - 5; in
                    // other columns a cell that reads "???" after trimming is left blank.
                    if (j == 0)
                        drawMeasuredString(s, _columns[j + 1] - _columns[j] - marge, _columns[j] + marge, h);
                    else if (!s.trim().equals("???"))
                        g2.drawString(s, _columns[j] + marge, h);
                } 
            }
            h += line;
        }
        // After the loop h is the next unused baseline; stepping back 5 puts the rule 7 px under
        // the last room row.
        h -= 5; // Onderlijn voor het totaal
        g2.drawLine(_columns[0], h, _columns[8], h);
        h += line;
        for (int j = 0; j < table.getColumnCount(); j++)  {
            // Totals come from table row rooms.length + 1, so row rooms.length is not printed;
            // unlike the room rows, "???" is not filtered here.
            Object o = table.getValueAt(_data.getAdjustRooms().length + 1, j);
            if (o != null)
            	g2.drawString(o.toString(), _columns[j] + marge, h);
        } 
        // Bottom rule 5 px under the totals baseline; the column lines run from up down to it.
        h += 5;
        g2.drawLine(_columns[0], h, _columns[8], h);
        drawColumnLines(g2, up, h);
    }
    /** Tekent de kolomtitels. */
    private void drawColumnTitles(Graphics2D g2, int h) {
        // The name label sits on the second baseline; columns 4 and 5 use four label lines, the
        // others three, with the unit label on the third where present.
        g2.drawString(Lang4.getString("Table.name"), _columns[0] + marge, h + _rows[1]);
        g2.drawString(Lang4.getString("AdjustPrint.claim1"), _columns[1] + marge, h + _rows[0]);
        g2.drawString(Lang4.getString("AdjustPrint.claim2"), _columns[1] + marge, h + _rows[1]);
        g2.drawString(Lang4.getString("AdjustPrint.m3"), _columns[1] + marge, h + _rows[2]);
        g2.drawString(Lang4.getString("AdjustPrint.design1"), _columns[2] + marge, h + _rows[0]);
        g2.drawString(Lang4.getString("AdjustPrint.design2"), _columns[2] + marge, h + _rows[1]);
        g2.drawString(Lang4.getString("AdjustPrint.m3"), _columns[2] + marge, h + _rows[2]);
        g2.drawString(Lang4.getString("AdjustPrint.meting1"), _columns[3] + marge, h + _rows[0]);
        g2.drawString(Lang4.getString("AdjustPrint.meting2"), _columns[3] + marge, h + _rows[1]);
        g2.drawString(Lang4.getString("AdjustPrint.m3"), _columns[3] + marge, h + _rows[2]);
        g2.drawString(Lang4.getString("AdjustPrint.ratio_claim1"), _columns[4] + marge, h + _rows[0]);
        g2.drawString(Lang4.getString("AdjustPrint.ratio_claim2"), _columns[4] + marge, h + _rows[1]);
        g2.drawString(Lang4.getString("AdjustPrint.ratio_claim3"), _columns[4] + marge, h + _rows[2]);
        g2.drawString(Lang4.getString("AdjustPrint.ratio_claim4"), _columns[4] + marge, h + _rows[3]);
        g2.drawString(Lang4.getString("AdjustPrint.ratio_design1"), _columns[5] + marge, h + _rows[0]);
        g2.drawString(Lang4.getString("AdjustPrint.ratio_design2"), _columns[5] + marge, h + _rows[1]);
        g2.drawString(Lang4.getString("AdjustPrint.ratio_design3"), _columns[5] + marge, h + _rows[2]);
        g2.drawString(Lang4.getString("AdjustPrint.ratio_design4"), _columns[5] + marge, h + _rows[3]);
        g2.drawString(Lang4.getString("AdjustPrint.order1"), _columns[6] + marge, h + _rows[0]);
        g2.drawString(Lang4.getString("AdjustPrint.order2"), _columns[6] + marge, h + _rows[1]);
        g2.drawString(Lang4.getString("AdjustPrint.order3"), _columns[6] + marge, h + _rows[2]);
        g2.drawString(Lang4.getString("AdjustPrint.adjust1"), _columns[7] + marge, h + _rows[0]);
        g2.drawString(Lang4.getString("AdjustPrint.adjust2"), _columns[7] + marge, h + _rows[1]);
        g2.drawString(Lang4.getString("AdjustPrint.m3"), _columns[7] + marge, h + _rows[2]);
        g2.drawLine(_columns[0], h, _columns[8], h);
        g2.drawLine(_columns[0], h + _rows[4], _columns[8], h + _rows[4]);
    }
    /** Trekt de kolomlijnen van de tabel. */
    private void drawColumnLines(Graphics2D g2, int up, int down) {
        for (int j = 0; j < _columns.length; j++) 
            g2.drawLine(_columns[j], up, _columns[j], down);
    }
}
