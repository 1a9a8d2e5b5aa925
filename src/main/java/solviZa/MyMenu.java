package solviZa;

import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuListener;

public class MyMenu extends JMenu
{
  /**
   * Teller voor unieke sleutels in de InputMap en ActionMap, gedeeld door
   * alle MyMenu's.
   */
  private static int number = 0;
  
  /**
   * @param text  Menu-tekst.
   */
  public MyMenu(String text)
  {
    MyMenu.setNameAndMnemonic(this, text);
  }
  
  /**
   * @param text          Menu-tekst.
   * @param tooltip       De ToolTip.
   * @param menuListener  Listener voor het menu; mag null zijn.
   */
  public MyMenu(String text, String tooltip, MenuListener menuListener)
  {
    MyMenu.setNameAndMnemonic(this, text);
    this.setToolTipText(tooltip);
    if (menuListener != null)
    {
      // A null listener is skipped, so it never gets registered.
      super.addMenuListener(menuListener);
    }
  }

  /**
   * Voeg een menu-item toe zonder accelerator.
   */
  public void addMenuItem(JMenuItem menuItem, String menuItemText,
      ActionListener actionListener)
  {
    MyMenu.setNameAndMnemonic(menuItem, menuItemText);
    menuItem.addActionListener(actionListener);
    add(menuItem);
  }

  /**
   * Voeg een menu-item toe met accelerator.
   */
  public void addMenuItem(JMenuItem menuItem, String menuItemText,
      String keyStroke, ActionListener actionListener)
  {
    // Let op Windows <--> Mac: zie MyAction.checkKeyStroke().
    MyMenu.setNameAndMnemonic(menuItem, menuItemText);
    keyStroke = MyAction.checkKeyStroke(keyStroke);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(keyStroke));
    menuItem.addActionListener(actionListener);
    add(menuItem);
  }
  
  /**
   * Voeg een menu-item toe met accelerator en tooltip.
   */
  public void addMenuItem(JMenuItem menuItem, String menuItemText,
      String keyStroke, ActionListener actionListener, String toolTipText)
  {
    // Let op Windows <--> Mac: zie MyAction.checkKeyStroke().
    MyMenu.setNameAndMnemonic(menuItem, menuItemText);
    keyStroke = MyAction.checkKeyStroke(keyStroke);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(keyStroke));
    menuItem.addActionListener(actionListener);
    menuItem.setToolTipText(toolTipText);
    add(menuItem);
  }

  /**
   * Voeg een menu-item met accelerator en tooltip toe op de gegeven positie.
   */
  public void addMenuItemAt(int index, JMenuItem menuItem, String menuItemText,
      String keyStroke, ActionListener actionListener, String toolTipText)
  {
    MyMenu.setNameAndMnemonic(menuItem, menuItemText);
    keyStroke = MyAction.checkKeyStroke(keyStroke);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(keyStroke));
    menuItem.addActionListener(actionListener);
    menuItem.setToolTipText(toolTipText);
    // The index follows JMenu.add(Component, int) and must be within the current item count.
    add(menuItem, index);
  }

  /**
   * Voeg een menu-item toe waarvan de sneltoets van de Action via InputMap en
   * ActionMap aan de Action wordt gekoppeld.
   * @param menuItem      JMenuItem 
   * @param action        Action-object
   */
  public void addMenuItemWithAction(
      JMenuItem menuItem, AbstractAction action)
  {
    // The counter is static and not synchronized. Calls are expected on the event thread.
    number++; // Gedeeld door alle MyMenu's.
    String key = "key" + String.valueOf(number);
    // With WHEN_IN_FOCUSED_WINDOW the shortcut fires while focus is anywhere in the window.
    // The Action must already hold an ACCELERATOR_KEY, because a null key would be stored as the
    // binding.
    InputMap inputMap = menuItem.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    inputMap.put((KeyStroke)action.getValue(Action.ACCELERATOR_KEY), key);
    ActionMap actionMap = menuItem.getActionMap();
    actionMap.put(key, action);
    // The item's text is not set here, so it comes from the caller or from the item's own Action.
    this.add(menuItem); 
  }
  
  /**
   * Voeg een checkBox-menu-item toe met accelerator.
   */
  public void addCheckBoxMenuItem(JCheckBoxMenuItem checkBoxMenuItem, 
      String checkBoxMenuItemText, String keyStroke, 
      boolean state, ActionListener actionListener)
  {
    // Let op Windows <--> Mac: zie MyAction.checkKeyStroke().
    MyMenu.setNameAndMnemonic(checkBoxMenuItem, checkBoxMenuItemText);
    keyStroke = MyAction.checkKeyStroke(keyStroke);
    checkBoxMenuItem.setAccelerator(KeyStroke.getKeyStroke(keyStroke));
    checkBoxMenuItem.addActionListener(actionListener);
    checkBoxMenuItem.setSelected(state);
    this.add(checkBoxMenuItem);
  }

  /**
   * Voeg een radio-button-menu-item toe aan het menu en aan de ButtonGroup.
   */
  public void addRadioButtonMenuItem(JRadioButtonMenuItem radioButtonMenuItem, String menuItemText,
      ActionListener actionListener, ButtonGroup buttonGroup, boolean setState)
  {
    MyMenu.setNameAndMnemonic(radioButtonMenuItem, menuItemText);
    radioButtonMenuItem.addActionListener(actionListener);
    // The item joins the group before it is selected, so selecting it deselects the other items in
    // that group.
    buttonGroup.add(radioButtonMenuItem);
    add(radioButtonMenuItem);
    radioButtonMenuItem.setSelected(setState);
  }

  /**
   * Zet de tekst van het menu-item. Staat er een '&' in de tekst, dan wordt
   * die verwijderd en wordt de letter erachter de mnemonic.
   * @param menuItem      JMenuItem 
   * @param menuItemText  Tekst in het menu
   */
  public static void setNameAndMnemonic(JMenuItem menuItem, String menuItemText)
  {
    // In "Save &as" pos is 5, and after the '&' is removed index 5 is 'a'. The underline lands on
    // that letter.
    int pos = menuItemText.indexOf('&');
    if (pos != -1)
    {
      menuItemText = menuItemText.replace("&", "");
      menuItem.setText(menuItemText);
      // Activeer de menu-letter, de onderstreping:
      menuItem.setMnemonic(menuItemText.charAt(pos));
      menuItem.setDisplayedMnemonicIndex(pos);
    }
    else
    {
      menuItem.setText(menuItemText);
    }
  }
}
