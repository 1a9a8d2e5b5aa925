/*
 * Shows the ventilation's incoming and outgoing flow components in one table, with a blank gray
 * separator row between them, and lets a selected block of rows be moved. The constructor sets up
 * localized headers, widths, centered renderers and selection settings, then calls updateTable to
 * fill the _data array. The inner model reads that array, and moveUpDown replaces it with a
 * reordered copy. Each change to _data fires a data-changed event so the view re-reads its rows.
 */
package solviZa;

import alteVan.Lang2;
import alteVan.VCI;

import componentPackage.VComponent;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import tablePackage.MyTable;

@SuppressWarnings("serial")
public class ComponentListTable extends MyTable {

   private ComponentListPanel _parent;
   /**
    * Rows in display order: flow-in components, one blank separator component, then flow-out
    * components.
    */
   private VComponent[] _data;
   private String[] _columnNames;
   private InventoryTableModel _model;

   public ComponentListTable(ComponentListPanel parent) {
      _parent = parent;
      // The order of these keys fixes the column order; each key also becomes a "DataTable."
      // language lookup for its header.
      String[] list = new String[] { "typeNL", "nameNL", "nameFR", "length", "start", "end", "angle", "room", "flowType", "tracePart", "traceCount", "brand" };
      _colIndex = new VCI(list, -3);
      _columnNames = new String[list.length];
      for (int i = 0; i < list.length; i++) {
         _columnNames[i] = Lang2.getString("DataTable." + list[i]);
      }
      _model = new InventoryTableModel();
      setModel(_model);
      // The loop below takes one width per column by index, so a new key needs a width here too.
      int[] kolombreedte = new int[] { 100, 100, 100, 40, 120, 120, 40, 100, 60, 60, 60, 100 };
      for (int i = 0; i < _columnNames.length; i++) {
         getColumnModel().getColumn(i).setPreferredWidth(kolombreedte[i]);
      }
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(SwingConstants.CENTER);
      // Columns from index 3 ("length") onward are centered; the type and the two name columns
      // keep the default alignment.
      for (int i = 3; i < getColumnCount(); i++) {
         getColumnModel().getColumn(i).setCellRenderer(renderer);
      }
      // Single-interval mode keeps the selected rows contiguous, which moveUpDown relies on when
      // it treats them as one block starting at the first selected row.
      getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
      setCellSelectionEnabled(true);
      ListSelectionListener listener = new InventorySelectionListener();
      getSelectionModel().addListSelectionListener(listener);
      getColumnModel().getSelectionModel().addListSelectionListener(listener);
      // Fills _data and notifies the table.
      updateTable();
   }

   @SuppressWarnings("unused")
   private class InventoryTableModel extends AbstractTableModel {

      public InventoryTableModel() {
         super();
      }

      public String getColumnName(int col) {
         return _columnNames[col];
      }

      public int getColumnCount() {
         return _columnNames.length;
      }

      public int getRowCount() {
         return _data.length;
      }

      /**
       * The separator is a new VComponent, not null, so the check against the flow-in list size is
       * what blanks that row.
       */
      public Object getValueAt(int row, int col) {
         if (_data[row] == null) {
            return "";
         } else if (row == Program.getVentilatie().getFlowInComponentList().size()) {
            return "";
         } else {
            return _data[row].getValueAt(col, _colIndex);
         }
      }
   }

   /**
    * This method updates the inventory table. 
    */
   public void updateTable() {
      ArrayList<VComponent> flowIn = Program.getVentilatie().getFlowInComponentList();
      ArrayList<VComponent> flowOut = Program.getVentilatie().getFlowOutComponentList();
      // Example: two flow-in and three flow-out components give six rows, with the separator at
      // index 2 and the flow-out components at 3 to 5.
      _data = new VComponent[flowIn.size() + flowOut.size() + 1];
      int i = 0;
      for (i = 0; i < flowIn.size(); i++) {
         _data[i] = flowIn.get(i);
      }
      _data[i] = new VComponent();
      i++;
      for (int j = 0; j < flowOut.size(); j++) {
         _data[i + j] = flowOut.get(j);
      }
      _model.fireTableDataChanged();
   }

