/*
 * Checks the byte layout of single-argument OSC messages.
 */
package jlx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

public class LXOSCSendMessageTest {

  @Test
  public void encodesFloatAndIntAsSixteenBytes()
  {
  // The address "/ch/1" plus its terminator pads to 8 bytes, the type tag ",f" pads to 4 bytes,
  // and the argument takes 4 bytes, so the message is 16 bytes.
  LXOSCSendMessage m = new LXOSCSendMessage("/ch/1", 0.5f);
  assertEquals(16, m.length());
  assertArrayEquals(new byte[] { '/', 'c', 'h', '/', '1', 0, 0, 0, ',', 'f', 0, 0, 0x3f, 0, 0, 0 },
                    Arrays.copyOf(m.bytes(), 16));
  // The int argument is big-endian: 258 = 1×256 + 2.
  m = new LXOSCSendMessage("/ch/1", 258);
  assertEquals(16, m.length());
  assertArrayEquals(new byte[] { '/', 'c', 'h', '/', '1', 0, 0, 0, ',', 'i', 0, 0, 0, 0, 1, 2 },
                    Arrays.copyOf(m.bytes(), 16));
  }
  
  @Test
  public void tooLongMessageHasNoLength()
  {
  // 253 characters plus the terminator already pad to 256 bytes before the tag and argument are
  // added.
  char[] c = new char[253];
  Arrays.fill(c, 'a');
  assertEquals(0, new LXOSCSendMessage(new String(c), 1).length());
  }

}
