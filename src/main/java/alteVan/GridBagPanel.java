/*
 * A JPanel laid out with GridBagLayout inside a black, optionally titled, border. Every add method
 * reuses the single GridBagConstraints in _constr and records the highest column and row used in x
 * and y. The helpers that add space, info lines or rigid areas use x and y to go past the existing
 * content. Insets give the outer margin on the top edge of row 0 and the left edge of column 0,
 * and the smaller inner margin elsewhere.
 */
package alteVan;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class GridBagPanel extends JPanel {
	/**
	 * Shared by every add; only the values a method sets are changed, so gridheight, weightx,
	 * weighty and fill set by one call stay in force for all later adds.
	 */
	private GridBagConstraints _constr;
	private int x;
	private int y;
	private int _margeOut;
	private int _margeIn;

	@SuppressWarnings("unused")
	private int _margeText;

	public GridBagPanel(String title) {
		setLayout(new GridBagLayout());
		Border blackline = BorderFactory.createLineBorder(Color.BLACK);
		if (title == null) {
			setBorder(BorderFactory.createLineBorder(Color.BLACK));
		} else {
			setBorder(BorderFactory.createTitledBorder(blackline, title));
		}
		_constr = new GridBagConstraints();
		_margeOut = 10;
		_margeIn = 3;
		_margeText = 5;
		_constr.fill = GridBagConstraints.BOTH;
	}

	public GridBagPanel(String title, int marge) {
		setLayout(new GridBagLayout());
		Border blackline = BorderFactory.createLineBorder(Color.BLACK);
		if (title == null) {
			// The empty border adds half the margin above and below and the full margin left and
			// right, e.g. marge 20 gives 10, 20, 10, 20 around the line border.
			setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(marge / 2,
					marge, marge / 2, marge), new LineBorder(Color.BLACK)));
		} else {
			setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(marge / 2,
					marge, marge / 2, marge), new TitledBorder(blackline, title)));
		}
		_constr = new GridBagConstraints();
		_margeOut = 10;
		_margeIn = 3;
		_margeText = 5;
		_constr.fill = GridBagConstraints.BOTH;
	}

	public void setFill(int fill) {
		_constr.fill = fill;
	}

	public void add(JComponent component, int gridX, int gridY, int gridWidth) {
		_constr.gridx = gridX;
		_constr.gridy = gridY;
		_constr.gridwidth = gridWidth;

		// Row 0 gets the outer margin on top and column 0 on the left, so the grid keeps its
		// distance from the border.
		if (gridX == 0 && gridY == 0) {
			_constr.insets = new Insets(_margeOut, _margeOut, _margeIn, _margeIn);
		} else if (gridX == 0 && gridY > 0) {
			_constr.insets = new Insets(_margeIn, _margeOut, _margeIn, _margeIn);
		} else if (gridX > 0 && gridY == 0) {
			_constr.insets = new Insets(_margeOut, _margeIn, _margeIn, _margeIn);
		} else {
			_constr.insets = new Insets(_margeIn, _margeIn, _margeIn, _margeIn);
		}
		this.add(component, _constr);

		if (gridX > x) {
			x = gridX;
		}
		if (gridY > y) {
			y = gridY;
		}
	}

	// rechts onbepaalde ruimte
	public void addToLeft(JComponent component, int gridX, int gridY, int gridWidth) {
		add(component, gridX, gridY, gridWidth);
		addRightSpace();
	}

	/**
	 * Same as the four-argument add, but gridheight stays set for the adds that follow.
	 */
	public void add(JComponent component, int gridX, int gridY, int gridWidth, int
			gridHeight) {
		_constr.gridx = gridX;
		_constr.gridy = gridY;
		_constr.gridwidth = gridWidth;
		_constr.gridheight = gridHeight;
		if (gridX == 0 && gridY == 0) {
			_constr.insets = new Insets(_margeOut, _margeOut, _margeIn, _margeIn);
		} else if (gridX == 0 && gridY > 0) {
			_constr.insets = new Insets(_margeIn, _margeOut, _margeIn, _margeIn);
		} else if (gridX > 0 && gridY == 0) {
			_constr.insets = new Insets(_margeOut, _margeIn, _margeIn, _margeIn);
		} else {
			_constr.insets = new Insets(_margeIn, _margeIn, _margeIn, _margeIn);
		}

		this.add(component, _constr);

		if (gridX > x) {
			x = gridX;
		}
		if (gridY > y) {
			y = gridY;
		}
	}

	public void addLabelLeft(String text, int gridX, int gridY, int gridWidth) {
		_constr.gridx = gridX;
		_constr.gridy = gridY;
		_constr.gridwidth = gridWidth;
		// Labels get the outer margin on top, left and right, whatever cell they are in.
		_constr.insets = new Insets(_margeOut, _margeOut, _margeIn, _margeOut);
		JLabel label = new JLabel(text, SwingConstants.LEFT);
		this.add(label, _constr);

		if (gridX > x) {
			x = gridX;
		}
		if (gridY > y) {
			y = gridY;
		}
	}

	public void addLabelRight(String text, int gridX, int gridY, int gridWidth) {
		_constr.gridx = gridX;
		_constr.gridy = gridY;
		_constr.gridwidth = gridWidth;
		_constr.insets = new Insets(_margeOut, _margeOut, _margeIn, _margeOut);
		JLabel label = new JLabel(text, SwingConstants.RIGHT);
		this.add(label, _constr);

		if (gridX > x) {
			x = gridX;
		}
		if (gridY > y) {
			y = gridY;
		}
	}

	public void addWithSpace(JComponent component, int gridX, int gridY, int gridWidth,
			int leftSpace) {
		_constr.gridx = gridX;
		_constr.gridy = gridY;
		_constr.gridwidth = gridWidth;
		// The caller picks the left inset; the top and right insets are the outer margin.
		_constr.insets = new Insets(_margeOut, leftSpace, _margeIn, _margeOut);
		this.add(component, _constr);

		if (gridX > x) {
			x = gridX;
		}
		if (gridY > y) {
			y = gridY;
		}
	}

	public void addInfo(String text, int gridX, int gridY, int gridWidth) {
		_constr.gridx = gridX;
		_constr.gridy = gridY;
		_constr.gridwidth = gridWidth;
		_constr.insets = new Insets(_margeOut, _margeOut, _margeIn, _margeOut);
		JLabel label = new JLabel(text, SwingConstants.LEFT);
		this.add(label, _constr);

		if (gridX > x) {
			x = gridX;
		}
		if (gridY > y) {
			y = gridY;
		}
	}

	/**
	 * Leaves x and y unchanged and keeps the width and insets of the previous add.
	 */
	public void addInfo(String text, int gridY) {
		_constr.gridx = 0;
		_constr.gridy = gridY;
		JLabel label = new JLabel(text, SwingConstants.LEFT);
		this.add(label, _constr);
	}

	public void addInfo(String text) {
		_constr.gridx = 0;
		// Puts the label on the current y row and then moves y one row on.
		_constr.gridy = y++;
		JLabel label = new JLabel(text, SwingConstants.LEFT);
		this.add(label, _constr);
	}

	public void addBottomSpace() {
		// A weighty 1 filler one row below the lowest content takes the spare height and keeps the
		// content at the top.
		y += 1;
		_constr.gridy = y;
		_constr.weighty = 1;
		this.add(new JPanel(), _constr);
	}

	public void addBottomSpace(int height) {
		y += 1;
		_constr.gridy = y;
		_constr.gridheight = height;
		_constr.weighty = 1;
		this.add(new JPanel(), _constr);
	}

	public void addRightSpace() {
		// A weightx 1 filler in the next column takes the spare width and keeps the row to the
		// left; it stays on the row last used.
		x += 1;
		_constr.gridx = x;
		_constr.weightx = 1;
		this.add(new JPanel(), _constr);
	}

	/**
	 * Like addRidgidArea but forced to column 0; both put the area on the current y row and then
	 * move y on.
	 */
	public void addRidgidAreaLeft(int breedte, int hoogte) {
		_constr.gridx = 0;
		_constr.gridy = (y++);
		this.add(Box.createRigidArea(new Dimension(breedte, hoogte)), _constr);
	}
	public void addRidgidArea(int breedte, int hoogte) {
		_constr.gridy = (y++);
		this.add(Box.createRigidArea(new Dimension(breedte, hoogte)), _constr);
	}
}
