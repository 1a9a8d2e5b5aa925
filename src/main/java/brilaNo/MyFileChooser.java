package brilaNo;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A file chooser with Dutch texts.
 */
public class MyFileChooser extends JFileChooser {
	
	/**
	 * bestandsChooser met Nederlandstalige teksten
	 * @param title (String) pad van de map waarin de chooser opent
	 */
	public MyFileChooser(String title) {
		
		super(title);
		// UIManager.put changes these texts for the whole application, so choosers created later
		// also show them.
		UIManager.put( "FileChooser.openDialogTitleText", "Open"); 
		UIManager.put( "FileChooser.lookInLabelText", "Kijk in"); 
		UIManager.put( "FileChooser.openButtonText", "Open"); 
		UIManager.put( "FileChooser.saveButtonText", "Opslaan");
		UIManager.put( "FileChooser.saveInLabelText", "Opslaan in"); 
		UIManager.put( "FileChooser.cancelButtonText", "Annuleer");
		UIManager.put( "FileChooser.fileNameLabelText", "Naam" );
		UIManager.put( "FileChooser.filesOfTypeLabelText", "Bestandstype"); 
		UIManager.put( "FileChooser.cancelButtonToolTipText", "Annuleer" );
		UIManager.put( "FileChooser.fileNameHeaderText", "Naam" );
		UIManager.put( "FileChooser.upFolderToolTipText", "Eén niveau hoger" ); // origineel = Omhoog
		UIManager.put( "FileChooser.homeFolderToolTipText", "Bureaublad" ); // origineel = Home
		UIManager.put( "FileChooser.newFolderToolTipText", "Map aanmaken" );
		UIManager.put( "FileChooser.listViewButtonToolTipText", "Lijst" ); // origineel = List
		UIManager.put( "FileChooser.newFolderButtonText", "Nieuwe map"); // origineel = New Map
		UIManager.put( "FileChooser.renameFileButtonText", "Hernoem bestand"); // origineel = Rename
		UIManager.put( "FileChooser.deleteFileButtonText", "Verwijder bestand"); // origineel = Delete
		UIManager.put( "FileChooser.filterLabelText", "Bestandstype" ); // origineel = Files of Type
		UIManager.put( "FileChooser.detailsViewButtonToolTipText", "Details" ); // origineel = Details
		UIManager.put( "FileChooser.fileSizeHeaderText", "Grootte " );
		UIManager.put( "FileChooser.fileDateHeaderText", " Gewijzigd" );
		UIManager.put( "FileChooser.pathLabelText", "Geselecteerde map: " );
		// This replaces the "Naam" value set above for the same key, so the label reads "Bestand".
		UIManager.put( "FileChooser.fileNameLabelText", "Bestand" );
		UIManager.put( "FileChooser.foldersLabelText", "Map" ); // origineel = Folders 	
		UIManager.put( "FileChooser.newFolderDialogText", "Geef een naam voor de map" ); // origineel = Create New Folder 
		// The chooser's components were already built in super() with the old texts, so they are
		// refreshed here.
		SwingUtilities.updateComponentTreeUI(this); //nieuwe teksten toepassen op deze chooser
	}
}
