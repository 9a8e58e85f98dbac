/*
 * Checks that CTStdOutManager.standardWorkingDirectory follows the user.dir system property: true
 * for the Linux development directory, false for a path under the development directory.
 */
package CJT;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CTStdOutManagerTest {

  @Test
  public void standardWorkingDirectoryFollowsUserDir()
  {
  String wd = System.getProperty("user.dir");
  // The finally block restores user.dir, so later tests still see the real working directory.
  try {
      System.setProperty("user.dir", CTStdOutManager.StdDevelopmentWorkingDirLinux);
      assertTrue(CTStdOutManager.standardWorkingDirectory());
      System.setProperty("user.dir", CTStdOutManager.StdDevelopmentWorkingDir + "/other");
      assertFalse(CTStdOutManager.standardWorkingDirectory());
  } finally { System.setProperty("user.dir", wd); }
  }

}
