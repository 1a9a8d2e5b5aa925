/*
 * Renders a ventilation measurement report onto a Graphics2D page in a fixed order. It draws the
 * client and dossier header with fan settings, then a room table of claimed, designed and measured
 * supply and exhaust flows with their deviations, then fan power, specific fan power and the
 * metering company block. A single vertical cursor h is advanced by every section, so the draw
 * methods must run in the order draw calls them. drawTable fills the per-instance flow totals that
 * drawSection2 reads for the maximum flow and the SFP value. When more than 16 table rows are
 * counted, the report asks for two pages and the second section moves to the second page.
 */
package printPackage;

import alteVan.AdjustData;
import alteVan.Dossier;
import alteVan.Lang1;
import alteVan.Lang3;
import alteVan.VGM;
import alteVan.VentilationType;

import basicPackage.FlowType;
import basicPackage.VRoom;

import solviZa.Program;
import solviZa.RapportPanel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class RapportPrint extends AbstractPrint
{
	private RapportPanel _parent;
	private Dossier _dossier;
	/**
	 * Row heights in points: line for normal rows, firstline for the first row under a boxed
	 * heading, smallLine for stacked header words, space for small gaps.
	 */
	private int line;
	private int firstline;
	private int smallLine;
	private int space;
	/**
	 * Vertical text cursor in page coordinates; each drawing step adds to it before or while
	 * drawing, so its value carries from one section to the next.
	 */
	private int h;
	private int widthTable;
	/**
	 * Column totals of rounded per-room values, reset and filled by drawTable and read later by
	 * drawSection2.
	 */
	private int claimIn;
	private int designIn;
	private int claimOut;
	private int designOut;
	private int metingIn;
	private int metingOut;
	/**
	 * Adjust data per flow type; any of them may be null, and every use below checks for null
	 * first and falls back to a unit label or a blank cell.
	 */
	private AdjustData _dataIn;
	private AdjustData _dataOut;
	private AdjustData _dataRecirc;

	public RapportPrint(RapportPanel panel)
	{
		_parent = panel;
		_dossier = Program.dossier;
		_dataIn = Program.getVentilatie().getAdjustData(FlowType.IN);
		_dataOut = Program.getVentilatie().getAdjustData(FlowType.OUT);
		_dataRecirc = Program.getVentilatie().getAdjustData(FlowType.RECIRC);
		widthTable = 495;
		// The row count decides the page layout here and is computed again in draw, so both calls
		// must see the same room list to agree.
		if (getNumberOfRooms() > 16)
			setAantalPages(2, true);
	}

	@Override
	protected void draw(Graphics2D g2)
	{
		// Resets the cursor and spacing on every call, so a repeated draw starts again at the top
		// margin.
		h = margeB;
		line = 12;
		firstline = 18;
		smallLine = 10;
		space = 3;
		drawSection1(g2);
		drawTable(g2);
		if (getNumberOfRooms() > 16)
		{
			drawFooter(1);
			// Pages are stacked vertically in one coordinate space, so the second page starts one
			// page height below the first top margin.
			h = pagHeight + margeB;
			drawSection2(g2);
			drawFooter(2);
		} else
		{
			drawSection2(g2);
			drawFooter(1);
		}
	}

	@Override
	protected String getName()
	{
		return Lang1.getString("Prog.rapport");
	}

	private void drawSection1(Graphics2D g2)
	{
		int col = 160;
		g2.setColor(Color.BLACK);
		g2.setFont(font10B);
		g2.drawRect(margeL - 5, h - 5, widthTable, 20);
		// The cursor moves down one line before the title is drawn, placing the baseline inside
		// the 20-point box drawn at h - 5.
		g2.drawString(Lang3.getString("Rapport.title"), margeL, h += line);
		h += line;

		g2.setFont(font10B);
		g2.drawRect(margeL - 5, h - 5, widthTable, 15);
		// A 6-point step puts the heading text inside the 15-point box that starts 5 points above
		// the old cursor.
		g2.drawString(Lang3.getString("Rapport.epbUnit"), margeL, h += 6);
		g2.setFont(font8);
		g2.drawString(Lang3.getString("Rapport.nameClient"), margeL, h += firstline);
		g2.drawString(_dossier.getClient().getName(), col, h);
		g2.drawString(Lang3.getString("Dossier.street"), margeL, h += line);
		g2.drawString(_dossier.getClient().getStreet(), col, h);
		g2.drawString(Lang1.getString("Print.city"), margeL, h += line);
		g2.drawString(_dossier.getClient().getMunicipality(), col, h);
		g2.drawString(Lang3.getString("Dossier.client_number"), margeL, h += line);
		g2.drawString(_dossier.getDossierNr(), col, h);
		g2.drawString(Lang3.getString("Dossier.EPB_number"), margeL, h += line);
		g2.drawString(_dossier.getEPBnr(), col, h);
		g2.drawString(Lang3.getString("Dossier.system"), margeL, h += line);
		g2.drawString(_dossier.getType().toString(), col, h);

		h += line;
		int col1 = 225;
		int col2 = 290;
		int col3 = 300;
		g2.setFont(font10B);
		g2.drawRect(margeL - 5, h - 5, widthTable, 15);
		g2.drawString(Lang3.getString("Rapport.mechanicFlow"), margeL, h += 6);
		g2.setFont(font8);
		g2.drawString(Lang3.getString("Rapport.mechanicFlow2"), margeL, h += firstline);
		// A flow row is drawn only when the ventilation type needs that flow; without adjust data
		// only the unit label is shown in place of the setting and meter type.
		if (_dossier.getType().isFlowInNeeded())
		{
			g2.drawString(Lang1.getString("Prog.flowin"), col1, h);
			if (_dataIn == null)
			{
				g2.drawString("(m\u00b3/h)", col3, h);
			} else
			{
				// The setting is right-aligned to end at col2 with no decimals, so the meter type
				// at col3 follows 10 points to its right.
				drawStringAlignRight(VGM.getString(_dataIn.getVentilatorAdjustment2(), 0), col2, h);
				g2.drawString(_dataIn.getVentilatorMeterType(), col3, h);
			}
			h += line;
		}
		if (_dossier.getType().isFlowOutNeeded())
		{
			g2.drawString(Lang1.getString("Prog.flowout"), col1, h);
			if (_dataOut != null && Program.dossier.getType().isFlowOutNeeded())
			{
				drawStringAlignRight(VGM.getString(_dataOut.getVentilatorAdjustment2(), 0), col2, h);
				g2.drawString(_dataOut.getVentilatorMeterType(), col3, h);
			} else
			{
				g2.drawString("(m\u00b3/h)", col3, h);
			}
			h += line;
		}
		// The recirculation row is only used for type D with at least one recirculating supply
		// room; it does not advance the cursor, and drawTable adds its own line before the table.
		if (_dossier.getType() == VentilationType.D_TYPE && Program.getVentilatie().hasRoomWithRecirculatieIn())
		{
			g2.drawString(Lang1.getString("RoomType.recirc"), col1, h);
			if (_dataRecirc == null)
			{
				g2.drawString("(m\u00b3/h)", col3, h);
			} else
			{
				drawStringAlignRight(VGM.getString(_dataRecirc.getVentilatorAdjustment2(), 0), col2, h);
				g2.drawString(_dataRecirc.getVentilatorMeterType(), col3, h);
			}
		}
	}

	private void drawTable(Graphics2D g2)
	{
		// x positions of the table columns; cols[9] is the right edge and takes no text, and every
		// vertical grid line is drawn from these values at the end.
		int[] cols =
		{ margeL, 140, 240, 280, 320, 370, 420, 460, 500, 540 };
		h += line;
		// Top of the table, kept so the vertical grid lines can be drawn from here once the table
		// height is known.
		int up = h;
		g2.setColor(Color.BLACK);
		g2.setFont(font8);
		g2.drawLine(margeL - 5, h, cols[9], h);
		g2.drawString(Lang1.getString("RoomTable.type"), margeL, h += line);
		g2.drawString(Lang1.getString("RoomPrint.name1"), cols[1], h);
		g2.drawString(Lang1.getString("RoomPrint.name2"), cols[1], h + smallLine);

		g2.drawString(Lang1.getString("RapportPrint.flows"), cols[4], h);

		g2.drawString(Lang1.getString("RapportPrint.deviation1"), cols[7], h);
		g2.drawString(Lang1.getString("RapportPrint.deviation2"), cols[7], h += line);

		h += space;
		// This rule starts at the claim column, so the room type and name headings stay one tall
		// cell on the left.
		g2.drawLine(cols[2] - 5, h, cols[9], h);

		g2.drawString(Lang1.getString("RapportPrint.claim1"), cols[2], h += line);
		g2.drawString(Lang1.getString("RapportPrint.claim2"), cols[2], h + smallLine);
		g2.drawString(Lang1.getString("RapportPrint.claim3"), cols[2], h + smallLine * 2);

		g2.drawString(Lang1.getString("RapportPrint.design1"), cols[3], h);
		g2.drawString(Lang1.getString("RapportPrint.design2"), cols[3], h + line);

		g2.drawString(Lang1.getString("RapportPrint.flowMeting"), cols[5] - 10, h + line / 2);

		g2.drawString(Lang1.getString("RapportPrint.claim1"), cols[7], h);
		g2.drawString(Lang1.getString("RapportPrint.claim2"), cols[7], h + smallLine);
		g2.drawString(Lang1.getString("RapportPrint.claim3"), cols[7], h + smallLine * 2);

		g2.drawString(Lang1.getString("RapportPrint.design1"), cols[8], h);
		g2.drawString(Lang1.getString("RapportPrint.design2"), cols[8], h + line);

		// Moves below the three stacked small header words before the units row.
		h += smallLine * 3;
		g2.setFont(font8);
		g2.drawString(Lang1.getString("RoomPrint.m3"), cols[2] + 5, h);

		g2.drawString(Lang1.getString("RoomPrint.m3"), cols[3] + 5, h);

		g2.drawString(Lang1.getString("RoomPrint.m3"), cols[4] + 10, h);

		g2.drawString(Lang1.getString("RoomPrint.m3"), cols[5] + 10, h);
		g2.drawString(Lang1.getString("RoomPrint.m3"), cols[6] + 5, h);

		g2.drawString(Lang1.getString("RapportPrint.%"), cols[7] + 10, h);
		g2.drawString(Lang1.getString("RapportPrint.%"), cols[8] + 10, h);
		h += space;
		g2.drawLine(margeL - 5, h, cols[9], h);

		// Totals are fields, so they are cleared on each draw; without this a second draw would
		// add to the first one's sums.
		metingOut = 0;
		metingIn = 0;
		designOut = 0;
		designIn = 0;
		claimOut = 0;
		claimIn = 0;
		int recircT = 0;
		int totalT = 0;
		// Numbers are right-aligned 16 points before the next column's x, so a value meant for
		// column k is aligned at cols[k + 1] - align; for example the claim ends at cols[3] - 16 =
		// 264 inside the claim column starting at 240.
		int align = 16;

		if (_dossier.getType().isFlowInNeeded())
		{
			// Recirculation rooms are listed with the supply rooms and get the second header line
			// and recirc column only for type D with a recirculating supply room.
			boolean recirculatie = _dossier.getType() == VentilationType.D_TYPE && Program.getVentilatie().hasRoomWithRecirculatieIn();
			g2.setPaint(Color.LIGHT_GRAY);
			// Grey band two lines tall behind the supply section heading, drawn before the text so
			// the text stays on top.
			Rectangle rect = new Rectangle(margeL - 5, h + space, widthTable, line * 2);
			g2.fill(rect);
			g2.setPaint(Color.BLACK);
			g2.setFont(font8);
			g2.drawString(Lang1.getString("RapportPrint.flowIn1"), margeL, h += line);
			if (recirculatie)
			{
				g2.drawString(Lang1.getString("RapportPrint.flowIn2"), margeL, h + line);
			}
			g2.drawString(Lang1.getString("RapportPrint.outsideIn"), cols[4], h + line / 2);
			if (recirculatie)
			{
				g2.drawString(Lang1.getString("RapportPrint.recirc"), cols[5], h + line / 2);
			}
			g2.drawString(Lang1.getString("RapportPrint.total"), cols[6], h + line / 2);

			h += line;
			for (VRoom room : Program.getVentilatie().getRoomList())
			{
				// A supply row is drawn for each room with supply flow, leaving out recirculation
				// rooms unless the recirculation case above applies.
				if (room.isFlowIn() && (!room.isRecirculation() || recirculatie))
				{
					h += line;
					// The room name is cut to the room-name column width: 240 - 140 - 3 = 97
					// points.
					int maxLength = cols[2] - cols[1] - space;
					drawMeasuredString(room.getName(), maxLength, cols[1], h);

					// Only rooms that report non-valve recirculation get the type, claim, total
					// measurement and both deviations; other rooms show just their name and the
					// cells below.
					if (room.isNonValveRecirculation())
					{
						maxLength = cols[1] - margeL - space;
						drawMeasuredString(room.getRoomType().toString(), maxLength, margeL, h);

						// Adding 0.49 before rounding rounds most fractions up: 12.1 becomes 12.59
						// and rounds to 13, while 12.0 becomes 12.49 and stays 12.
						int claim = Math.round(room.getClaimIn() + 0.49F);
						claimIn += claim;
						drawStringAlignRight(String.valueOf(claim), cols[3] - align, h);
						// metingen
						if (_dataIn != null)
						{
							// The measurement is rounded before it is used in the claim deviation
							// below, so the percentage uses the printed whole number.
							int total = Math.round(_dataIn.getMetering(room) + 0.49F);
							totalT += total;
							drawStringAlignRight(String.valueOf(total), cols[7] - align, h);

							// deviation claim/metingin
							float ratio = 0;
							// With a zero claim the claim deviation cell stays blank, and no
							// division by zero happens.
							if (room.getClaimIn() != 0)
							{
								// The int total divided by the float claim gives a float; for
								// example a total of 55 against a claim of 50 gives 110 - 100 = 10
								// percent.
								ratio = total / room.getClaimIn() * 100.0F - 100;
								drawStringAlignRight(VGM.getPrintFormat(ratio, 0), cols[8] - align, h);
							}

							// deviation design/metingin
							if (room.getValvesCount() + room.getRecirculationCount() == 0 && _dataIn.getAdjustRoom(room) != null)
							{
								// For a room without valves or recirculation children the
								// deviation comes from the adjust room's ratio; a ratio of 1.05
								// prints as 5 percent.
								ratio = _dataIn.getAdjustRoom(room).getRatio(1) * 100.0F - 100.0F;
							} else if (_dossier.getType() == VentilationType.D_TYPE)
							{
								// Type D divides the unrounded measurement by the children's
								// supply design called with true, type B below calls it with
								// false, and each falls back to the adjust room ratio when that
								// design is zero.
								if (room.getDesignOfChilds(FlowType.IN, true) != 0)
								{
									ratio = _dataIn.getMetering(room) / room.getDesignOfChilds(FlowType.IN, true) * 100.0F - 100;
								} else if (_dataIn.getAdjustRoom(room) != null)
								{
									ratio = _dataIn.getAdjustRoom(room).getRatio(1) * 100.0F - 100.0F;
								}
							} else if (_dossier.getType() == VentilationType.B_TYPE)
							{
								if (room.getDesignOfChilds(FlowType.IN, false) != 0)
								{
									ratio = _dataIn.getMetering(room) / room.getDesignOfChilds(FlowType.IN, false) * 100.0F - 100;
								} else if (_dataIn.getAdjustRoom(room) != null)
								{
									ratio = _dataIn.getAdjustRoom(room).getRatio(1) * 100.0F - 100.0F;
								}
							}
							drawStringAlignRight(VGM.getPrintFormat(ratio, 0), cols[9] - align, h);
						}
					}
					// Rooms without valves also show their design and a single measurement:
					// recirculation rooms put it in the recirc column and recircT, all others in
					// the outside-air column and metingIn, so metingIn leaves out recirculation.
					if (room.getValvesCount() == 0)
					{
						int design = Math.round(room.getDesignIn() + 0.49F);
						designIn += design;
						drawStringAlignRight(String.valueOf(design), cols[4] - align, h);

						// meting recirculatie
						if (room.isRecirculation() && _dataRecirc != null)
						{
							int recirc = Math.round(_dataRecirc.getMetering(room) + 0.49F);
							recircT += recirc;
							drawStringAlignRight(String.valueOf(recirc), cols[6] - align, h);
						}
						// meting
						else if (_dataIn != null)
						{
							int meting = Math.round(_dataIn.getMetering(room) + 0.49F);
							metingIn += meting;
							drawStringAlignRight(String.valueOf(meting), cols[5] - align, h);
						}
					}
				}
			}

			// Grey band behind the supply totals row, running from the claim column to the start
			// of the claim deviation column.
			g2.setPaint(Color.LIGHT_GRAY);
			Rectangle rect2 = new Rectangle(cols[2] - 5, h + space, cols[7] - cols[2], line);
			g2.fill(rect2);
			g2.setPaint(Color.BLACK);
			h += line;
			g2.drawString(Lang1.getString("RapportPrint.flowInTotal"), cols[1], h);

			// Each total is the sum of the rounded row values printed above, not a rounding of the
			// raw sum, so the column adds up on paper.
			drawStringAlignRight(String.valueOf(claimIn), cols[3] - align, h);

			drawStringAlignRight(String.valueOf(designIn), cols[4] - align, h);

			drawStringAlignRight(String.valueOf(metingIn), cols[5] - align, h);
			drawStringAlignRight(String.valueOf(recircT), cols[6] - align, h);
			drawStringAlignRight(String.valueOf(totalT), cols[7] - align, h);

		}

		////  OUT
		h += line;
		if (Program.dossier.getType().isFlowOutNeeded())
		{
			g2.setPaint(Color.LIGHT_GRAY);
			Rectangle rect = new Rectangle(margeL - 5, h + space, widthTable, line * 2);
			g2.fill(rect);
			g2.setPaint(Color.BLACK);
			g2.setFont(font8);
			g2.drawString(Lang1.getString("RapportPrint.flowOut1"), margeL, h += line);
			g2.drawString(Lang1.getString("RapportPrint.flowOut2"), margeL, h + line);

			g2.drawString(Lang1.getString("RapportPrint.outsideOut1"), cols[4], h);
			g2.drawString(Lang1.getString("RapportPrint.outsideOut2"), cols[4], h + line);
			g2.drawString(Lang1.getString("RapportPrint.total"), cols[6], h + line / 2);
			h += line;
			// The shared row totals are cleared so the exhaust section does not carry over the
			// supply measurements.
			totalT = 0;
			recircT = 0;
			for (VRoom room : Program.getVentilatie().getRoomList())
			{
				// Exhaust rows include rooms with a positive exhaust claim even when they have no
				// exhaust flow, the same test getNumberOfRooms uses for its count.
				if (room.isFlowOut() || room.getClaimOut() > 0.0F)
				{
					h += line;
					int maxLength = cols[2] - cols[1] - space;
					drawMeasuredString(room.getName(), maxLength, cols[1], h);

					if (room.isNonValveRecirculation())
					{
						maxLength = cols[1] - margeL - space;
						drawMeasuredString(room.getRoomType().toString(), maxLength, margeL, h);

						// claim out
						int claim = Math.round(room.getClaimOut() + 0.49F);
						claimOut += claim;
						// A zero claim is left blank but still added to claimOut, which does not
						// change the sum.
						if (claim != 0)
						{
							drawStringAlignRight(String.valueOf(claim), cols[3] - align, h);
						}
						// meting
						if (_dataOut != null)
						{
							int total = Math.round(_dataOut.getMetering(room) + 0.49F);
							totalT += total;
							drawStringAlignRight(String.valueOf(total), cols[7] - align, h);

							// deviation claim/adjust
							float ratio = 0;
							if (room.getClaimOut() != 0)
							{
								ratio = total / room.getClaimOut() * 100.0F - 100;
								drawStringAlignRight(VGM.getPrintFormat(ratio, 0), cols[8] - align, h);
							}

							// deviation design/adjust
							if (room.getValvesCount() + room.getRecirculationCount() == 0 && _dataOut.getAdjustRoom(room) != null)
							{
								ratio = _dataOut.getAdjustRoom(room).getRatio(1) * 100.0F - 100.0F;
							} else if (room.getDesignOfChilds(FlowType.OUT, false) != 0)
							{
								// Unlike the supply side, the exhaust deviation uses the same
								// children design call, with false, for every ventilation type.
								ratio = _dataOut.getMetering(room) / room.getDesignOfChilds(FlowType.OUT, false) * 100.0F - 100;
							} else if (_dataOut.getAdjustRoom(room) != null)
							{
								ratio = _dataOut.getAdjustRoom(room).getRatio(1) * 100.0F - 100;
							}

							drawStringAlignRight(VGM.getPrintFormat(ratio, 0), cols[9] - align, h);
						}
					}
					// Exhaust design and measurement need both zero valves and zero recirculation
					// children, a stricter test than the supply side, which only checks valves.
					if (room.getValvesCount() + room.getRecirculationCount() == 0)
					{
						// design
						int design = Math.round(room.getDesignOut() + 0.49F);
						designOut += design;
						drawStringAlignRight(String.valueOf(design), cols[4] - align, h);

						// meting					
						if (_dataOut != null)
						{
							int meting = Math.round(_dataOut.getMetering(room) + 0.49F);
							metingOut += meting;
							drawStringAlignRight(String.valueOf(meting), cols[5] - align, h);
						}
					}
				}
			}

			g2.setPaint(Color.LIGHT_GRAY);
			Rectangle rect3 = new Rectangle(cols[2] - 5, h + space, cols[7] - cols[2], line);
			g2.fill(rect3);
			g2.setPaint(Color.BLACK);
			h += line;
			g2.drawString(Lang1.getString("RapportPrint.flowOutTotal"), cols[1], h);

			drawStringAlignRight(String.valueOf(claimOut), cols[3] - align, h);

			drawStringAlignRight(String.valueOf(designOut), cols[4] - align, h);

			drawStringAlignRight(String.valueOf(metingOut), cols[5] - align, h);
			drawStringAlignRight(String.valueOf(totalT), cols[7] - align, h);
		}
		h += space * 2;
		// Vertical grid lines: columns 3, 4 and 8 start at the sub-header rule, columns 5 and 6
		// start lower below the heading they share, column 9 sits on the right edge itself, and
		// all others run from the table top.
		for (int i = 0; i < cols.length; i++)
		{
			if (i == 3 || i == 4 || i == 8)
			{
				g2.drawLine(cols[i] - 5, up + line * 2 + space, cols[i] - 5, h);
			} else if (i == 5 || i == 6)
			{
				g2.drawLine(cols[i] - 5, up + line * 5 + space, cols[i] - 5, h);
			} else if (i == 9)
			{
				g2.drawLine(cols[i], up, cols[i], h);
			} else
			{
				g2.drawLine(cols[i] - 5, up, cols[i] - 5, h);
			}
		}
		g2.drawLine(margeL - 5, h, cols[9], h);

		h += line;
		g2.drawString(Lang1.getString("RapportPrint.ratioDesign"), margeL, h);
		if (designIn != 0)
		{
			// The cast avoids integer division; for example a design out of 180 against a design
			// in of 200 gives 90.000 %, where int division would give 0.
			float ratio = (float) designOut / designIn * 100.0F;
			drawStringAlignRight(VGM.getPrintFormat(ratio, 3) + " %", cols[4] - align, h);
		}
		// The measured out/in ratio is only printed for type D, and it uses metingIn and
		// metingOut, which leave out recirculation measurements.
		if (_dossier.getType() == VentilationType.D_TYPE)
		{
			g2.drawString(Lang1.getString("RapportPrint.ratioMeting"), margeL, h += line);
			if (metingIn != 0)
			{
				float ratio = (float) metingOut / metingIn * 100.0F;
				drawStringAlignRight(VGM.getPrintFormat(ratio, 3) + " %", cols[5] - align, h);
			}
		}
		h += line;
		int col9 = 340;
		g2.drawString(Lang3.getString("Rapport.brandAppliance1"), margeL, h);
		g2.drawString(Program.dossier.getFlowMeterBrand(), col9, h);
		g2.drawString(Lang3.getString("Rapport.dateCalibrate"), margeL, h += line);
		g2.drawString(Program.dossier.getFlowMeterDate(), col9, h);
	}

	private void drawSection2(Graphics2D g2)
	{
		int col2 = 170;
		int col3 = 275;
		int col4 = 280;
		int col5 = 310;
		int col6 = 420;
		int col7 = 490;
		int col8 = 500;
		h += line;
		g2.setFont(font10B);
		g2.drawRect(margeL - 5, h - 5, widthTable, 15);
		g2.drawString(Lang1.getString("RapportPrint.ventilatorPower"), margeL, h += 6);
		g2.setFont(font8);
		g2.drawString(Lang3.getString("Rapport.metingPower"), margeL, h += firstline);
		// The top of this block is kept so the totals on the right side can start level with the
		// first power row once the left list is done.
		int h2 = h;
		if (_dataRecirc != null)
		{
			// For type D with in and out measured together, a single combined power reading is
			// shown over two label lines instead of separate supply and exhaust readings.
			if (_dossier.getType() == VentilationType.D_TYPE && _dataRecirc.isInOutTogether())
			{
				g2.drawString(Lang3.getString("Rapport.ventilatorAll1"), col2, h);
				h += line;
				g2.drawString(Lang3.getString("Rapport.ventilatorAll2"), col2, h);
				drawStringAlignRight(VGM.getPrintFormat(_dataRecirc.getVentilatorMetingInOut(), 3), col3, h);
				g2.drawString("(W)", col4, h);
			} else
			{
				if (_dossier.getType().isFlowInNeeded())
				{
					g2.drawString(Lang3.getString("Rapport.ventilatorIn"), col2, h);
					drawStringAlignRight(VGM.getPrintFormat(_dataRecirc.getVentilatorMetingIn(), 3), col3, h);
					g2.drawString("(W)", col4, h);
					h += line;
				}
				if (_dossier.getType().isFlowOutNeeded())
				{
					g2.drawString(Lang3.getString("Rapport.ventilatorOut"), col2, h);
					drawStringAlignRight(VGM.getPrintFormat(_dataRecirc.getVentilatorMetingOut(), 3), col3, h);
					g2.drawString("(W)", col4, h);
				}
			}
			if (_dossier.getType() == VentilationType.D_TYPE && Program.getVentilatie().hasRoomWithRecirculatieIn())
			{
				g2.drawString(Lang3.getString("Rapport.ventilatorRecirculatie"), col2, h += line);
				if (_dataRecirc != null)
				{
					drawStringAlignRight(VGM.getPrintFormat(_dataRecirc.getVentilatorMetingRecirc(), 3), col3, h);
				}
				g2.drawString("(W)", col4, h);
			}
		}
		// Jumps back to the saved top, so the right-hand totals at col5 line up with the left-hand
		// power rows.
		h = h2;
		g2.drawString(Lang3.getString("Rapport.metingPowerTotal"), col5, h);
		g2.drawString("Ptot", col6, h);
		if (_dataRecirc != null)
		{
			drawStringAlignRight(VGM.getPrintFormat(_dataRecirc.getVentilatorMetingTotal(), 1), col7, h);
		}
		g2.drawString("(W)", col8, h);
		g2.drawString(Lang3.getString("Rapport.maxFlow"), col5, h += line);
		g2.drawString("Vmax", col6, h);
		// The maximum flow uses the measured totals from drawTable in the same draw: type D takes
		// the larger of in and out (in 200, out 220 gives 220), type C takes out, and any other
		// type takes in.
		int max = metingIn;
		if (_dossier.getType() == VentilationType.D_TYPE && metingOut > metingIn)
		{
			max = metingOut;
		} else if (_dossier.getType() == VentilationType.C_TYPE)
		{
			max = metingOut;
		}
		drawStringAlignRight(String.valueOf(max), col7, h);
		g2.drawString("(m\u00b3/h)", col8, h);
		g2.drawString("Specific Fan Power", col5, h += line);
		g2.drawString("SFPsystem", col6, h);
		float fanPower = 0;
		// SFP is total fan power divided by the maximum flow, for example 60 W over 200 m³/h gives
		// 0.30; with no flow or no recirculation data it stays 0 and is not printed.
		if (max != 0 && _dataRecirc != null)
		{
			fanPower = (float) _dataRecirc.getVentilatorMetingTotal() / max;
			drawStringAlignRight(VGM.getPrintFormat(fanPower, 2, 0), col7, h);
		}
		g2.drawString("(W/(m\u00b3/h))", col8, h);
		g2.drawString(Lang3.getString("Rapport.class"), col6, h += line);
		// The class is drawn in every case and is derived from fanPower, which is 0 when the ratio
		// above was not computed.
		drawStringAlignRight(AdjustData.getSFPClass(fanPower), col7, h);

		int col9 = 340;
		g2.drawString(Lang3.getString("Rapport.brandAppliance2"), margeL, h += line);
		g2.drawString(Program.dossier.getPowerMeterBrand(), col9, h);
		g2.drawString(Lang3.getString("Rapport.dateCalibrate"), margeL, h += line);
		g2.drawString(Program.dossier.getPowerMeterDate(), col9, h);
		// The company block uses a narrower value column than the meter lines above.
		col9 = 250;
		h += line;
		g2.setFont(font10B);
		g2.drawRect(margeL - 5, h - 5, widthTable, 15);
		g2.drawString(Lang1.getString("RapportPrint.nameCompany"), margeL, h += 6);
		g2.setFont(font8);
		g2.drawString(Lang3.getString("Param.name"), margeL, h += firstline);
		g2.drawString(Program.parameters.getCompanyMetering().getName(), col9, h);
		g2.drawString(Lang3.getString("Param.street"), margeL, h += line);
		g2.drawString(Program.parameters.getCompanyMetering().getStreet(), col9, h);
		g2.drawString(Lang3.getString("Param.city"), margeL, h += line);
		g2.drawString(Program.parameters.getCompanyMetering().getMunicipality(), col9, h);
		g2.drawString(Lang3.getString("Param.vat"), margeL, h += line);
		g2.drawString(Program.parameters.getCompanyMetering().getVat(), col9, h);
		g2.drawString(Lang3.getString("Rapport.companyResponsible"), margeL, h += line);
		g2.drawString(Program.parameters.getResponsibleMetering(), col9, h);
		g2.drawString(Lang3.getString("Rapport.companySignature"), margeL, h += line);
	}

	/**
	 * Counts table rows to choose the page count: a room with both supply and exhaust counts
	 * twice, so 9 such rooms give 18 and two pages. The supply test here does not use the table's
	 * recirculation filter.
	 */
	private int getNumberOfRooms()
	{
		int number = 0;
		for (VRoom room : Program.getVentilatie().getRoomList())
		{
			if (room.isFlowOut() || room.getClaimOut() > 0.0F)
			{
				number++;
			}
			if (room.isFlowIn())
			{
				number++;
			}
		}
		return number;
	}
}
