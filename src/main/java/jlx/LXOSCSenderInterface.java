/*
 * Encodes OSC messages with LXOSCSendMessage and sends them over UDP, either through one shared
 * instance or through instances built directly. The socket opens on the first send and is reused
 * until it is closed. Channel levels are collected between beginCollectingChannelsWithUndo and
 * endCollectingChannelsAndSendCommandWithUndo. addChannelLevel merges entries by channel number.
 * The end call turns each entry into an OSC address and value for the target held in _cmdtype,
 * then clears the collection.
 */
package jlx;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/*
 OSCSenderInterface

 Senders encode and send OSC messages via UDP
 
*/

public class LXOSCSenderInterface {

/**
 * Set only by initSharedOSCSenderInterface and cleared by releaseSharedOSCSenderInterface.
 */
static LXOSCSenderInterface _sharedOSCInterface = null;
DatagramSocket _udpsocket;
/**
 * Non-null only between beginCollectingChannelsWithUndo and
 * endCollectingChannelsAndSendCommandWithUndo, so levels added outside that window are dropped.
 */
java.util.Vector<LXOSCChannelLevel> _channels;
java.util.Vector<Float> _levels;
String _dname;
/**
 * Holds one of the LXOSCTARGET_ constants and selects the address format used when collected
 * channels are sent.
 */
int _cmdtype;

int _port;
String _address;
InetAddress _ipaddress;

  public final static int LXOSCTARGET_LXCONSOLE = 0;
  public final static int LXOSCTARGET_EOS_FAMILY = 1;
  public final static int LXOSCTARGET_GENERIC_DMX = 2;

  /**
   * Resolves localhost, so the two-argument sendMessage calls send to localhost:7688;
   * _cmdtype starts at 0, LXOSCTARGET_LXCONSOLE.
   */
  public LXOSCSenderInterface()
  {
  super(); 
  _port = 7688;
  _address = "localhost";
  _ipaddress = null;
  _udpsocket = null;
  resolveAddress();
  }
  
  /**
   * The address is resolved at once. If resolution fails, _ipaddress stays null and the
   * two-argument sendMessage calls send nothing.
   */
  public LXOSCSenderInterface(String address, int port)
  {
  super(); 
  _port = 7688;
  _ipaddress = null;
  _udpsocket = null;
  setAddress(address);
  _port = port;
  _channels = null;
  _levels = null;
  }
  
  public static LXOSCSenderInterface sharedOSCSenderInterface() { 
	  return _sharedOSCInterface; 
  }
  
  public static void initSharedOSCSenderInterface(String address, int port)
  {
  // Only the first call creates the instance; later calls with another address or port are
  // ignored.
  if(_sharedOSCInterface==null)
    _sharedOSCInterface=new LXOSCSenderInterface(address,port);
  }
 
  /**
   * Must follow initSharedOSCSenderInterface, because a null shared instance throws
   * NullPointerException here.
   */
  public static void releaseSharedOSCSenderInterface()
  {
  _sharedOSCInterface.closeUDPSocket();
  _sharedOSCInterface = null;
  }
  
  public static boolean hasSharedInterface()
  {
  if(sharedOSCSenderInterface() != null)
    return true;
  return false;
  }
  
  /**
   * Also requires the shared instance to exist.
   */
  public static boolean getSendDimmers()
  {
  return sharedOSCSenderInterface().sendDimmers();
  }
  
  public boolean sendDimmers()
  {
  if(_cmdtype==LXOSCTARGET_GENERIC_DMX)
    return true;
  return false;
  }
  
  public boolean targetEOS()
  {
  if(_cmdtype==LXOSCTARGET_EOS_FAMILY)
    return true;
  return false;
  }
  
  /**
   * Does nothing when no shared instance exists.
   */
  public static void setSharedOSCOutputTarget(int t)
  {
  if(sharedOSCSenderInterface()!=null)
    sharedOSCSenderInterface().setOSCOutputTarget(t);
  }
  
