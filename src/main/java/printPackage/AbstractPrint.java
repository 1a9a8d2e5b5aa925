/*
 * Abstract base for printed reports: a subclass draws every page onto one large canvas in draw()
 * and names the report in getName(), and this class sends that drawing to a printer, an on-screen
 * preview, or a semicolon-separated file. Printing builds a Book whose Printable shifts the canvas
 * by one page width or height per page number before calling draw. The preview does the same shift
 * into a cached image. Both paths store their Graphics2D in the shared g2 field, which the header,
 * footer and text helpers draw on, so those helpers only work while draw is running. A modal
 * dialog edits the language, report type and paper codes in the panel's PrintOptions.
 */
package printPackage;

import alteVan.Dossier;
import alteVan.GridBagPanel;
import alteVan.Lang1;
import alteVan.Lang3;

import dialogPackage.EscapeListener;

import solviZa.LogPanel;
import solviZa.Program;
import solviZa.TabPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * abstracte klasse voor een afdruk
 * Deze klasse dient als voorbeeld voor to de implementatie van subklassen
 * Subklassen zorgen voor de eigenlijke draw methods
 */
public abstract class AbstractPrint {

	/**
	 * Margins in the same units as pagWidth and pagHeight; the right and bottom margin getters
	 * subtract them from the page size.
	 */
	protected int  margeB      =  50;
	protected int  margeL      =  50;
	protected int  pagWidth    = 595;
	protected int  pagHeight   = 842;
	
	/**
	 * The paper size handed to the printer in makeBook; nothing in this class changes it, so the
	 * Paper stays portrait-sized and landscape is set through the PageFormat orientation.
	 */
	private int		_breedte    = 595;
	private int		_hoogte     = 842;
	/**
	 * Upper bound for the printer's page index and for preview flipping; setAantalPages is the
	 * only setter.
	 */
	private int		_aantalPages = 1;
	private boolean _onderElkaar = false;  //pagina's naast of onder elkaar afdrukken
	private boolean _landscape   = false;
	
	protected Font   font7  = new Font("Nimbus Sans L", Font.PLAIN,  7);
	protected Font   font8  = new Font("Nimbus Sans L", Font.PLAIN,  8);
	protected Font  font12B = new Font("Nimbus Sans L", Font.BOLD,  12);
	protected Font   font10 = new Font("Nimbus Sans L", Font.PLAIN, 10); 
	protected Font  font10B = new Font("Nimbus Sans L", Font.BOLD,  10);
	protected Font   font14 = new Font("Nimbus Sans L", Font.PLAIN, 14);
	protected Font  font16B = new Font("Nimbus Sans L", Font.BOLD,  16);
	protected Font fontC10  =  new Font("Comic Sans MS", Font.PLAIN, 10);
	protected Font fontC12  =  new Font("Comic Sans MS", Font.PLAIN, 12);
	protected Font fontC16  =  new Font("Comic Sans MS", Font.PLAIN, 16);
	protected Stroke strokeBasic;
	protected Stroke strokeDun = new BasicStroke(0.2f);
	/**
	 * Set by the printer callback and by the preview before each draw call; every drawing helper
	 * below uses whichever context was set last.
	 */
	private   Graphics2D g2;
	private   String[][] csvData;
	private   String[]   kolomnaam;
	
	
	
	/**
	 * dit bepaalt het zicht, landscape/portrait, en stelt bijhorende parameters PapWidth en pagHeight in
	 * @param landscape
	 */
	protected void setLandscape(boolean landscape){
		// Width and height are swapped rather than recomputed. A PrintPreview reads them in its
		// constructor, so the orientation must be chosen before getPrintPreview is called.
		if(landscape){
			pagWidth = 842;  //   595 en  842 =portrait
			pagHeight = 595; //   842 and 595 = landscape
		}else{
			pagWidth = 595;  //vertical
			pagHeight = 842; //=portrait;
		}
		_landscape = landscape;
	}
	
	protected boolean isLandscape(){
		return _landscape;
	}
	
	/**
	 * aantal pagina's wordt bepaald, alsook de oriëntatie daarvan
	 * true voor onderelkaar: dan moet de oriëntatie landscape gekozen worden (want zeer breed)
	 * true voor naast elkaar: dan moet de oriëntatie protrait gekozen worden
	 * @param aantal   --> aantal pagina's
	 * @param onderElkaar  --> true voor onder elkaar afdrukken
	 */
	protected void setAantalPages(int aantal, boolean onderElkaar){
		// A value of 3 with onderElkaar false means the subclass draws three pages side by side, 3
		// × 595 wide in portrait, and each printed page is one slice of that strip.
		_aantalPages = aantal;
		_onderElkaar = onderElkaar;
	}

