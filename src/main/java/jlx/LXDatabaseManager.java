package jlx;

import java.io.InputStream;
import java.util.Properties;

/*
 LXDatabaseManager

 Shared database of parameter names, read from humankeys.properties
 
*/

public class LXDatabaseManager {

static LXDatabaseManager _sharedLXDatabaseManager = null;
Properties _humanKeys;

  /**
   * Loads the subindex=key lines shipped beside this class; a missing file leaves no keys.
   */
  public LXDatabaseManager()
  {
  super();
  _humanKeys = new Properties();
  try (InputStream in = LXDatabaseManager.class.getResourceAsStream("humankeys.properties")) {
      if(in!=null)
        _humanKeys.load(in);
  } catch (Exception e) { System.out.println("Could not read human keys: " + e); }
  }
  
  public static LXDatabaseManager sharedLXDatabaseManager()
  {
  if(_sharedLXDatabaseManager==null)
    _sharedLXDatabaseManager = new LXDatabaseManager();
  return _sharedLXDatabaseManager;
  }
  
  /**
   * The human key of a parameter subindex, null when unknown.
   */
  public String humanKeyForSubindex(int sc)
  {
  return _humanKeys.getProperty(Integer.toString(sc));
  }

}