  public void setOSCOutputTarget(int t)
  {
  _cmdtype = t;
  }
  
  public String address() { return _address; }
  public void setAddress(String a) 
  { 
  _address = a;
  
  resolveAddress(); 
  }
  
  public void resolveAddress()
  {
  // On failure the exception is printed and _ipaddress keeps its previous value.
  try {
      _ipaddress = InetAddress.getByName(_address);
  } catch (Exception e) {
      System.out.println("Could not resolve address: " + e );
      }
  }

  public int port() { return _port; }
  public void setPort(int p) { _port = p; }
  
  public void changePort(int p) {  
  setPort(p);
  
  // Only a socket that is already open is reopened; otherwise the next send creates one.
  if(_udpsocket != null)
    { closeUDPSocket();
	  createUDPSocket();
	  }
  }
  
  public DatagramSocket udpSocket()
  { return _udpsocket; }
  
  public void createUDPSocket()
  {
  // Does nothing if a socket is already open. On failure the field stays null, so the send methods
  // print "no socket".
  if(udpSocket() == null)
    {
    try {
        _udpsocket = new DatagramSocket();
        _udpsocket.setReuseAddress(true);
        System.out.println("Opened socket for OSC " + _udpsocket.getLocalAddress() + ":" + _udpsocket.getLocalPort());
    } catch(Exception e) { _udpsocket = null; System.out.println("Exception creating OSC socket: " + e ); }
    }
  }
  
  public void closeUDPSocket()
  {
  if(_udpsocket != null)
    _udpsocket.close();
  _udpsocket = null;
  }
  
  // sends to the default address and port
  public void sendMessage(String message, float value)
  {
  if(_ipaddress!=null)
    sendMessage(message, value, _ipaddress, _port);
  }
  
  public void sendMessage(String message, int value)
  {
  if(_ipaddress!=null)
    sendMessage(message, value, _ipaddress, _port);
  }
  
  public void sendMessage(String message, float value, InetAddress ipaddr, int port)
  {
  // Any exception from encoding or sending is printed rather than rethrown. A message over 247
  // characters encodes to length 0, so an empty datagram is sent.
  createUDPSocket();
  
  if(udpSocket() != null)
    {
    try {
        LXOSCSendMessage oscmessage = new LXOSCSendMessage(message,value);
        DatagramPacket sendPacket = new DatagramPacket(oscmessage.bytes(),oscmessage.length(),ipaddr,port);
        udpSocket().send(sendPacket);
    } catch(Exception e) 
      { System.out.println("OSC Send exception " + e); }
    }
  else
    { System.out.println("OSC Send exception: no socket"); }
  }
  
  public void sendMessage(String message, int value, InetAddress ipaddr, int port)
  {
  createUDPSocket();
  
  if(udpSocket() != null)
    {
    try {
        LXOSCSendMessage oscmessage = new LXOSCSendMessage(message,value);
        DatagramPacket sendPacket = new DatagramPacket(oscmessage.bytes(),oscmessage.length(),ipaddr,port);
        udpSocket().send(sendPacket);
    } catch(Exception e) 
      { System.out.println("OSC Send exception " + e); }
    }
  else
    { System.out.println("OSC Send exception: no socket"); }
  }
  
  public java.util.Vector<LXOSCChannelLevel> channels() { return _channels; }
  
  public java.util.Vector<Float> levels() { return _levels; }
  
  public void addLevel(float level)
  {
  boolean found;
  found=false;
  Float tln;
  java.util.Enumeration<Float> en = levels().elements();
  while(en.hasMoreElements())
    { tln = en.nextElement(); 
      // Levels are compared by exact float equality, so 50.0 and 50.0001 are kept as separate
      // entries.
      if(tln.floatValue()==level)
        { found=true; break; } }
  if(!found)
    levels().add(Float.valueOf(level));
  }
  
