/*
 * Pairs a network component with a distance in metres and a required length that setRequired never
 * lets drop below 160; toString prints the required value divided by 1000 as metres.
 */
package componentPackage;

import alteVan.Lang2;
import alteVan.VGM;

public class ExtraComponent {

    private VComponent _component;
    private double _distance;
    int _required;

    public ExtraComponent(VComponent component, double distance) {
        _component = component;
        _distance = distance;
    }

    public VComponent getComponent() {
        return _component;
    }

    public void setComponent(VComponent component) {
        _component = component;
    }

    public double getDistance() {
        return _distance;
    }

    public void setDistance(double distance) {
        _distance = distance;
    }

    public int getRequired() {
        return _required;
    }

    public void setRequired(int required) {
        // Values under 160 are raised to 160, so 100 is stored as 160 and printed as 0.16 m.
        if (required < 160) {
            _required = 160;
        } else {
            _required = required;
        }
    }

    @Override
    public String toString() {
        // Without a component only the text "null" is returned, whatever the distance and
        // requirement.
        if (_component == null) {
            return "null";
        } else {
            return Lang2.getString("Comp.extra") + _component.toString() + " "
                    + Lang2.getString("Comp.extra_on") + " " + VGM.getString((float) _distance, 2) + " m"
                    + " (" + Lang2.getString("Comp.extra_claim") + ": " + (float) _required / 1000f + " m)";
        }
    }
}
