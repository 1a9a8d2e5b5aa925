package basicPackage;

import alteVan.Lang2;
import alteVan.Lang3;
import alteVan.VCI;
import alteVan.VGM;

import componentPackage.ColComponent;
import componentPackage.EComponent;
import componentPackage.VComponent;
import componentPackage.VComponentType;

import solviZa.LogPanel;

import brilaNo.ReadWritable;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Tak van een collector.
 */
public class CollectorTrace implements Cloneable, ReadWritable
{
    private int _flexCount;               //aantal flexibels
	private EComponent _endValve;         //regel- en afsluitventiel (eventueel)
	private EComponent _colValve;         //ventiel op collector (naar flexibele slang)

    private VComponent _flexible;         //flexibele slang, voorzien van een aantal gegevens
    private VComponent _overgang;         //overgang van de flexibele slang naar het eindventiel

	private VRoom _room;                  //de ruimte waarnaar afgevoerd/aangevoerd wordt
	/**
	 * In millimeters; the table shows and accepts meters (1000 mm is shown as 1).
	 */
	private int _length;                  //lengte van de collectortak in millimeters

	private AcousticsBand _bandDLcollector; //geluidsband van deze collectortak

    private FlowType _flowType;           //type van deze trace (afvoer/aanvoer)
    public final static String NO_COMP = " - ";

    /**
     * Constructor
     * @param room
     * @param flowType
     */
    public CollectorTrace(VRoom room, FlowType flowType)
    {
      _room = room;
      _flowType = flowType;
      // Components named "-" count as not filled in and are skipped by getComponents.
      _flexible = new VComponent(VComponentType.SEMIFLEX_KANAAL, "-");
      _flexible.setTraceType(5);
      _overgang = new VComponent(VComponentType.OVERGANG, "-");
      if (flowType == FlowType.OUT)
      {
        _endValve = new EComponent(VComponentType.VENTIEL_AFVOER, "-");
      }
      else
      {
        _endValve = new EComponent(VComponentType.VENTIEL_TOEVOER, "-");
      }
      _endValve.setTraceType(2);
      _endValve.setRoom(room);
      _colValve = new EComponent(VComponentType.VENTIEL_COLLECTOR, "-");
      _flexCount = 1;
      // Default branch length of 1000 mm with one flexible hose.
      _length = 1000;
    }

    /**
     * maak een collectortak op basis van een inputline (CSV)
     * @param input
     * @param ventilatie
     */
    public CollectorTrace(String[] input, Ventilatie ventilatie)
    {
      // The room stays null unless column 1 parses; methods that use _room without a check throw
      // then.
      this(null, FlowType.ALL);
      try
	  {
        //de trace op zich
		if (input.length > 2 && !input[2].isEmpty())
        {
		  // Column 2 is the number of flexibles and column 3 the length in mm, as writeTrace
		  // writes them.
		  _flexCount = Integer.parseInt(input[2]);
        }
        if (input.length > 3 && !input[3].isEmpty())
        {
		  _length = Integer.parseInt(input[3]);
        }

        //ruimte
		if ((ventilatie != null) && (input.length > 1) && (!input[1].isEmpty()))
        {
          _room = VRoom.parseRoom(input[1], ventilatie);
          _endValve.setRoom(_room);
        }
	  }
	  catch (Exception ex)
	  {
        // Values parsed before the error are kept; the rest stay at the defaults from the first
        // constructor.
        LogPanel.exception("ColComponent():"+input.toString()+", "+ex.toString());
	  }
    }

    /**
     * Geef het aantal flexibele slangen dat deze collector bedient
     * @return
     */
    public int getFlexCount()
    {
      return _flexCount;
    }


	/**
	* Stel het aantal flexibels slangen van dit collectorpunt in.
	 * @param aValue Nieuw aantal flexibels voor deze collector
	*/

    public void setFlexCount(int aValue)
    {
      _flexCount = aValue;
    }

    /**
     * Geef het laatste reguleerventiel van deze regeltak
     * @return
     */
    public EComponent getEndValve()
    {
      return _endValve;
    }

    /**
     * Stel het laatste reguleerventiel van deze collectortak in
     * @param endValve
     * @param flowType
     */
    public void setEndValve(EComponent endValve, FlowType flowType)
    {
      _endValve = endValve;
      // The flow type is set on the component that was passed in, so a component shared with other
      // code changes too.
      _endValve.setFlowType(flowType);
    }

