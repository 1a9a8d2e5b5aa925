/*
 * Draws a room table onto a printed page through Graphics2D: a title, a multi-line column header,
 * one row per room, three total rows, vertical column lines and three advice lines. draw resets
 * the spacing fields, asks the base class for the header's bottom y and passes it on to drawTabel.
 * drawTabel calls drawColumnTitles, then lays out rows and totals, and finally calls
 * drawColumnLines with the y it saved before the header, so the vertical lines cover the whole
 * table. Every method places text against the shared x boundaries in _columns and the header y
 * offsets in _rows.
 */
package printPackage;

import alteVan.Lang1;
import alteVan.VCI;
import alteVan.VGM;

import basicPackage.VRoom;

import solviZa.Program;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import seldeRio.RoomTable;

/**
 * Roomprint is een opdeling van de printklasse. Het bevat enkel de
 * eigenschappen en methodes die ervoor zorgen dat er een tabel met zaakgegevens
 * wordt afgedrukt.
 */
public class RoomPrint extends AbstractPrint {

	/** Onderliggende RoomTabel */
	private RoomTable _table;
	/** Aanduidt de pagina waarop we afgedrukt worden */
	private int pagina;
	/** De regelafstand binnen de tabel */
	private int line;
	/** De afstand naar de marge */
	private int marge;

	/** De horizontale posities van de kolomgrenzen van de tabel. */
	private int[] _columns = new int[] { margeL, 140, 255, 292, 329, 366, 403,
			440, 477, 514, 551 };

	/** De verticale posities van de mogelijke lijnen in de kolommen */
	private int[] _rows = new int[] { 15, 35, 48, 61, 79 };

	/**
	 * Creëert een RoomPrint object.
	 * 
	 * @param table
	 *            de te afdrukken tabel
	 */
	public RoomPrint(RoomTable table) {
		// Only stores the table; nothing is read from it until draw runs.
		_table = table;
	}

	/** @return de titel van de tabel */
	@Override
	protected String getName() {
		return (Lang1.getString("RoomPrint.tabel"));
	}

	/** Tekent de tabel */
	@Override
	protected void draw(Graphics2D g2) {
		// Reset on every draw so repeated prints start alike: line is the 12 px row pitch and
		// marge the 5 px inset from a column boundary.
		pagina = 0;
		line = 12;
		marge = 5;
		// 18 px gap between the page header's returned y and the table title baseline.
		int h = drawHeader(true) + 18;
		drawTabel(h, g2);
		drawFooter(1);
	}

