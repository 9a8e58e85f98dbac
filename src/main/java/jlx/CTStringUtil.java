package jlx;

/*
 CTStringUtil

 String helpers for channel and dimmer strings
 
*/

public class CTStringUtil {

  public static boolean isEmptyString(String s)
  {
  if((s==null) || (s.length()==0))
    return true;
  return false;
  }
  
  /**
   * The pieces of s between each sep, in order; s alone when it has no sep.
   */
  public static java.util.Vector<String> substringsUsingSeperator(String s, String sep)
  {
  java.util.Vector<String> parts = new java.util.Vector<String>();
  int start,si;
  
  start = 0;
  si = s.indexOf(sep);
  while(si>=0)
    { parts.add(s.substring(start, si));
      start = si+sep.length();
      si = s.indexOf(sep, start); }
  parts.add(s.substring(start));
  return parts;
  }
  
  /**
   * The text before the first sep; s when it has none.
   */
  public static String substringBeforeSeperator(String s, String sep)
  {
  int si = s.indexOf(sep);
  if(si<0)
    return s;
  return s.substring(0, si);
  }
  
  /**
   * The text after the first sep; "" when it has none.
   */
  public static String substringAfterSeperator(String s, String sep)
  {
  int si = s.indexOf(sep);
  if(si<0)
    return "";
  return s.substring(si+sep.length());
  }
  
  /**
   * The number that follows "key=" where s holds it, else the number s starts with; 0 when there
   * is none. "502.507" gives 502.507, "chan=7" with key "chan" gives 7.
   */
  public static float decodeNumericPropertyForKey(String s, String key)
  {
  int ki,ni;
  
  ki = s.indexOf(key + "=");
  if(ki>=0)
    s = s.substring(ki+key.length()+1);
  s = s.trim();
  for(ni=0;ni<s.length();++ni)
    { if("0123456789.-".indexOf(s.charAt(ni))<0)
        break; }
  try {
      return Float.parseFloat(s.substring(0, ni));
  } catch (NumberFormatException e) { return 0; }
  }
  
  /**
   * A DMX address, "12", or "universe/address" with universes from 1, as the absolute 1-based
   * address: "2/12" gives 524. Parts that are not numbers read as 0.
   */
  public static int decodeDimmerString(String s)
  {
  if(s.indexOf("/")<0)
    return LXXML.XMLObject.safeParseInt(s);
  return ((LXXML.XMLObject.safeParseInt(substringBeforeSeperator(s, "/"))-1)*512)
         + LXXML.XMLObject.safeParseInt(substringAfterSeperator(s, "/"));
  }

}
