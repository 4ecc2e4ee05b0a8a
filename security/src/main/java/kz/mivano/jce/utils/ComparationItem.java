/*
 * Wraps one value and reports whether it equals any of several candidates.
 */
package kz.mivano.jce.utils;

public class ComparationItem<T>
{
	private T m_SourceItem;
	
	public ComparationItem(T sourceItem)
	{
		m_SourceItem = sourceItem;
	}
	@SuppressWarnings("unchecked")
	public boolean IsOneOf(T...items)
	{
		for(T item: items)
			if(m_SourceItem.equals(item))
				return true;
		return false;
	}
}