	/**
	 * Tekent de tabel zelf, de adviesberekeningen etc..
	 */
	private void drawTabel(int h, Graphics2D g2) {
		g2.setColor(Color.BLACK);
		g2.setFont(font12B);
		g2.drawString(Lang1.getString("RoomPrint.tabel"), _columns[0], h);
		h += 10;
		// Remembers the top of the header block; drawColumnLines later draws the vertical lines
		// down from here.
		int upLines = h;
		g2.setFont(font8);
		drawColumnTitles(g2, h);
		// The header's last label sits at h+61 and its bottom border at h+66, so the first data
		// baseline goes at h+79.
		h = h + _rows[4];
		// Each room takes one row and h advances by 12; with 3 rooms the baselines are h, h+12,
		// h+24, and h ends 36 lower.
		for (int i = 0; i < _table.getData().length; i++) {
			VRoom room = _table.getData()[i];
			drawMeasuredString(room.getRoomType().toString(), 85, _columns[0]
					+ marge, h);
			// Valve or recirculation rooms are indented 3*marge instead of marge, and the width
			// shrinks by the same amount so the right edge stays put: 155 with width 100 against
			// 145 with width 110, both ending at 255.
			if (room.isValveOrRecirculation())
				drawMeasuredString(room.getName(), _columns[2] - _columns[1]
						- 3 * marge, _columns[1] + 3 * marge, h);
			else
				drawMeasuredString(room.getName(), _columns[2] - _columns[1]
						- marge, _columns[1] + marge, h);
			// Values are right-aligned 5 px left of the next column boundary, e.g. surface ends at
			// 292-5=287. Surface and flows pass 1 as the second argument, bore diameters pass 0.
			drawStringAlignRight(
					VGM.getStringOrNone(room.getSurface(), 1),
					_columns[3] - marge, h);
			drawStringAlignRight(
					VGM.getStringOrNone(room.getClaimIn(), 1),
					_columns[4] - marge, h);
			drawStringAlignRight(
					VGM.getStringOrNone(room.getDesignIn(), 1),
					_columns[5] - marge, h);
			drawStringAlignRight(VGM.getStringOrNone(room.getBoreIn(), 0),
					_columns[6] - marge, h);
			drawStringAlignRight(
					VGM.getStringOrNone(room.getClaimTransit(), 1),
					_columns[7] - marge, h);
			drawStringAlignRight(
					VGM.getStringOrNone(room.getClaimOut(), 1),
					_columns[8] - marge, h);
			drawStringAlignRight(
					VGM.getStringOrNone(room.getDesignOut(), 1),
					_columns[9] - marge, h);
			drawStringAlignRight(VGM.getStringOrNone(room.getBoreOut(), 0),
					_columns[10] - marge, h);
			h = h + line;
		}
		h = h + 5;
		// Four horizontal borders at h, h+25, h+40 and h+55 frame the three total rows drawn
		// below.
		g2.drawLine(_columns[0], h, _columns[10], h);
		g2.drawLine(_columns[0], h + 25, _columns[10], h + 25);
		g2.drawLine(_columns[0], h + 40, _columns[10], h + 40);
		g2.drawLine(_columns[0], h + 55, _columns[10], h + 55);

		// totalen
		VCI index = _table.getColumnIndex();
		// Label baselines follow at h, h+10 (a two-line label), h+25 and h+40, and values at h+5,
		// h+25 and h+40. Each sits inside the borders drawn 10 px higher.
		h = h + 10;
		// The totals come from the last three model rows: row-3 for the two-line first total,
		// row-2 for recirculation, row-1 for the grand total. The model therefore needs at least
		// three rows.
		int row = _table.getRowCount();

		g2.drawString(Lang1.getString("RoomPrint.total_out1"), _columns[0]
				+ marge, h);
		g2.drawString(Lang1.getString("RoomPrint.total_out2"), _columns[0]
				+ marge, h + 10);
		g2.drawString(Lang1.getString("RoomPrint.total_recirc"), _columns[0]
				+ marge, h + 25);
		g2.drawString(Lang1.getString("RoomPrint.total"), _columns[0] + marge,
				h + 40);
		g2.drawString(_table.getValueAt(row - 3, index.getNameRoom())
				.toString(), _columns[1] + marge, h + 5);
		g2.drawString(
				_table.getValueAt(row - 2, index.getNameRoom()).toString(),
				_columns[1] + marge, h + 25);
		g2.drawString(
				_table.getValueAt(row - 1, index.getNameRoom()).toString(),
				_columns[1] + marge, h + 40);

		// Only the first total row shows claim values; the design columns are filled for all three
		// total rows.
		drawStringAlignRight(
				_table.getValueAt(row - 3, index.getClaimIn()).toString(),
				_columns[4] - marge, h + 5);

		drawStringAlignRight(
				_table.getValueAt(row - 3, index.getDesignIn()).toString(),
				_columns[5] - marge, h + 5);
		drawStringAlignRight(
				_table.getValueAt(row - 2, index.getDesignIn()).toString(),
				_columns[5] - marge, h + 25);
		drawStringAlignRight(
				_table.getValueAt(row - 1, index.getDesignIn()).toString(),
				_columns[5] - marge, h + 40);

		drawStringAlignRight(
				_table.getValueAt(row - 3, index.getClaimOut()).toString(),
				_columns[8] - marge, h + 5);

		drawStringAlignRight(
				_table.getValueAt(row - 3, index.getDesignOut()).toString(),
				_columns[9] - marge, h + 5);
		drawStringAlignRight(
				_table.getValueAt(row - 2, index.getDesignOut()).toString(),
				_columns[9] - marge, h + 25);
		drawStringAlignRight(
				_table.getValueAt(row - 1, index.getDesignOut()).toString(),
				_columns[9] - marge, h + 40);

		// kolomlijnen
		h = h + 45;
		// After the +45 step, h equals the last total border, so the vertical lines end exactly on
		// it.
		drawColumnLines(g2, upLines, h);
		// Each advice call below also assigns h = h + line in its argument, so after this 10 px
		// gap the three baselines fall 12, 24 and 36 px lower.
		h = h + 10;
		// adviezen
		g2.drawString(
				String.format(Lang1.getString("RoomPrint.adviceRTO"),
						(float) Program.parameters.getRtoFlow()), _columns[0]
						+ marge, h = h + line);
		g2.drawString(String.format(Lang1.getString("RoomPrint.adviceBorein"),
				(float) Program.parameters.getSpeedLowIn()), _columns[0]
				+ marge, h = h + line);
		g2.drawString(String.format(Lang1.getString("RoomPrint.adviceBoreout"),
				(float) Program.parameters.getSpeedLowOut()), _columns[0]
				+ marge, h = h + line);
	}

