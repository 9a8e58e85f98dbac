/*
 * Each test gets a fresh receiver on a free loopback port and a sender aimed at it, and both are
 * closed afterwards. Collecting tests call begin, then add, then end with a null undo manager, and
 * read the messages in the order they were sent.
 */
package jlx;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LXOSCSenderInterfaceTest {

OSCReceiver _receiver;
LXOSCSenderInterface _osc;

  @Before
  public void open() throws Exception
  {
  _receiver = new OSCReceiver();
  _osc = new LXOSCSenderInterface("127.0.0.1", _receiver.port());
  }
  
  @After
  public void close()
  {
  _osc.closeUDPSocket();
  _receiver.close();
  }
  
  @Test
  public void defaultSenderDeliversBothForms() throws Exception
  {
  LXOSCSenderInterface osc = new LXOSCSenderInterface();
  osc.setPort(_receiver.port());
  osc.sendMessage("/ch/1", 0.5f);
  osc.sendMessage("/ch/1", 7);
  osc.closeUDPSocket();
  assertEquals("/ch/1 0.5", _receiver.next());
  assertEquals("/ch/1 7", _receiver.next());
  }
  
  /**
   * For the default LX console target, levels go out as fractions: 50 → 0.5, 100 → 1.0. Adding
   * channel 2 a second time keeps one entry with the newer level, and an empty string adds none,
   * so there are two entries.
   */
  @Test
  public void lxConsoleUpdatesRepeatedChannelAndIgnoresEmpty() throws Exception
  {
  _osc.beginCollectingChannelsWithUndo(null);
  _osc.addChannelLevel("1&2", 50, 0, null);
  _osc.addChannelLevel("2", 100, 0, null);
  _osc.addChannelLevel("", 100, 0, null);
  assertEquals(2, _osc.channels().size());
  _osc.endCollectingChannelsAndSendCommandWithUndo(new LXLayerManager(), null);
  assertEquals("/lxchannel/1 0.5", _receiver.next());
  assertEquals("/lxchannel/2 1.0", _receiver.next());
  }
  
  /**
   * For EOS, 50% on an 8-bit channel gives 127 and full level gives 255. Iris arrives at 65535, so
   * it is sent as a 16-bit value.
   */
  @Test
  public void eosSendsChannelsAndNamedParameters() throws Exception
  {
  _osc.setOSCOutputTarget(LXOSCSenderInterface.LXOSCTARGET_EOS_FAMILY);
  _osc.beginCollectingChannelsWithUndo(null);
  _osc.addChannelLevel("7", 50, 0, null);
  _osc.addChannelLevel("10.3&10.503&10.4&10.26", 100, 0, null);
  _osc.endCollectingChannelsAndSendCommandWithUndo(new LXLayerManager(), null);
  assertEquals("/eos/chan/7/dmx 127", _receiver.next());
  assertEquals("/eos/chan/10/param/Iris/dmx 65535", _receiver.next());
  assertEquals("/eos/chan/10/param/Zoom/dmx 255", _receiver.next());
  assertEquals("/eos/chan/10/param/Red-Orange/dmx 255", _receiver.next());
  }
  
  /**
   * The plot turns full Iris into 0 but leaves Zoom at 255.
   */
  @Test
  public void eosInvertsWhatThePlotInverts() throws Exception
  {
  _osc.setOSCOutputTarget(LXOSCSenderInterface.LXOSCTARGET_EOS_FAMILY);
  _osc.beginCollectingChannelsWithUndo(null);
  _osc.addChannelLevel("10.3&10.503&10.4", 100, 0, null);
  _osc.endCollectingChannelsAndSendCommandWithUndo(new LXLayerManager("example/plot.xml"), null);
  assertEquals("/eos/chan/10/param/Iris/dmx 0", _receiver.next());
  assertEquals("/eos/chan/10/param/Zoom/dmx 255", _receiver.next());
  }
  
  /**
   * Absolute 1-based addresses split into a 0-based universe and a 0-based slot: 513 → 1/0, 512 →
   * 0/511, 1 → 0/0.
   */
  @Test
  public void genericDmxSplitsAbsoluteAddresses() throws Exception
  {
  _osc.setOSCOutputTarget(LXOSCSenderInterface.LXOSCTARGET_GENERIC_DMX);
  _osc.beginCollectingChannelsWithUndo(null);
  _osc.addChannelLevel("513&512&1", 100, 0, null);
  _osc.addDimmerLevel("2/12", 1, 50, 0, null);
  _osc.endCollectingChannelsAndSendCommandWithUndo(new LXLayerManager(), null);
  assertEquals("/1/dmx/0 1.0", _receiver.next());
  assertEquals("/0/dmx/511 1.0", _receiver.next());
  assertEquals("/0/dmx/0 1.0", _receiver.next());
  assertEquals("/1/dmx/12 0.5", _receiver.next());
  }
  
  /**
   * Levels are listed once each, in order of first appearance: the pair at 50 adds only one 50.
   */
  @Test
  public void findLevelsGivesEachLevelOnce()
  {
  _osc.beginCollectingChannelsWithUndo(null);
  _osc.addChannelLevel("1&2", 50, 0, null);
  _osc.addChannelLevel("3", 100, 0, null);
  _osc.findLevels();
  assertEquals(java.util.Arrays.asList(50f, 100f), _osc.levels());
  }

}
