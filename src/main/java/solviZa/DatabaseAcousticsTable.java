package solviZa;

import alteVan.Datatype;
import alteVan.Lang2;
import alteVan.VCI;

import componentPackage.VComponent;

import brilaNo.ImportDatabase;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import tablePackage.ColumnGroup;

/**
 * This class extends {@link DatabaseTable} and initialize the component table for acoustic values.
 */
@SuppressWarnings("serial")
public class DatabaseAcousticsTable extends DatabaseTable {

   /**
    * Creates a new JTable in a {@link DatabasePanel} for the {@link Datatype} ACOUSTICS.
    * 
    * @param parent DatabasePanel that creates this table
    */
   public DatabaseAcousticsTable(DatabasePanel parent) {
      super(parent);
      dataType = Datatype.ACOUSTICS;
      String[] list = new String[] { "user", // 0
            "nameNL", // 1
            "nameFR", // 2
            "brand", // 3
            "63 Hz", // 4
            "125 Hz", // 5
            "250 Hz", // 6
            "500 Hz", // 7
            "1 kHz", // 8
            "2 kHz", // 9
            "4 kHz", // 10
            "8 kHz", // 11
            "Lwsm", // 12
            "Cq", // 13
            "Cp", // 14
            "CK", // 15
            "CK2", // 16
            "Lwsm", // 17
            "Cq", // 18
            "Cp", // 19
            "CK", // 20
            "CK2", // 21
            "63 Hz", // 22
            "125 Hz", // 23
            "250 Hz", // 24
            "500 Hz", // 25
            "1 kHz", // 26
            "2 kHz", // 27
            "4 kHz", // 28
            "8 kHz", // 29
            "63 Hz", // 30
            "125 Hz", // 31
            "250 Hz", // 32
            "500 Hz", // 33
            "1 kHz", // 34
            "2 kHz", // 35
            "4 kHz", // 36
            "8 kHz" // 37
      };
      // creates the column indexation
      _colIndex = new VCI(list, -8);
      // the first column index of each group of acoustics data
      _colIndex.setAcousticsValues(new int[] { 4, 12, 17, 22, 30 });
      // adjust the column names to the application language
      _columnNames = new String[list.length];
      // Only the first four keys are translated; frequency and coefficient labels repeat across
      // groups and are shown as written.
      for (int i = 0; i < list.length; i++) {
         // the first 4 column names come from the language data, the rest are used as they are
         if (i < 4) {
            _columnNames[i] = Lang2.getString("DataTable." + list[i]);
         } else {
            _columnNames[i] = list[i];
         }
      }
      // column widths
      _columnWidth = new int[] { 30, 140, 140, 80, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50,
            50, 50, 50, 50 };
      // disable auto resize of the columns
      setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      // ==================
      // importing the file data
      // ==================
      ImportDatabase.getComponentListFromJar(Datatype.ACOUSTICS);
      // These imports feed the active database; this table reads its rows from there, so the
      // imports must run before refreshTable.
      ImportDatabase.getExternComponents(Datatype.ACOUSTICS_USER, null);
      // synchronize the database with the table
      refreshTable();
      initializeTable();
      // set the acoustic values center in the cell
      DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
      centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
      // Every value column from the first damping band onward is centred.
      for (int i = 4; i < getColumnCount(); i++) {
         getColumnModel().getColumn(i).setCellRenderer(centerRenderer);
      }
      // ==================
      // Header lvl 1
      // ==================
      initializeHeader();
      // NAME
      ColumnGroup nameGroup = new ColumnGroup(Lang2.getString("DataTable.name"));
      nameGroup.add(columnModel.getColumn(1));
      nameGroup.add(columnModel.getColumn(2));
      _header.addColumnGroup(nameGroup);
      // DEMPING
      ColumnGroup dempingGroup = new ColumnGroup(Lang2.getString("DataTable.demping"));
      // Columns 4 to 11 are the damping values per octave band from 63 Hz to 8 kHz.
      dempingGroup.add(columnModel.getColumn(4));
      dempingGroup.add(columnModel.getColumn(5));
      dempingGroup.add(columnModel.getColumn(6));
      dempingGroup.add(columnModel.getColumn(7));
      dempingGroup.add(columnModel.getColumn(8));
      dempingGroup.add(columnModel.getColumn(9));
      dempingGroup.add(columnModel.getColumn(10));
      dempingGroup.add(columnModel.getColumn(11));
      _header.addColumnGroup(dempingGroup);
      // ATTENUATION INBLAZEN
      ColumnGroup toevoerGroup = new ColumnGroup(Lang2.getString("DataTable.ventToevoer"));
      toevoerGroup.add(columnModel.getColumn(12));
      toevoerGroup.add(columnModel.getColumn(13));
      toevoerGroup.add(columnModel.getColumn(14));
      toevoerGroup.add(columnModel.getColumn(15));
      toevoerGroup.add(columnModel.getColumn(16));
      _header.addColumnGroup(toevoerGroup);
      // ATTENUATION UITBLAZEN
      ColumnGroup afvoerGroup = new ColumnGroup(Lang2.getString("DataTable.ventAfvoer"));
      afvoerGroup.add(columnModel.getColumn(17));
      afvoerGroup.add(columnModel.getColumn(18));
      afvoerGroup.add(columnModel.getColumn(19));
      afvoerGroup.add(columnModel.getColumn(20));
      afvoerGroup.add(columnModel.getColumn(21));
      _header.addColumnGroup(afvoerGroup);
      // BEGIN SPECTRUM INBLAZEN
      ColumnGroup specToeGroup = new ColumnGroup(Lang2.getString("DataTable.ventSpecToevoer"));
      specToeGroup.add(columnModel.getColumn(22));
      specToeGroup.add(columnModel.getColumn(23));
      specToeGroup.add(columnModel.getColumn(24));
      specToeGroup.add(columnModel.getColumn(25));
      specToeGroup.add(columnModel.getColumn(26));
      specToeGroup.add(columnModel.getColumn(27));
      specToeGroup.add(columnModel.getColumn(28));
      specToeGroup.add(columnModel.getColumn(29));
      _header.addColumnGroup(specToeGroup);
      // BEGIN SPECTRUM UITBLAZEN
      ColumnGroup specAfGroup = new ColumnGroup(Lang2.getString("DataTable.ventSpecAfvoer"));
      specAfGroup.add(columnModel.getColumn(30));
      specAfGroup.add(columnModel.getColumn(31));
      specAfGroup.add(columnModel.getColumn(32));
      specAfGroup.add(columnModel.getColumn(33));
      specAfGroup.add(columnModel.getColumn(34));
      specAfGroup.add(columnModel.getColumn(35));
      specAfGroup.add(columnModel.getColumn(36));
      specAfGroup.add(columnModel.getColumn(37));
      _header.addColumnGroup(specAfGroup);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public VComponent getComponentOnName(String name) {
      // Returns the first component whose Dutch or French name matches, or null if none does.
      for (VComponent comp : _data) {
         if (comp.getNameNL().equals(name) || comp.getNameFR().equals(name)) {
            return comp;
         }
      }
      return null;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected void refreshTable() {
      // collects the acoustics components of the active database into the array '_data'
      ArrayList<VComponent> list = new ArrayList<VComponent>();
      for (VComponent comp : Program.getDatabase(Datatype.ACTIVE).getData()) {
         // Only components of the acoustics type from the active database become rows; the order
         // of the active data is kept.
         if (comp.isAcousticsType()) {
            list.add(comp);
         }
      }
      _data = new VComponent[list.size()];
      // toArray fills the presized array, so _data holds exactly the matching components.
      _data = list.toArray(_data);
      // alert the table there are (probably) new data to load
      fireTableDataChanged();
   }
}