	/**
	 * Tekent de titelbalk van de tabel en lijnen ervan
	 * 
	 * @param g2
	 */
	private void drawColumnTitles(Graphics2D g2, int h) {

		// Header labels stack on the _rows offsets: 15 for the group titles and 35, 48, 61 for the
		// label lines within each column.
		g2.drawString(Lang1.getString("RoomTable.type"), _columns[0] + marge, h
				+ _rows[2]);
		g2.drawString(Lang1.getString("RoomPrint.name1"), _columns[1] + marge,
				h + _rows[1]);
		g2.drawString(Lang1.getString("RoomPrint.name2"), _columns[1] + marge,
				h + _rows[2]);
		g2.drawString(Lang1.getString("RoomPrint.surface1"),
				_columns[2] + marge, h + _rows[1]);
		g2.drawString(Lang1.getString("RoomPrint.surface2"),
				_columns[2] + marge, h + _rows[2]);
		g2.drawString(Lang1.getString("RoomPrint.m2"), _columns[2] + marge, h
				+ _rows[3]);
		// The flow-in group title sits over column 4, the middle of the claim, design and bore
		// columns 3–5.
		g2.drawString(Lang1.getString("RoomTable.flowin"), _columns[4] + marge,
				h + _rows[0]);
		g2.drawString(Lang1.getString("RoomPrint.claim"), _columns[3] + marge,
				h + _rows[1]);
		g2.drawString(Lang1.getString("RoomPrint.m3"), _columns[3] + marge, h
				+ _rows[2]);
		g2.drawString(Lang1.getString("RoomPrint.design1"), _columns[4]
				+ marge, h + _rows[1]);
		g2.drawString(Lang1.getString("RoomPrint.design2"), _columns[4]
				+ marge, h + _rows[2]);
		g2.drawString(Lang1.getString("RoomPrint.m3"), _columns[4] + marge, h
				+ _rows[3]);
		g2.drawString(Lang1.getString("RoomPrint.bore1"), _columns[5] + marge,
				h + _rows[1]);
		g2.drawString(Lang1.getString("RoomPrint.bore2"), _columns[5] + marge,
				h + _rows[2]);
		// The diameter mark goes 20 px right of the label start and 5 px above the baseline, so
		// its 5 px box ends on the baseline.
		drawDiameterSymbol(g2, _columns[5] + marge + 20, h + _rows[2] - 5);
		g2.drawString(Lang1.getString("RoomPrint.mm"), _columns[5] + marge, h
				+ _rows[3]);
		// The transit column has no group underline, so its lines move up 10 px to 15, 25, 38 and
		// 51.
		g2.drawString(Lang1.getString("RoomPrint.flowbetween1"), _columns[6]
				+ marge, h + _rows[0]);
		g2.drawString(Lang1.getString("RoomPrint.flowbetween2"), _columns[6]
				+ marge, h + _rows[1] - 10);
		g2.drawString(Lang1.getString("RoomPrint.claim"), _columns[6] + marge,
				h + _rows[2] - 10);
		g2.drawString(Lang1.getString("RoomPrint.m3"), _columns[6] + marge, h
				+ _rows[3] - 10);
		// Flow-out mirrors flow-in one group to the right: title over column 8, claim at 7, design
		// at 8, bore at 9.
		g2.drawString(Lang1.getString("RoomTable.flowout"), _columns[8]
				+ marge, h + _rows[0]);
		g2.drawString(Lang1.getString("RoomPrint.claim"), _columns[7] + marge,
				h + _rows[1]);
		g2.drawString(Lang1.getString("RoomPrint.m3"), _columns[7] + marge, h
				+ _rows[2]);
		g2.drawString(Lang1.getString("RoomPrint.design1"), _columns[8]
				+ marge, h + _rows[1]);
		g2.drawString(Lang1.getString("RoomPrint.design2"), _columns[8]
				+ marge, h + _rows[2]);
		g2.drawString(Lang1.getString("RoomPrint.m3"), _columns[8] + marge, h
				+ _rows[3]);
		g2.drawString(Lang1.getString("RoomPrint.bore1"), _columns[9] + marge,
				h + _rows[1]);
		g2.drawString(Lang1.getString("RoomPrint.bore2"), _columns[9] + marge,
				h + _rows[2]);
		drawDiameterSymbol(g2, _columns[9] + marge + 20, h + _rows[2] - 5);
		g2.drawString(Lang1.getString("RoomPrint.mm"), _columns[9] + marge, h
				+ _rows[3]);

		// total column and row borders
		g2.drawLine(margeL, h, _columns[10], h);
		// Bottom border of the header at h+66, 13 px above the first data baseline.
		g2.drawLine(margeL, h + _rows[3] + marge, _columns[10], h + _rows[3]
				+ marge);
		// Group underlines at h+20 span columns 3–6 for flow in and 7–10 for flow out.
		g2.drawLine(_columns[3], h + _rows[0] + marge, _columns[6], h
				+ _rows[0] + marge);
		g2.drawLine(_columns[7], h + _rows[0] + marge, _columns[10], h
				+ _rows[0] + marge);

	}

	/**
	 * Tekent de kolomlijntjes
	 * 
	 * @param g2
	 */
	private void drawColumnLines(Graphics2D g2, int up, int down) {
		// all lines in columns
		for (int j = 0; j < _columns.length; j++) {
			// Columns 4, 5, 8 and 9 lie inside a group, so their lines start 20 px lower, below
			// the group underline, and the group title runs across them. All other boundaries,
			// including the outer borders, run the full height.
			if (j != 4 && j != 5 && j != 8 && j != 9)
				g2.drawLine(_columns[j], up, _columns[j], down);
			else
				g2.drawLine(_columns[j], up + _rows[0] + marge, _columns[j],
						down);
		}
	}

	/**
	 * Draws a 5 by 5 circle crossed by a diagonal from its top-right to its bottom-left corner.
	 */
	private void drawDiameterSymbol(Graphics2D g2, int x, int y) {
		Ellipse2D ellips = new Ellipse2D.Float(x, y, 5, 5);
		g2.draw(ellips);
		Line2D line = new Line2D.Float(x + 5, y, x, y + 5);
		g2.draw(line);
	}
}
