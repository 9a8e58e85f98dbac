/*
 * Builds a window from example/plot.xml and has its button send to a local receiver. It also
 * checks that a missing plot throws before any window opens.
 */
package jlx;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JLXFrameTest {

  @Test
  public void sendDeliversInvertedIrisOfThePlot() throws Exception
  {
  OSCReceiver receiver = new OSCReceiver();
  JLXFrame frame = new JLXFrame("example/plot.xml");
  // The combo box index is the target constant.
  frame._targetBox.setSelectedIndex(LXOSCSenderInterface.LXOSCTARGET_EOS_FAMILY);
  frame._addressField.setText("127.0.0.1");
  frame._portField.setText(Integer.toString(receiver.port()));
  // The level field keeps its default of 100. The sender tests with no plot send this Iris at
  // 65535, so 0 here comes from the plot's inversion.
  frame._channelsField.setText("10.3&10.503");
  frame._sendButton.doClick();
  assertEquals("/eos/chan/10/param/Iris/dmx 0", receiver.next());
  frame.dispose();
  receiver.close();
  }
  
  @Test(expected = java.io.FileNotFoundException.class)
  public void missingPlotThrows() throws Exception
  {
  new JLXFrame("example/missing.xml");
  }

}
