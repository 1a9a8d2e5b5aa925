/*
 * A modeless, always-on-top list of warnings that never takes focus, so the main window keeps
 * keyboard input. Picking a warning that is still enabled selects its components in the parent
 * flow panel's grid and redraws it. setComponentDisabled greys out a component's warnings, and
 * logWarnings writes the current warnings to the log panel. A single custom renderer component
 * paints every row.
 */
package dialogPackage;

import alteVan.Lang3;
import alteVan.VWarning;

import componentPackage.VComponent;

import solviZa.FlowPanel;
import solviZa.LogPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class WarningDialog extends JDialog
{
	private FlowPanel _parent;
	private JList _list;
	private ArrayList<VWarning> _warnings;
	/**
	 * Selection events are handled in turns: one event only sets this flag, and the next event
	 * that finds a selected row acts on it and clears the flag. An event with no selected row
	 * leaves the flag set.
	 */
	private boolean _justOnce;
	private DefaultListModel _listmodel;
	
	public WarningDialog(FlowPanel parent, ArrayList<VWarning> warnings)
	{
		setTitle(Lang3.getString("Dialog.warning_title"));
		setModalityType(ModalityType.MODELESS);
		setAlwaysOnTop(true);
		// A window that cannot take focus does not take focus away from the flow panel while it
		// floats on top.
		setFocusableWindowState(false);
		_parent = parent;
		initializeWarningDialog(warnings);
		setLocation(300, 100);
		setPreferredSize(new Dimension(600, 150));

		getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent arg0)
			{
				setVisible(false);
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		pack();
	}
	
	private void initializeWarningDialog(ArrayList<VWarning> warnings)
	{
		setLayout(new BorderLayout());
		add(new JLabel(Lang3.getString("Dialog.warning_message")), BorderLayout.NORTH);
		_listmodel = new DefaultListModel();
		// Runs before the JList exists, on a new, empty model, so nothing has to be cleared.
		setWarnings(warnings, false);
		_list = new JList(_listmodel);
		_list.setCellRenderer(new WarningCellRenderer());
		_list.addListSelectionListener(new ListSelectionListener(){
			@Override
			public void valueChanged(ListSelectionEvent arg0)
			{
				if (_justOnce)
				{
					if (_list.getSelectedIndex() != -1)
					{
						VWarning warning = (VWarning) _list.getSelectedValue();
						if (warning.isEnabled())
						{
							_parent.getGridPanel().selectComponents(warning.get());
							_parent.drawGridPanelAndSelectie();
						}
						_justOnce = false;
					}
				}
				else _justOnce = true;
			}
		});
		JScrollPane scrollPane = new JScrollPane(_list);
		add(scrollPane, BorderLayout.CENTER);
	}
	
	/**
	 * Always replaces _warnings, but with clear false the new warnings are appended after the
	 * existing rows, so the list can hold more than _warnings.
	 */
	public void setWarnings(ArrayList<VWarning> warnings, boolean clear)
	{
		_warnings = warnings;
		if (clear)
			_listmodel.clear();
		for (VWarning warn : warnings)
		{
			_listmodel.addElement(warn);
		}
	}
	
	public void logWarnings()
	{
		LogPanel.subLine("--> Calculate ventilation, warnings:");
		for (VWarning warn : _warnings)
		{
			LogPanel.subsubLine(warn.toString());
		}
	}
	
	/**
	 * Disables every warning that matches the component, so selecting it no longer changes the
	 * grid. The repaint makes the renderer draw these rows grey.
	 */
	public void setComponentDisabled(VComponent component)
	{
		for (VWarning warn : _warnings)
		{
			if (warn.equalsComponent(component))
				warn.setEnabled(false);
			_list.repaint();
		}
	}
	
	/**
	 * A single instance serves every row: getListCellRendererComponent stores the row's warning
	 * and colours, and paintComponent draws them.
	 */
	private class WarningCellRenderer extends JComponent implements ListCellRenderer
	{
		private Color _background;
		private Color _foreground;
		private VWarning _warning;

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			_warning = (VWarning)value;
			// Enabled warnings are drawn in black, disabled ones in grey; a selected row gets the
			// list's selection background, any other row white.
			if (_warning.isEnabled())
				_foreground = Color.BLACK;
			else _foreground = Color.GRAY;
			if (isSelected)
			{
				_background = list.getSelectionBackground();
			}
			else
			{
				_background = Color.WHITE;
			}
			return this;
		}

		public void paintComponent(Graphics g)
	    {
			g.setColor(_background);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			String tekst = _warning.toString();
			g.setColor(_foreground);
			final Font font = new Font("Serif", Font.PLAIN, 12);
			g.setFont(font);
			// A baseline at y = 15 keeps 12-point text inside the 20-pixel row.
			g.drawString(tekst, 5, 15);
	    }
		
		public Dimension getPreferredSize()
	    {
	        // Every row is 800 by 20 pixels, whatever its text.
	        return new Dimension(800, 20);
	    }	 
	}
	
	
}