    /**
     * Geef het ventiel direct na de collector
     * @return
     */
    public EComponent getColValve()
    {
      return _colValve;
    }

    /**
     * Stel het ventiel direct achter de collector in
     * @param colValve
     * @param flowType
     */
    public void setColValve(EComponent colValve, FlowType flowType)
    {
      _colValve = colValve;
      _colValve.setFlowType(flowType);
    }

    /**
     * Geef de flexibele slang in deze tak
     * @return
     */
    public VComponent getFlexible()
    {
      return _flexible;
    }

    /**
     * Stel de flexibele slang in deze tak in
     */
    public void setFlexible(VComponent flexible)
    {
      _flexible = flexible;
    }

    /**
     * Geef de overgang van deze tak
     * @return
     */
    public VComponent getOvergang()
    {
      return _overgang;
    }

    public void setOvergang(VComponent overgang)
    {
      _overgang = overgang;
    }

    /**
     * Geef gekoppelde ruimte van deze tak (ruimte waarin het reguleerventiel zich bevindt)
     * @return
     */
    public VRoom getRoom()
    {
      return _room;
    }


    public void setRoom(VRoom room)
    {
      _room = room;
    }

    /**
     * Geef de akoestische band van deze collectortak
     * @return
     */
    public AcousticsBand getBandDLcollector()
    {
      return _bandDLcollector;
    }

    /**
     * Stel de akoestische band van deze collectortak in
     * @param bandDLcollector
     */
    public void setBandDLcollector(AcousticsBand bandDLcollector)
    {
      _bandDLcollector = bandDLcollector;
    }

    /**
     * Geef een lijst met alle ingevulde componenten in deze collectortak
     * @return
     */
    public ArrayList<VComponent> getComponents()
    {
      ArrayList<VComponent> components = new ArrayList<VComponent>();

      if (_colValve != null && !_colValve.getName().equals("-"))   //Voeg ingang toe als er een ventiel ligt
      {
        components.add(_colValve);
      }
      if (_flexible != null && !_flexible.getName().equals("-"))   //Voeg flexibele slang toe als die er ligt
      {
        components.add(_flexible);
      }
      if (_overgang != null && !_overgang.getName().equals("-"))   //Voeg overgang toe als die er ligt
      {
        components.add(_overgang);
      }
      if (_endValve != null && !_endValve.getName().equals("-"))   //Voeg laatste ventiel toe als die er ligt
      {
        components.add(_endValve);
      }

      return components;
    }

    /**
     * Stel voor alle componenten van deze tak het debiet van de ruimte in.
     */
    public void setFlow()
    {
      if (_room != null)
      {
        if (_colValve != null)
        {
		  // Each component gets the full design flow of the room, not a share per flexible.
		  _colValve.setFlow(_room.getDesign());
        }
        if (_flexible != null)
        {
          _flexible.setFlow(_room.getDesign());
        }
        if (_overgang != null)
        {
          _overgang.setFlow(_room.getDesign());
        }
        if (_endValve != null)
        {
          _endValve.setFlow(_room.getDesign());
        }
      }
    }

    /**
     * Geef de waarde op de cel[col]. Deze zullen direct in de tabel getoond worden.
     * @param col De cel waarvan de waarde wordt opgevraagd
     * @return
     */
    public Object getValueAt(int col, VCI settings)
    {
      if (col == settings.getNameRoom())
	  {
        // Throws when no room is set.
        return _room.toString();
	  }
      else
	  if (col == settings.getFlow())
      {
        return _room.getDesign();
      }
      else
      if (col == settings.getValveCol())
	  {
        if (_colValve != null)
        {
          return _colValve.getName();
        }
        else
        {
          return NO_COMP;
        }
	  }
      else
      if (col == settings.getCount())
      {
        return _flexCount;
      }
	  else
	  if (col == settings.getSpeed())
	  {
        if (_flexible != null && _flexible.getBoreIn() != 0)
        {
          // Speed per flexible: (flow / count) * 353.68 / bore². For example 60 / 2 = 30, 30 *
          // 353.68 / (75 * 75) ≈ 1.9. A count of 0 divides by zero.
          return VGM.getPrintFormat((_room.getDesign()/_flexCount)*353.68f/(_flexible.getBoreIn()*_flexible.getBoreIn()), 0);
        }
        else
        {
          return NO_COMP;
        }
	  }
	  else
      if (col == settings.getFlexible())
	  {
        if (_flexible == null)
        {
          return NO_COMP;
        }
        else
        {
          return _flexible.getName();
        }
	  }
      else
      if (col == settings.getLength())
	  {
		// Millimeters shown in meters: 2500 gives 2.5 before formatting.
		return VGM.getPrintFormat(_length/(float)1000, 0);
	  }
      else
      if (col == settings.getTransition())
	  {
        if (_overgang == null)
        {
          return NO_COMP;
        }
        else
        {
          return _overgang.getName();
        }
	  }
      else
      if (col == settings.getValveEnd())
      {
        if (_endValve == null)
        {
          return NO_COMP;
        }
        else
		{
          return _endValve.getName();
        }
      }
      return "";
    }

