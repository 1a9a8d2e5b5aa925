/*
 * Shows an AbstractPrint in an application-modal dialog: a scrollable preview component sits under
 * a toolbar with a page label and first, previous, next, last and close buttons. Each navigation
 * handler asks the shared preview to flip pages, then uses the returned zero-based page index to
 * enable or disable buttons and rewrite the label. Because redraw() rebuilds the title, label and
 * preview from the current _print, setPrint() must be followed by redraw() before the new print
 * appears.
 */
package printPackage;

import alteVan.Lang1;

import dialogPackage.EscapeListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/**
 * Preview van alle printfuncties
 */
public class PreviewDialog extends JDialog {
	private AbstractPrint           _print;
	private JLabel _lbPaginas;
	private AbstractPrint.PrintPreview _preview;
	private JScrollPane _scroll;
	private JButton btVolgende, btVorige, btFirst, btLast;
	
	/**
	 * @param print AbstractPrint die moet getoond worden
	 */
	public PreviewDialog(AbstractPrint print) {
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

		_print = print;
		setTitle(Lang1.getString("Print.dialogTitle")+" "+_print.getName());
		// The window is 60 pixels wider than one page, leaving room for the always-visible
		// vertical scrollbar; the height is fixed at 600.
		setSize(_print.pagWidth+60,600);

		//escape sluit dialog
		getRootPane().registerKeyboardAction(new EscapeListener(this),KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),JComponent.WHEN_IN_FOCUSED_WINDOW);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// The preview is fetched once here; redraw() replaces it and swaps it into the scroll
		// pane.
		_preview = _print.getPrintPreview();
		
		btVolgende = new JButton(Lang1.getString("Print.dialogNext"));
		btVorige = new JButton(Lang1.getString("Print.dialogPrevious"));
		btFirst = new JButton(Lang1.getString("Print.dialogFirst"));
		btLast = new JButton(Lang1.getString("Print.dialogLast"));
		JButton btSluit = new JButton(Lang1.getString("Print.close"));
		_lbPaginas = new JLabel(Lang1.getString("Print.dialogStatus")+print.getAantalPages()+"  ");
		JPanel buttonPanel = new JPanel();
		
		btVolgende.addActionListener(new ActionListener() {
			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			public void actionPerformed(ActionEvent evt) {
				// flipPage(1) returns the new zero-based page. With 3 pages, stepping from page 1
				// returns 2, which equals 3-1, so Next and Last are disabled and the label shows
				// page 3.
				int page = _preview.flipPage(1);
				
				btVorige.setEnabled(true);
				btFirst.setEnabled(true);
				if(page == _print.getAantalPages()-1) {
						btVolgende.setEnabled(false);
						btLast.setEnabled(false);
				}
				_lbPaginas.setText(Lang1.getString("Print.page")+(page+1)+Lang1.getString("Print.of")+
						_print.getAantalPages()+"  ");
			}
		});
		
		buttonPanel.add(_lbPaginas);
		buttonPanel.add(btVolgende);
		// With a single page, Next starts disabled; Last is handled the same way further down.
		if(_print.getAantalPages()==1)
			btVolgende.setEnabled(false);

		btVorige.addActionListener(new ActionListener() {
			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			public void actionPerformed(ActionEvent evt) {
				int page = _preview.flipPage(-1);
				
				btVolgende.setEnabled(true);
				btLast.setEnabled(true);
				
				// Reaching page 0 means the first page is shown, so Previous and First are
				// switched off.
				if(page==0) {
						btVorige.setEnabled(false);
						btFirst.setEnabled(false);
				}
				
				_lbPaginas.setText(Lang1.getString("Print.page")+(page+1)+Lang1.getString("Print.of")+_print.getAantalPages()+"  ");
			}
		});
		
		buttonPanel.add(btVorige);
		// The preview starts on the first page, so backward navigation starts disabled.
		btVorige.setEnabled(false);
		
		btLast.addActionListener(new ActionListener() {
			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			public void actionPerformed(ActionEvent evt) {
				// Passing true jumps to the end. The handler therefore treats the result as the
				// last page and turns forward navigation off.
				int page = _preview.flipPage(true);
				
				btVolgende.setEnabled(false);
				btLast.setEnabled(false);
				
				btVorige.setEnabled(true);
				btFirst.setEnabled(true);
				_lbPaginas.setText(Lang1.getString("Print.page")+(page+1)+Lang1.getString("Print.of")+
					_print.getAantalPages()+"  ");
			}
		});
		
		buttonPanel.add(btLast);
		if(_print.getAantalPages()>1)
			btLast.setEnabled(true);
		else
			btLast.setEnabled(false);
		
		btFirst.addActionListener(new ActionListener() {
			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			public void actionPerformed(ActionEvent evt) {
				// Passing false jumps to the first page, the mirror of the Last handler.
				int page = _preview.flipPage(false);
				
				btVorige.setEnabled(false);
				btFirst.setEnabled(false);
				
				btVolgende.setEnabled(true);
				btLast.setEnabled(true);
				_lbPaginas.setText(Lang1.getString("Print.page")+(page+1)+Lang1.getString("Print.of")+
					_print.getAantalPages()+"  ");
			}
		});
		
		buttonPanel.add(btFirst);
		btFirst.setEnabled(false);

		btSluit.addActionListener(new ActionListener() {
			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});

		buttonPanel.add(btSluit);
		add(buttonPanel, BorderLayout.NORTH);

		_scroll = new JScrollPane(_preview, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The scrollbar moves 10 pixels per scroll step.
		_scroll.getVerticalScrollBar().setUnitIncrement(10);
		add(_scroll,BorderLayout.CENTER);
	}
	
	/**
	 * Stelt de te printen component in
	 * de print procedure hangt af het type ingestelde AbstractPrint
	 *
	 * @param print de AbstractPrint subklasse die moet geprint worden
	 */
	public void setPrint(AbstractPrint print) {
		// Only the reference changes; the title, label and preview still show the old print until
		// redraw() runs.
		_print = print;
	}
	
	/**
	 * Zorgt voor de titel veranderingen tijdens het printen
	 *
	 */
	public void redraw() {
		setTitle(Lang1.getString("Print.dialogTitle")+" "+_print.getName());
		_lbPaginas.setText(Lang1.getString("Print.dialogStatus")+_print.getAantalPages()+"  ");
		// Next and Last are only enabled here, when there is more than one page; the other button
		// states are left as they are.
		if(_print.getAantalPages()>1) {
			btLast.setEnabled(true);
			btVolgende.setEnabled(true);
		}
		
		_preview = _print.getPrintPreview();
		_scroll.setViewportView(_preview);
	}
}
