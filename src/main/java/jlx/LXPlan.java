package jlx;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class LXPlan {

  /** Run
   * @param clarg String  */
  public static void Run(String clarg)
  {
    // Any exception while building the frame is shown in a dialog instead of ending main.
    try  {
      try {
        // A failed look-and-feel change is ignored and the default stays.
        UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
      } catch (Exception ex) { }

      if(clarg==null)
      {
        new JLXFrame();
      }
      else
      {
        new JLXFrame(clarg);
      }
    } catch (Exception e) { JOptionPane.showMessageDialog(null, "An app error occured:\n" + e); }
  }

  /** main - entry point, passes the first argument to Run
   * @param args String[]  */

  public static void main(String[] args)
  {
      // Only the first argument is used; with none the frame opens without one.
      if(args.length>0)
      {
        Run(args[0]);
      }
      else
      {
      Run(null);
      }
  }

}