    /**
     * Sla een waarde uit een cel van de tabel op.
     * @param value
     * @param col De cel waarin het component wordt opgeslagen
     */
    public void setValueAt(Object value, int col, VCI settings, FlowType flowType)
    {
        //de tabelgegevens in de groepen / lijsten plaatsen
      if (col == settings.getValveCol())       //colValve
	  {
		// The properties of the chosen component are copied into the existing object, so
		// references held elsewhere stay valid.
		_colValve.setProperties((EComponent)value, true, true);
      }
	  else
      if (col == settings.getFlexible())  //flexible
	  {
		_flexible.setProperties((VComponent)value, true, false);
	  }
	  else
	  if (col == settings.getCount())       //Flexibles count <inputvalue>
	  {
		// Throws NumberFormatException on non-numeric text, and then the flows below are not
		// updated.
		_flexCount = Integer.valueOf(value.toString());
	  }
      else
	  if (col == settings.getLength())       //lengte <inputvalue>
	  {
		// Meters entered are stored as whole millimeters, cut off: 1.2345 becomes 1234.
		_length = (int)(1000*(VGM.parseFloat((String)value)));
	  }
	  else
	  if (col == settings.getTransition())  //overgang
	  {
		_overgang.setProperties((VComponent)value, true, true);
      }
      else
	  if (col == settings.getValveEnd())   //endValve
	  {
		_endValve.setProperties((EComponent)value, true, true);
        // The room is set again because setProperties may have replaced it with that of the source
        // component.
        _endValve.setRoom(_room);
	  }

      // After every edit the flow, length and count go to all components again, so they match the
      // current cells.
      float lucht = _room.getDesign(flowType);  //debiet van de ruimte voor dit stromingstype
      _colValve.setFlow(lucht);
      _flexible.setFlow(lucht);         //flow van de tak
      _flexible.setComponentLength(_length);    //lengte
      _flexible.setNumber(_flexCount);          //aantal
      _overgang.setFlow(lucht);
      _endValve.setFlow(lucht);
    }

    /**
     * Stel het punt, het aantal en de lengte in bij de componenten van deze collectortak.
     * @param point
     */
    public void saveTrace(VPoint3D point)
    {
      if (_flexible != null)  //flexibel
      {
        _flexible.setPoint(point);
        _flexible.setNumber(_flexCount);
        _flexible.setComponentLength(_length);
      }
      if (_overgang != null) //overgang
      {
        _overgang.setPoint(point);
      }
      if (_colValve != null) //ingang
      {
        _colValve.setNumber(_flexCount);
        _colValve.setPoint(point);
      }
      if (_endValve != null) //en endValve, als die er is
      {
        _endValve.setPoint(point);
        // Registers the end valve with its own room; throws if that room is null.
        _endValve.getRoom().setComponent(_endValve);
      }
    }

    /**
     * Bepaal de Trace bij deze ventilator, met de tak van de collector toegevoegd.
     * @param ventTrace de trace naar de ventilator
     * @return een samengevoegde trace
     */
    public Trace getTraceFromVentilator(Trace ventTrace)
    {
      Trace trace = new Trace(ventTrace);  //Lijst met componenten voor deze collector (ventilator + tak)
      // The collector valve is only added when a brand is set; the other three are always added,
      // even when empty.
      if (!_colValve.getBrand().equals(VComponent.NO_BRAND))
      {
        trace.add(_colValve);
      }
      trace.add(_flexible);
      trace.add(_overgang);
      trace.add(_endValve);
      return trace;
    }