	protected int getAantalPages(){
		return _aantalPages;
	}
	
	/**
	 * Despite its name this is an x coordinate, the right-hand margin line, reusing the left
	 * margin width: 595 - 50 = 545 in portrait.
	 */
	protected int getMargeRechts(){
		return pagWidth - margeL;
	}
	
	protected int getMargeOnder(){
		return pagHeight - margeB;
	}
	
	protected abstract void draw( Graphics2D g2);


	protected abstract String getName();


	/**
	 * Empty here, so calling it has no effect unless a subclass overrides it.
	 */
	public void setPages(){
	}
	
	/**
	 * standaard printDialog
	 */
	public void print(){
		// The landscape request is passed to both the dialog and the print call, so the dialog
		// opens with that orientation preselected. The user's changes in the dialog end up in the
		// same set.
		HashPrintRequestAttributeSet requestAttributes = new HashPrintRequestAttributeSet();
		if(_landscape){
			requestAttributes.add(OrientationRequested.LANDSCAPE);
		}

		PrinterJob printjob = PrinterJob.getPrinterJob();
		PrintService   service = printjob.getPrintService();
		printjob.setPageable(makeBook());
		// A cancelled dialog returns false and nothing is printed. Printer errors are shown to the
		// user, not rethrown.
		if(printjob.printDialog(requestAttributes)){
			try{
				printjob.print(requestAttributes);
			}catch (PrinterException ex){
				JOptionPane.showMessageDialog(null,ex);
			}
		}
		System.out.println("AbstractPrint.print(): service name="+service.getName());
	}


	private class MyPrintable implements Printable{


		@Override
		public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
			// The Book already limits pages to _aantalPages, but returning NO_SUCH_PAGE here also
			// ends any job that asks beyond that count.
			if(page >= _aantalPages){
				return Printable.NO_SUCH_PAGE;
			}

			LogPanel.title(getName()+": print page "+page);
			g2 = (Graphics2D) g;
			if(_onderElkaar) {
				// Moves the canvas up by whole pages so that page n's slice lands at the origin.
				// For example, page 2 in portrait shifts by -2 × 842 = -1684.
				g2.translate(0, -page * pagHeight); //translatie in y-richting naargelang paginanummer
			}else{
				g2.translate(-page * pagWidth, 0);  //translatie in x-richting naargelang paginanummer
			}			
			draw(g2);

