package tablePackage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * FlowLayout waarvan de voorkeurgrootte rekening houdt met de breedte van de container, zodat
 * de componenten op een nieuwe rij komen als de container te smal is.
 */
public class WrapLayout extends FlowLayout {

	@Override
	public Dimension preferredLayoutSize(Container target) {
		return layoutSize(target, true);
	}

	@Override
	public Dimension minimumLayoutSize(Container target) {
		return layoutSize(target, false);
	}

	private Dimension layoutSize(Container target, boolean preferred) {
		// Holds the tree lock while reading the children's sizes, as the AWT layouts do.
		synchronized (target.getTreeLock()) {
			// zolang de container geen breedte heeft, geldt die van de eerste ouder die er een heeft
			Container container = target;
			while (container.getWidth() == 0 && container.getParent() != null) container = container.getParent();
			int maxWidth = container.getWidth();
			// When no container has a width yet there is no limit, so all components stay on one
			// row.
			if (maxWidth == 0) maxWidth = Integer.MAX_VALUE;
			Insets insets = target.getInsets();
			// The room left after the insets and a gap on each side, as FlowLayout keeps them.
			maxWidth -= insets.left + insets.right + getHgap() * 2;

			int width = 0, height = 0, rowWidth = 0, rowHeight = 0;
			for (Component c : target.getComponents()) {
				if (!c.isVisible()) continue;
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				// A new row starts only when the row already holds a component, so a component
				// wider than maxWidth still gets a row of its own.
				if (rowWidth > 0 && rowWidth + getHgap() + d.width > maxWidth) {
					width = Math.max(width, rowWidth);
					height += rowHeight + getVgap();
					rowWidth = 0;
					rowHeight = 0;
				}
				if (rowWidth > 0) rowWidth += getHgap();
				rowWidth += d.width;
				rowHeight = Math.max(rowHeight, d.height);
			}
			width = Math.max(width, rowWidth);
			height += rowHeight;
			// Two components 50 px wide with hgap 5 and no insets give 50 + 5 + 50 + 2 × 5 = 115.
			return new Dimension(width + insets.left + insets.right + getHgap() * 2,
					height + insets.top + insets.bottom + getVgap() * 2);
		}
	}
}
