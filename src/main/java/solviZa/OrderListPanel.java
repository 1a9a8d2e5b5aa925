/*
 * Shows the order list as a tab: a wrapping row of buttons sits above a scrollable OrderListTable,
 * and each button delegates its work to that table. The table is refreshed with updateTable(false)
 * whenever the tab is shown or updateTable() is called. The table also backs the panel's print
 * options and each printable handed out. Leaving the tab closes the program's preview dialog.
 */
package solviZa;

import alteVan.Lang2;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellEditor;

import printPackage.AbstractPrint;
import printPackage.OrderListPrint;
import printPackage.PrintOptions;

import tablePackage.WrapLayout;

/**
 * Tabblad met de bestellijst.
 */


@SuppressWarnings("serial")
public class OrderListPanel extends TabPanel
{
  private OrderListTable _table;

  private JButton _insertItem;
  private JButton _searchItem;
  private JButton _removerItem;
  private JButton _updateList;

  /** Wordt gebruikt om de componenten bij te werken.  */
  private JButton _updateComps;
  
  private JLabel _statusLabel;
  
  
  public OrderListPanel()
  {
    super.setLayout(new BorderLayout());

    JPanel buttonPanel = new JPanel(new WrapLayout());

    _insertItem = new JButton(Lang2.getString("OrderList.addUseritem"));
    // The anonymous listeners read _table when clicked, not when created, so _table can be
    // assigned later in the constructor.
    _insertItem.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        _table.addUserItem(null);
      }
    });
    buttonPanel.add(_insertItem);

    _searchItem = new JButton(Lang2.getString("OrderList.addDatacomp"));
    _searchItem.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        _table.showLookupDialog();
      }
    });
    buttonPanel.add(_searchItem);
    
    _removerItem = new JButton(Lang2.getString("OrderList.removeItem"));
    // Removal stays disabled until setButtonRemoveEnabled(true) is called.
    _removerItem.setEnabled(false);
    _removerItem.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        _table.removeUserItem();
      }
    });
    buttonPanel.add(_removerItem);

    _updateList = new JButton(Lang2.getString("OrderList.update"));
    _updateList.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        _table.updateList();
      }
    });
    buttonPanel.add(_updateList);
    
    _updateComps = new JButton(Lang2.getString("OrderList.updateComps"));
    _updateComps.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Ventilation components are updated first. Then the table is redrawn and the pressure
        // drop of both the inflow and outflow panels is recomputed.
        Program.getVentilatie().updateComponents();
        _table.updateTable(false);
        Program.getFlowInPanel().computePressureDrop();
        Program.getFlowOutPanel().computePressureDrop();
      }
    });
    buttonPanel.add(_updateComps);
    
    super.add(buttonPanel, BorderLayout.NORTH);

    // The table receives this panel, so it can call back into it.
    _table = new OrderListTable(this);
    JScrollPane scrollPane = new JScrollPane(_table);
    super.add(scrollPane, BorderLayout.CENTER);
    
    // The inherited print options are built on the same table that getPrintable later prints.
    super._options = new PrintOptions(_table);
  }

  
  // PUBLIC METHODS


  @Override
  protected void tabPanelShown()
  {
    _table.updateTable(false);
  }


  @Override
  protected void tabPanelHidden()
  {
    Program.hidePreviewDialog();
  }


  @Override
  public AbstractPrint getPrintable()  
  {
    // A new OrderListPrint is built on every call, so it reflects the table's current contents.
    AbstractPrint printOL = new OrderListPrint(_table);
    return printOL;
  }


  /**
   * Werkt de tabel bij.
   */
  public void updateTable()
  {
    _table.updateTable(false);
  }
  
  
  /**
   * Zet de knop om een item te verwijderen aan of uit.
   * @param enable
   */
  public void setButtonRemoveEnabled(boolean enable)
  {
    _removerItem.setEnabled(enable);
  }
  
  
  @Override
  public void cancelCellEditing()
  {
    // getCellEditor returns null when no cell is being edited. In that case there is nothing to
    // cancel.
    TableCellEditor cellEditor = _table.getCellEditor();
    if (cellEditor != null)
    {
      cellEditor.cancelCellEditing();
    }
  }
  
}