  public void findLevels() 
  {
  LXOSCChannelLevel tch;
  _levels = new java.util.Vector<Float>();
  // Requires a collection in progress, because _channels is null otherwise.
  java.util.Enumeration<LXOSCChannelLevel> enn = channels().elements();
  while(enn.hasMoreElements())
    { tch=enn.nextElement();
      addLevel(tch.level());
      }
  }
  
  public void addChannelLevel(String chan, float level, float undolevel, javax.swing.undo.UndoManager um)
  {
  float channumber;
  java.util.Vector<String> carr;
  String cchan;
  LXOSCChannelLevel tch;
  boolean found;

  if(chan==null || _channels==null)
    return;
  
  if(CTStringUtil.isEmptyString(chan))
    return;

  // A single argument can name several channels joined by "&". For example, "3&7" gives two
  // entries, and each is merged on its own.
  carr = CTStringUtil.substringsUsingSeperator(chan, "&");
  tch=null;
  found=false;
  java.util.Enumeration<String> en = carr.elements();
  while(en.hasMoreElements())
    { cchan = en.nextElement();
      // Matching uses this decoded number rather than the string, so two differently written
      // strings with the same number update one entry.
      channumber = CTStringUtil.decodeNumericPropertyForKey(cchan, "chan");
      found=false;
      java.util.Enumeration<LXOSCChannelLevel> enn = channels().elements();
      while(enn.hasMoreElements())
        { tch=enn.nextElement();
          if(CTStringUtil.decodeNumericPropertyForKey(tch.channel(), "chan")==channumber)
            { found=true; break; } }

      // A match updates the level in place. Otherwise the piece is appended exactly as written.
      if(found)
        { tch.setLevel(level); } 
      else
        { channels().add(new LXOSCChannelLevel( cchan, level )); }
      }
  }
  
  public void addDimmerLevel(String dimmer, float level, float undolevel, javax.swing.undo.UndoManager um)
  {
  addChannelLevel(Integer.toString(CTStringUtil.decodeDimmerString(dimmer)), level, undolevel, um);
  }
  
  public void addDimmerLevel(String dimmer, int offset, float level, float undolevel, javax.swing.undo.UndoManager um)
  {
  // The offset is added to the decoded dimmer number, so a decoded 10 with offset 2 adds channel
  // "12".
  addChannelLevel(Integer.toString(CTStringUtil.decodeDimmerString(dimmer)+offset), level, undolevel, um);
  }
  
  public void beginCollectingChannelsWithUndo(javax.swing.undo.UndoManager um)
  {
  _channels = new java.util.Vector<LXOSCChannelLevel>();
  }
  
