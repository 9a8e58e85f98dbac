/*
 * Reports whether the program is running in, or the machine has, one of two fixed development
 * directories. The first check compares the user.dir system property with both paths, and the
 * second checks the file system for either path as an existing directory.
 */
package CJT;

import java.io.File;


public class CTStdOutManager {
    
	// assumptions for detecting right working directory
	public final static String StdDevelopmentWorkingDir = "/Users/developer/develop/workspace/jlxApp";
	public final static String StdDevelopmentWorkingDirLinux = "/home/developer/eclipse-workspace/jlxApp";

    public static boolean standardWorkingDirectory()
    {
    boolean ok;
    String wd;
    
    wd = System.getProperty("user.dir");
    if(wd==null)
      return false;
    ok=false;
    // The comparison is exact string equality, so a trailing slash or a difference in letter case
    // counts as no match.
    if(wd.equals(StdDevelopmentWorkingDir))
      ok = true;
    if(wd.equals(StdDevelopmentWorkingDirLinux))
        ok = true;
    return ok;
    }
    
    /**
     * True when either development path is an existing directory.
     */
    public static boolean hasStandardWorkingDirectory()
    {
    File tf;
    
    tf = new File(StdDevelopmentWorkingDir);
    if((tf.exists()) && (tf.isDirectory()))
      return true;
    tf = new File(StdDevelopmentWorkingDirLinux);
    if((tf.exists()) && (tf.isDirectory()))
      return true;
    return false;
    }


	}
