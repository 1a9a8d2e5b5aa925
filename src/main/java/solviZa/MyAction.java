package solviZa;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public abstract class MyAction extends AbstractAction
{
  /**
   * Zet de eigenschappen van het Action-object.
   * 
   * @param text
   *          De naam van de Action. Achter een "&" staat een Mnemonic-letter.
   * @param iconName
   *          De naam van het icoon; null als er geen icoon hoort.
   */
  public MyAction(String text, String iconName)
  {
    // The mnemonic index is found before the '&' is stripped, so in "&File" pos 0 points at 'F' in
    // the stripped text "File". If the text holds more than one '&', the index belongs to the
    // first one only.
    int pos = text.indexOf('&');
    if (pos != -1)
    {
      text = text.replace("&", "");
      putValue(NAME, text);
      // A trailing '&' such as "Open&" leaves pos equal to the stripped length, so charAt throws
      // StringIndexOutOfBoundsException.
      putValue(MNEMONIC_KEY, (int) text.charAt(pos));
      putValue(DISPLAYED_MNEMONIC_INDEX_KEY, pos);
      // The tooltip is the text without the '&', so it never shows the marker.
      putValue(SHORT_DESCRIPTION, text);
    }
    else
    {
      putValue(NAME, text);
      putValue(SHORT_DESCRIPTION, text);
    }
    // Naam van het icoon, voor in de ToolBar.
    putValue("IconName", iconName);
  }

  /**
   * Zet de eigenschappen van het Action-object.
   * 
   * @param text
   *          De naam van de Action, wordt de tekst van het Menu-item.
   * @param iconName
   *          De naam van het icoon; null als er geen icoon hoort.
   * @param keyStroke
   *          De tekst naar KeyStroke. Voorbeelden: "ctrl shift M" en "alt F4". 
   *          Let op volgorde en hoofdletters!
   */
  public MyAction(String text, String iconName, String keyStroke)
  {
    this(text, iconName);
    keyStroke = checkKeyStroke(keyStroke);
    // An unknown key string makes getKeyStroke return null, which leaves the Action without an
    // accelerator.
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(keyStroke));
  }
  
  /**
   * Zet de KeyStroke.
   * @param keyStroke  De String waaruit een KeyStroke kan worden afgeleid.
   */
  public MyAction(String keyStroke)
  {
    // This constructor sets no NAME or icon, only the accelerator.
    keyStroke = checkKeyStroke(keyStroke);
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(keyStroke));
  }  
  
  /**
   * Zet de eigenschappen van het Action-object.
   * @param menuText
   *          De naam van Menu-item (mogelijk met Mnemonic). 
   * @param iconName
   *          De naam van het icoon; null als er geen icoon hoort.
   * @param keyStroke
   *          De tekst naar KeyStroke. Voorbeelden: "ctrl shift M" en "alt F4". 
   *          Let op volgorde en hoofdletters!
   * @param tooltipText
   *          De ToolTip.
   */
  public MyAction(String menuText, String iconName, String keyStroke, String tooltipText)
  {
    // A null keyStroke passes through checkKeyStroke unchanged.
    keyStroke = checkKeyStroke(keyStroke);
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(keyStroke));
    int pos = menuText.indexOf('&');
    if (pos != -1)
    {
      menuText = menuText.replace("&", "");
      putValue(NAME, menuText);
      putValue(MNEMONIC_KEY, (int) menuText.charAt(pos));
      putValue(DISPLAYED_MNEMONIC_INDEX_KEY, pos);
    }
    else
    {
      putValue(NAME, menuText);
    }
    // The tooltip comes from its own argument here, not from the menu text.
    putValue(SHORT_DESCRIPTION, tooltipText);
    // Naam van het icoon, voor in de ToolBar.
    putValue("IconName", iconName);
  }  
  
  /**
   * Zet de tekst van het Menu-item van de Action.
   * 
   * @param text  De nieuwe tekst.
   */
  public void setText(String text)
  {
    putValue(NAME, text);
  }
  
  // Niet gebruikt.
  private void setNameAndMnemonic(String text, boolean useToolTip)
  {
    int pos = text.indexOf('&');
    if (pos != -1)
    {
      putValue(NAME, text.replace("&", ""));
      if (useToolTip)
        putValue(SHORT_DESCRIPTION, text.replace("&", ""));
      putValue(DISPLAYED_MNEMONIC_INDEX_KEY, pos);
    }
    else
    {
      putValue(NAME, text);
      if (useToolTip)
        putValue(SHORT_DESCRIPTION, text);
    }
  }    

  /** 
   * Vertaal Windows sneltoetsen naar Mac OS X sneltoetsen: "control" wordt
   * "meta" en "alt F4" wordt "meta Q". Andere sneltoetsen worden op de Mac
   * ongewijzigd teruggegeven en op de console gemeld.
   * 
   * @param keyStroke   De invoer keyStroke.
   * @return      De vertaalde sneltoets-tekst.
   */
  // Wordt opgeroepen voor AbstractActions en bij de MyMenu-methodes.
  public static String checkKeyStroke(String keyStroke)
  {
    // The test is a substring match on the lowercased os.name, so any name containing "mac"
    // counts.
    String osName = System.getProperty("os.name").toLowerCase(); 
    if (osName.indexOf("mac") != -1)
    {
      if (keyStroke != null)
      { 
        // Only the lowercase word "control" is replaced. "ctrl" is not matched and is reported on
        // the console instead.
        if (keyStroke.contains("control"))
        {
          keyStroke = keyStroke.replace("control", "meta");
        }
        else  
        {
          // Only an exact "alt F4" (case ignored) becomes "meta Q". Other shortcuts are printed
          // but returned unchanged.
          if (keyStroke.equalsIgnoreCase("alt F4"))
          {
            keyStroke = "meta Q";
          }
          else
          {
            System.out.println("MyMenu.addMenuItem(): " + keyStroke);
          }
        }    
      }  
    }
    return keyStroke;
  }
}
