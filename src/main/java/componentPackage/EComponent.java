/*
 * Represents a duct-network end fitting, such as a supply or exhaust valve or an outdoor grille,
 * that carries valve coefficients C and N, a mounting-position index and a link to the room it
 * serves. Instances are built from a component type, or from one row of text fields whose column
 * indexes come from a VCI map, and are copied through setProperties or clone. draw paints a square
 * marker at the start point with room, flow, pressure-drop and optional acoustic labels.
 * getPressureDropValveClosed inverts the valve power law to get a pressure drop from the current
 * flow, and isConnectedToCollector scans the program-wide collector list.
 */
package componentPackage;

import alteVan.Lang2;
import alteVan.Lang5;
import alteVan.Parameters;
import alteVan.VCI;
import alteVan.VGM;

import basicPackage.AcousticsBand;
import basicPackage.CollectorTrace;
import basicPackage.VPoint3D;
import basicPackage.VRoom;
import basicPackage.Ventilatie;

import solviZa.LogPanel;
import solviZa.Program;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Met de EComponents zijn de toebehoren van het leidinstelsel bedoeld zoals
 * ventielen, plaatsen waar de lucht uit de ruimten wordt geblazen.
 *
 */
public class EComponent extends VComponent {

    /**
     * Valve law coefficients: getPressureDropValveClosed treats a drop Δp as satisfying flow =
     * C·Δp^N; a value of 0 means the coefficient is unknown.
     */
    protected float _valveC;

    protected float _valveN;
    /**
     * Index into getValvePositionTypes; the constants VLAK3 to RUIMTE are its valid values 0 to 3,
     * in that array's order.
     */
    private int _valvePosition;
    public static final int VLAK3 = 0;
    public static final int VLAK2 = 1;
    public static final int WAND = 2;
    public static final int RUIMTE = 3;

    public EComponent(VComponentType type) {
        super(type);
    }

    public EComponent(VComponentType type, String name) {
        super(type, name);
    }

    /**
     * Builds a brandless component whose Dutch and French names are the type's codes, owned by the
     * given user.
     */
    public EComponent(VComponentType componentType, int user) {
        super(componentType);
        _brand = NO_BRAND;
        _nameNL = componentType.getCodeNL();
        _nameFR = componentType.getCodeFR();
        _user = user;
    }

    /**
     * A decimal comma is turned into a dot first, so "1,5" parses as 1.5; a parse error is logged
     * and skips the remaining fields, which keep their defaults of 0 or null. The room is only
     * looked up when a Ventilatie is supplied.
     */
    public EComponent(VCI vci, String[] code, VComponentType type, Ventilatie ventilatie) {
        super(vci, code, type);
        try {
            if (VCI.isValue(vci.getValveC(), code)) {
                _valveC = Float.parseFloat(code[vci.getValveC()].replace(',', '.'));
            }
            if (VCI.isValue(vci.getValveN(), code)) {
                _valveN = Float.parseFloat(code[vci.getValveN()].replace(',', '.'));
            }
            if (ventilatie != null && VCI.isValue(vci.getRoom(), code)) {
                _room = VRoom.parseRoom(code[vci.getRoom()], ventilatie);
            }
        } catch (Exception ex) {
            LogPanel.exception("EComponent():" + code.toString() + ", " + ex.toString());
        }
    }

    /**
     * Deze methode kopieert de eigenschappen van het gegeven component naar
     * dit component.
     */
    @Override
    public void setProperties(VComponent component, boolean complete, boolean diameter) {
        super.setProperties(component, complete, diameter);
        // The given component must be an EComponent, or the cast throws ClassCastException.
        _valveC = ((EComponent) component).getValveC();
        _valveN = ((EComponent) component).getValveN();
    }

    @Override
    public void move(VPoint3D p1, VPoint3D p2) {
        start.move(p1, p2);
        // After this, end is the same object as start, so the fitting is a single point and later
        // changes to start also show through end.
        end = start;
    }