    public String getTotalPressureDropToString()
    {
      if (_room != null)
      {
        float press = _room.getTotalPressureDrop();
        // A pressure drop of 0 shows as empty, not "0 Pa".
        if (press == 0)
        {
          return "";
        }
        return (VGM.getString(Math.round(press))+" Pa");
      }
    return "";
  }


  public String getPressureDropToString(int aPrecision)
  {
    // Without factor C a message is returned instead of a pressure value.
    if (_endValve.getFactorC() == 0)    //factor C niet opgegeven: geen berekening mogelijk
    {
      return Lang2.getString("Comp.noCalculate");
    }
    return (VGM.getString(_endValve.getPressureDrop(),  aPrecision)+" Pa");
  }

  @Override
  public String toString()
  {
    String flexi = "";
    if (_flexible != null)   //Voeg flexibele slang toe als die er ligt
    {
      flexi = ", flexibel "+_flexible.getBoreIn();
    }
    return _room.getName()+flexi;
  }

  /**
   * Geef de omschrijving van het drukverlies van deze trace tot en met het eindventiel
   * @param collector
   * @return
   */
  public String getDescriptionPressureDrop(ColComponent collector)
  {
    //Collector, flex, overgang, ventiel +totaal
    float totaal = collector.getPressureDrop()+_colValve.getPressureDrop()+_flexible.getPressureDrop()+_overgang.getPressureDrop()+_endValve.getPressureDrop();
    String valve = Lang2.getString("CompType.valveIn");
    if (_flowType == FlowType.OUT)
    {
      valve = Lang2.getString("CompType.valveOut");
    }
    String colvalve = "";
    if (_colValve.getBoreIn() != 0)
    {
      colvalve = Lang2.getString("CompType.valveCol")+"("+_colValve.getPressureDropAsString(1)+"), ";
    }
    return _room.getName()+ " -> "+Lang3.getString("Collector.pressureDrop")+" = "+VGM.getString(totaal,1)+
        " Pa: "+Lang2.getString("CompType.collector")+"("+ collector.getPressureDropAsString(1)+
        "), "+colvalve+ Lang2.getString("CompType.flexible")+"("+ _flexible.getPressureDropAsString(1)+
        "), "+Lang2.getString("CompType.transition")+"("+_overgang.getPressureDropAsString(1)+
        "), "+valve+"("+_endValve.getPressureDropAsString(1)+")";
  }


	/**
	 * Maak een duplicaat van de CollectorTrace
	 */
  @Override
  public CollectorTrace clone()
  {
    // The room is shared, not copied; the components and the sound band are cloned.
    CollectorTrace clone = new CollectorTrace(_room, _flowType);

    clone._colValve = _colValve.clone();
    clone._flexible = _flexible.clone();
    clone._overgang = _overgang.clone();
    clone._endValve = _endValve.clone();    //endValve

    clone._length = _length;        //lengte v deze tak
    clone._flexCount = _flexCount;

    if (_bandDLcollector != null)   //geluidsband
    {
      clone._bandDLcollector = _bandDLcollector.clone();
    }
    return clone;
  }

    /**
     * Inlezen wordt niet ondersteund.
     * @param firstLine
     * @param reader
     * @return altijd false
     */
   @Override
    public boolean read(String firstLine, BufferedReader reader, Ventilatie aVentilatie)
    {
        return false;
    }

    private String writeTrace(int nr)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("TRACE=");
        sb.append(nr);
        sb.append(";");
        if (_room!=null)
        {
           sb.append(_room.getFullName());
        }
        else
        {
           sb.append("null");
        }
        sb.append(";");
        sb.append(_flexCount);
        sb.append(";");
        sb.append(_length);
        sb.append(";");

        return sb.toString();
    }




    /**
     * Schrijf de gegevens van deze collectortak weg: eerst de regel van de tak zelf,
     * daarna de componenten (collectorventiel, flexibel, overgang, eindventiel) met id 101.
     */
    @Override
    public void write(PrintWriter out, int id)
    {
        // The id is only used for the trace line; all components are written with fixed id 101.
        out.println(writeTrace(id++));

        if (_colValve != null)
        {
          _colValve.write(out, 101);  //ventiel achter de collector
        }
        if (_flexible != null)
        {
            _flexible.write(out, 101);  //flexibel
        }
        if (_overgang != null)
        {
           _overgang.write(out, 101);
        }
        if (_endValve != null)
        {
            _endValve.write(out, 101);
        }
    }


  @Override
  public String getPropertyNames(int type)
  {
    return null;
  }
}
