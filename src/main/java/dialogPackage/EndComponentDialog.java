/*
 * A modal picker that lists the items with no flow yet for one flow type; picking one hands it
 * back to whichever owner opened the dialog, then hides the dialog. Built for a GridPanel, it
 * lists every unassigned item, and a picked room becomes a new valve end component. Built for a
 * CollectorDialog, it lists only rooms that the collector has no trace for, and a picked room is
 * passed to that dialog. Each constructor must build the list before initializeDialog wraps it in
 * a scroll pane.
 */
package dialogPackage;

import alteVan.Lang3;

import basicPackage.CollectorTrace;
import basicPackage.FlowType;
import basicPackage.VRoom;

import componentPackage.ColComponent;
import componentPackage.EComponent;
import componentPackage.VComponentType;

import solviZa.GridPanel;
import solviZa.Program;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EndComponentDialog extends JDialog
{
	private GridPanel _parent;
	private CollectorDialog _dialog;
	private FlowType _type;
	private JList _list;
	/**
	 * Starts false: the first selection event the list fires is ignored and only sets this flag,
	 * so every later event is acted on.
	 */
	private boolean _justOnce;
	
	public EndComponentDialog(GridPanel parent)
	{
		super(Program.getFrame(), Lang3.getString("Dialog.endComponent"), true);
		_parent = parent;
		_type = parent.getFlowType();
		// Order matters: initializeDialog adds _list, which must already exist.
		initializeListForGridPanel();
		initializeDialog();
	}
	
	public EndComponentDialog(CollectorDialog dialog)
	{
		super(Program.getFrame(), Lang3.getString("Dialog.endComponent"), true);
		_dialog = dialog;
		_type = dialog.getFlowType();
		initializeListForCollector();
		initializeDialog();
	}
	
	private void initializeDialog()
	{	
		add(new JScrollPane(_list));
		setPreferredSize(new Dimension(400, 400));
		setLocation(300, 300);

		getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent arg0)
			{
				setVisible(false);
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		// Escape and the close button both only hide the dialog, so its list and listeners stay as
		// they are.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		pack();
	}
	
	private void initializeListForGridPanel()
	{
		ArrayList<Object> listData = Program.getVentilatie()
				.getNotAssignedFlowList(_type);
		
		Object[] list = new Object[listData.size()];
		list = listData.toArray(list);
		_list = new JList(list);
		
		_list.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				if (_justOnce)
				{
					EComponent component = null;
					// An unassigned EComponent is used as it is; nothing else is created for it.
					if (_list.getSelectedValue() instanceof EComponent)
					{
						component = (EComponent)_list.getSelectedValue();
					}
					else if (_list.getSelectedValue() instanceof VRoom)
					{
						// A room becomes a new supply valve (flow IN) or exhaust valve (flow OUT),
						// and its flow is the room's design flow in the same direction. Room and
						// component are then linked in both directions.
						VRoom room = (VRoom)_list.getSelectedValue();
						if (_parent.getFlowType() == FlowType.IN)
						{
							component = new EComponent(VComponentType.VENTIEL_TOEVOER);
							component.setFlow(room.getDesignIn());
						}
						else if (_parent.getFlowType() == FlowType.OUT)
						{
							component = new EComponent(VComponentType.VENTIEL_AFVOER);
							component.setFlow(room.getDesignOut());
						}
						component.setRoom(room);
						room.setComponent(component);
					}
					// Stays null when the selected value is neither type, and then the dialog
					// stays open.
					if (component != null)
					{
						_parent.addEndComponent(component);
						setVisible(false);
					}
				}
				_justOnce = true;
			}
		});
	}
	
	private void initializeListForCollector()
	{
		ArrayList<Object> listData = getRoomListForCollector(_dialog.getCollector(), _type);
		
		Object[] list = new Object[listData.size()];
		list = listData.toArray(list);
		_list = new JList(list);
		
		_list.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				if (_justOnce)
				{
					// Only rooms can be picked here, because getRoomListForCollector never returns
					// EComponents.
					if (_list.getSelectedValue() instanceof VRoom)
					{
						_dialog.addRoom((VRoom)_list.getSelectedValue());
						setVisible(false);
					}
				}
				_justOnce = true;
			}
		});
	}
	
	/**
	 * For each unassigned item that is not an EComponent, keeps it unless it is the very same
	 * object (==, not equals) as the room of some trace of the collector. Example: with unassigned
	 * rooms A, B and C and one trace for B, the result is A and C.
	 */
	public static ArrayList<Object> getRoomListForCollector(ColComponent collector, FlowType type)
	{
		ArrayList<Object> listData = new ArrayList<Object>();
		for (Object object : Program.getVentilatie().getNotAssignedFlowList(type))
		{
			if (object instanceof EComponent == false)
			{
				boolean add = true;
				for (Object o : collector.getCollectorTraces())
				{
					CollectorTrace trace = (CollectorTrace)o;
					if (object == trace.getRoom())
						add = false;
				}
				if (add)
					listData.add(object);
			}
		}
		return listData;
	}
}
