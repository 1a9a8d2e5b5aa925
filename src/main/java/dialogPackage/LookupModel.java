/*
 * Abstract data source for LookupDialog: subclasses return the items that match a search term and
 * receive the chosen items. Both combo boxes are empty unless a subclass overrides them.
 */
package dialogPackage;

import java.util.Vector;

public abstract class LookupModel
{
	public abstract Vector<Object> getListItems(String string, boolean wordStartOnly);
	
	public abstract void selectOneItemInList(Object object);
	
	public abstract void selectMultipleItemsInList(Object[] object);

	public Object[] getItemsCombobox1()
	{
		return new Object[0];
	}

	public Object[] getItemsCombobox2()
	{
		return new Object[0];
	}
}