  public void endCollectingChannelsAndSendCommandWithUndo(LXLayerManager layerMgr, javax.swing.undo.UndoManager um)
  {
  java.util.Enumeration<LXOSCChannelLevel> en;
  LXOSCChannelLevel cl;
  int address,universe;
  
  // Throws NullPointerException unless beginCollectingChannelsWithUndo ran first.
  en = _channels.elements();

  if(sendDimmers())
    {
    while(en.hasMoreElements())
      {
      cl = en.nextElement();
	  address = LXXML.XMLObject.safeParseInt(cl.channel());
	  // The channel is an absolute 1-based address: 513 gives universe 1, slot 0; 512 gives
	  // universe 0, slot 511; 1 gives universe 0, slot 0. The percent level is sent as 0 to 1.
	  universe = ((address-1)/512);
	  address = (address-(universe*512))-1;
	  sendMessage("/" + universe + "/dmx/" + address, cl.level()/100.0f);
      }

    }
  else
    {
    while(en.hasMoreElements())
      {
      cl = en.nextElement();
      // to do: round levels. may be duplicate levels in set of values
      if(targetEOS())
        {
        String cstr;
        int doti;
        
        cstr = cl.channel();
        doti = cstr.indexOf(".");
        // A dot after the first character marks the form channel.subchannel. A dot at index 0, or
        // no dot at all, falls to the plain-channel branch.
        if(doti>0)
          {
          int c;
          int sc;
          int clv;
          int sclv;
          String mstr;
          
          // "502.507"
          c = LXXML.XMLObject.safeParseInt(CTStringUtil.substringBeforeSeperator(cstr, "."));
          sc = LXXML.XMLObject.safeParseInt(CTStringUtil.substringAfterSeperator(cstr, "."));

          // Percent is scaled to 0–255 and truncated, so 50 gives 127.
          clv = (int)((cl.level()/100.0f)*255.0f);
          // Subchannel 0 sets the channel's own level. Subchannels of 500 or more are fine parts,
          // which are read only through channelsContainsFineForSubindex and never sent on their
          // own.
          if(sc==0)
            {
            mstr = "/eos/chan/" + c + "/dmx";
            sendMessage(mstr, clv); 
            }
          else if(sc<500)
            {
            sclv = channelsContainsFineForSubindex(sc);
            if(sclv>=0)
              {
              // 16-bit value: coarse 100 and fine 20 give 100*256+20 = 25620, inverted against
              // 65535; without a fine entry inversion is against 255.
              clv = (clv*256)+sclv;
              if(layerMgr.shouldInvertDeviceOSC(sc, c))
                clv = 65535-clv;
              }
            else if(layerMgr.shouldInvertDeviceOSC(sc, c))
              { clv = 255-clv; }
            
            // These two renames change the parameter name used in the address.
            String paramName = paramNameOfSubchannel(sc);
            if(paramName.equals("Iris%"))
            	paramName = "Iris";
            else if(paramName.equals("Spot/Flood"))
            	paramName = "Zoom";

            mstr = "/eos/chan/" + c + "/param/" + paramName + "/dmx";
            sendMessage(mstr, clv);
            }
          }
        else
          {
          // The same 0–255 scaling, computed as level*255/100; for example, 50 gives 127.
          sendMessage("/eos/chan/" + cstr + "/dmx", (int)((cl.level()*255.0f)/100.0f));
          }
        }
      else
        sendMessage("/lxchannel/" + cl.channel(), cl.level()/100.0f);
      }
    }

  // Both collections are cleared, so each send needs a new begin call.
  _levels = null;
  _channels = null;
  }
  
  /**
   * Finds the entry whose subchannel equals si+500, for example ".503" for si 3. It returns that
   * entry's level scaled to 0–255, or -1 if no such entry exists. The search walks a clone of
   * _channels.
   */
  public int channelsContainsFineForSubindex(int si)
  {
  java.util.Vector<LXOSCChannelLevel> chanscopy;
  java.util.Enumeration<LXOSCChannelLevel> en;
  int doti;
  String schPart;
  LXOSCChannelLevel tch;
  int sc;
  
  chanscopy = (java.util.Vector<LXOSCChannelLevel>) channels().clone();
  en = chanscopy.elements();
  while(en.hasMoreElements())
    { tch = en.nextElement();
	  doti = tch.channel().indexOf(".");
      if(doti>0)
        { schPart = CTStringUtil.substringAfterSeperator(tch.channel(), ".");
          sc = LXXML.XMLObject.safeParseInt(schPart);
	      if(sc==si+500)
            return (int)((tch.level()/100.0f)*255.0f);
        }
      }
  return -1;
  }
  
  public static String paramNameOfSubchannel(int sc)
  {
  // The database lookup comes first. Only when it returns null does subchannel 26 fall back to
  // "Red-Orange", and any other number gives an empty string.
  String hk = LXDatabaseManager.sharedLXDatabaseManager().humanKeyForSubindex(sc);
  
  if(hk!=null)
    return hk;
  
  // legacy stuff
  
  if(sc==26)
    return "Red-Orange";
  return "";  
  }
  

}
