/*
 * Window adapter holding the dialog it was constructed for.
 */
package dialogPackage;

import java.awt.event.WindowAdapter;

import javax.swing.JDialog;

public class DialogCloseListener extends WindowAdapter {
    private JDialog _dialog;
    
    
    public DialogCloseListener(JDialog dialog) {
        _dialog = dialog;
    }
    
}
