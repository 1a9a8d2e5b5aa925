package solviZa;

import alteVan.Datatype;
import alteVan.Lang2;
import alteVan.VCI;

import basicPackage.FlowType;
import basicPackage.Ventilatie;

import componentPackage.ColComponent;
import componentPackage.VComponent;

import brilaNo.ImportDatabase;

import java.util.ArrayList;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import tablePackage.ColumnGroup;

/**
 * This class extends {@link DatabaseTable} and creates the table for the active components.
 */
@SuppressWarnings("serial")
public class DatabaseActiveTable extends DatabaseTable {

   /**
    * Creates a new JTable in a {@link DatabasePanel} for the {@link Datatype} ACTIVE.
    * 
    * @param parent DatabasePanel that creates this table
    */
   public DatabaseActiveTable(DatabasePanel parent) {
      super(parent);
      dataType = Datatype.ACTIVE;
      String[] list = new String[] { "user", // 0
            "nameNL", // 1
            "nameFR", // 2
            "idNL", // 3
            "idFR", // 4
            "article", // 5
            "brand", // 6
            "boreIn", // 7
            "boreOut", // 8
            "boreLat", // 9
            "angle", // 10
            "factorC", // 11
            "factorN", // 12
            "valveC", // 13
            "valveN", // 14
            "price", // 15
            "condition" // 16
      };
      // creates the column indexation
      _colIndex = new VCI(list, -1);
      // adjust the column names to the application language
      _columnNames = new String[list.length];
      for (int i = 0; i < list.length; i++) {
         _columnNames[i] = Lang2.getString("DataTable." + list[i]);
      }
      // column widths
      _columnWidth = new int[] { 30, 140, 140, 60, 60, 60, 100, 60, 60, 60, 60, 40, 60, 60, 60, 60, 60, 60 };
      // ==================
      // importing the file data 
      // ==================
      _data = ImportDatabase.getComponentListFromJar(Datatype.ACTIVE);
      // Jar components load first, then external and user files; each is merged into _data through
      // addExternComponents.
      addExternComponents(ImportDatabase.getExternComponents(Datatype.ACTIVE, null), false, false);
      addExternComponents(ImportDatabase.getExternComponents(Datatype.ACTIVE_USER, null), false, false);
      initializeTable();
      // set the values from column 3 on center in the cell
      DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
      centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
      // brandname and angletype are handled differently and will be on left
      for (int i = 3; i < getColumnCount(); i++) {
         // The brand and angle-type columns keep left alignment; every other column from idNL
         // onward is centred.
         if (i != _colIndex.getBrand() && i != _colIndex.getAngletype()) {
            getColumnModel().getColumn(i).setCellRenderer(centerRenderer);
         }
      }
      // ==================
      // Header lvl1
      // ==================
      initializeHeader();
      // NAME
      ColumnGroup nameGroup = new ColumnGroup(Lang2.getString("DataTable.name"));
      nameGroup.add(columnModel.getColumn(1));
      nameGroup.add(columnModel.getColumn(2));
      _header.addColumnGroup(nameGroup);
      // BORES
      ColumnGroup boreGroup = new ColumnGroup(Lang2.getString("DataTable.bores"));
      boreGroup.add(columnModel.getColumn(7));
      boreGroup.add(columnModel.getColumn(8));
      boreGroup.add(columnModel.getColumn(9));
      _header.addColumnGroup(boreGroup);
      // KANAALFACTOR
      ColumnGroup canalGroup = new ColumnGroup(Lang2.getString("DataTable.factorPipe"));
      canalGroup.add(columnModel.getColumn(11));
      canalGroup.add(columnModel.getColumn(12));
      _header.addColumnGroup(canalGroup);
      // KLEPFACTOR
      ColumnGroup valveGroup = new ColumnGroup(Lang2.getString("DataTable.factorValve"));
      valveGroup.add(columnModel.getColumn(13));
      valveGroup.add(columnModel.getColumn(14));
      _header.addColumnGroup(valveGroup);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void addComponentsFromVenToDatabase(Ventilatie ven) {
      // This method adds all components from the ventilation object to the database
      int change = 0;
      // Element 0 of the result counts changed entries; the table is redrawn only when both flows
      // together changed something.
      change += addExternComponents(ven.getComponentList(FlowType.IN), false, true)[0];
      change += addExternComponents(ven.getComponentList(FlowType.OUT), false, true)[0];
      if (change > 0) {
         fireTableDataChanged();
      }
   }

   /**
    * This method updates the data of all components equal to a components of the list.
    * 
    * @param comps - the components this method looks for equals components and updates his data
    */
   public void updateComponents(ArrayList<VComponent> comps) {
      for (VComponent compLoc : comps) {
         // update the data-properties of the requested VComponent
         for (VComponent compDat : _data) {
            // Each component takes the properties of the first database entry equal to it apart
            // from its points; when none matches it stays as it is.
            if (compLoc.equalsWithoutPoints(compDat)) {
               compLoc.setProperties(compDat, false, false);
               break;
            }
         }
         // update also the components inside a Collector
         if (compLoc instanceof ColComponent) {
            // Components inside a collector are matched the same way, because the outer match
            // updates only the collector itself.
            for (VComponent col : ((ColComponent) compLoc).getCollectorComponents()) {
               for (VComponent compDat : _data) {
                  if (col.equalsWithoutPoints(compDat)) {
                     col.setProperties(compDat, false, false);
                     break;
                  }
               }
            }
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public VComponent getComponentOnName(String name) {
      for (VComponent comp : _data) {
         if (comp.getNameNL().equals(name) || comp.getNameFR().equals(name)) {
            return comp;
         }
      }
      return null;
   }

   /**
    * {@inheritDoc}
    * DatabaseActiveTable does nothing on a refresh.
    */
   @Override
   protected void refreshTable() {}
}