    /**
     * Deze methode tekent het component.
     *
     * @param acustics <code>true</code> als de akoestiek weergegeven moet
     * worden.
     */
    @Override
    public void draw(Graphics2D g2, float zoom, int mode, boolean complete, boolean weight, boolean acustics) {
        // Mode 2 paints with the background color, mode 1 with the selection color, and any other
        // mode with the ventilator color.
        if (mode == 2) {
            g2.setPaint(Program.preferences.getColorComponentBackground());
        } else if (mode == 1) {
            g2.setPaint(Program.preferences.getColorSelectie());
        } else {
            g2.setPaint(Program.preferences.getColorVentilator());
        }

        float diameter = Program.preferences.getDiameterEnd() * zoom;
        // With a known bore the marker scales with it: a 125 mm bore at zoom 1 gives
        // 125·FACTOR_PIXEL_METER/1500 pixels instead of the preference size.
        if (_boreIn > 0) {
            diameter = _boreIn * zoom * Parameters.FACTOR_PIXEL_METER / 1000 / 1.5f;
        }
        start.draw(g2, zoom, diameter);

        // teken ventiel
        Rectangle2D.Float shape = new Rectangle2D.Float(start.getIsometricPosition(zoom).X - diameter, end.getIsometricPosition(zoom).Y - diameter, 2 * diameter, 2 * diameter);
        // Square of side 2·diameter around the point, using start for x and end for y, which
        // coincide once move has run.
        g2.draw(shape);

        // teken ruimte bij ventiel
        if (getRoom() != null) {
            // Labels sit right of the marker, e.g. 30 px at zoom 2, and successive lines are 1.6
            // font heights apart.
            float dX = 10 * zoom + 10;
            float dY = g2.getFont().getSize2D() * 1.6f;
            // Outside mode 2 the room color follows its balance state; for other states the paint
            // chosen above is kept.
            if (mode != 2) {
                // balansstatus 2 = druk te hoog, -1 = druk te laag
                if (getRoom().getBalanceState() == 2) {
                    g2.setPaint(Program.preferences.getColorPressureToHigh());
                } else if (getRoom().getBalanceState() == -1) {
                    g2.setPaint(Program.preferences.getColorPressureToLow());
                }
            }
            g2.drawString(getRoom().toString(), start.getIsometricPosition(zoom).X + dX, end.getIsometricPosition(zoom).Y);
            if (mode != 2) {
                float y1 = dY;
                // Four label variants: with both flags brand, name, flow and drop; complete alone
                // flow and drop; weight alone brand, name and flow; otherwise only flow, anchored
                // at start instead of the midpoint.
                if (complete && weight) {
                    g2.drawString("" + _brand + "  " + getName() + " - " + getFlowToString() + "  " + getPressureDropAsString(2), getMidPoint().getIsometricPosition(zoom).X + dX, getMidPoint().getIsometricPosition(zoom).Y + y1);
                } else if (complete) {
                    g2.drawString(getFlowToString() + "  " + getPressureDropAsString(2), getMidPoint().getIsometricPosition(zoom).X + dX, getMidPoint().getIsometricPosition(zoom).Y + y1);
                } else if (weight) {
                    g2.drawString("" + _brand + "  " + getName() + " - " + getFlowToString(), getMidPoint().getIsometricPosition(zoom).X + dX, getMidPoint().getIsometricPosition(zoom).Y + y1);
                } else {
                    g2.drawString(getFlowToString(), start.getIsometricPosition(zoom).X + dX, start.getIsometricPosition(zoom).Y + dY);
                }
                // The room's total pressure drop goes on the next line below.
                y1 += dY;
                g2.drawString(getTotalPressureDropToString(), start.getIsometricPosition(zoom).X + dX, start.getIsometricPosition(zoom).Y + y1);

                // teken akoustiek
                if (acustics) {
                    // Shows "-" when the room has no acoustic band; the value is placed 50 px
                    // further right on the same line.
                    String ss = "-";
                    if (getRoom().getAcousticBand() != null) {
                        ss = getRoom().getAcousticBand().getGlobalAsString();
                    }
                    g2.drawString(ss + " dB", getMidPoint().getIsometricPosition(zoom).X + dX + 50, getMidPoint().getIsometricPosition(zoom).Y + y1);
                }
            }
        } else if (getType() == VComponentType.BUITENROOSTER) {
            // An outdoor grille without a room is labelled with its own name and, outside mode 2,
            // its flow and drop.
            float dX = 10 * zoom + 10;
            float dY = g2.getFont().getSize2D() * 1.6f;
            g2.drawString(getName(), start.getIsometricPosition(zoom).X + dX, end.getIsometricPosition(zoom).Y);
            // regulation info
            if (mode != 2) {
                if (complete) {
                    g2.drawString(getFlowToString() + "  " + getPressureDropAsString(2), start.getIsometricPosition(zoom).X + dX, start.getIsometricPosition(zoom).Y + dY);
                } else {
                    g2.drawString(getFlowToString(), start.getIsometricPosition(zoom).X + dX, start.getIsometricPosition(zoom).Y + dY);
                }
            }
        }
    }

    /**
     * Returns an empty string without a room or when the room total is exactly 0; otherwise the
     * total is rounded, so 12.6 is shown as 13 Pa.
     */
    private String getTotalPressureDropToString() {
        if (_room != null) {
            float total = _room.getTotalPressureDrop();
            if (total == 0) {
                return "";
            } else {
                return VGM.getString(Math.round(total)) + " Pa";
            }
        } else {
            return "";
        }
    }

