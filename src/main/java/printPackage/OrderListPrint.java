package printPackage;

import alteVan.Lang1;
import alteVan.Lang2;

import componentPackage.VComponent;

import solviZa.OrderListTable;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Prints an order list table as a paged table whose columns depend on the print type, language and
 * paper orientation set in the table's PrintOptions.
 */
public class OrderListPrint extends AbstractPrint {
  private OrderListTable _table;
  private PrintOptions _options;
  private int pagina, line, marge, maxLines;
  /**
   * _numbers holds the table column indexes to print; _columns holds the x edges of the printed
   * columns, always one more entry than _numbers so each column has a left and right edge.
   */
  private int[] _columns, _numbers;
  
   /**
  * Orderlist opdruk aanmaken
  */
  public OrderListPrint(OrderListTable table) {
    super();
    _table = table;
    _options = table.getPanel().getPrintOptions();
    // Orientation must be set before maxLines is chosen, because the row limit below reads
    // isLandscape().
    if(_options.getPaper()==PrintOptions.LANDSCAPE)
      setLandscape(true);
    
    // This row limit only decides how many pages are reserved; draw() resets maxLines to its
    // own values before laying out rows.
    maxLines = 43;
    if(isLandscape())
      maxLines = 25;
    int pages = 1;
    for(int row=0; row<_table.getData().length-1; row++) {
      if(row == maxLines) {
        pages++;
        maxLines += isLandscape() ? 34 : 54;
      }
    }
    
    //extra pagina
    if(pages > 1)
      setAantalPages(pages,true);
    
    if(_options.getType()==PrintOptions.CLIENT) {
      // Any language other than "NL" takes the other variant of columns 2 and 3 (4 and 6 instead
      // of 3 and 5); the remaining columns are shared.
      if(_options.getLang().equals("NL"))
        _numbers = new int[] {7,2,3,5,8,9,10,11};
      else
        _numbers = new int[] {7,2,4,6,8,9,10,11};
      
      // Any paper value other than PORTRAIT gets the wider landscape edges, whose last edge
      // reaches 770 instead of about 540.
      if(_options.getPaper()==PrintOptions.PORTRAIT)
        _columns = new int[]{margeL,135,205,330,380,420,460,500,540};
      else
        _columns = new int[]{margeL,135,305,530,590,635,680,725,770};
    }
    else if(_options.getType()==PrintOptions.INSTALLER) {
      if(_options.getLang().equals("NL"))
        _numbers = new int[] {7,2,3,5,8,9,10,11,12,13};
      else
        _numbers = new int[] {7,2,4,6,8,9,10,11,12,13};
      
      if(_options.getPaper()==PrintOptions.PORTRAIT)
        _columns = new int[]{margeL,130,190,300,345,375,405,440,475,510,545};
      else
        _columns = new int[]{margeL,130,250,430,500,545,590,635,680,725,770};
    }
    else if(_options.getType()==PrintOptions.STORAGE) {
      if(_options.getLang().equals("NL"))
        _numbers = new int[] {7,2,3,5,8,9};
      else
        _numbers = new int[] {7,2,4,6,8,9};
      
      if(_options.getPaper()==PrintOptions.PORTRAIT)
        _columns = new int[]{margeL,140,225,405,460,500,540};
      else
        _columns = new int[]{margeL,145,315,540,610,655,700};
    }
  }
  
   /**
  * Tekent de orderlist opdruk in de grafisch(e) context
  *
  * @param g2 graphic context
  */
  protected void draw(Graphics2D g2) {
    pagina = 0;
    line = 12;
    marge = 5;
    // The first page allows 43 rows in portrait and 25 in landscape; later pages add 54 or 34 more
    // in drawTabel, because they carry no header.
    maxLines = 43;
    if(isLandscape())
      maxLines = 25;
    // The 18 pixels leave space between the page header and the table title.
    int h = drawHeader(true) + 18;
    drawTabel(h,g2);
    drawFooter(pagina+1);
  }
  
  /**
  * @see printPackage.AbstractPrint
  * @return de naam van de orderlist opdruk
  */
  protected String getName() {
    return Lang1.getString("Prog.orderlist");
  }
  
   /**
  * Tekent de inhoud van de orderlist opdruk in de grafisch(e) context
  *
  * @param h y positie in pixels
  * @param g2 graphic context
  */
  private void drawTabel(int h, Graphics2D g2) {
    // upLines marks where the vertical column lines start, just below the title line.
    int upLines = h + 10;
    drawColumnTitles(g2, h);
    
    //data
    h += line*2 + 35;
    for (int row=0; row<_table.getData().length; row++) {
      for (int col=0; col<_numbers.length; col++) {
        if ((row<=_table.getData().length || col<=3)) { //lege lijn in bereking uitsluiten
          String value = String.valueOf(_table.getValueAt(row,_numbers[col]));
          // Text columns (the first four and column 7) are left aligned and cut to the column
          // width; numeric columns are right aligned against the next edge.
          if(col<4 || _numbers[col]==7)
            drawMeasuredString(value, _columns[col+1]-_columns[col]-marge, _columns[col]+marge, h);
          else
            drawStringAlignRight(value, _columns[col+1] - marge, h);
        }
      }
      h += line;
      
      //einde van tabel
      if (row==_table.getData().length-1) {
        g2.drawLine(_columns[0], h, _columns[_columns.length-1], h);
        h += line;
        g2.drawString(Lang2.getString("DataTable.total_row"), _columns[0]+marge, h);
        for (int col=4; col<_numbers.length; col++) {
          // The totals are read from row data.length+1, one past the last data row, so the table
          // model must supply a totals row at that index.
          String value = String.valueOf(_table.getValueAt(_table.getData().length+1,_numbers[col]));
          drawStringAlignRight(value, _columns[col+1] - marge, h);
        }
        h+=5;
        drawColumnLines(g2, upLines, h);
        g2.drawLine(_columns[0], h, _columns[_columns.length-1], h);
      }
      else if (row == maxLines) {
        g2.drawLine(_columns[0], h, _columns[_columns.length-1], h);
        drawColumnLines(g2, upLines, h);
        
        pagina++;
        // Each page is a pagHeight high strip on one canvas, so the new y position starts at that
        // page's top margin.
        h = pagina*pagHeight + margeB;
        upLines = h + 10;
        
        drawColumnTitles(g2, h);
        h += line*2 + 35;
        
        if(isLandscape())
          maxLines += 34;
        else
          maxLines += 54;
      }
    }
  }
  
