package solviZa;

import alteVan.Datatype;
import alteVan.Lang2;

import galbeTo.DatabaseUndoList;
import galbeTo.Edit;

import componentPackage.VComponent;

import dialogPackage.CalculateCnDialog;
import dialogPackage.CalculateDLDialog;

import brilaNo.DataManagerDialog;
import brilaNo.ExportDatabase;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellEditor;

/**
 * Panel that manages the Databases views
 *
 */
public class DatabasePanel extends TabPanel
{
    
    // dataPanel
    private DatabaseTable _table;
    private JButton _addLine;
    private JButton _removeLine;
    private JButton _save;
    private JButton _calculate;
    private JButton _calculateDL;
    private JButton _btManage;
    private JButton _copyComp;
    
    private VComponent _currentComp = null;  // last selected component in the table
    
    private final Datatype _type;
    
    private CalculateCnDialog _calculateCnDialog;
    private CalculateDLDialog _calculateDLDialog;
    
    public static boolean acousticsChanged = false;  // true if the acoustics db got changed
    
    // constructor: initiate the gui elements and listeners
    public DatabasePanel(Datatype type)  
    {	
        _type = type;
    	
    	// layout setup of panel
        this.setLayout(new BorderLayout());
        
        // button panel with all the buttons for the datatabe
        JPanel buttonPanel = new JPanel();
        
        // button -> manage database: import and export data to file
        _btManage = new JButton(Lang2.getString("Data.manage"));
        _btManage.addActionListener(
        		new ActionListener()
        		{
       				public void actionPerformed(ActionEvent e)
       				{
       					// The undo item is recorded before the dialog opens, so any import or
       					// export done there can be undone as one database change, even if the
       					// dialog changes nothing.
       					_undoList.addUndo(Edit.DATABASE_CHANGE);  // add undo item to list
       					new DataManagerDialog(_table).setVisible(true);  // open dialog
       				}
        		});
        
        // button -> save database to user database
        _save = new JButton(Lang2.getString("Data.button_save"));
        _save.setEnabled(false); 
        _save.addActionListener(
        		new ActionListener()
        		{
       				public void actionPerformed(ActionEvent e)
       				{
       					// The save button is disabled only when saving reports success; on failure
       					// it stays enabled so the user can try again.
       					if( new ExportDatabase().saveDatabase(false, _type.getUserType()) )
       							setSaveButtonEnabled(false);
       				}
        		});
        buttonPanel.add(_save);
        
        // button -> add line to database table
        _addLine = new JButton(Lang2.getString("Data.button_add"));
        _addLine.setEnabled(false);   // not enabled
        _addLine.addActionListener(
        	new ActionListener()
        	{
       			public void actionPerformed(ActionEvent e)
       			{
       				// Adds a new row based on the last selected component; the false flag marks it
       				// as a new entry rather than a copy.
       				_table.addRow(_currentComp, false);
       			}
        	});
        
        // button -> remove selected line from database
        _removeLine = new JButton(Lang2.getString("Data.button_delete"));
        _removeLine.setEnabled(false);
        _removeLine.addActionListener(
        	new ActionListener()
        	{
       			public void actionPerformed(ActionEvent e)
       			{		
       				_table.removeRow();
      			}
        	});
        
        // button -> copy selected line in database (to give entry other properties)
        _copyComp = new JButton(Lang2.getString("Data.button_copy"));
        _copyComp.setEnabled(false);
        _copyComp.addActionListener(
        	new ActionListener()
        	{
       			public void actionPerformed(ActionEvent e)
       			{
       				// Same call as the add button, but with true so the new row copies the
       				// properties of the last selected component.
       				_table.addRow(_currentComp, true);
      			}
        	});
        
        // button panel: only for active and passive database, not for acoustics
        if( _type != Datatype.ACOUSTICS)
        {
        	// Acoustics tables get no manage, add, remove or copy buttons, though those buttons
        	// are still created and set by setButtonsEnabled for every type.
        	buttonPanel.add(_btManage);
        	buttonPanel.add(_addLine);
            buttonPanel.add(_removeLine);
            buttonPanel.add(_copyComp);
        }
        
        // button panel: only for the active database (calculate parameter Cn)
        if( type == Datatype.ACTIVE)
        {
        	_calculate = new JButton(Lang2.getString("Data.button_calculate"));
        	_calculate.setEnabled(false);
        	_calculate.addActionListener(
            	new ActionListener()
            	{
           			public void actionPerformed(ActionEvent e)
           			{		
           				// The open Cn dialog is reused only while it belongs to the same selected
           				// component; selecting another component builds a fresh dialog.
           				if( _calculateCnDialog != null &&  
           						_calculateCnDialog.getComponent() == _table.getSelectedComponent() )		
           				{
           					_calculateCnDialog.setVisible(true);  // call existing dialog
           				}
           				else
           				{
           					_calculateCnDialog = new CalculateCnDialog(DatabasePanel.this, _table.getSelectedComponent());	
           					_calculateCnDialog.setVisible(true);  // create new dialog
           				}
          			}
            	});
        	buttonPanel.add(_calculate);
        }
        
        // button panel: only for the acoustics database
     	else if( type == Datatype.ACOUSTICS)
     	{
     		_calculateDL = new JButton(Lang2.getString("Data.button_calculateDL"));
     		_calculateDL.setEnabled(false);  // not enabled
        	_calculateDL.addActionListener(
            	new ActionListener()
            	{
           			public void actionPerformed(ActionEvent e)
           			{		
           				// Unlike the Cn dialog, one DL dialog is kept for the panel and only
           				// retargeted to the current selection.
           				if( _calculateDLDialog != null )
           				{
           					_calculateDLDialog.setComponent(_table.getSelectedComponent());
           					_calculateDLDialog.setVisible(true);  // activate the dialog
           				}
           				else
           				{
           					_calculateDLDialog = new CalculateDLDialog(DatabasePanel.this, _table.getSelectedComponent());	
           					_calculateDLDialog.setVisible(true);  // show the dialog
           				}
          			}
            	});
        	buttonPanel.add(_calculateDL);
        }
        
        // create database table
        if( type == Datatype.ACTIVE)
        	_table = new DatabaseActiveTable(this);
        else if( type == Datatype.PASSIVE)
        	_table = new DatabasePassiveTable(this);
        else if( type == Datatype.ACOUSTICS)
        	_table = new DatabaseAcousticsTable(this);
        
        // add button panel to the panel
        add(buttonPanel, BorderLayout.NORTH);
        
        // create scroll pane (used as table will be too long)
        JScrollPane scrollPane = new JScrollPane(_table);
        // Both scroll bars appear only when needed, since column widths and row count vary with
        // the database type.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        // add scrollpane to the panel
        add(scrollPane, BorderLayout.CENTER);
        
        // set the undoList (DatabaseUndoList) for the panel
        _undoList = new DatabaseUndoList(this);
    }
    
