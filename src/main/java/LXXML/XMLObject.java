package LXXML;

/*
 XMLObject

 Helpers for reading values from XML text
 
*/

public class XMLObject {

  /**
   * The trimmed text as an int; 0 for null or text that is not a whole number.
   */
  public static int safeParseInt(String s)
  {
  if(s==null)
    return 0;
  try {
      return Integer.parseInt(s.trim());
  } catch (NumberFormatException e) { return 0; }
  }

}