  /**
  * Tekent de kolomnamen in de grafisch(e) context
  *
  * @param g2 graphic context
  * @param h y positie in de grafisch(e) context (pixels)
  */
  private void drawColumnTitles(Graphics2D g2, int h) {
    g2.setColor(Color.BLACK);
    g2.setFont(font12B);
    String p = "";
    // The page number in brackets is shown only when the print has more than one page.
    if(getAantalPages()>1)
      p = "(" + String.valueOf(pagina+1) + ")";
    g2.drawString(Lang1.getString("Prog.orderlist") + " (" + _options.getTypeAsString() + ") " + p,
                  _columns[0], h);
    h += 10;
    g2.drawLine(_columns[0], h, _columns[_columns.length-1], h); //kleine lijn
    g2.setFont(font8);
    
    //kolom namen
    h += line;
    int i;
    g2.drawLine(_columns[0], h+25, _columns[_columns.length-1], h+25); //bovenste lijn
    
    for (int col=0; col<_numbers.length; col++) {
      String naam = _table.getColumnName(_numbers[col]);
      i = naam.indexOf(" ");
      
      // Columns 10, 7 and 13 use fixed titles split over two or three lines instead of the table's
      // own column name.
      if(_numbers[col]==10) {
        g2.drawString(Lang2.getString("DataTable.unitPrice1"), _columns[col]+2, h);
        g2.drawString(Lang2.getString("DataTable.unitPrice2"), _columns[col]+2, h+10);
        drawMeasuredString(Lang2.getString("DataTable.unitPrice3"), _columns[col + 1] - _columns[col] - 3, _columns[col] + 2, h+20);
      }
      else if (_numbers[col]==7) {
        g2.drawString(Lang2.getString("DataTable.article1"), _columns[col]+2, h);
        g2.drawString(Lang2.getString("DataTable.article2"), _columns[col]+2, h+10);
      }
      else if (_numbers[col]==13) {
        g2.drawString(Lang2.getString("DataTable.amountNetto1"), _columns[col]+2, h);
        g2.drawString(Lang2.getString("DataTable.amountNetto2"), _columns[col]+2, h+10);
        g2.drawString(Lang2.getString("DataTable.amountNetto3"), _columns[col]+2, h+20);
      }
      else if(_numbers[col]==8)
        drawMeasuredString(Lang2.getString("DataTable.count"), _columns[col + 1] - _columns[col] - 3, _columns[col] + marge, h);
      else if(_numbers[col]>6 && i!=-1) {
        drawMeasuredString(naam.substring(0,i), _columns[col + 1] - _columns[col] - 3, _columns[col] + marge, h);
        g2.drawString(naam.substring(i), _columns[col] + marge, h + 10);
      }
      else
        g2.drawString(_table.getColumnName(_numbers[col]), _columns[col]+marge, h);
    }
    
    // These changes to h are local and have no effect for the caller, which adds its own offset
    // after the titles.
    h += line;
    h += 25;
  }
  
  /**
  * Tekent de verticale lijnen die de kolommen afbakenen in de grafisch(e) context
  *
  * @param g2 graphic context
  * @param up y positie bovenkant van de verticale lijnen (pixels)
  * @param down y positie onderkant van de verticale lijnen (pixels)
  */
  private void drawColumnLines(Graphics2D g2, int up, int down) {
    for (int j=0; j<_columns.length; j++)
      g2.drawLine(_columns[j],up,_columns[j],down);
  }
  
  /**
  * @see printPackage.AbstractPrint
  * @return de data van de bestel lijst
  */
  protected String[][] getCSVData() {
    // The CSV export takes every table column in model order, not the printed selection in
    // _numbers, and leaves out the totals row.
    VComponent[] components = _table.getData();
    String[][] data = new String[components.length][];
    for(int i=0; i<components.length; i++) {
      String[] line = new String[_table.getColumnCount()];
      for(int j=0; j<line.length; j++)
        line[j]=_table.getValueAt(i,j).toString();
      data[i]=line;
    }
    return data;
  }
  
  /**
  * @see printPackage.AbstractPrint
  * @return de kolomnamen van de orderlist
  */
  protected String[] getKolomNamen() {
    return _table.getColumnNames();
  }
}