    @Override
    public String getPressureDropAsString(int decimals) {
        // A zero resistance coefficient means no drop can be computed, so a localized notice
        // replaces the number.
        if (_factorC == 0) {
            return Lang2.getString("Comp.noCalculate");
        } else {
            return VGM.getString(this.getPressureDrop(), decimals) + " Pa";
        }
    }

    @Override
    public float getValveC() {
        return _valveC;
    }

    @Override
    public void setValveC(float valveC) {
        _valveC = valveC;
    }

    @Override
    public float getValveN() {
        return _valveN;
    }

    @Override
    public void setValveN(float valveN) {
        _valveN = valveN;
    }

    /**
     * Needs a non-null room; prefers the acoustic band of the room returned by the room's own
     * getRoom when there is one.
     */
    public AcousticsBand getRoomBand() {
        if (getRoom().getRoom() != null) {
            return getRoom().getRoom().getAcousticBand();
        } else {
            return getRoom().getAcousticBand();
        }
    }

    public int getValvePosition() {
        return _valvePosition;
    }

    public String getValvePositionAsString() {
        // The stored index must lie in 0 to 3, or the array lookup throws.
        return EComponent.getValvePositionTypes()[_valvePosition];
    }

    public void setValvePosition(int position) {
        _valvePosition = position;
    }

    public void setValvePosition(String position) {
        // Matches against the localized labels; an unknown string leaves the position unchanged.
        for (int i = 0; i < EComponent.getValvePositionTypes().length; i++) {
            if (EComponent.getValvePositionTypes()[i].equals(position)) _valvePosition = i;
        }
    }

    public static String[] getValvePositionTypes() {
        // A fresh array is built on each call, so labels follow the current language.
        return new String[]{
                Lang5.getString("ValvePosition.vlak3"),
                Lang5.getString("ValvePosition.vlak2"),
                Lang5.getString("ValvePosition.wand"),
                Lang5.getString("ValvePosition.ruimte")
        };
    }

    /**
     * Deze methode geeft waar terug als deze component is aangesloten op één van de collector ventielen die aanwezig zijn.
     * @return <code>true</code> als deze component is aangesloten.
     */
    public boolean isConnectedToCollector() {
        for (VComponent component : Program.getVentilatie().getCollectorList()) {
            for (CollectorTrace trace : ((ColComponent)component).getCollectorTraces()) {
                // Compares by identity, so only this exact instance counts as a trace's end valve,
                // not an equal copy.
                if (trace.getEndValve() == this) return true;
            }
        }
        return false;
    }

    /**
     * Deze methode bepaalt hoeveel het ventiel weerstand heeft als de klep helemaal gesloten is.
     * @param withReport <code>true</code> als reporting moet worden gedaan in logvenster.
     * @return De drukval in Pa.
     */
    public float getPressureDropValveClosed(boolean withReport) {
        // Without both coefficients the power law cannot be inverted, so the normal pressure drop
        // is returned instead.
        if ((_valveC == 0) || (_valveN == 0)) {
            if (withReport) LogPanel.exception(getName() + Lang2.getString("Comp.log_noCalculate"));
            return this.getPressureDrop();
        }

        if ((_type == VComponentType.VENTIEL_AFVOER) || (_type == VComponentType.VENTIEL_TOEVOER)) {
            // Solves flow = C·Δp^N for Δp: flow 20, C 5 and N 0.5 give (20/5)^2 = 16 Pa. Other
            // types use the normal drop.
            float drop = (float) Math.pow(_flow / _valveC, 1.0f / _valveN);
            if (withReport) LogPanel.subLine(String.format(Lang2.getString("Comp.log_pressureDrop"), VGM.getString(drop, 2), _flow, _valveC, _valveN));
            return drop;
        } else {
            return this.getPressureDrop();
        }
    }

    /**
     * Deze methode maakt een kopie van het EComponent.
     */
    public EComponent clone() {
        // start and end are cloned separately, so the copy's end is no longer the same object as
        // its start; the room reference is shared while the acoustics are cloned.
        EComponent copy = new EComponent(_type);
        copy.start = start.clone();
        copy.end = end.clone();
        copy._brand = _brand;
        copy._nameNL = _nameNL;
        copy._nameFR = _nameFR;
        copy._IdNL = _IdNL;
        copy._IdFR = _IdFR;
        copy._article = _article;
        copy._boreIn = _boreIn;
        copy._boreOut = _boreOut;
        copy._number = _number;
        copy._factorC = _factorC;
        copy._factorN = _factorN;
        copy._valveC = _valveC;
        copy._valveN = _valveN;
        copy._valvePosition = _valvePosition;
        copy._user = _user;
        copy._tracéCount = _tracéCount;
        copy._tracéType = _tracéType;
        copy._flow = _flow;
        copy._room = _room;
        copy._price = _price;
        copy._condition = _condition;
        copy._acoustics = _acoustics.clone();
        return copy;
    }
}
