package jlx;

/*
 OSCSendMessage

 Encodes OSC messages with a single float or int argument
 
*/

public class LXOSCSendMessage {

  /**
   * Fixed 256-byte buffer; only the first _length bytes form the packet.
   */
  byte[] messagebytes;
  int _length;
  
  public LXOSCSendMessage(String message, float value)
  {
  super();
  
  messagebytes = new byte[256];
  setBytesWithMessage(message, value);  
  }
  
  public LXOSCSendMessage(String message, int value)
  {
  super();
  
  messagebytes = new byte[256];
  setBytesWithMessage(message, value);  
  }
  
  public byte[] bytes() { return messagebytes; }
  public int length() { return _length; }
  
  /**
   * Layout is the message, a NUL, zero padding to a multiple of 4, then ",f" with two NULs and the
   * float's four big-endian bytes. Example: "/ch/1" is 5 chars, the NUL makes 6, padding makes 8;
   * the type tag fills 8 to 11, data 12 to 15, so _length is 16.
   */
  public void setBytesWithMessage(String message, float value)
  {
  int pad;  
  int ci,bits;  
  
  // Over 247 chars the padded message, type tag and data pass 256 bytes; too long gives
  // _length 0 and leaves earlier buffer contents in place.
  if(message.length()>247)
    { _length = 0; System.out.println("osc send message too long"); return; }
  
  // Each char keeps only its low 8 bits.
  for(ci=0;ci<message.length();++ci)
    { messagebytes[ci] = (byte) message.charAt(ci); }
  // string terminator
  messagebytes[ci] = 0; ++ci;
  
  pad = (ci % 4);
  if(pad!=0)
    { pad = 4-pad; pad += ci;
    for(;ci<pad;++ci)
        messagebytes[ci] = 0;
    }
  // type string   
  messagebytes[ci] = (byte) ',';
  ++ci;
  messagebytes[ci] = (byte) 'f';
  ++ci;
  // type string terminator and padding
  messagebytes[ci] = 0;
  ++ci;
  messagebytes[ci] = 0;
  ++ci;
  // data
  bits = Float.floatToIntBits(value);
  messagebytes[ci] = (byte) ((bits >> 24) & 0xff);
  ++ci;
  messagebytes[ci] = (byte) ((bits >> 16) & 0xff);
  ++ci;
  messagebytes[ci] = (byte) ((bits >> 8) & 0xff);
  ++ci;
  messagebytes[ci] = (byte) (bits & 0xff);
  ++ci;
  
  _length = ci;
  }
  
  /**
   * Same layout as the float version, with type tag ",i" and the int's own bits.
   */
  public void setBytesWithMessage(String message, int value)
  {
  int pad;  
  int ci,bits;  
  
  if(message.length()>247)
    { _length = 0; System.out.println("osc send message too long"); return; }
  
  for(ci=0;ci<message.length();++ci)
    { messagebytes[ci] = (byte) message.charAt(ci); }
  // string terminator
  messagebytes[ci] = 0; ++ci;
  
  pad = (ci % 4);
  if(pad!=0)
    { pad = 4-pad; pad += ci;
    for(;ci<pad;++ci)
        messagebytes[ci] = 0;
    }
  // type string   
  messagebytes[ci] = (byte) ',';
  ++ci;
  messagebytes[ci] = (byte) 'i';
  ++ci;
  // type string terminator and padding
  messagebytes[ci] = 0;
  ++ci;
  messagebytes[ci] = 0;
  ++ci;
  // data
  bits = value;
  messagebytes[ci] = (byte) ((bits >> 24) & 0xff);
  ++ci;
  messagebytes[ci] = (byte) ((bits >> 16) & 0xff);
  ++ci;
  messagebytes[ci] = (byte) ((bits >> 8) & 0xff);
  ++ci;
  messagebytes[ci] = (byte) (bits & 0xff);
  ++ci;
  
  _length = ci;
  }

}
