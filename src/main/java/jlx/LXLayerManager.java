package jlx;

import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 LXLayerManager

 The plot's layers of devices, read from an XML plot file:
 <plot><layer><device channel="10" invert="1,2"/></layer></plot>
 
*/

public class LXLayerManager {

java.util.Vector<Element> _devices;

  /**
   * No layers and no devices.
   */
  public LXLayerManager()
  {
  super();
  _devices = new java.util.Vector<Element>();
  }
  
  /**
   * Reads every device of every layer; throws when the file is missing or not XML.
   */
  public LXLayerManager(String path) throws Exception
  {
  super();
  NodeList layers,devices;
  int li,di;
  
  _devices = new java.util.Vector<Element>();
  Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
  layers = doc.getElementsByTagName("layer");
  for(li=0;li<layers.getLength();++li)
    { devices = ((Element) layers.item(li)).getElementsByTagName("device");
      for(di=0;di<devices.getLength();++di)
        _devices.add((Element) devices.item(di)); }
  }
  
  /**
   * True when a device on channel c lists subindex sc in its comma separated invert attribute.
   */
  public boolean shouldInvertDeviceOSC(int sc, int c)
  {
  Element device;
  java.util.Enumeration<String> inv;
  java.util.Enumeration<Element> en = _devices.elements();
  while(en.hasMoreElements())
    { device = en.nextElement();
      if(LXXML.XMLObject.safeParseInt(device.getAttribute("channel"))!=c)
        continue;
      inv = CTStringUtil.substringsUsingSeperator(device.getAttribute("invert"), ",").elements();
      while(inv.hasMoreElements())
        { if(LXXML.XMLObject.safeParseInt(inv.nextElement())==sc)
            return true; } }
  return false;
  }

}