   /**
    * Listener on the row and column selection of the table; it takes no action.
    */
   private class InventorySelectionListener implements ListSelectionListener {

      public void valueChanged(ListSelectionEvent e) {
      }
   }

   /**
    * This method moves the selected rows one or more time down or up. 
    */
   public void moveUpDown(boolean up, boolean one) {
      if (getSelectedRow() == -1) {
         return;
      }
      int first = 0;
      int last = 1;
      int[] rows = getSelectedRows();
      int count = rows.length;
      // Each branch fills a complete copy, so _data is replaced in one step at the end.
      VComponent[] temp = new VComponent[_data.length];
      // The row above the block drops below it. Example: rows 2 and 3 selected gives d0, d2, d3,
      // d1, d4, and rows 1 to 2 are reselected.
      if (up && one) { // up and on time
         if (rows[0] == 0) {
            return;
         }
         first = rows[0] - 1;
         last = rows[0] + count - 2;
         for (int i = 0; i < temp.length; i++) {
            if (i < rows[0] - 1) {
               temp[i] = _data[i];
            } else if (i < rows[0] + count - 1) {
               temp[i] = _data[i + 1];
            } else if (i == rows[0] + count - 1) {
               temp[i] = _data[i - count];
            } else {
               temp[i] = _data[i];
            }
         }
      } else if (!up && one) { // down and on time
         // Returns when the block already ends at the last row.
         if (rows[0] + count >= _data.length) {
            return;
         }
         first = rows[0] + 1;
         last = rows[0] + count;
         // Example: rows 2 and 3 out of six gives d0, d1, d4, d2, d3, d5, and rows 3 to 4 are
         // reselected.
         for (int i = 0; i < temp.length; i++) {
            if (i < rows[0]) {
               temp[i] = _data[i];
            } else if (i == rows[0]) {
               temp[i] = _data[i + count];
            } else if (i <= rows[0] + count) {
               temp[i] = _data[i - 1];
            } else {
               temp[i] = _data[i];
            }
         }
      } else if (up && !one) { // up and selected
         first = 0;
         last = count - 1;
         // Moves the block to the top. Example: rows 3 and 4 selected gives d3, d4, d0, d1, d2,
         // d5.
         for (int i = 0; i < temp.length; i++) {
            if (i < count) {
               temp[i] = _data[i + rows[0]];
            } else if (i < rows[0] + count) {
               temp[i] = _data[i - count];
            } else {
               temp[i] = _data[i];
            }
         }
      } else if (!up && !one) { // down and selected
         // rest counts the rows below the block. Example: rows 1 and 2 out of six gives rest 3 and
         // the order d0, d3, d4, d5, d1, d2, with rows 4 to 5 reselected.
         int rest = _data.length - rows[0] - count;
         first = rows[0] + rest;
         last = _data.length - 1;
         for (int i = 0; i < temp.length; i++) {
            if (i < rows[0]) {
               temp[i] = _data[i];
            } else if (i < rows[0] + rest) {
               temp[i] = _data[i + count];
            } else {
               temp[i] = _data[i - rest];
            }
         }
      }
      _data = temp;
      _model.fireTableDataChanged();
      // Runs after the data event, so the moved block ends up selected.
      setRowSelectionInterval(first, last);
   }

   /**
    * {@inheritDoc}
    */
   public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
      Component c = super.prepareRenderer(renderer, row, col);
      // background color of table
      if (row % 2 == 0 && !isRowSelected(row)) {
         c.setBackground(Program.preferences.pareRowColor);
      } else if (isRowSelected(row)) {
         c.setBackground(Program.preferences.rowSelectionColor);
      } else {
         c.setBackground(getBackground());
      }
      if (isCellSelected(row, col)) {
         c.setBackground(Program.preferences.cellSelectionColor);
      }
      if (row == Program.getVentilatie().getFlowInComponentList().size()) {
         c.setBackground(Color.GRAY);
      }
      return c;
   }

}
