package printPackage;

import java.awt.Font;

/** Font met eigen name methode. */
public class MyFont extends Font {
    private String _name;
    private int _index;
    /**
     * Shared by all instances, so _index is the creation order across every MyFont ever made.
     */
    private static int count = 0;
    /** Maakt een Dialog-font met de opgegeven grootte. */
    public MyFont(int size) {
        super("Dialog", Font.PLAIN, size);
        _name = "Font " + size;
        _index = count;
        count++;
    }
    /** Geeft de naam van het font terug. */
    public String toString() {
        return _name;
    }
    /** Geeft de naam van deze font terug, met een '&' voor het laatste cijfer van een twee- of driecijferige grootte. */
    public String getButtonName() {
        // "Font 8" (length 6) becomes "Font &8", and "Font 12" (length 7) becomes "Font 1&2".
        // Other lengths are returned unchanged.
        if (_name.length() == 6) 
            return _name.substring(0, 5) + "&" + _name.substring(5);
        else if (_name.length() == 7) 
            return _name.substring(0, 6) + "&" + _name.substring(6);
        else 
            return _name;
    }
    /** Geeft het volgnummer terug waarmee deze font is aangemaakt. */
    public int getIndex() {
        return _index;
    }
	/** Geeft een nieuw font terug, vergroot of verkleind met de opgegeven factor. */
	public MyFont getResizedFont(float factor, boolean bigger) {
		// The int cast truncates. A size of 10 with factor 1.25 gives 12 when bigger and 8 when
		// smaller.
		if (bigger)
			return new MyFont((int) (getSize() * factor));
		else
			return new MyFont((int) (getSize() / factor));
	}
}