    /** Call this when the selected row is updated from outside the table, so the table will be refreshed
     */
    public void fireSelectedRowUpdated()
    {
    	// Tables are created only for ACTIVE, PASSIVE and ACOUSTICS; any other type leaves _table
    	// null and the buttons and this method would fail.
    	_table.fireTableRowsUpdated();
    }
    
    public DatabaseTable getDataBase()
    {
    	return _table;
    }
    
    public void setSaveButtonEnabled(boolean enable)
    {
    	_save.setEnabled(enable);
    }
    
    /**
     * Setter: set if the buttons are enabled<br>
     * Give null if nothing is selected<br>
     * The add button becomes enabled if a component is selected<br>
     * The delete button only if the component is user defined
     * Changes also the name on the buttons
     * @param component: component that is selected in the table
     */
    public void setButtonsEnabled(VComponent component)
    {
    	// set add button enabled: only if a component is selected
    	if( component == null)
    		_addLine.setEnabled(false);
    	else
    		_addLine.setEnabled(true);
    	
    	// set copy button enabled: only if not userdefined
    	if( component != null && !component.isUserDefined())
    		_copyComp.setEnabled(true);
    	else
    		_copyComp.setEnabled(false);
    	
    	// set calculate button enabled: only if userdefined (only for active)
    	if( _type == Datatype.ACTIVE)
    	{
    		// _calculate exists only for ACTIVE panels, so this type check guards against a null
    		// button.
    		if( component != null && component.isUserDefined())
    			_calculate.setEnabled(true);
    		else
    			_calculate.setEnabled(false);
    	}
    	
    	// set calcl_DL button enabled: only if userdefined (only for acoustics)
    	if( _type == Datatype.ACOUSTICS)
    	{
    		// _calculateDL exists only for ACOUSTICS panels; the type check keeps it from being
    		// touched elsewhere.
    		if( component != null && component.isUserDefined())
    			_calculateDL.setEnabled(true);
    		else
    			_calculateDL.setEnabled(false);
    	}
    	
    	// add button name
    	if( component == null)
    	{
    		_addLine.setText(Lang2.getString("Data.button_add"));
    		_copyComp.setText(Lang2.getString("Data.button_copy"));
    	}
    	else
    	{
    		// _currentComp is kept when the selection is cleared, so it still refers to the last
    		// selected component; add and copy are disabled then anyway.
    		_currentComp = component;  // save as current component
    		// The button label is a format string filled with the component type, so the button
    		// reads as "add" for that kind of component.
    		_addLine.setText(String.format(Lang2.getString("Data.button_addComp"),component.getType().toString()));
    		_copyComp.setText(String.format(Lang2.getString("Data.button_copyComp"),component.getType().toString()));
    	}
    	
    	// remove button enabled (only if userdefined)
    	if( component == null)
    	{
    		// there is no component selected
    		_removeLine.setEnabled(false);
    	}
    	else if( component.isUserDefined() )
    	{
    		// there is a userdefined component selected: can be removed
    		_removeLine.setEnabled(true);
    	}
    	else
    	{
    		// Predefined components cannot be removed; only user defined entries can be deleted.
    		_removeLine.setEnabled(false);
    	}
    }   
        
    /**
     * Cancel the cell editing of the table, if a cell is being edited
     */
    @Override
    public void cancelCellEditing()
    {
    	TableCellEditor editor = _table.getCellEditor();
    	// getCellEditor is null when no cell is being edited, so there is nothing to cancel.
    	if( editor != null )
    		editor.cancelCellEditing();
    }
    
    /** 
     * Do this when Tab shown
     */
	@Override
	protected void tabPanelShown()
	{
		// Only the acoustics table is refreshed on show, so DL values computed while the tab was
		// hidden become visible.
		if( _type == Datatype.ACOUSTICS )
			_table.refreshTable();  // show DL values
	}

	/** 
     * Do this when Tab hidden
     */
	@Override
	protected void tabPanelHidden()
	{
	}
	
	/// --- Getters ---
	
	public Datatype getType()
	{
		return _type;
	}

}