			return Printable.PAGE_EXISTS;
		}
	}//class MyPrintable
	
	/**
	 * aanmaken van de af te drukken pagina's
	 */
	private Book makeBook(){
		PrinterJob   printjob   = PrinterJob.getPrinterJob();
		PageFormat   pageformat = printjob.defaultPage();
		Paper        paper      = new Paper();
		paper.setSize(_breedte, _hoogte);
		// A 30-unit border on every side, so 595 × 842 paper leaves a printable area of 535 × 782.
		paper.setImageableArea(30, 30, paper.getWidth() - 60, paper.getHeight()-60);
		pageformat.setPaper(paper);
		if(_landscape){
			pageformat.setOrientation(PageFormat.LANDSCAPE);
		}                                                                 
		Book book = new Book();
		// One Printable serves all pages; the page index the printer passes in selects the slice.
		book.append(new MyPrintable(), pageformat, _aantalPages);
		return book;
	}

		
	
	//-------------------------------------------------------------------
	
	/**
	 * dit dialoogvenster vraagt de opties  
	 * lang (nl/fr) type(installeur, opslag, klant) papier(portrait/landscape) af
	 * deze worden in de printOptions van dit dialoogvlsenster geplaatst
	 */
	public void showOptionDialog(TabPanel panel) {
		OptionsDialog dialog = new OptionsDialog(panel);
		dialog.setVisible(true);
	}
	
	
	public class OptionsDialog extends JDialog {
		private PrintOptions _options;
		private TabPanel     _panel;
		private JRadioButton _rbNL;
		private JRadioButton _rbFR;
		private JRadioButton _rbInstaller; //druktype
		private JRadioButton _rbStorage;
		private JRadioButton _rbClient;
		private JRadioButton _rbLandscape;
		private JRadioButton _rbPortrait;
		
		private JButton _btApply;
		private JButton _btEscape;

		public OptionsDialog(TabPanel panel) {
			super(Program.getFrame(), true);
			// The dialog edits the panel's own PrintOptions object directly, so Apply changes take
			// effect without a separate save step.
			_options = panel.getPrintOptions();
			_panel   = panel;
			setTitle(Lang1.getString("Print.optionDialog")+": "+Lang1.getString("Prog.orderlist"));
			initialize();
			setOptions();
			setLocation(300, 100);
			setPreferredSize(new Dimension(300, 350));

			// Escape is bound for the whole window, so it closes the dialog even when a radio
			// button has focus.
			getRootPane().registerKeyboardAction(new EscapeListener(this),
					KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

			setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
			pack();
		}
	
		private void initialize(){
			// 1. lang: NL of FR / RB
			// 2. type: installer / opslag(storage) / klant(client) / RB
			// 3. direction: Portrait / Landscape  / RB
			
			JPanel panelBasic= new JPanel();
			panelBasic.setLayout(new BoxLayout(panelBasic, BoxLayout.Y_AXIS));   //en je moet dat instellen!
			
			//lang
			GridBagPanel panel1 = new GridBagPanel(Lang1.getString("PrintOptions.lang"),  10); //inner gap=10
			panel1.add(_rbNL = new JRadioButton("Nederlands"),        0, 0, 1);
			panel1.add(_rbFR = new JRadioButton("Français"),          0, 1, 1);
			ButtonGroup bg1 = new ButtonGroup();
			bg1.add(_rbNL);
			bg1.add(_rbFR);
			
			//type
			GridBagPanel panel2 = new GridBagPanel(Lang1.getString("PrintOptions.type"),  10); //inner gap=10
			panel2.add(_rbInstaller = new JRadioButton(Lang1.getString("PrintOptions.installer")), 0, 0, 1);
			panel2.add(_rbStorage   = new JRadioButton(Lang1.getString("PrintOptions.storage")),   0, 1, 1);
			panel2.add(_rbClient    = new JRadioButton(Lang1.getString("PrintOptions.client")),   0, 2, 1);
			ButtonGroup bg2 = new ButtonGroup();
			bg2.add(_rbInstaller);
			bg2.add(_rbStorage);
			bg2.add(_rbClient);
			
			//direction 
			GridBagPanel panel3 = new GridBagPanel(Lang1.getString("PrintOptions.direction"),  10); //inner gap=10
			panel3.add(_rbPortrait  = new JRadioButton(Lang1.getString("PrintOptions.portrait")),   0, 0, 1);
			panel3.add(_rbLandscape = new JRadioButton(Lang1.getString("PrintOptions.landscape")),  0, 1, 1);
			ButtonGroup bg3 = new ButtonGroup();
			bg3.add(_rbPortrait);
			bg3.add(_rbLandscape);
			
			// The language group is built but only the type and direction groups are placed in the
			// layout.
			panelBasic.add(panel2);
			panelBasic.add(panel3);
			
			JPanel panelButtons = new JPanel();
			
			_btApply = new JButton(Lang1.getString("apply"));
			_btApply.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Any state other than NL selected stores "FR".
					if(_rbNL.isSelected()){
						_options.setLang("NL");
					}else{
						_options.setLang("FR");
					}
					// type: 0 = installeur, 1 = opslag, 2 = klant
					if(_rbInstaller.isSelected()){
						_options.setType(0);
					}else if(_rbStorage.isSelected()){
						_options.setType(1);
					}else{
						_options.setType(2);
					}
					// papier: 10 = portrait, 11 = landscape
					if(_rbPortrait.isSelected()){
						// Landscape (11) is stored whenever portrait is not selected.
						_options.setPaper(10);
					}else{
						_options.setPaper(11);
					}
					// Hiding the modal dialog returns control to the setVisible(true) call in
					// showOptionDialog.
					setVisible(false); //sluit dialoog
				}
			});
			panelButtons.add(_btApply);
			_btEscape = new JButton(Lang1.getString("escape"));
			_btEscape.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e){
					setVisible(false);
				}
			});
			panelButtons.add(_btEscape);
			panelBasic.add(panelButtons);
			this.add(panelBasic);//directement!
		}
		
		private void setOptions(){
			//lang
			_rbNL.setSelected( _options.getLang().equals("NL") );
			_rbFR.setSelected( _options.getLang().equals("FR") );
			//orderlist
			_rbClient.setSelected(_options.getType() == 2);
			_rbStorage.setSelected(_options.getType() == 1);
			_rbInstaller.setSelected(_options.getType() == 0);
			//papier
			_rbPortrait.setSelected( _options.getPaper() == 10);
			//papier
			_rbLandscape.setSelected( _options.getPaper() == 11);
		}
	}//submain
	
	//-------------------------------------------------------------------
	
	public void showPreview(){
		// The dialog is stored in Program's static field, replacing any earlier preview dialog
		// referenced there.
		Program.previewDialog = new PreviewDialog(this);
		Program.previewDialog.setVisible(true);
	}

	/**
	 * produceert een PrintPreview te gebruiken op JPanel
	 * @return
	 */
	public PrintPreview getPrintPreview(){
		return new PrintPreview();
	}



	// eigen klassse nodig om standaard JPanel te gebruiken
	public class PrintPreview extends JPanel{

		/**
		 * Cached rendering of the current page, built on the first paint. flipPage clears it so
		 * the next paint draws the new page; other repaints reuse the image without calling draw
		 * again.
		 */
		BufferedImage _bufferedImage;
		int           currentPage = 0;

		public PrintPreview(){
			// A 20-unit grey border around the page on each side, for example 635 × 882 in
			// portrait.
			setPreferredSize(new Dimension(pagWidth+40, pagHeight+40));
			setMaximumSize(new Dimension(pagWidth+40, pagHeight+40));
			setBackground(Color.WHITE);
		}

		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
		
			if(_bufferedImage == null){
				//standaard buffer
				_bufferedImage = new BufferedImage(pagWidth+40, pagHeight+40, BufferedImage.TYPE_INT_RGB);
				g2 = _bufferedImage.createGraphics();

				g2.setPaint(SystemColor.menu);
				g2.fill(new Rectangle2D.Float(0, 0, pagWidth+40, pagHeight+40));  //toon grijze achtergrond voor paginas
				// The shift is applied before the white page and before the page offset, so the
				// page sits at (20, 20) and the offset for currentPage is added on top.
				g2.translate(20, 20);                  //teken dan pagina op wit op 20, 20
				g2.setPaint(Color.WHITE);
				Rectangle2D r  =  new Rectangle2D.Float(0, 0, pagWidth, pagHeight);
				g2.fill(r);

				if(_onderElkaar) {
					g2.translate(0, -currentPage * pagHeight); //translatie in y-richting naargelang paginanummer
				}else{
					g2.translate(-currentPage * pagWidth, 0);  //translatie in x-richting naargelang paginanummer
				}
				draw(g2);
			}//bufferedImage

			g.drawImage(_bufferedImage, 0, 0, this);
		}

		/**
		 * switch ACT page
		 * @param aantal number of pages if positive, -so (to flip back)
		 * @return current page nr
		 */
		public int flipPage(int aantal){
			// The move only happens if the target stays within 0 to _aantalPages - 1. Otherwise
			// the page is unchanged and the old number is returned, so callers can read back the
			// result.
			int nextpage = currentPage + aantal;
			if(nextpage >= 0 && nextpage < _aantalPages){
				currentPage = nextpage; //for the preview panel
				_bufferedImage = null;
				this.repaint();
			}
			return currentPage;
		}

		/**
		 * switch ACT page
		 * @param last last or first
		 * @return current page nr
		 */
		public int flipPage(boolean last){
			if(last){
				// With _aantalPages at 0 this gives -1, which the preview then draws as a shift of
				// one page in the opposite direction.
				currentPage = _aantalPages - 1;
			}else{
				currentPage = 0;
			}
			_bufferedImage = null;
			this.repaint();
			return currentPage;
		}

	}//class PrintPreview

	//-------------------------------------------------------------------
	
	/**
	 * dit creert het .csv -bestand en schrijft de gegevens in het bestand
	 */
	public void printCSV(){
		JFileChooser dialog = new JFileChooser();
		
		dialog.setFileFilter(new FileNameExtensionFilter(Lang3.getString("Print.csv"), "csv"));
		
		// The chooser opens in a fixed directory, and the file name is pre-filled from the report
		// name.
		dialog.setCurrentDirectory(new File("/home/user/PDF"));
		dialog.setSelectedFile(new File(getName()+".csv"));
		dialog.setDialogTitle(Lang3.getString("Print.csvDialogTitle"));
		dialog.setApproveButtonText(Lang3.getString("Print.export"));
		int returnVal = dialog.showSaveDialog(null);
		if(returnVal == JFileChooser.APPROVE_OPTION){
			File file = dialog.getSelectedFile();
			//bestaat al ?
			if(file.exists()){
				int value = JOptionPane.showConfirmDialog(
						null, Lang3.getString("Print.overwrite"), 
						Lang3.getString("Print.alreadyExist"), //title 
						JOptionPane.YES_NO_OPTION);
				// Only an explicit YES overwrites the file; closing the confirmation without an
				// answer keeps it.
				if( value != JOptionPane.YES_OPTION ){
					return;
				}
			}
			FileWriter fw;
			// Both arrays come from subclass overrides; with the defaults here getCSVData is null,
			// and the resulting exception inside the try is shown as an export error.
			csvData    = getCSVData();
			kolomnaam  = getKolomNamen();
			try{
				fw = new FileWriter(file);
				// Row -1 writes the header. Its column count is taken from csvData[0], so at least
				// one data row is needed. Every cell, including the last, is followed by ';', so a
				// two-column row "a","b" becomes "a;b;\n".
				for(int r=-1; r< csvData.length; r++){
					for(int k = 0; k < csvData[0].length; k++){
						if(r == -1){
							// Missing names, or fewer names than columns, leave empty header cells
							// but keep the separators aligned.
							if(kolomnaam != null && k < kolomnaam.length){
								fw.write(kolomnaam[k]);
							}
						}else if(csvData[r][k] != null){
							fw.write(csvData[r][k]);
						}else{
							// Null cells become empty fields so that each row keeps the same
							// number of separators.
							fw.write("");
						}
						fw.write(';');
					}
					fw.write('\n');
				}
				fw.close();
			}catch(Exception e){
				JOptionPane.showMessageDialog(null, Lang3.getString("Print.exportFault")+"\n"+e);
			}
		}//dialog results
	}
	
	/**
	 * Default export hook. A subclass must return a rectangular array for printCSV to produce
	 * output.
	 */
	protected String[][] getCSVData(){
		return null;
	}
	
	protected String[] getKolomNamen(){
		return null;
	}
	
	//-------------------------------------------------------------------------------------------
	
	/**
	 * draws the header on first page
	 * @return the current line number
	 */
	public int drawHeader(boolean full){
		g2.setColor(Color.BLACK);
		g2.setFont(font12B);
		Dossier doss = Program.dossier;

		// Labels go at the left margin and values at x = 160 on the same baseline.
		int _columns[] = {margeL, 160};
		// h is advanced by 13 before each label line. With full false the baselines are 63, 76 and
		// 89, and 89 is returned. With full true there are seven lines, and the method returns
		// 141.
		int h = margeB;
		final int line =13;
		g2.drawString(Lang3.getString("Dossier.data"), _columns[0], h+=line);
		g2.setFont(font10);
		g2.drawString(Lang3.getString("Dossier.name"), _columns[0], h+=line);
		g2.drawString(doss.getClient().getName(), _columns[1], h); //1= 160 =column

		if(full){
			g2.drawString(Lang3.getString("Dossier.street"),          _columns[0], h+=line);
			g2.drawString(doss.getClient().getStreet(),               _columns[1], h);
			g2.drawString(Lang1.getString("Print.city"),              _columns[0], h+=line);
			g2.drawString(doss.getClient().getMunicipality(),         _columns[1], h);
		}

		g2.drawString(Lang3.getString("Dossier.client_number"),   _columns[0], h+=line);
		g2.drawString(doss.getDossierNr(),                        _columns[1], h);

		if(full){
			g2.drawString(Lang3.getString("Dossier.EPB_number"),  _columns[0], h+=line);
			g2.drawString(doss.getEPBnr(),                        _columns[1], h);
			g2.drawString(Lang3.getString("Dossier.system"),      _columns[0], h+=line);
			g2.drawString(doss.getType().toString(),              _columns[1], h);
		}
		return h;
	}

	/**
	 * draws the footer on the page
	 * @param page
	 */
	public void drawFooter(int page){
		g2.setColor(Color.BLACK);
		g2.setFont(font8);
		//Print Day - Date
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		final Calendar cal = Calendar.getInstance();
		String date = Lang1.getString("Print.print")+dateFormat.format(cal.getTime());
		// The date is right-aligned at the right margin, 50 units above the bottom of page number
		// 'page', counted from 1 on a vertically stacked canvas: page 1 portrait gives y = 842 -
		// 50 = 792.
		drawStringAlignRight(date, pagWidth-margeL, page*pagHeight-margeB);
	}

	
	//-------------------------------------------------------------------------------------------
	//  hulpmethoden
	//-------------------------------------------------------------------------------------------
	protected void drawStringAlignRight(String tekst, Font font, int x, int y){
		FontMetrics metrics;
		// A null font keeps the current font and measures with it. A non-null font is also left
		// set on g2 for later drawing.
		if(font != null){
			g2.setFont(font);
			metrics  = g2.getFontMetrics(font);
		}else{
			metrics = g2.getFontMetrics(g2.getFont());
		}
		// x is the right edge of the text, so the string starts one string width to the left of
		// it.
		g2.drawString(tekst, x-metrics.stringWidth(tekst), y);

	}

	protected void drawStringAlignRight(String tekst, int x, int y){
		FontMetrics metrics = g2.getFontMetrics(g2.getFont());
		g2.drawString(tekst, x-metrics.stringWidth(tekst), y);

	}

	
	protected void drawMeasuredString(String tekst, int maxLength, int x, int y){
		FontMetrics metrics = g2.getFontMetrics(g2.getFont());
		String measuredString = tekst;
		// Characters are removed from the end until the width is strictly below maxLength. If
		// nothing fits, the loop stops at the first character, and an empty string draws nothing.
		for (int i = 0; i < tekst.length(); i++) {
			measuredString = tekst.substring(0, tekst.length()-i);
			if (metrics.stringWidth(measuredString)<maxLength){
				break;
			}
		}
		g2.drawString(measuredString, x, y);
	}

	
	/**
	 * Returns the number of lines used, so a caller can move down by the result × lineHeight.
	 */
	protected int  drawWrappedString(String tekst, int maxLength, int lineHeight, int x, int y){
		int aantalLijnen  = 0;
		int tekstlengte   = tekst.length();
		FontMetrics metrics = g2.getFontMetrics(g2.getFont());
		// Text that fits is drawn on one line and 1 is returned.
		if (metrics.stringWidth(tekst) > maxLength) { //maak gebruik van spaties om de tekst op te delen
			int begintekst = 0;
			// The scan starts at index 10, so the first break is only looked for after the tenth
			// character. Each prefix from begintekst to i is measured.
			for (int i = 10; i < tekstlengte; i++) {
				// On the last index the remaining text from begintekst is drawn on the current
				// line.
				if (i == tekstlengte-1){     //einde bereikt
					g2.drawString(tekst.substring(begintekst), x, y+aantalLijnen*lineHeight);
				}
				if (metrics.stringWidth(tekst.substring(begintekst, i)) > maxLength) {
					// Once a prefix is too wide, the scan walks back to the nearest space, draws
					// the text before it, and starts the next line just after that space. If there
					// is no space, nothing breaks and the scan continues.
					for (int j = 1; j < tekst.substring(begintekst, i).length() ; j++) {
						if(tekst.charAt(i-j) == ' '){
							g2.drawString(tekst.substring(begintekst, i-j), x, y+aantalLijnen*lineHeight);
							begintekst = i-j+1;
							aantalLijnen++;
							break;
						}
					}
				}
			}//for i
		}else{
			g2.drawString(tekst, x, y);
		}
		// aantalLijnen counts the lines already completed, so one more is added for the last line.
		return aantalLijnen+1; //the number of lines used
	}

	
	
	public static void testPrinter(){
		// Prints each installed print service's name to standard output, or a marker when the
		// lookup gives null or no services.
		PrintService[] printServices= PrinterJob.lookupPrintServices();
		if (printServices == null){
			System.out.println("AbstractPrint.PrintServices = null");
		}else{
			if (printServices.length == 0){
				System.out.println("AbstractPrint.PrintServices = 0");

			}else{
				for (PrintService printService :printServices){
					String name = printService.getName();
					System.out.println("Name = "+name);
				}
			}    
		}//else
	}
	
}//class
