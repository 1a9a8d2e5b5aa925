package solviZa;

import galbeTo.UndoList;

import basicPackage.FlowType;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;

import printPackage.AbstractPrint;
import printPackage.PrintOptions;

/**
 * Base for each tab: it reacts to being shown and hidden and offers empty default edit actions
 * that subclasses override when they support them.
 */
public abstract class TabPanel extends JPanel {
	protected UndoList _undoList;
	protected PrintOptions _options;
	
	public TabPanel() {
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				// Menus are switched to this tab before its data is refreshed.
				Program.showMenus(TabPanel.this);
				tabPanelShown();
			}

			@Override
			public void componentHidden(ComponentEvent e) {
				// Hiding a tab lets it store its field values before another tab is shown.
				tabPanelHidden();
			}
		});
	}

	protected abstract void tabPanelShown();

	protected abstract void tabPanelHidden();

	/**
	 * Standaardimplementatie mag overschreven worden.
	 * De TabPanel maakt gebruik van deze methode om aan te
	 * geven dat deze geen ondersteuning biedt voor het kopieren
	 * van data.
	 */
	public void copy() { }

	/**
	 * Standaardimplementatie mag overschreven worden.
	 * De TabPanel maakt gebruik van deze methode om aan te
	 * geven dat deze geen ondersteuning biedt voor het plakken
	 * van data.
	 */
	public void paste() { }

	/**
	 * Standaardimplementatie mag overschreven worden.
	 * De TabPanel maakt gebruik van deze methode om aan te
	 * geven dat deze geen ondersteuning biedt voor het verwijderen
	 * van cellen/data.
	 */
	public void delete() { }
	
	public void deleteAll() { }
	
	public void escape() { }
	
	public void breakLine() { }
	
	public void movePoint() { }
	
	public void calculate() { }
	
	public void setPreviousComponents() { }
	
	public void setDefaultComponents() { }
	
	public void cancelCellEditing() { }

	/**
	 * Returns null when the tab has nothing to print.
	 */
	public AbstractPrint getPrintable() { return null; }
	
	public FlowType getFlowType() { return FlowType.ALL; }
	
	/**
	 * Tabs without an undo list ignore undo and redo.
	 */
	public void undo() { if (_undoList != null) _undoList.undo(); }

	public void redo() { if (_undoList != null) _undoList.redo(); }
	
	public UndoList getUndoList() { if (_undoList != null) return _undoList; else return null; }
	
	public PrintOptions getPrintOptions() { return _options; }
}
