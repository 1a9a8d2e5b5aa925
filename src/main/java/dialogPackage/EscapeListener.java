/*
 * Action listener that hides the dialog it was given when fired; the dialog is only hidden, not
 * disposed.
 */
package dialogPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class EscapeListener implements ActionListener
{
	private JDialog _dialog;
	
	public EscapeListener(JDialog dialog)
	{
		_dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent)
	{
		_dialog.setVisible(false);
	}
}
